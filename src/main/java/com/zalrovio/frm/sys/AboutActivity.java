/*
 * Shows the app's version and checks a server for updates, then downloads and installs a new
 * package when the user accepts. Background threads write their results into this activity's
 * package-visible fields and post message codes to messageHandler, which drives the dialogs on the
 * main thread. A location broadcast can start the check when the update button was pressed before
 * any province was known. Wait and progress dialogs are kept in shared fields so the handler can
 * close whichever one the previous step opened.
 */
package com.zalrovio.frm.sys;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.CustomProgressDialog;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.MapManager;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.LoadingView;

public class AboutActivity extends KMOtherActivity{
	public LoadingView pendingDialog = null;       //等待对话框
	private Button backButton = null;              //返回按钮
	/**
	 * Filled by the update threads and shown as the body of the update dialog.
	 */
	String updateMessage = "";
	/**
	 * Read once in onCreate and sent with every update request from the background threads.
	 */
	String deviceId = "";
	Dialog progressDialog;                         //进度对话框
	private Button updateButton;                   //更新按钮
	private WeatherReceiver weatherReceiver = null; //位置更新receiver
	/**
	 * While true, both WeatherReceiver and handler code 5 skip starting a check; handler code 6
	 * resets it to false.
	 */
	boolean weatherRequested = false;
	/**
	 * Set by the update click when no province is known; WeatherReceiver clears it and posts code
	 * 5 on the next location broadcast.
	 */
	boolean waitingForWeather = false;
	CustomProgressDialog updateProgress = null;      //更新进度条
	boolean hasDownloadSize = false;
	/**
	 * Set by handler code 1 from the stored size, e.g. size 5 gives (int)(5*1024*0.01) = 51.
	 */
	int downloadEstimate = 0;
	
	/**
	 * Obtained under this activity's key in onCreate and cleared under the same key in onDestroy.
	 */
	MapManager statsLogger = null;
	/** 信息，异常处理 */
	Handler messageHandler = new AboutHandler(this);
	
	
	
	/** 创建无网络对话框 */
	void showNetworkSetupDialog(Context context) {
        // The positive button is handled by NetworkSetupListener; the negative one toasts that the
        // network can't be reached.
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setFlagIcon();
        builder.setTitle(R.string.dialogtitle)
        .setMessage(R.string.dialogcon)
        .setPositiveButton(R.string.setup, new NetworkSetupListener(this, context))
        .setNegativeButton(R.string.cancel, new NoNetworkCancelListener(this))
        .show();
	}
	
	/** 创建等待用对话框 */
	public static Dialog createWaitDialog(Context context, String message) {
		LoadingDialog dialog = LoadingDialog.showLoading(context);
		LoadingDialog.updateMessage(message);
		// Cancelable, so the back key can close the wait dialog while a thread is still running.
		dialog.setCancelable(true);
		return dialog;
	}
	
	/** 获取当前程序的版本名 */
	public final String getVersionName() {
		// Stays empty if the package lookup throws.
		String versionName = "";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/** 取指定的偏好 */
	public final String getPreference(String name) {
		// Returns null when the key was never saved, which the update threads check before joining
		// province and city.
		SharedPreferences preferences = getSharedPreferences("zalrovio", MODE_PRIVATE);
		String value = preferences.getString(name, null);
		return value;
	}
	
	/** 保存更新版本大小 */
	public final void saveVersionSize(String fileSize) {
		SharedPreferences preferences = getSharedPreferences("zalrovio", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Stored as text; handler code 1 reads it back with "-1" as the absent value.
		editor.putString("versionSize", fileSize);
		editor.commit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_about);
		
		// Registered first so location broadcasts reach this screen for its whole life; onDestroy
		// unregisters it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("km.location.weather");
		weatherReceiver = new WeatherReceiver(this);
		registerReceiver(weatherReceiver, intentFilter);
		
		statsLogger = MapManager.getInstance("AboutActivity", this);
		TextView textView = (TextView) this.findViewById(R.id.version);
		// e.g. version name 2.1 gives "V2.1" followed by the version string resource.
		textView.setText("V" + getVersionName() + getString(R.string.version));
		this.backButton = (Button)findViewById(R.id.btnBack);
		// Scales the left drawable to 30dp square; setCompoundDrawables uses the bounds set here.
		Drawable[] d = backButton.getCompoundDrawables();
		d[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
		backButton.setCompoundDrawables(d[0], d[1], d[2], d[3]);
		backButton.setOnClickListener(new BackClickListener(this));
		
		TelephonyManager phoneManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = phoneManager.getDeviceId();
		
		updateButton = (Button)findViewById(R.id.update);
		updateButton.setOnClickListener(new UpdateClickListener(this));
		// An extra of 1 skips the version-text step and runs UpdateCheckThread at once; the -1
		// default waits for a click.
		int upNow = this.getIntent().getIntExtra("upNow", -1);
		if (upNow == 1) {
			if (!CommonUtils.isNetworkAvailable(this)) {
				showNetworkSetupDialog(this);
			} else {
				this.progressDialog = createWaitDialog(this, getString(R.string.wait_loading));
				this.progressDialog.show();
				new UpdateCheckThread(this).start();
			}
		}
		
	}
	
	public void onDestroy() {
		if (weatherReceiver != null) {
			unregisterReceiver(weatherReceiver);
			weatherReceiver = null;
		}
		
		// Clears what MapManager holds under this activity's key.
		statsLogger.clearResource("AboutActivity");
		
		super.onDestroy();
	}

}
