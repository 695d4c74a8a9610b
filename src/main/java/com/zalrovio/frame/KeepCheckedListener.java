package com.zalrovio.frame;

import android.widget.CompoundButton;

// keeps the box checked while an amount is still left to pay
final class KeepCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PayActivity activity;

    KeepCheckedListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (!z && this.activity.price > 0.0d) {
            compoundButton.setChecked(true);
        }
    }
}
