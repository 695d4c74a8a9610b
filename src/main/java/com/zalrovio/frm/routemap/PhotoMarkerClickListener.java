/*
 * Handles taps on map markers by reading the marker's "type" extra. For "photo" or "txt" it looks
 * up the image record keyed by the marker title in the activity's image map, then opens the
 * picture or text screen with that record's data.
 */
package com.zalrovio.frm.routemap;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.Marker;
import com.zalrovio.entity.MyImage;

import java.io.Serializable;

//趣图和博文点击事件
final class PhotoMarkerClickListener implements OnMarkerClickListener {
	final RouteMapPicActivity activity;
	
	PhotoMarkerClickListener(RouteMapPicActivity activity){
		this.activity=activity;
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		// Every marker reaching this listener is expected to carry an extra bundle; a bundle
		// without a "type" string skips both branches.
		String type = marker.getExtraInfo().getString("type");
		if(type != null){
			if (type.equals("photo")) {
				String id = marker.getTitle();
				// A title with no record gives null, and then nothing opens.
				MyImage image = (MyImage) activity.allImageMap.get(id);
				if (image != null) {
					Intent intentShowPic = new Intent();
					intentShowPic.putExtra("msi", (Serializable)image.getMsi());
					intentShowPic.putExtra("userid", activity.getUserId());
					intentShowPic.putExtra("routeid", activity.routeId);
					intentShowPic.setClass(activity, RouteShowActivity.class);
					activity.startActivity(intentShowPic);
				}
			} else if (type.equals("txt")) {
				String id = marker.getTitle();
				MyImage image = (MyImage) activity.allImageMap.get(id);
				if (image != null) {
					Intent intentShowTxt = new Intent();
					intentShowTxt.putExtra("routeid", image.getTextViewid());
					intentShowTxt.putExtra("count", image.getTextViewText());
					intentShowTxt.putExtra("index", image.getDataIndex());
					intentShowTxt.putExtra("msti", (Serializable)image.getMsti());
					intentShowTxt.setClass(activity, ShowTxtActivity.class);
					activity.startActivity(intentShowTxt);
				}
			}
		}
		// The click is reported as handled for every marker, whatever its type or whether a record
		// was found.
		return true;
	}

}
