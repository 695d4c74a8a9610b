/*
 * Runs on the search activity's thread and turns each result code from the background query into
 * UI work. For 10 and 11 it recomputes totals and refreshes the page, and for 50, 51 and 52 it
 * shows an error toast.
 */
package com.zalrovio.frm.carillegal;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.CarUtil;

final class CarIllegalSearchHandler extends Handler {

	final CarIllegalSearchActivity activity;
	
	CarIllegalSearchHandler(CarIllegalSearchActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Done before the switch, so every message closes the dialog, including a code the switch
		// does not list.
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		switch (msg.what) {
		// refreshResults can lead to showResultDetails, which reads CarUtil.summaryTotals, so the
		// totals are computed first.
		case 10:
			// 查询成功，有违章
			CarUtil.computeTotals();
			
			// 页面改变
			activity.refreshResults();
			// Only code 10 starts the upload, on its own thread, and only after the page refresh.
			new Thread(activity.uploadRunnable).start();
			break;
		case 11:
			// 查询成功，无违章
			CarUtil.computeTotals();
			
			// 页面改变
			activity.refreshResults();
			
			break;
			
		// 51 and 52 come from the "-2" and "-5" service replies. 50 can only come from
		// CarUtil.queryViolations.
		case 51:
			Toast.makeText(activity, R.string.common_carinfo_error, Toast.LENGTH_SHORT).show();
			break;
		case 50:
			Toast.makeText(activity, R.string.carIllegalsearch_string1, Toast.LENGTH_SHORT).show();
			break;
		case 52:
			Toast.makeText(activity, R.string.common_notopen_service, Toast.LENGTH_SHORT).show();
			break;
		}
	
	}

}
