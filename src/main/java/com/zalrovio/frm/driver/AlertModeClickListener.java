/*
 * Toggles alert mode on each click. It flips the static DriverTab4Activity.modeEnabled flag, saves
 * it under "modeFlag" and swaps the mode icon. Turning the mode on works only when the route
 * helper's connect state is 1, 2 or 3; in any other state the flag is forced off and a toast is
 * shown.
 */
package com.zalrovio.frm.driver;

import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;

import java.util.Timer;

final class AlertModeClickListener implements View.OnClickListener {
	
	final DriverTab4Activity activity;
	
	AlertModeClickListener(DriverTab4Activity activity){
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		if (DriverTab4Activity.modeEnabled) {
			DriverTab4Activity.modeEnabled = false;
			activity.saveBooleanPref("modeFlag", DriverTab4Activity.modeEnabled);
			activity.modeImage.setImageResource(R.drawable.sas_08);
			activity.modeText.setText(activity.getString(R.string.drivertab4_alertmode_off));
			activity.modeText.setVisibility(View.VISIBLE);
			// Any earlier timer is cancelled first, so the text stays visible for a full 2000 ms
			// after the latest click. The timer's task then sends message 2, which
			// Tab4MessageHandler uses to hide the mode text.
			if (activity.timer != null) {
				activity.timer.cancel();
				activity.timer = null;
			}
			activity.timer = new Timer();
			activity.timer.schedule(new AlertOffTask(this), 2000L);
		} else {
			int mode = ExitApplication.getInstance().getRouteHelper().getConnectState();
			if (mode == 1 || mode == 2 || mode == 3) {
				DriverTab4Activity.modeEnabled = true;
				activity.saveBooleanPref("modeFlag", DriverTab4Activity.modeEnabled);
				activity.modeImage.setImageResource(R.drawable.sas_06);
				activity.modeText.setText(activity.getString(R.string.drivertab4_alertmode_turnedon));
				activity.modeText.setVisibility(View.VISIBLE);
				if (activity.timer != null) {
					activity.timer.cancel();
					activity.timer = null;
				}
				activity.timer = new Timer();
				activity.timer.schedule(new AlertOnTask(this), 2000L);
			} else {
				DriverTab4Activity.modeEnabled = false;
				activity.saveBooleanPref("modeFlag", DriverTab4Activity.modeEnabled);
				activity.modeImage.setImageResource(R.drawable.sas_08);
				Toast.makeText(activity, R.string.drivertab4_connectcar, Toast.LENGTH_LONG).show();
			}
		}
	}
}
