// Stand-in for the Cocos2d-x engine's Cocos2dxActivity: it keeps the running activity for
// getContext() and makes the GL view; it starts no engine and draws nothing.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	private static Context sContext;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		new Cocos2dxGLSurfaceView();
	}
}
