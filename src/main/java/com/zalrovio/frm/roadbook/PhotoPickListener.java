/*
 * Opens RotateImageActivity to set the trip's title image, with request code 3. When no title
 * image name exists yet, it creates one from the current time, using the dateformat07 resource
 * plus ".jpg". Later clicks reuse that name, because it is only created while empty.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.view.View;

import com.zalrovio.frame.R;
import com.zalrovio.frame.RotateImageActivity;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

/**
 * 选择行程标题图片
 */
final class PhotoPickListener implements View.OnClickListener {
	final RoadBookController owner;
	PhotoPickListener(RoadBookController param) {
		owner = param;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		if (StringUtils2.isEmpty(owner.activity.newTitleImage)) {
			owner.activity.newTitleImage = TimeUtil.formatNow(owner.activity.getString(R.string.dateformat07)) + ".jpg";
		}
		
		intent.putExtra("path", owner.activity.dataDir + owner.activity.newTitleImage);
		intent.putExtra("IsTitle", true);
		intent.setClass(owner.activity, RotateImageActivity.class);
		owner.activity.startActivityForResult(intent, 3);
	}
}
