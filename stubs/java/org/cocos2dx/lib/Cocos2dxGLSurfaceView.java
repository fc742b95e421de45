/* Stand-in for cocos2d-x's Java side (the engine is not in this tree, never rebuilt). */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** The surface the game renders into, here with no renderer. */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	/**
	 * No GLES 2 setup, unlike cocos2d-x.
	 */
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
