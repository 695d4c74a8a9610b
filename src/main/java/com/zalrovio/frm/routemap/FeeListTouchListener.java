/*
 * When the finger lifts, leaves edit mode by setting editId to "-1", which FeeSaveClickListener
 * treats as a new record, and resets the edit state. The event is never consumed.
 */
package com.zalrovio.frm.routemap;

import android.view.MotionEvent;
import android.view.View;

final class FeeListTouchListener implements View.OnTouchListener {
    final FeeListActivity activity;

    FeeListTouchListener(FeeListActivity activity) {
        this.activity = activity;
    }


    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.editId = "-1";
            activity.resetEditState();
        }
        return false;
    }
}
