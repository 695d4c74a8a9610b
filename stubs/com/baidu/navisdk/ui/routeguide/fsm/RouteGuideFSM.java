// Stands in for the navigation SDK's RouteGuideFSM (not served by Maven Central): the guidance
// view state machine. Car3D and North2D follow the car; zoom, full view, back and quit events
// move between the states the bundled views test.
package com.baidu.navisdk.ui.routeguide.fsm;

public class RouteGuideFSM {
	private static RouteGuideFSM sInstance;
	private String mState = "Car3D";

	public static synchronized RouteGuideFSM getInstance() {
		if (sInstance == null) {
			sInstance = new RouteGuideFSM();
		}
		return sInstance;
	}

	public synchronized String getCurrentState() {
		return mState;
	}

	public synchronized boolean isMapMode() {
		return "BrowseMap".equals(mState) || "Fullview".equals(mState);
	}

	public synchronized void run(String event) {
		if (RGFSMTable.FsmEvent.BTN_CLICK_2D3D.equals(event)) {
			mState = "Car3D".equals(mState) ? "North2D" : "Car3D";
		} else if ("[\u653e\u5927\u7f29\u5c0f]\u6309\u94ae\u70b9\u51fb".equals(event)) {
			mState = "BrowseMap";
		} else if ("[\u4e00\u952e\u5168\u89c8]\u6309\u94ae\u70b9\u51fb".equals(event)) {
			mState = "Fullview";
		} else if ("[\u8fd4\u56de]\u6309\u94ae\u70b9\u51fb".equals(event)) {
			mState = "Car3D";
		} else if (RGFSMTable.FsmEvent.MSG_QUIT.equals(event)) {
			mState = "Quit";
		}
	}
}
