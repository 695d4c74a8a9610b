/*
 * Checks the entered fee before saving. It first completes any pending add or subtract, so the
 * field holds the final amount. It then requires non-empty text, a selected type, and an amount
 * that is neither zero nor negative. A toast is shown for the first check that fails, and saveFee
 * runs only when all of them pass.
 */
package com.zalrovio.frm.routemap;

import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

final class FeeListSaveClickListener implements View.OnClickListener {
    final FeeListActivity activity;

    FeeListSaveClickListener(FeeListActivity activity) {
        this.activity = activity;
    }


    public void onClick(View v) {
        activity.applyPendingOperation();
        // 金额验证
        if (activity.amountView.getText() == null || activity.amountView.getText().length() == 0) {
            Toast.makeText(activity, R.string.enter_money, Toast.LENGTH_SHORT).show();
        } else {
            System.out.print(activity.amountView.getText().toString());
            // Parsed with the Double constructor, so the string returned here must be numeric; for
            // example "12.5" gives 12.5.
            activity.money = new Double(StringUtils2.toStringOrZero((Object) activity.amountView.getText().toString()));
            // The type is checked before the amount, so a missing type is reported even when the
            // amount is also invalid.
            if (activity.selectedTypeIndex == -1) {
                Toast.makeText(activity, R.string.select_type_cost, Toast.LENGTH_SHORT).show();
            } else if (activity.money == 0) {
                Toast.makeText(activity, R.string.enter_money, Toast.LENGTH_SHORT).show();
            } else if (activity.money < 0) {
                Toast.makeText(activity, R.string.money_error, Toast.LENGTH_SHORT).show();
            } else {
                activity.saveFee();
            }
        }
    }
}
