/*
 * Validates the budget field after each edit. Valid text is saved into userSetting and broadcast
 * as a double, with action km.set.oilbudget under the extra "budget".
 */
package com.zalrovio.frm.sys;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

import java.util.regex.Pattern;

final class PostageBudgetWatcher implements TextWatcher {
    final SystemStepActivity activity;

    PostageBudgetWatcher(SystemStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String s = editable.toString();
        // Up to five integer digits and two decimals are allowed: "12345.67" is saved, while
        // "123456" and empty text both show the toast.
        if (!StringUtils2.isEmpty(s) && Pattern.compile("^[0-9]{1,5}+\\.{0,1}[0-9]{0,2}$").matcher(s).matches()) {
            activity.userSetting.setPostageBudge(s);
            // Any text that passes the first pattern also passes this one, so every save is
            // followed by the broadcast.
            if (Pattern.compile("[0-9]+\\.{0,1}[0-9]{0,2}$").matcher(s).matches()) {
                Intent intent = new Intent();
                intent.setAction("km.set.oilbudget");
                intent.putExtra("budget", Double.parseDouble(s));
                activity.sendBroadcast(intent);
            }
        } else {
            Toast.makeText(activity, R.string.enter_correct_postage_budge, 0).show();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
