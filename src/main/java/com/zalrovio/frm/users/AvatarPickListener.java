/*
 * Prepares where the avatar photo will go and shows a two-choice menu. It makes sure
 * activity.headImageDir exists, points activity.photoUri at userId.jpg inside it, then shows
 * activity.infoDialog at the bottom of the tapped view.
 */
package com.zalrovio.frm.users;

import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.zalrovio.frame.R;
import com.zalrovio.view.InfoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class AvatarPickListener implements View.OnClickListener {

	AvatarPickListener(final UserEditInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// 创建照片的存储目录
		File dir = new File(activity.headImageDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(activity.getUserId());
		buffer.append(".jpg");
		String fileName = buffer.toString();
		buffer = new StringBuffer();
		buffer.append("file://");
		buffer.append(activity.headImageDir);
		buffer.append(fileName);
		String realName = buffer.toString();
		activity.photoUri = Uri.parse(realName);

		// The dialog is built once and kept on the activity, so later taps reuse it with the same
		// items and listener.
		if (activity.infoDialog == null) {
			activity.infoDialog = new InfoDialog(activity);
			activity.infoDialog.setTitle(activity.getString(R.string.menu_popup_string1));
			List<String> list = new ArrayList<String>();
			// The order of "拍照" (take a photo) and "从相机相册选择" (pick from the album) fixes the
			// positions that activity.itemClickListener receives.
			list.add("拍照");
			list.add("从相机相册选择");
			activity.infoDialog.setItems(list);
			activity.infoDialog.setOnItemClickListener(activity.itemClickListener);
		}
		if (activity.infoDialog != null) {
			activity.infoDialog.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}

	final UserEditInfoActivity activity;

}
