package com.zalrovio.frm.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;

/**
 * 保存当前路书的路线图，然后画下一本；最后一遍（全部路线）存完后结束
 */
final class RouteSnapshotCallback implements BaiduMap.SnapshotReadyCallback {
	final MapResultActivity2 activity;

	RouteSnapshotCallback(MapResultActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onSnapshotReady(Bitmap snapshot) {
		RouteHolder.saveSnapshot(snapshot, activity.roadBookDir, activity.mapName);
		if (activity.allLoaded) {
			activity.finishAndNotify();
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.loadNextBook();
				}
			});
		}
	}
}
