package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** Stand-in for cocos2d-x's GL view: the surface the game renders into, here with no renderer. */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
