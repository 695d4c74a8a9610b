/*
 * Screen where the user reviews a captured photo, enters a place and text, and uploads it.
 * onCreate decodes the file named in the Intent, wires the length watcher and the send and back
 * listeners, and registers WeatherReceiver for "km.location.weather". When the network is up it
 * shows a waiting dialog, which the receiver dismisses once it fills in the address. Sending runs
 * SendThread off the UI thread, and SendResultHandler reports the outcome. The helper classes read
 * and write the package-private fields such as progressDialog, the edit boxes, name, handler and
 * helper directly.
 */
package com.zalrovio.frm.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.MapManager;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;
import com.zalrovio.util.WebServiceClient;

/**
 * 显示拍摄照片界面
 * @名称：MyPhotoSend.java
 * 
 */
@SuppressLint("SdCardPath")
public class MyPhotoSend extends KMOtherActivity {
	/**
	 * Shared with SendThread, which uses it to read the photo file as Base64.
	 */
	WebServiceClient helper = new WebServiceClient();

	/**
	 * Obtained under the key "MyPhotoSend"; released in onCreate when online and cleared in
	 * onDestroy.
	 */
	private MapManager statistics = null;
	/** 用来处理等待框 */
	Dialog progressDialog = null;
	/** 拍摄的照片 */
	private Bitmap bitmap;
	/** 待上传的图片 */
	private ImageView imageView;
	private Button backButton = null;
	/** 提交按钮 */
	private Button sendButton;
	/** 地点编辑框 */
	EditText addressEdit;
	/** 时间显示框 */
	TextView dateView;
	/** 可输入文字个数显示 */
	TextView sizeView;
	/** 内容编辑框 */
	EditText contentEdit;
	/** 照片名称，存放在sd里面 */
	String name;
	/**
	 * Limit used by LengthLimitWatcher both for the counter and for trimming.
	 */
	int maxLength = 100;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private BroadcastReceiver weatherReceiver = new WeatherReceiver(this);
	/* 创建Handler */
	Handler handler = new SendResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_myphoto);
		statistics = MapManager.getInstance("MyPhotoSend", this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("km.location.weather");
		registerReceiver(weatherReceiver, filter);

		Intent intent = getIntent();
		String fileName = intent.getStringExtra("fileName");
		name = intent.getStringExtra("name");
		// fileName is the full path from MyPhoto. name is the bare file name, which SendThread
		// uses to rebuild the path under /.zalrovio/.
		bitmap = BitmapFactory.decodeFile(fileName);
		sizeView = (TextView) findViewById(R.id.txtsize);
		sizeView.setText(maxLength + "");
		imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setImageBitmap(bitmap);

		addressEdit = (EditText) findViewById(R.id.txtPlace);
		dateView = (TextView) findViewById(R.id.txtDate);
		contentEdit = (EditText) findViewById(R.id.txtContent);

		contentEdit.addTextChangedListener(new LengthLimitWatcher(this));
		dateView.setText(TimeUtil.currentTime());

		sendButton = (Button) findViewById(R.id.btnSend);
		sendButton.setOnClickListener(new SendClickListener(this));

		backButton = (Button) findViewById(R.id.btnBack);
		Drawable[] drawables = backButton.getCompoundDrawables();
		drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30),
				StringUtils2.dpToPx(this, 30));
		backButton.setCompoundDrawables(drawables[0], drawables[1],
				drawables[2], drawables[3]);

		backButton.setOnClickListener(new BackClickListener(this));

		// Offline: error dialog type 1 is shown and no waiting dialog is created, so
		// progressDialog stays null here.
		if (!CommonUtils.isNetworkAvailable(this)) {
			showErrorDialog(this, 1);
		} else {
			statistics.releaseResource("MyPhotoSend");
			// This cancelable waiting dialog stays up until WeatherReceiver receives an address.
			progressDialog = createDialog(MyPhotoSend.this, getString(R.string.wait_location));
			progressDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the decoded photo and detaches it from the view before the superclass teardown.
		if (bitmap != null) {
			bitmap.recycle();// 回收bitmap空间
		}
		imageView.setImageBitmap(null);
		imageView = null;
		System.gc();
		statistics.clearResource("MyPhotoSend");
		unregisterReceiver(weatherReceiver);
		super.onDestroy();
	}
	/**
	 * 菊花等待框
	 * @param context
	 * @param str
	 * @return 等待框
	 */
	public static Dialog createDialog(Context context, String str) {
		// The message is set through the static updateMessage call, not through the returned
		// instance.
		LoadingDialog dialog = LoadingDialog.showLoading(context);
		LoadingDialog.updateMessage(str);
		dialog.setCancelable(true);
		return dialog;
	}
	/**
	 * 错误提示框
	 * @param context 上下文
	 * @param position 提示类型
	 */
	public final void showErrorDialog(Context context, int position) {
		// The positive button is handled by HistoryAdapter. The negative button gets
		// DialogClickListener with position, which chooses the toast.
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setFlagIcon();
		builder.setTitleRes(R.string.dialogtitle)
				.setMessageRes(R.string.dialogcon)
				.setPositiveResButton(R.string.setup,
						new HistoryAdapter(this, context))
				.setNegativeResButton(R.string.cancel,
						new DialogClickListener(this, position)).show();
	}
	/**
	 * 检查输入参数的正确性
	 * @return 是否成功
	 */
	public final boolean checkInput() {
		// Only the address is required; empty content text still passes.
		boolean result = true;
		if (StringUtils2.isEmpty(addressEdit.getText().toString())) {
			Toast.makeText(this, R.string.enter_addressinfo, Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}

	public final String getUserId() {
		SharedPreferences sp = this.getSharedPreferences("zalrovio",
				Activity.MODE_PRIVATE);
		// Returns "-1" when no user id is stored in the "zalrovio" preferences.
		String userid = sp.getString("userid", "-1");
		return userid;
	}
}
