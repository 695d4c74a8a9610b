package com.zalrovio.frm.users;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

/**
 * Head image menu: row 0 takes a photo (result 300, cropped afterwards), row 1 picks and crops
 * one from the album (result 301). Both write to photoUri.
 */
final class UserEditItemClickListener implements AdapterView.OnItemClickListener {

	UserEditItemClickListener(final UserEditInfoActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.infoDialog != null) {
			activity.infoDialog.dismiss();
		}
		if (position == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
			activity.startActivityForResult(intent, 300);
		} else if (position == 1) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("scale", true);
			intent.putExtra("output", activity.photoUri);
			intent.putExtra("return-data", false);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);
			activity.startActivityForResult(intent, 301);
		}
	}

	final UserEditInfoActivity activity;
}
