// Stands in for the navigation SDK's RGHUDDataModel (not served by Maven Central): the HUD values
// the engine last sent (none without the engine).
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;

public class RGHUDDataModel {
	private static RGHUDDataModel sInstance;
	private final Bundle mData = new Bundle();

	public static synchronized RGHUDDataModel getInstance() {
		if (sInstance == null) {
			sInstance = new RGHUDDataModel();
		}
		return sInstance;
	}

	public Bundle getData() {
		return mData;
	}
}
