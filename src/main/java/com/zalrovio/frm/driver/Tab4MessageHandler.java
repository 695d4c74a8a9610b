/*
 * Performs the tab-4 activity's UI updates for timers and background threads, which send it
 * numbered messages. Codes 1 and 3 rebuild or clear the point markers in pointViews, and 2 hides
 * the mode text. Codes 4 to 7 handle the GPS dialog, radar start, mode restore and backClick.
 * Other codes are ignored.
 */
package com.zalrovio.frm.driver;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;

final class Tab4MessageHandler extends Handler {
	
	final DriverTab4Activity activity;
	
	Tab4MessageHandler(DriverTab4Activity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		boolean value = false;
		switch(msg.what) {
			case -1:
				Toast.makeText(activity, R.string.toastservice, Toast.LENGTH_LONG).show();
				break;
			case 1:
				// Old markers are removed first, so each code-1 message replaces the set instead
				// of adding to it.
				for (ImageView view : activity.pointViews) {
					view.clearAnimation();
					activity.rootLayout.removeView(view);
				}
				activity.pointViews.clear();
				for (Integer[] res : activity.randomPoints) {
					ImageView iv = new ImageView(activity);
					iv.setImageResource(R.drawable.sas_03);
					iv.setTag("point");
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					// Each randomPoints entry holds left and top margins in pixels. For example,
					// {40, 120} places a marker 40 px from the left and 120 px from the top of
					// rootLayout.
					lp.setMargins(res[0], res[1], 0, 0);
					iv.setLayoutParams(lp);
					activity.rootLayout.addView(iv);
					activity.pointViews.add(iv);
				}
				for (ImageView view : activity.pointViews) {
					view.startAnimation(activity.fadeOut);
				}
				break;
			case 2:
				activity.modeText.setVisibility(View.GONE);
				break;
			case 3:
				for (ImageView view : activity.pointViews) {
					view.clearAnimation();
					activity.rootLayout.removeView(view);
				}
				activity.pointViews.clear();
				break;
			case 4:
				// versionCheck runs only if the GPS dialog was still showing, but the download
				// toast appears in either case.
				if (activity.gpsDialog != null && activity.gpsDialog.isShowing()) {
					activity.gpsDialog.cancel();
					activity.versionCheck();
				}
				Toast.makeText(activity, R.string.data_download_complete, Toast.LENGTH_LONG).show();
				break;
			case 5:
				activity.startRadar();
				break;
			case 6:
				activity.ensureGpsEnabled();
				int tmp = ExitApplication.getInstance().getRouteHelper().getConnectState();
				value = activity.getBooleanPref("modeFlag");
				// The mode comes back on only when the saved "modeFlag" is true and the connect
				// state is not -1. For example, a saved true with state -1 restores it as off.
				if (!(value && tmp != -1)){
					DriverTab4Activity.modeEnabled = false;
					activity.modeImage.setImageResource(R.drawable.sas_08);
				} else {
					DriverTab4Activity.modeEnabled = true;
					activity.modeImage.setImageResource(R.drawable.sas_06);
				}
				break;
			case 7:
				activity.backClick();
			default:
				break;
		}
	}
}
