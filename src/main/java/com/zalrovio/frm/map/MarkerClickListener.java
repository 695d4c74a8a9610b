/*
 * Marker tap handler for MapShow. It looks up the tapped marker's position in imageMarkers. On a
 * match it opens ShowPicActivity with the route ids from logBuffer, the image's text and its data
 * index. Returning true consumes the tap even when no image matches.
 */
package com.zalrovio.frm.map;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.zalrovio.entity.MyImage;
import com.zalrovio.frm.routemap.ShowPicActivity;

final class MarkerClickListener implements OnMarkerClickListener {

	final MapShow mapShow;

	MarkerClickListener(MapShow mapShow) {
		this.mapShow = mapShow;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {

		//获得marker中的数据
		LatLng latLng = marker.getPosition();
		MyImage markerImage = mapShow.imageMarkers.get(latLng);
		if (markerImage != null) {
			Intent intent = new Intent();
			intent.putExtra("type", "allpic");
			// The route ids are sent as logBuffer's text at the moment of the tap.
			intent.putExtra("routeids", mapShow.logBuffer.toString());
			intent.putExtra("count", markerImage.getTextViewText());
			intent.putExtra("index", markerImage.getDataIndex());
			intent.setClass(mapShow, ShowPicActivity.class);
			mapShow.startActivity(intent);
		}

		return true;
	}
}
