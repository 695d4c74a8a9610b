/*
 * Reacts to broadcasts for the route map page. On "updateRouteData" it takes new points from the
 * parent tab activity, appends them, then reloads markers and redraws the route and its end
 * points, hiding the point panels when no points arrive. On "updatetxtData" or "updatePicData" it
 * posts a message to the activity's handler. Every broadcast ends by invalidating the map view.
 */
package com.zalrovio.frm.routemap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.util.StringUtils2;

final class RouteDataReceiver extends BroadcastReceiver {
	final RouteMapPicActivity activity;
	
	RouteDataReceiver(RouteMapPicActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("updateRouteData")) {
//			有提示信息时显示
			if(!StringUtils2.isEmpty(intent.getStringExtra("tip"))){
				Toast.makeText(activity, intent.getStringExtra("tip"), Toast.LENGTH_LONG).show();
			}
			// The activity must be hosted inside a RouteMapTabActivity, because its parent is cast
			// without a check.
			activity.newPoints = ((RouteMapTabActivity)activity.getParent()).getPoints();
			if(activity.newPoints!=null && activity.newPoints.size()>0 && activity.newPoints.get(0) != null){
				activity.routePoints.addAll(activity.newPoints);
				activity.loadPhotoMarkers();
				activity.photoAdapter.notifyDataSetChanged();
				activity.drawRoute();
				activity.drawStartEndPoints();
				activity.pointsLayout.setVisibility(View.VISIBLE);
				
			}else{
				activity.pointsLayout.setVisibility(View.GONE);
				activity.detailLayout.setVisibility(View.GONE);
			}
		} else if (action.equals("updatetxtData")

				|| action.equals("updatePicData")) {
			//通知界面刷新
			Message msg = activity.handler.obtainMessage();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}
		activity.mapView.invalidate();
	}

}
