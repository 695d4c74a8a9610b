// Stands in for the navigation SDK's RGBubbleView (not served by Maven Central): the bubble shown
// on a picked map point. The map renderer is not rebuilt, so it is a label that keeps the point
// rather than one drawn at its place on the map.
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class RGBubbleView {
	private final TextView mView;
	private GeoPoint mGeoPt;
	private BNMapController mMapController;

	public RGBubbleView(Activity activity) {
		mView = new TextView(activity);
		mView.setVisibility(View.GONE);
	}

	public void setBtnShow(boolean show) {
		mView.setClickable(show);
	}

	public void setMapController(BNMapController controller) {
		mMapController = controller;
	}

	public View getView() {
		return mView;
	}

	public boolean isShow() {
		return mView.getVisibility() == View.VISIBLE;
	}

	public void hide() {
		mView.setVisibility(View.GONE);
	}

	public GeoPoint getGeoPt() {
		return mGeoPt;
	}

	public void showBubble(GeoPoint geoPt, String color, String name, int iconId, boolean show,
			View.OnClickListener listener) {
		mGeoPt = geoPt;
		try {
			mView.setTextColor(Color.parseColor(color));
		} catch (RuntimeException e) {
			// a colour that does not parse keeps the current one
		}
		mView.setText(name != null ? name : String.valueOf(geoPt));
		mView.setOnClickListener(listener);
		mView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void updatePosition() {
		mView.requestLayout();
	}
}
