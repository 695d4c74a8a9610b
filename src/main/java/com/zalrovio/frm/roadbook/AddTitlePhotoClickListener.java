/*
 * Starts the title-photo screen for a road book being added. It fixes, once, the time stamp, image
 * name and path that RotateImageActivity receives and that titleItem records. Later clicks reuse
 * the stored name and path, so the photo always targets the same file.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalrovio.frame.R;
import com.zalrovio.frame.RotateImageActivity;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.util.Date;

/**
 * 添加标题图处理器
 */
final class AddTitlePhotoClickListener implements OnClickListener {
	
	// 所属活动
	final AddRoadBookActivity activity;

	AddTitlePhotoClickListener(AddRoadBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		//如果上次操作时间为0
		if(activity.lastTimeMillis == 0)
			activity.lastTimeMillis = new Date().getTime();
		
		//如果保存图片的文件名为空
		if (StringUtils2.isEmpty(activity.imageName)) {
		    //获取图片的文件名
			activity.imageName = TimeUtil.formatDate(new Date(activity.lastTimeMillis+1000), "yyyyMMddHHmmss");
			//获取图片的文件的路径
			activity.imagePath =  Environment.getExternalStorageDirectory()
					.toString()
					+ "/.zalrovio/roadbookdata/"
					+ activity.imageName
					+ activity.getString(R.string.jpg);
	        //设置标题图时间
			activity.titleItem.setAddTime(TimeUtil.formatDate(new Date(activity.lastTimeMillis),
	                "yyyy-MM-dd HH:mm:ss"));
	        //设置标题图片的输入时间
			activity.titleItem.setInputdate(activity.titleItem.getAddTime());
		}
		Intent intent = new Intent();
		intent.putExtra("path", activity.imagePath);
		intent.putExtra("IsTitle", true);
		intent.setClass(activity, RotateImageActivity.class);
		activity.startActivityForResult(intent, 3);
	}
}
