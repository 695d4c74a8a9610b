/*
 * Starts one screen per confirmed list position through onItemConfirmed, a hook of
 * ToastItemClickListener. Positions 0 to 8 each map to one activity, launched with an explicit
 * intent and no extras. Any other position does nothing.
 */
package com.zalrovio.frame;

import android.content.Context;
import android.content.Intent;

import com.zalrovio.frm.cloud.CloudActivity;
import com.zalrovio.frm.driver.DriverTab5Activity;
import com.zalrovio.frm.help.HelpActivity;
import com.zalrovio.frm.help.ToastItemClickListener;
import com.zalrovio.frm.map.CarLocationActivity;
import com.zalrovio.frm.map.MyLocationActivity;
import com.zalrovio.frm.photo.MyPhoto;
import com.zalrovio.frm.suggestion.SuggestionActivity;

import java.util.Map;

final class FunctionItemDispatcher extends ToastItemClickListener {
	
	final FunctionListActivity activity;
	
	/**
	 * The context and map go straight to ToastItemClickListener; any use of them happens there.
	 */
	FunctionItemDispatcher(FunctionListActivity activity,Context context,Map hashMap){
		super(context,hashMap);
		this.activity=activity;
	}

	@Override
	public void onItemConfirmed(int pos) {
		// The order of these cases is the only thing tying a position to a screen, so adding or
		// moving list entries means changing them here too.
		switch (pos) {
		case 0:
			Intent intent = new Intent();
			intent.setClass(activity, UserCourseActivity.class);
			// The list activity is not finished, so it stays on the back stack and the user
			// returns to it with back.
			activity.startActivity(intent);
			break;
		case 1:
			Intent intent2 = new Intent();
			intent2.setClass(activity, MyLocationActivity.class);
			activity.startActivity(intent2);
			break;
		case 2:
			Intent intent3 = new Intent();
			intent3.setClass(activity, MyPhoto.class);
			activity.startActivity(intent3);
			break;
		case 3:
			Intent intent4 = new Intent();
			intent4.setClass(activity, UserGuideActivity.class);
			activity.startActivity(intent4);
			break;
		case 4:
			Intent intent5 = new Intent();
			intent5.setClass(activity,DriverTab5Activity.class);
			activity.startActivity(intent5);
			break;
		case 5:
			Intent intent6 = new Intent();
			intent6.setClass(activity, HelpActivity.class);
			activity.startActivity(intent6);
			break;
		case 6:
			Intent intent7 = new Intent();
			intent7.setClass(activity, CarLocationActivity.class);
			activity.startActivity(intent7);
			break;
		case 7:
			// 云空间
			Intent intent8 = new Intent();
			intent8.setClass(activity, CloudActivity.class);
			activity.startActivity(intent8);
			break;
		case 8:
			Intent intent9 = new Intent();
			intent9.setClass(activity, SuggestionActivity.class);
			activity.startActivity(intent9);
			break;
		// Positions outside 0 to 8 are ignored without feedback.
		default:
			break;
		}
	}

}
