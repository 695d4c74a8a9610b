/*
 * Checks the fuel price field after each edit, saving it as a double in userSetting when valid and
 * showing a toast otherwise.
 */
package com.zalrovio.frm.sys;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

import java.util.regex.Pattern;

final class OilPriceWatcher implements TextWatcher {
    final SystemStepActivity activity;

    OilPriceWatcher(SystemStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String s = editable.toString();
        // Accepts one or two integer digits, an optional point and up to two decimals: "7.25" and
        // "12." pass, while "123" and "1.234" fail.
        if (!StringUtils2.isEmpty(s) && !Pattern.compile("^[0-9]{1,2}+\\.{0,1}[0-9]{0,2}$").matcher(s).matches()) {
            Toast.makeText(activity, R.string.enter_correct_fuel_price, 0).show();
        } else {
            // Empty text also reaches this branch and goes through StringUtils2.toStringOrZero
            // before it is parsed.
            activity.userSetting.setOilPrice(Double.parseDouble(StringUtils2.toStringOrZero((Object) s)));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
