/*
 * Drives an on-screen calculator keypad for the amount field, with add and subtract. A button's
 * key is its resource entry name, lowercased, with the first three characters dropped. Keys
 * containing "jf" are function keys: "jfc" clears, "jfj" adds and "jfj2" subtracts. "jd" is the
 * decimal point, and any other key appends its text from the second character on. Operator state
 * lives on the activity in operatorPending, hasSecondNumber, firstNumber and symbol, which
 * applyPendingOperation consumes.
 */
package com.zalrovio.frm.routemap;

import android.view.View;
import android.widget.Button;

final class FeeListKeypadClickListener implements View.OnClickListener {
    final FeeListActivity activity;

    FeeListKeypadClickListener(FeeListActivity activity) {
        this.activity = activity;
    }


    public void onClick(View v) {
        Button tempBtn = (Button) v;
        String fullName = activity.getResources().getResourceName(tempBtn.getId()).toLowerCase();
        // For example, an entry name made of three prefix characters followed by "n7" gives the
        // key "n7", which appends "7".
        String tempStr = fullName.substring(fullName.lastIndexOf("/") + 1 + 3);
        if (tempStr.indexOf("jf") == -1) {
            // "0.0" is the reset value; it is cleared so the first digit replaces it rather than
            // following it.
            if (activity.amountView.getText().toString().equals("0.0")) {
                activity.amountView.setText("");
            }
            if (tempStr.equals("jd")) {
                // A second decimal point is ignored.
                if (activity.amountView.getText().toString().indexOf(".") == -1) {
                    activity.amountView.setText(activity.amountView.getText() + ".");
                }
            } else {
                activity.amountView.setText(activity.amountView.getText() + tempStr.substring(1));
            }
        } else if (activity.hasSecondNumber) {
            activity.applyPendingOperation();
        }
        if (tempStr.equals("jfc")) {
            activity.amountView.setText("0.0");
            activity.operatorPending = false;
            activity.hasSecondNumber = false;
            activity.firstNumber = 0;
            // Clear zeroes the three operator fields here and then resets the activity's own
            // calculator state.
            activity.resetCalculator();
        } else if (tempStr.equals("jfj")) {
            // Only the first operator press saves the shown value as firstNumber and empties the
            // field; an empty field counts as 0.0. A repeated press only switches the symbol.
            if (!activity.operatorPending) {
                activity.operatorPending = true;
                activity.hasSecondNumber = true;
                String inputStr = activity.amountView.getText().toString();
                if (inputStr.length() == 0) {
                    inputStr = "0.0";
                }
                activity.firstNumber = Double.parseDouble(inputStr);    //点运算前先存开第一位的数
                activity.amountView.setText("");
            }
            activity.symbol = "add";
        } else if (tempStr.equals("jfj2")) {
            // Same flow as add, but it records "reduce" as the pending operation.
            if (!activity.operatorPending) {
                activity.operatorPending = true;
                activity.hasSecondNumber = true;
                String inputStr = activity.amountView.getText().toString();
                if (inputStr.length() == 0) {
                    inputStr = "0.0";
                }
                activity.firstNumber = Double.parseDouble(inputStr);    //点运算前先存开第一位的数
                activity.amountView.setText("");
            }
            activity.symbol = "reduce";
        }
        System.out.println("num1=" + activity.firstNumber);
        System.out.println("isSy=" + activity.operatorPending + "symbol=" + activity.symbol + "isNum2=" + activity.hasSecondNumber);
    }
}
