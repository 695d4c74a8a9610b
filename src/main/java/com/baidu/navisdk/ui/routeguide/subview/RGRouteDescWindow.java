package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.util.logic.RoutePlanUtil;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

/**
 * 地图上的路线说明：终点名、全程距离和预计时间
 */
public class RGRouteDescWindow {
	private TextView mDescTV;
	private String mEndName = "";
	private String mDistTime = "";

	public RGRouteDescWindow(Activity activity, MapGLSurfaceView mapView, ISubViewListener listener) {
		mDescTV = new TextView(activity);
		if (mapView != null && mapView.getParent() instanceof ViewGroup) {
			((ViewGroup) mapView.getParent()).addView(mDescTV);
		}
	}

	public void setEndName(String endName) {
		mEndName = endName == null ? "" : endName;
		mDescTV.setText(mEndName + " " + mDistTime);
	}

	/** time 为秒，按分钟向上取整显示 */
	public void setDistanceAndTime(int distance, int time) {
		StringBuffer sb = new StringBuffer();
		RoutePlanUtil.formatDistance(distance, RoutePlanUtil.UnitLangEnum.ZH, sb);
		mDistTime = sb.append(" ").append((time + 59) / 60).append("\u5206\u949f").toString();
		mDescTV.setText(mEndName + " " + mDistTime);
	}
}
