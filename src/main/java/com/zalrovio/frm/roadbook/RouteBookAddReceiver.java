/*
 * On an "addroadbook" broadcast, clicks the activity's my-tab to switch to it. It then starts
 * RouteBookAddTask on a new thread to report the new book to the server.
 */
package com.zalrovio.frm.roadbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RouteBookAddReceiver extends BroadcastReceiver {

    final RoadBookActivity activity;

    RouteBookAddReceiver(RoadBookActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent arg1) {

	if (arg1.getAction().equals("addroadbook")) {

	    activity.myTab.performClick();// 跳转到我的页面
	    new Thread(new RouteBookAddTask(this)).start();
	}

    }
}
