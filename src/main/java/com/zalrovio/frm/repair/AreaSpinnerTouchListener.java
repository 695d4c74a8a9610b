/*
 * Restyles the area spinner while it is touched by installing a new adapter with
 * repair_spinner_item2 on press and repair_spinner_item on release. The current selection is kept
 * each time.
 */
package com.zalrovio.frm.repair;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.zalrovio.frame.R;

final class AreaSpinnerTouchListener implements View.OnTouchListener {
	final RepairShopTabActivity activity;
    private final String[] items;

	AreaSpinnerTouchListener(RepairShopTabActivity activity,String[] items) {
		this.activity = activity;
		this.items = items;
	}


	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The position is captured first because replacing the adapter resets the selection to the
		// first item; both branches restore it.
		int item = activity.areaSpinner.getSelectedItemPosition();
		// 在按下Spinner的时侯,修改Spinner的样式
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					R.layout.repair_spinner_item2, items);
			adapter
					.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			activity.areaSpinner.setAdapter(adapter);
			activity.areaSpinner.setSelection(item);

		}

		// 在松开Spinner的时侯,恢复Spinner的样式
		if (event.getAction() == MotionEvent.ACTION_UP) {

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					R.layout.repair_spinner_item, items);
			adapter
					.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			activity.areaSpinner.setAdapter(adapter);
			activity.areaSpinner.setSelection(item);
		}
		// Returning false lets the spinner's own touch handling still open the list.
		return false;
	}
}
