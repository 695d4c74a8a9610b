/*
 * Persists the auto-repair switch into the activity's shared userSetting every time the toggle
 * changes, storing it as a string flag.
 */
package com.zalrovio.frm.sys;

import com.zalrovio.view.OnToggleListener;

final class AutoRepairToggleListener implements OnToggleListener {
    final SystemStepActivity activity;

    AutoRepairToggleListener(SystemStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(boolean checked) {
        if (checked) {
            // Checked is saved as "1" and unchecked as "0", never as a boolean.
            activity.userSetting.setAutoRepairInfo("1");
        } else {
            activity.userSetting.setAutoRepairInfo("0");
        }
    }
}
