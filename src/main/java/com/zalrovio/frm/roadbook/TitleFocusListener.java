/*
 * Focus listener that asks AddRoadBookActivity to check the title only when the field loses focus,
 * not when it gains it.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

final class TitleFocusListener implements View.OnFocusChangeListener {
    final AddRoadBookActivity activity;

    TitleFocusListener(AddRoadBookActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.checkTitle();
        }
    }
}
