/*
 * Saves the repair name from expertsNameEdit into userSetting only when the field loses focus, so
 * typing alone never stores it.
 */
package com.zalrovio.frm.sys;

import android.view.View;

final class RepairNameFocusListener implements View.OnFocusChangeListener {
    final SystemStepActivity activity;

    RepairNameFocusListener(SystemStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.userSetting.setRepairName(activity.expertsNameEdit.getText().toString());
        }
    }
}
