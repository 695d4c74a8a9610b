/*
 * Dismisses the popup when a touch is released above or below the gridviewP view in its content
 * view, using that view's top and bottom as bounds. It consumes every touch by returning true.
 */
package com.zalrovio.view;

import android.view.MotionEvent;
import android.view.View;

import com.zalrovio.frame.R;

final class OutsideTouchListener implements View.OnTouchListener {
	final PopupHelper dialog;
	OutsideTouchListener(PopupHelper popupDialog) {
		dialog = popupDialog;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int height = dialog.contentView.findViewById(R.id.gridviewP).getTop();
		int bottomY = dialog.contentView.findViewById(R.id.gridviewP).getBottom();
		int y = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height || y > bottomY) {
				dialog.dismiss();
			}
		}

		return true;
	}
}
