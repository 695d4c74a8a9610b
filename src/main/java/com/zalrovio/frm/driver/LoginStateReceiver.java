/*
 * Updates the tab-2 activity's route display from broadcasts. The "loginorout" action resets it to
 * placeholders, and every other action is dispatched on its int "id" extra.
 */
package com.zalrovio.frm.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginStateReceiver extends BroadcastReceiver {
	
	final DriverTab2Activity activity;
	
	LoginStateReceiver(DriverTab2Activity dt2a){
		this.activity = dt2a;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("loginorout")) {
			activity.showPlaceholders();
		} else {
			int id = intent.getIntExtra("id", 0);
			// Ids 1, 2 and -4 show history data, current route data or placeholders, each between
			// hiding and reshowing the upload control. A missing id reads as 0, and like any
			// unlisted id it changes nothing.
			switch(id) {
				case 1:
					activity.hideUploadClickable();
					activity.showHistoryRouteData();
					activity.showUploadClickable();
					break;
				case 2:
					activity.hideUploadClickable();
					activity.showRouteData();
					activity.showUploadClickable();
					break;
				case -4:
					activity.hideUploadClickable();
					activity.showPlaceholders();
					activity.showUploadClickable();
					break;
			}
		}
	}
}
