/*
 * Applies or removes the account balance against the price when the balance check box toggles. It
 * keeps PayActivity's price and balance label in step, then calls updatePayAmount.
 */
package com.zalrovio.frame;

import android.widget.CompoundButton;

import com.zalrovio.util.StringUtils2;

final class ApplyBalanceListener implements CompoundButton.OnCheckedChangeListener {
    final PayActivity activity;

    ApplyBalanceListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Checking deducts the same way the amount watcher does; with a price of 0 nothing changes
        // apart from the refresh.
        if (z) {
            if (this.activity.price > 0.0d) {
                if (this.activity.price < this.activity.balance) {
                    this.activity.balanceText.setText(new StringBuilder(String.valueOf(this.activity.moneyFormat.format(this.activity.balance - this.activity.price))).append(this.activity.getString(R.string.money)).toString());
                    this.activity.price = 0.0d;
                } else {
                    this.activity.price -= this.activity.balance;
                    this.activity.balanceText.setText(new StringBuilder(String.valueOf(0.0)).append(this.activity.getString(R.string.money)).toString());
                }
            }
        } else {
            // Unchecking reads the remaining balance back from the label by stripping the currency
            // suffix. The amount used, balance minus that remainder, is added back to price; for
            // example, balance 50 with 20 shown restores 30.
            String remaining = this.activity.balanceText.getText().toString().replace(this.activity.getString(R.string.money), "").trim();
            // An empty label skips the restore and leaves price and label unchanged.
            if (!StringUtils2.isEmpty(remaining)) {
                double parseDouble = Double.parseDouble(remaining);
                this.activity.price = (this.activity.balance - parseDouble) + this.activity.price;
                this.activity.balanceText.setText(new StringBuilder(String.valueOf(this.activity.moneyFormat.format(this.activity.balance))).append(this.activity.getString(R.string.money)).toString());
            }
        }
        this.activity.updatePayAmount();
    }
}
