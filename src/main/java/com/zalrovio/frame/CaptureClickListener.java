/*
 * Handles the shutter button. When shots remain and preview is live, it records a capture request,
 * takes coordinates from the route tracker, releases tracker resources at most once a minute, then
 * starts autofocus; the focus callback takes the photo.
 */
package com.zalrovio.frame;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.zalrovio.util.CommonUtils;

import java.util.List;

/**
 * 拍照按钮
 */
final class CaptureClickListener implements View.OnClickListener {
	
	private final CameraActivity activity;
	
	CaptureClickListener(CameraActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.remainingCount > 0) {
			if (activity.previewStarted) {
				
				activity.requestCount++;// 设置拍照请求量，以便允许对焦后再拍照
				// Clearing previewStarted blocks further taps until the picture callback restarts
				// preview and sets it true again.
				activity.previewStarted = false;
				
				// 定位
				if(ExitApplication.getInstance().getRouteHelper().getState()>=2){
					// A route state of 2 or higher lets the last recorded route point become the
					// photo's coordinates, latitude into mapX and longitude into mapY.
					int size = activity.tracker.getRoute("CameraActivity").size();
					if(size>0){
						List<LatLng> route = activity.tracker.getRoute("CameraActivity");
						LatLng last = route.get(size-1);
						activity.mapX = last.latitude;
						activity.mapY = last.longitude;
					}
				}
				
				// 一分钟清一次内存
				if(((System.currentTimeMillis() - activity.startTime)>60*1000)
						&&CommonUtils.isNetworkAvailable(activity)){
					// This runs only with a network available and more than 60000 ms after
					// startTime; resetting startTime restarts the interval.
					activity.tracker.releaseResource("CameraActivity");
					activity.startTime = System.currentTimeMillis();
				}
				
				activity.camera.autoFocus(activity.autoFocusCallback);// 自动对焦，对焦后才允许拍照（对焦后自动拍照）
				
			}
		} else {
			// Reached when remainingCount is 0 or less.
			Toast.makeText(activity, R.string.cameraActivity_img_num, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
