package com.zalrovio.frm.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;

/**
 * 把路线图快照存为 path 下的 fileName，然后结束地图页
 */
final class SnapshotCallback implements BaiduMap.SnapshotReadyCallback {
	final MapResultActivity activity;
	final String path;

	SnapshotCallback(MapResultActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public final void onSnapshotReady(Bitmap snapshot) {
		RouteHolder.saveSnapshot(snapshot, path, activity.fileName);
		activity.markResultSent();
		activity.releaseAndFinish();
	}
}
