/*
 * Reacts to status messages from background loaders for a RepairJudgeActivity, running on the
 * thread that created it, normally the activity's UI thread. Codes 1 to 4 each complete one of
 * four chained selection steps: either the step's spinner is filled fresh, or the activity's load
 * callback is handed a flag parsed from the message. When the activity has a car, the step's bars
 * and image are updated. Negative codes show an error toast, and codes 6 to 8 hand off to quote
 * refresh or dialog display.
 */
package com.zalrovio.frm.repair;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

final class RepairJudgeHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The dialog is closed before any code is checked, so every message, error codes included,
		// ends the wait indicator.
		if (judgeActivity.progressDialog != null && judgeActivity.progressDialog.isShowing()) {
			judgeActivity.progressDialog.cancel();
		}
		switch (msg.what) {
		case 1:
			// With no saved car (carId "-1", car null, or a null or 0 factory id), the spinner is
			// filled without a preset. Otherwise msg.obj must be non-null. Boolean.parseBoolean
			// gives true only for "true" in any case, so "1" or "yes" pass false.
			if (judgeActivity.carId.equals("-1")
					|| judgeActivity.car == null
					|| judgeActivity.car.getFct_id() == null
					|| judgeActivity.car.getFct_id() == 0) {
				judgeActivity.fillFctSpinner();
			} else {
				RepairJudgeActivity.onFctLoaded(judgeActivity,
						Boolean.parseBoolean(msg.obj.toString()));
			}
			// The first step paints two bars, lin0 and lin1, and each later step paints one.
			if (judgeActivity.hasCar) {
				judgeActivity.lin0.setBackgroundColor(Color
						.parseColor("#F08300"));
				judgeActivity.lin1.setBackgroundColor(Color
						.parseColor("#F08300"));
				judgeActivity.img1.setImageResource(R.drawable.repair_img1_0);
			}
			break;
		case 2:
			if (judgeActivity.carId.equals("-1")
					|| judgeActivity.car == null
					|| judgeActivity.car.getBr_id() == null
					|| judgeActivity.car.getBr_id() == 0) {
				judgeActivity.fillBrSpinner();
			} else {
				RepairJudgeActivity.onBrLoaded(judgeActivity,
						Boolean.parseBoolean(msg.obj.toString()));
			}
			if (judgeActivity.hasCar) {
				judgeActivity.lin2.setBackgroundColor(Color
						.parseColor("#F08300"));
				judgeActivity.img2.setImageResource(R.drawable.repair_img2_0);
			}
			break;
		case 3:
			if (judgeActivity.carId.equals("-1")
					|| judgeActivity.car == null
					|| judgeActivity.car.getSpec_year_id() == null
					|| judgeActivity.car.getSpec_year_id() == 0) {
				judgeActivity.fillYearSpinner();
			} else {
				RepairJudgeActivity.onYearLoaded(judgeActivity,
						Boolean.parseBoolean(msg.obj.toString()));
			}
			if (judgeActivity.hasCar) {
				judgeActivity.lin3.setBackgroundColor(Color.parseColor("#F08300"));
				judgeActivity.img3.setImageResource(R.drawable.repair_img3_0);
			}
			break;
		// Unlike steps 1 to 3, this step tests the spl id only for 0, not for null.
		case 4:
			if (judgeActivity.carId.equals("-1")
					|| judgeActivity.car == null
					|| judgeActivity.car.getSpl_id() == 0) {
				judgeActivity.fillSplSpinner();
			} else {
				RepairJudgeActivity.onSplLoaded(judgeActivity,
						Boolean.parseBoolean(msg.obj.toString()));
			}
			if (judgeActivity.hasCar) {
				judgeActivity.lin4.setBackgroundColor(Color
						.parseColor("#F08300"));
				judgeActivity.img4.setImageResource(R.drawable.repair_img4_0);
			}
			// The saved index is restored only when it lies from 1 to count-1 and the three upper
			// spinners show exactly the car's names. The factory item loses its first two
			// characters before comparing, so "AbXyz" is compared as "Xyz".
			if (judgeActivity.selectedSplIndex > 0
					&& judgeActivity.selectedSplIndex < judgeActivity.spnSpl
							.getAdapter().getCount()
					&& !StringUtils2.isEmpty(judgeActivity.spnFct
							.getSelectedItem().toString())
					&& judgeActivity.spnFct.getSelectedItem().toString()
							.substring(2)
							.equals(judgeActivity.car.getFct_name())
					&& !StringUtils2.isEmpty(judgeActivity.spnBr
							.getSelectedItem().toString())
					&& judgeActivity.spnBr
							.getSelectedItem()
							.toString()
							.equals(judgeActivity.car
									.getBr_name())
					&& !StringUtils2.isEmpty(judgeActivity.spnYear
							.getSelectedItem().toString())
					&& judgeActivity.spnYear
							.getSelectedItem()
							.toString()
							.equals(judgeActivity.car
									.getSpec_year_name())) {
				judgeActivity.spnSpl
						.setSelection(judgeActivity.selectedSplIndex);
			}
			break;
		// Codes -1, -2 and -3 each map to their own toast text, and the spinners are left as they
		// were.
		case -1:
			Toast.makeText(judgeActivity, R.string.toastservice,
					Toast.LENGTH_SHORT).show();
			break;
		case -2:
			Toast.makeText(judgeActivity, R.string.toastserviceno,
					Toast.LENGTH_SHORT).show();
			break;
		case -3:
			Toast.makeText(judgeActivity, R.string.notfind_about_info,
					Toast.LENGTH_SHORT).show();
			break;
		case 6:
			RepairJudgeActivity.refreshQuotes(judgeActivity);
			break;
		case 7:
			RepairJudgeActivity.showClassDialog(judgeActivity);
			break;
		case 8:
			RepairJudgeActivity.showSubClassDialog(judgeActivity);
			break;
		default:
			break;
		}
	}

	/**
	 * The handler holds this activity for its whole lifetime and reads and writes its
	 * package-private fields directly.
	 */
	final RepairJudgeActivity judgeActivity;

	/**
	 * The no-argument Handler constructor binds to the looper of the constructing thread, so
	 * messages sent from worker threads run there.
	 */
	RepairJudgeHandler(RepairJudgeActivity repairjudgeactivity) {
		super();
		judgeActivity = repairjudgeactivity;
	}
}
