/*
 * Hides the soft keyboard when clicked. It uses the amount field's window token, so it works
 * whichever view was tapped; flag 0 asks for no special hide behaviour.
 */
package com.zalrovio.frm.routemap;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardClickListener implements View.OnClickListener {
    final FeeListActivity activity;

    HideKeyboardClickListener(FeeListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // 隐藏软键盘
        InputMethodManager manager = (InputMethodManager) activity.amountView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.amountView.getWindowToken(), 0);
    }
}
