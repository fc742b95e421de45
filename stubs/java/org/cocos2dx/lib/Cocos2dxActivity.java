/* Stand-in for cocos2d-x's Java side (the engine is not in this tree, never rebuilt). */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

/** The content view is a RelativeLayout holding the GL view that onCreateView() returns. */
public class Cocos2dxActivity extends Activity {
	protected RelativeLayout relativelayout;

	/**
	 * Unlike cocos2d-x, this sets no renderer on the GL view.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		relativelayout = new RelativeLayout(this);
		relativelayout.addView(onCreateView());
		setContentView(relativelayout);
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}
