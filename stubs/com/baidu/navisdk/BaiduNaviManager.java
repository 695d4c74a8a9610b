// Stands in for the navigation SDK's BaiduNaviManager (not served by Maven Central). Starting a
// navigation first runs the SDK's key check (util.verify.AppVerifier, with the app's key from the
// manifest meta-data "com.baidu.lbsapi.API_KEY"); only a passed check hands the route to the
// listener. The key check's licence server stand-in always refuses, so every launch ends with the
// wait dialog closed and a tip, and the listener is never called (launchNavigator answers false
// when the check refuses at once).
package com.baidu.navisdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.widget.BNCommonProgressDialog;
import com.baidu.navisdk.util.verify.AppVerifier;
import com.baidu.navisdk.util.verify.BNKeyVerifyListener;

public class BaiduNaviManager {
	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	private static BaiduNaviManager sInstance;
	private BNCommonProgressDialog mWaitDialog;

	public static synchronized BaiduNaviManager getInstance() {
		if (sInstance == null) {
			sInstance = new BaiduNaviManager();
		}
		return sInstance;
	}

	/** Returns false when the key check refused at once; a later refusal only closes the wait dialog. */
	public boolean launchNavigator(final Activity activity, double startLat, double startLon, String startName,
			double endLat, double endLon, String endName, int calcMode, boolean realNavi, int strategy,
			final OnStartNavigationListener listener) {
		BNaviModuleManager.setContext(activity);
		final Bundle params = new Bundle();
		params.putDouble("start_x", startLon);
		params.putDouble("start_y", startLat);
		params.putString("start_name", startName);
		params.putDouble("end_x", endLon);
		params.putDouble("end_y", endLat);
		params.putString("end_name", endName);
		params.putInt("calc_mode", calcMode);
		params.putBoolean("real_navi", realNavi);
		params.putInt("strategy", strategy);
		dismissWaitProgressDialog();
		mWaitDialog = new BNCommonProgressDialog(activity).setMessage("...");
		mWaitDialog.show();
		boolean checking = AppVerifier.getInstance(activity).verify(accessKey(activity), new BNKeyVerifyListener() {
			@Override
			public void onVerifySucc() {
				if (listener != null) {
					listener.onJumpToNavigator(params);
				}
			}

			@Override
			public void onVerifyFailed(int status, String msg) {
				refused(activity, msg);
			}
		});
		if (!checking) {
			refused(activity, "key check failed");
		}
		return checking;
	}

	public void dismissWaitProgressDialog() {
		if (mWaitDialog != null && mWaitDialog.isShowing()) {
			mWaitDialog.dismiss();
		}
		mWaitDialog = null;
	}

	private void refused(Activity activity, String msg) {
		dismissWaitProgressDialog();
		TipTool.onCreateToastDialog(activity, msg);
	}

	private static String accessKey(Activity activity) {
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString("com.baidu.lbsapi.API_KEY");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
