/*
 * Swaps the area spinner's item layout while it is pressed: repair_spinner_item2 on touch down and
 * repair_spinner_item on release. The selected position is kept across each swap, and the
 * drop-down layout stays the same.
 */
package com.zalrovio.frm.repair;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.zalrovio.frame.R;

final class AreaSpinnerRefreshTouchListener implements View.OnTouchListener {
	final RepairShopTabActivity activity;
    private final String[] items;

	AreaSpinnerRefreshTouchListener(RepairShopTabActivity activity,String[] items) {
		this.activity = activity;
		this.items = items;
	}


	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The position is read before the adapter is replaced, because a new adapter starts from
		// its first item; setSelection puts it back.
		int item = activity.areaSpinner.getSelectedItemPosition();
		// 在按下Spinner按钮的时侯,修改Spinner按钮的背景
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					R.layout.repair_spinner_item2, items);
			adapter
					.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			activity.areaSpinner.setAdapter(adapter);
			activity.areaSpinner.setSelection(item);

		}

		// 在松开Spinner按钮的时侯,恢复Spinner按钮的背景
		if (event.getAction() == MotionEvent.ACTION_UP) {

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					R.layout.repair_spinner_item, items);
			adapter
					.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			activity.areaSpinner.setAdapter(adapter);
			activity.areaSpinner.setSelection(item);
		}
		// Returning false leaves the touch unconsumed, so the spinner still opens its drop-down as
		// usual.
		return false;
	}
}
