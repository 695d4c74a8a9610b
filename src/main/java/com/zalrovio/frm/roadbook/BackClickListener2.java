/*
 * Action handler for the add-road-book screen that, once the keyed action proceeds, runs the same
 * path as the back key by calling that activity's onBackPressed.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;

import com.zalrovio.frm.help.ActionHandler;

/**
 * 退出按钮点击监听器
 * 
 * 
 */
final class BackClickListener2 extends ActionHandler {

    final AddRoadBookActivity activity;

    BackClickListener2(AddRoadBookActivity activity, Context context,
	    String str) {
	super(context, str);
	this.activity = activity;
    }

    @Override
    public void onProceed() {
	activity.onBackPressed();
    }
}
