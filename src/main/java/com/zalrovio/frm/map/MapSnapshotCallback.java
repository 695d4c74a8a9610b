/*
 * Takes a snapshot from the Baidu map, stores it under the activity's road book directory and map
 * name, then sends the user back to the road book.
 */
package com.zalrovio.frm.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;

final class MapSnapshotCallback implements BaiduMap.SnapshotReadyCallback {
    final MapResultActivity3 activity;

    MapSnapshotCallback(MapResultActivity3 activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSnapshotReady(Bitmap snapshot) {
        RouteHolder.saveSnapshot(snapshot, activity.roadBookDir, activity.mapName);
        activity.returnToRoadBook();
    }
    
};
