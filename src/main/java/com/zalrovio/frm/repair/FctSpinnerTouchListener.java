/*
 * Changes the brand spinner's item layout while it is held, using repair_spinner_item2 on press
 * and repair_spinner_item on release. The adapter is rebuilt from the fixed items array each time.
 */
package com.zalrovio.frm.repair;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.zalrovio.frame.R;

final class FctSpinnerTouchListener implements View.OnTouchListener {
	final RepairShopTabActivity activity;
    private final String[] items;

	FctSpinnerTouchListener(RepairShopTabActivity activity,String[] items) {
		this.activity = activity;
		this.items = items;
	}


	@Override
	public final boolean onTouch(View v, MotionEvent event) {
        // The position is saved before the adapter swap, because setting a new adapter moves the
        // selection to the first item.
        int item = activity.brandSpinner.getSelectedItemPosition();
		// 在按下Spinner的时侯,修改Spinner的样式
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					R.layout.repair_spinner_item2, items);
			adapter
					.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			activity.brandSpinner.setAdapter(adapter);
			activity.brandSpinner.setSelection(item);
		}

		// 在松开Spinner的时侯,恢复Spinner的样式
		if (event.getAction() == MotionEvent.ACTION_UP) {

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					R.layout.repair_spinner_item, items);
			adapter
					.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			activity.brandSpinner.setAdapter(adapter);
			activity.brandSpinner.setSelection(item);
		}
		// Returning false keeps the spinner's normal touch behavior, so its drop-down still opens.
		return false;
	}
}
