/*
 * Opens the system camera as soon as it is created and handles that single result. onCreate builds
 * a timestamped JPEG name and a folder on external storage, using a subfolder when a type extra is
 * given, and asks the camera to write there under request code 1. On success the file is sent to
 * the media scanner. With no type, it is downscaled and handed to MyPhotoSend; with type
 * "takepic", it is announced by broadcast. The activity finishes after any result.
 */
package com.zalrovio.frm.photo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.StringUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 我的相片界面，调用系统相机
 * @名称：MyPhoto.java
 * 
 */
@SuppressLint("SdCardPath")
public class MyPhoto extends KMOtherActivity {

	/**
	 * Set in onCreate from the current time to the second, with ".jpg" appended.
	 */
	private String fileName;// 文件名称

	/**
	 * Intent extra "type". Empty means the photo goes on to MyPhotoSend, and "takepic" means it is
	 * broadcast back.
	 */
	private String type = null;

	/**
	 * folder plus fileName; stays null when external storage was not mounted.
	 */
	private String filePath = null;
	private String folder = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the camera request from onCreate uses code 1. Other codes and cancelled results go
		// straight to finish.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// The scan broadcast has the media store index the newly written file.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				File f = new File(filePath);
				Uri uri = Uri.fromFile(f);
				intent.setData(uri);
				this.sendBroadcast(intent);
				Toast.makeText(this, fileName, Toast.LENGTH_LONG).show();
				if (StringUtils2.isEmpty(type)) {
					DisplayMetrics dm = new DisplayMetrics();
					MyPhoto.this.getWindowManager().getDefaultDisplay()
							.getMetrics(dm);
					int width = dm.widthPixels;/* 屏幕的宽 */
					// Target size is two thirds of the screen width, with integer division done
					// first. For example, 1080 px gives 720, and 1000 px gives 333*2 = 666.
					int longt=width/3*2;

					Bitmap bitmap = FileStorageUtil.loadScaledBitmap(filePath, longt);
					FileOutputStream b = null;
					try {
						// Overwrites the original capture with the scaled bitmap at JPEG quality
						// 100, before MyPhotoSend reads the file.
						b = new FileOutputStream(filePath);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();// 回收bitmap空间
						}
						try {
							// If opening the stream failed, b is null here and is skipped.
							if (b != null) {
								b.flush();
								b.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					Intent intent1 = new Intent();
					intent1.putExtra("name", fileName);
					intent1.putExtra("fileName", filePath);
					intent1.setClass(this, MyPhotoSend.class);
					startActivity(intent1);
				} else {
					Intent intent2 = new Intent();
					// A type other than "takepic" sends nothing, but the activity still finishes
					// below.
					if (type.equals("takepic")) {
						intent2.putExtra("mappath", filePath);
						intent2.putExtra("name", fileName);
						intent2.setAction("takepic");
						this.sendBroadcast(intent2);
					}
				}
			}
		}
		// Runs on every path, including cancel and other request codes, so this screen closes once
		// the camera returns.
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_myphoto);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar calendar = Calendar.getInstance();// 通过Calendar获得当前时间
		Date date1 = calendar.getTime();
		fileName = dateFormat.format(date1) + ".jpg";

		Intent intentFromGallery = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE); // "android.media.action.IMAGE_CAPTURE"
		String sdState = Environment.getExternalStorageState();
		// Without mounted storage the camera is not launched, and the activity stays open showing
		// its layout.
		if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
			Log.i("TestFile", "SD没找到");
			return;
		} else {
			// A non-empty type stores the photo under roadbookdata; otherwise it goes straight
			// under /.zalrovio/, where SendThread later looks for it.
			if (!StringUtils2.isEmpty(type)) {
				folder = Environment.getExternalStorageDirectory().toString()
						+ "/.zalrovio/roadbookdata/";
			} else {
				folder = Environment.getExternalStorageDirectory().toString()
						+ "/.zalrovio/";
			}
			File file = new File(folder);
			if (!file.exists()) {
				file.mkdirs();
			}
			filePath = folder + fileName;
			Uri photoUri = Uri.fromFile(new File(folder, fileName));
			// EXTRA_OUTPUT makes the camera write the full image to photoUri instead of returning
			// only a thumbnail in the result Intent.
			intentFromGallery.putExtra("orientation", 0);
			intentFromGallery.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		}
		startActivityForResult(intentFromGallery, 1);
	}
}
