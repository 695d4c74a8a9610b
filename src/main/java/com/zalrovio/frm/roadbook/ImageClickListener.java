/*
 * Opens the tapped trip picture in RotateImageActivity. It builds the full path by joining the
 * activity's data directory with the item's picture name, for example dataDir "/d/" plus "a.jpg"
 * gives "/d/a.jpg", and sends the list position as "index".
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.view.View;

import com.zalrovio.entity.RoadBookShow;
import com.zalrovio.frame.RotateImageActivity;

/**
 * 图片点击监听
 *
 */
final class ImageClickListener implements View.OnClickListener {
	final RoadBookController owner;
	private final RoadBookShow item;
	private final int position;
	
	ImageClickListener(RoadBookController param, RoadBookShow item, int position) {
		owner = param;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		Intent item2Pic = new Intent(owner.activity, RotateImageActivity.class);
		item2Pic.putExtra("path", owner.activity.dataDir + item.getPic());
		item2Pic.putExtra("index", position);
		owner.activity.startActivity(item2Pic);
	}
}
