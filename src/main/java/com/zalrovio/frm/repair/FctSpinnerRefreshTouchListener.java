/*
 * Gives the brand spinner pressed styling: repair_spinner_item2 on touch down and
 * repair_spinner_item on release. Each time it rebuilds the adapter from the same items and keeps
 * the selected position.
 */
package com.zalrovio.frm.repair;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.zalrovio.frame.R;

final class FctSpinnerRefreshTouchListener implements View.OnTouchListener {
	final RepairShopTabActivity activity;
    private final String[] items;

	FctSpinnerRefreshTouchListener(RepairShopTabActivity activity,String[] items) {
		this.activity = activity;
		this.items = items;
	}


	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The selection is read before setAdapter, because a fresh adapter starts at its first
		// item and setSelection restores it.
		int item = activity.brandSpinner.getSelectedItemPosition();
		// 在按下Spinner按钮的时侯,修改Spinner按钮的背景
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,R.layout.repair_spinner_item2, items);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			activity.brandSpinner.setAdapter(adapter);
			activity.brandSpinner.setSelection(item);

		}

		// 在松开Spinner按钮的时侯,恢复Spinner按钮的背景
		if (event.getAction() == MotionEvent.ACTION_UP) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,R.layout.repair_spinner_item, items);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			activity.brandSpinner.setAdapter(adapter);
			activity.brandSpinner.setSelection(item);
		}
		// False leaves the event unconsumed, so the brand spinner still opens its list.
		return false;
	}
}
