// Stands in for the navigation SDK's RGAssistGuideModel (not served by Maven Central): packs an
// assist-guide update (update type, assist type, value) into a Bundle.
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;

public class RGAssistGuideModel {
	private static RGAssistGuideModel sInstance;

	public static synchronized RGAssistGuideModel getInstance() {
		if (sInstance == null) {
			sInstance = new RGAssistGuideModel();
		}
		return sInstance;
	}

	public Bundle getData(int updateType, int assistType, int value) {
		Bundle bundle = new Bundle();
		bundle.putInt("updatetype", updateType);
		bundle.putInt("assist_type", assistType);
		bundle.putInt("assist_value", value);
		return bundle;
	}
}
