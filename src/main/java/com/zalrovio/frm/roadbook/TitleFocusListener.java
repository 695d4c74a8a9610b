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
        // Saves the title through updateTitle only when the field loses focus.
        if (!hasFocus) {
            AddRoadBookActivity.updateTitle(activity);
        }
    }
}
