/*
 * Prepares the photo file under activity.photoDir, named after the user id, and shows a bottom
 * popup offering two photo sources. The popup is built only once and kept on MainActivity, so
 * later clicks reuse it with the same item listener.
 */
package com.zalrovio.frame;

import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.zalrovio.view.InfoDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 事件监听
 * 
 */

final class PhotoPickClickListener implements View.OnClickListener {
	final MainActivity activity;

	PhotoPickClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 若指定文件夹不存在，创建文件夹
		File dir = new File(activity.photoDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String photoName = activity.getUserId() + ".jpg";
		// The uri is rebuilt on every click, so a changed user id gives a new file name. photoDir
		// must end with a path separator.
		activity.photoUri = Uri.parse("file://" + activity.photoDir + photoName);
		
		// The title, items and listener are set only when the popup is first created.
		if (activity.photoPopup == null) {	
			activity.photoPopup = new InfoDialog(activity);
			activity.photoPopup.setTitle(
					activity.getString(R.string.menu_popup_string1));
			ArrayList<String> list = new ArrayList<String>();
			list.add("拍照");
			list.add("从相机相册选择");

			activity.photoPopup.setItems(list);
			activity.photoPopup.setOnItemClickListener(activity.photoPickItemListener);
		}
		if (activity.photoPopup != null) {
			activity.photoPopup.showAtLocation(v, 
					Gravity.BOTTOM, 0, 0);
		}
	}
	
}
