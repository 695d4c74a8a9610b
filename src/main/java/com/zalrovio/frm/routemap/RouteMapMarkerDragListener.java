/*
 * Handles dragging of photo markers on the map. Drag start records the marker, its start position
 * and screen point, and schedules a long-press check after 1000 ms. Drag events mark the drag as
 * moved once it passes a 7 dp horizontal threshold. Drag end saves the new position, merges into
 * an overlapped marker, or clears a cancelled drag. The long-press task reads these flags to
 * decide whether to open the photo panel.
 */
package com.zalrovio.frm.routemap;

import android.graphics.Point;
import android.os.Handler;

import com.baidu.mapapi.map.BaiduMap.OnMarkerDragListener;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.entity.MyImage;
import com.zalrovio.util.StringUtils2;

/**
 * 地图标注拖动事件
 * 
 */
final class RouteMapMarkerDragListener implements OnMarkerDragListener {
	final RouteMapPicActivity activity;
	/**
	 * Set once the horizontal move passes the threshold; while true, the long-press task does
	 * nothing.
	 */
	boolean moved;
	boolean dragCancelled;// 取消拖动
	boolean dragging;// 拖动中(长按时,拖动未结束,dragging为true)
	private Point startPoint;// 起始点
	private LatLng startPosition;
	private Handler handler;
	private Runnable longPressTask;

	RouteMapMarkerDragListener(RouteMapPicActivity activity) {
		this.activity = activity;

		moved = false;
		dragCancelled = false;
		dragging = false;

		startPoint = null;
		startPosition = null;

		this.handler = new Handler();
		this.longPressTask = new LongPressRunnable(this);
	}

	@Override
	public void onMarkerDrag(Marker mark) {
		if (dragCancelled) {
			// After a long press, the marker is pinned back to where the drag started.
			mark.setPosition(startPosition);
		} else {
			Point markerPoint = activity.baiduMap.getProjection()
					.toScreenLocation(mark.getPosition());

			// 移动超过阈值
			if (Math.abs(startPoint.x - markerPoint.x) > StringUtils2
					.dpToPx(this.activity, 7.0F)) {
				this.activity.findOverlappedMarker(
						activity.dragMarker, markerPoint.x, markerPoint.y);
				this.moved = true;
			}
		}
	}

	@Override
	public void onMarkerDragEnd(Marker mark) {
		Marker marker = null;
		if (dragCancelled) {
			mark.setPosition(startPosition);
		}

		Point screenMarker = activity.baiduMap.getProjection()
				.toScreenLocation(mark.getPosition());
		LatLng position = mark.getPosition();
		if (!dragCancelled && moved) {
			moved = false;
			marker = activity.findOverlappedMarker(
					activity.dragMarker, screenMarker.x, screenMarker.y);

			// 新标记
			if (marker == null) {
				MyImage image = activity.imageMap.get(activity.selectedDetailId);
				// 更改image的数据及其detail列表的坐标
				image.getMsi().getData()
						.setSite_mapx((int) (position.latitude * 1E6));
				image.getMsi().getData()
						.setSite_mapy((int) (position.longitude * 1E6));
				for (Cs_routebookdata_detail model : image.getMsi().getList()) {
					model.setSite_mapx((int) (position.latitude * 1E6));
					model.setSite_mapy((int) (position.longitude * 1E6));
					activity.routeBookDetailDao.update(model);
				}
			}
			// 移动之前标记
			else {
				this.activity.mergeIntoMarker(marker, null);
			}
		} else {
			if (dragCancelled) {
				this.dragCancelled = false;
			}
		}

		this.dragging = false;
	}

	@Override
	public void onMarkerDragStart(Marker mark) {
		this.activity.selectedDetailId = mark.getTitle();
		this.activity.selectedImage = this.activity.imageMap
				.get(this.activity.selectedDetailId);

		this.dragging = true;
		this.moved = false;

		this.startPosition = mark.getPosition();
		this.startPoint = activity.baiduMap.getProjection().toScreenLocation(
				mark.getPosition());

		activity.dragMarker = mark;

		// 监听长按
		this.handler.postDelayed(this.longPressTask, 1000);
	}
}
