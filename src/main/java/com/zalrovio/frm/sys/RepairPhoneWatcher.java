/*
 * Saves the repair phone field into userSetting after each edit whose text is digits only, and
 * shows a toast for anything else.
 */
package com.zalrovio.frm.sys;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.zalrovio.util.StringUtils2;

final class RepairPhoneWatcher implements TextWatcher {
    final SystemStepActivity activity;

    RepairPhoneWatcher(SystemStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String s = editable.toString();
        // Empty text passes this check and is stored as an empty string; an invalid edit keeps the
        // earlier stored value, so the field and the setting can differ.
        if (!StringUtils2.isEmpty(s) && !StringUtils2.isAllDigits(s)) {
            Toast.makeText(activity, "\u8BF7\u8F93\u5165\u6B63\u786E\u7684\u7535\u8BDD\u53F7\u7801(\u7EAF\u6570\u5B57\u4E0D\u542B\u5176\u5B83\u5B57\u7B26)", 0).show();
        } else {
            activity.userSetting.setRepairPhone(s);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
