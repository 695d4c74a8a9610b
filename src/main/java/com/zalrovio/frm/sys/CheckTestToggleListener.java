/*
 * Mirrors the check-test switch into userSetting on every toggle change, as the string "1" when on
 * and "0" when off.
 */
package com.zalrovio.frm.sys;

import com.zalrovio.view.OnToggleListener;

final class CheckTestToggleListener implements OnToggleListener {
    final SystemStepActivity activity;

    CheckTestToggleListener(SystemStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(boolean checked) {
        if (checked) {
            activity.userSetting.setCheckTest("1");
        } else {
            activity.userSetting.setCheckTest("0");
        }
    }
}
