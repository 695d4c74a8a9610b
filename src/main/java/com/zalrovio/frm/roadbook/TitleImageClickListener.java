/*
 * Opens RotateImageActivity on the road book's existing cover file, whose path is built from
 * dataDir and the first title item's image name. It sends request code 3 and the IsTitle extra,
 * the same pair AddTitlePhotoClickListener sends.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalrovio.entity.Cs_myroutebook_title;
import com.zalrovio.frame.RotateImageActivity;

/**
 * 封面图片处理器
 */
final class TitleImageClickListener implements OnClickListener {
	
	// 适配器
	final RoadBookListAdapter adapter;

	TitleImageClickListener(RoadBookListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// Uses the first entry of activity.titleItems; an empty list throws here.
		intent.putExtra("path", this.adapter.activity.dataDir
				+ ((Cs_myroutebook_title) this.adapter.activity.titleItems
						.get(0)).getTitle_img());
		intent.putExtra("IsTitle", true);
		intent.setClass(this.adapter.activity,
				RotateImageActivity.class);
		// Started for a result, so the activity's result handling receives request code 3.
		this.adapter.activity.startActivityForResult(intent, 3);
	}

}
