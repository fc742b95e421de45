package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

/**
 * Stand-in for cocos2d-x's Java activity (the engine is not in this tree): the content view is a
 * RelativeLayout holding the GL view that onCreateView() returns.
 */
public class Cocos2dxActivity extends Activity {
	protected RelativeLayout relativelayout;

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
