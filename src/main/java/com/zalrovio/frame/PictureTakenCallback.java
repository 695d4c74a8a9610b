/*
 * Receives the JPEG bytes from takePicture and saves them through the activity. It then restarts
 * preview, shows the returned bitmap as a thumbnail and refreshes the remaining-shot text.
 */
package com.zalrovio.frame;

import android.graphics.Bitmap;
import android.hardware.Camera;

final class PictureTakenCallback implements Camera.PictureCallback {
	
	private final CameraActivity activity;
	
	PictureTakenCallback(CameraActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// 拍照回调
		Bitmap bitmap = activity.saveImage(data);
		// Preview has to be restarted after a capture, and setting previewStarted true is what
		// lets the capture button accept the next tap.
		camera.startPreview();// 开始预览
		activity.previewStarted = true;// 预览已启动
		activity.previewView.setImageBitmap(bitmap);// 显示缩略图
		// remainingCount is read after saveImage returns, so the text shows its value after this
		// save.
		activity.photoCountTextView.setText("还可拍 "+ activity.remainingCount+" 张");// 更新剩余可拍数量
	}
}
