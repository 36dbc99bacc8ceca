// Stand-in for the Cocos2d-x engine's Cocos2dxGLSurfaceView: there is no GL thread here, so
// queueEvent runs the event at once on the calling thread.
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {

	private static Cocos2dxGLSurfaceView sInstance;

	Cocos2dxGLSurfaceView() {
		sInstance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return sInstance;
	}

	public void queueEvent(Runnable event) {
		event.run();
	}
}
