/*
 * Limits what the user types into the fee list's amount field to seven digits before the decimal
 * point and two after. Over-long text is trimmed in place after each edit. Only afterTextChanged
 * does any work; the other two callbacks are empty.
 */
package com.zalrovio.frm.routemap;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class AmountTextWatcher implements TextWatcher {
    final FeeListActivity activity;

    AmountTextWatcher(FeeListActivity activity) {
        this.activity = activity;
    }


    public void afterTextChanged(Editable s) {
        String temp = "";
        String[] split = null;
        boolean flag = false;
        // Empty text, "0" and "0.0" are left untouched, so the calculator's reset value "0.0"
        // passes straight through.
        if (s.length() > 0 && !"0.0".equals(s.toString()) && !"0".equals(s.toString())) {
            if (s.toString().indexOf(".") == -1) {
                // With no point, everything past the seventh character is deleted; for example
                // "12345678" becomes "1234567". The result is written back and the cursor moved to
                // the start.
                if (s.length() > 7) {
                    s.delete(7, s.length());
                    activity.amountView.setText(s);
                    activity.amountView.setSelection(0);
                }
            } else {
                temp = s.toString();
                split = temp.split("\\.");
                // String.split drops trailing empty strings, so an input of just "." gives an
                // empty array; the field is then set to "0.".
                if (split.length == 0) {
                    activity.amountView.setText("0.");
                    activity.amountView.setSelection(0);
                } else {
                    // flag records that some part was cut, so the field is rewritten only when
                    // trimming actually happened.
                    if (split[0].length() > 7) {
                        flag = true;
                        split[0] = split[0].substring(0, 7);
                        Toast.makeText(activity, R.string.hasbeen_limit, Toast.LENGTH_SHORT).show();
                    }
                    if (split.length == 1) {
                        if (flag) {
                            activity.amountView.setText(split[0] + ".");
                            activity.amountView.setSelection(0);
                        }
                    } else {
                        // Only two decimals are kept; for example "12.345" becomes "12.34" and a
                        // limit toast is shown.
                        if (split[1].length() > 2) {
                            flag = true;
                            split[1] = split[1].substring(0, 2);
                            Toast.makeText(activity, R.string.hasbeen_limit, Toast.LENGTH_SHORT).show();
                        }
                        if (flag) {
                            String tempStr = split[0] + "." + split[1];
                            activity.amountView.setText(tempStr);
                            activity.amountView.setSelection(0);
                        }
                    }
                }
            }
        }
    }


    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }


    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
