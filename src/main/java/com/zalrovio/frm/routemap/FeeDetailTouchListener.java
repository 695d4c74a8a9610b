/*
 * Touch handler for each detail row. It returns false and consumes nothing, so taps still reach
 * the list's item click.
 */
package com.zalrovio.frm.routemap;

import android.view.MotionEvent;
import android.view.View;

final class FeeDetailTouchListener implements View.OnTouchListener {
    final FeeDetailAdapter adapter;

    FeeDetailTouchListener(FeeDetailAdapter adapter) {
        this.adapter = adapter;
    }


    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
