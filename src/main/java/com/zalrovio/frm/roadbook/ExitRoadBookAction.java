/*
 * Action handler that closes the road book screen by finishing the activity it was built with,
 * once the keyed action proceeds.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;

import com.zalrovio.frm.help.ActionHandler;

final class ExitRoadBookAction extends ActionHandler {

    final RoadBookActivity activity;

    ExitRoadBookAction(RoadBookActivity activity, Context context, String key) {
	super(context, key);
	this.activity = activity;
    }

    @Override
    public final void onProceed() {
	activity.finish();
    }
}
