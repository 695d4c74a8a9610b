/*
 * Acts as an ActionHandler whose onProceed passes the back press to the activity and then calls
 * finish, so the page closes even if onBackPressed alone would not close it.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;

import com.zalrovio.frm.help.ActionHandler;

/** 返回并关闭页面 */
final class BackPressFinishHelper extends ActionHandler {

	final RoadBookActivity3 activity;

	BackPressFinishHelper(RoadBookActivity3 roadbookactivity3, 
			Context context, String  actionDetail) {
		super(context, actionDetail);
		activity = roadbookactivity3;
	}

	/** 返回并关闭页面 */
	public final void onProceed() {
		activity.onBackPressed();
		activity.finish();
	}
}
