/*
 * Opens the add-road-book screen when this keyed action proceeds, but only for a signed-in user.
 * An empty user id or the literal "-1" counts as signed out, which shows a short toast and opens
 * nothing.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.frm.help.ActionHandler;
import com.zalrovio.util.StringUtils2;

final class AddRoadBookAction extends ActionHandler {

    final RoadBookActivity activity;

    AddRoadBookAction(RoadBookActivity activity, Context context, String key) {
	super(context, key);
	this.activity = activity;
    }

    @Override
    public final void onProceed() {
	String userId = activity.getUserId();
	if (StringUtils2.isEmpty(userId) || "-1".equals(userId)) {
	    Toast.makeText(activity, R.string.toastreguser, Toast.LENGTH_SHORT)
		    .show();// 未登录用户提示
	    return;
	}
	Intent intent = new Intent(activity, AddRoadBookActivity.class);
	activity.startActivity(intent);
    }
}
