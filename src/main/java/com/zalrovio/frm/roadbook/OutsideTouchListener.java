/*
 * Closes the popup when a touch is released above or below the grid inside it. The grid's top and
 * bottom are read on every event, and the listener returns true, so it consumes each touch.
 */
package com.zalrovio.frm.roadbook;

import android.view.MotionEvent;
import android.view.View;

import com.zalrovio.frame.R;

/**
 * 点击隐藏菜单窗口监听器
 * 
 * 
 */
final class OutsideTouchListener implements View.OnTouchListener {
    final ActionPopup dialog;

    OutsideTouchListener(ActionPopup dialog) {
	this.dialog = dialog;

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

	int top = dialog.contentView.findViewById(R.id.gridviewP).getTop();
	int bottom = dialog.contentView.findViewById(R.id.gridviewP)
		.getBottom();
	int y = (int) event.getY();

	if (event.getAction() == MotionEvent.ACTION_UP) {

	    if (y < top || y > bottom) {
		dialog.dismiss();
	    }
	}
	return true;
    }

}
