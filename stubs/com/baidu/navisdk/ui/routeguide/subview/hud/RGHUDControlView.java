// Stands in for the navigation SDK's HUD view (not served by Maven Central): a dialog that shows
// the next turn's distance and road from the HUD Bundle.
package com.baidu.navisdk.ui.routeguide.subview.hud;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

public class RGHUDControlView extends Dialog {
	private final TextView mText;
	private Bundle mData = new Bundle();

	public RGHUDControlView(Activity activity, ViewGroup parent) {
		super(activity);
		mText = new TextView(activity);
		setContentView(mText);
	}

	public void updateData(Bundle bundle) {
		if (bundle != null) {
			mData = bundle;
		}
		String road = mData.getString("hud_nextroad");
		mText.setText(mData.getString("hud_remaindist", "") + (road == null ? "" : " " + road));
	}

	public void onOrientationChanged() {
		updateData(null);
	}
}
