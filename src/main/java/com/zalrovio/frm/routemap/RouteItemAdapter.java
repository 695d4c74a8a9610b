/*
 * Builds the route list from the activity's mapItems. Position 0 is a header with the route story
 * and picture, the last position is a footer, and the positions in between are entries showing
 * time, content and an image strip. getCount adds 1 for the footer, which has no map of its own.
 * For example, three maps (the header plus two entries) give a count of 4: header at 0, entries at
 * 1 and 2, and footer at 3. Each of the three cases inflates a new view rather than reusing
 * contentView.
 */
package com.zalrovio.frm.routemap;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrovio.frame.R;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.ViewFinder;
import com.zalrovio.view.MyListView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

final class RouteItemAdapter extends BaseAdapter {

	final RouteShowActivity activity;

	RouteItemAdapter(RouteShowActivity routeShowActivity) {
		activity = routeShowActivity;
	}

	@SuppressWarnings("unchecked")
	private HashMap<String, Object> getRouteData(int position) {
		return (HashMap<String, Object>) activity.mapItems.get(position);
	}

	public final int getCount() {
		return activity.mapItems.size() + 1;
	}

	public final Object getItem(int position) {
		return getRouteData(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View contentView, ViewGroup parent) {
		if (position == 0) {// 顶部标题
			contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.route_item_header, null);
			HashMap props = getRouteData(position);
			ImageView imageView = (ImageView) ViewFinder.findView(contentView, R.id.route_pic);
			// Drawing the header also sets the activity's pendingName. The "story" and "pic"
			// values must be non-null, or toString throws.
			activity.pendingName = props.get("story").toString();
			String headPicUrl = props.get("pic").toString();
			// The header picture is loaded only if the name is non-empty and the file exists under
			// storagePath/zalrovio.
			if(!StringUtils2.isEmpty(headPicUrl) && new File(activity.storagePath + "/zalrovio/" + headPicUrl).exists()){// 判断头部图片是否存在
				Bitmap bmp = FileStorageUtil.loadScaledBitmap(activity.storagePath + "/zalrovio/" + headPicUrl, 300);
				FileStorageUtil.fitViewToScreenWidth(bmp, activity, imageView);
				BitmapDrawable drawable = new BitmapDrawable(bmp);
				
				imageView.setBackgroundDrawable(drawable);
			}
		} else if (position == getCount() - 1) {// 底部
			contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.roadbook_black, null);
			TextView time = (TextView) contentView.findViewById(R.id.time0);
			ImageView showMenu = (ImageView) contentView.findViewById(R.id.showMenu0);
			ImageView edit_img = (ImageView) contentView.findViewById(R.id.edit_img);
			
			// When the route has entries, the footer's time, menu and edit icons are hidden. Only
			// an empty route gets the add listener on showMenu0.
			if (activity.routeBookDataList.size() > 0) {
				time.setVisibility(View.GONE);
				showMenu.setVisibility(View.GONE);
				edit_img.setVisibility(View.GONE);
			} else {
				showMenu.setOnClickListener(new RouteAddClickListener(this));
			}
		} else if (position > 0 && position < getCount() - 1) {
			contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.route_item, null);
			HashMap<String,Object> props = getRouteData(position);
			TextView tvContent = (TextView) ViewFinder.findView(contentView,R.id.content2);
			TextView tvTime = (TextView) ViewFinder.findView(contentView,R.id.time);
			MyListView myListView = (MyListView) ViewFinder.findView(contentView,R.id.imglist);
			
			
			String time = props.get("time").toString();
			
			// A Change_status of "0" selects the label roadbook2_xml_20; any other value selects
			// roadbook2_xml_24.
			if("0".equals(props.get("Change_status").toString())){
				tvTime.setText(activity.getString(R.string.roadbook2_xml_20)+":"+time);
			}else{
				tvTime.setText(activity.getString(R.string.roadbook2_xml_24)+":"+time);
			}
			
			String contentStr = props.get("content").toString();
			// Empty content gets the post_01 hint, and setText still runs with the empty string.
			if (StringUtils2.isEmpty(contentStr)) {
				tvContent.setHint(activity.getString(R.string.post_01));
			}
			tvContent.setText(contentStr);
			
			// 显示图片
			RouteImageAdapter routeImageAdapter = new RouteImageAdapter(activity,(List) props.get("img"));
			myListView.setAdapter(routeImageAdapter);
			// focusIndex counts entries from 0, while positions start at 1 after the header. For
			// example, focusIndex 2 matches position 3, and only that entry's strip scrolls to
			// detailIndex.
			if (activity.focusIndex + 1 == position) {
				myListView.setSelection(activity.detailIndex);
			}
			
			ImageView showMenu = (ImageView) ViewFinder.findView(contentView,R.id.showMenu0);
			// The menu listener keeps the list position, and RouteMenuActionListener uses it
			// directly as the mapItems index.
			showMenu.setOnClickListener(new RouteItemMenuClickListener(this,position));
			
		}

		return contentView;
	}

}
