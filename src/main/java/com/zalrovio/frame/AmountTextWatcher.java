/*
 * Recomputes the amount still to pay each time the amount field's text changes, writing the
 * results into fields of the PayActivity it was built with. The typed value, rounded to one
 * decimal, goes into price. When the balance box is checked, the balance is set against it;
 * otherwise, when the kmkb box is checked, the kmkb value (count times rate) is. The matching
 * remainder label is updated, and updatePayAmount is then called so the activity can refresh from
 * the new price.
 */
package com.zalrovio.frame;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Has no state of its own; it reads and writes the fields of the held activity.
 */
final class AmountTextWatcher implements TextWatcher {
    final PayActivity activity;

    AmountTextWatcher(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String charSequence2;
        try {
            // Rounds to one decimal, e.g. "12.34" becomes "12.3"; text that is not a number, such
            // as an empty field or a lone decimal point, counts as zero.
            charSequence2 = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US)).format(Double.parseDouble(charSequence.toString()));
        } catch (Exception e) {
            // The fallback is a numeric string, so the parse on the next line cannot fail.
            charSequence2 = "0";
        }
        // price restarts from the typed amount on every change, so deductions below never pile up
        // across keystrokes.
        this.activity.price = Double.parseDouble(charSequence2);
        // The balance box wins: the kmkb branch runs only when the balance box is unchecked.
        // Example: with balance 50, typing 30 shows 20 left and sets price to 0, while typing 80
        // leaves price at 30 and shows 0 left.
        if (this.activity.balanceCheckBox.isChecked()) {
            if (this.activity.price < this.activity.balance) {
                this.activity.balanceText.setText(new StringBuilder(String.valueOf(this.activity.moneyFormat.format(this.activity.balance - this.activity.price))).append(this.activity.getString(R.string.money)).toString());
                this.activity.price = 0.0d;
            } else {
                this.activity.price -= this.activity.balance;
                this.activity.balanceText.setText(new StringBuilder(String.valueOf(0.0)).append(this.activity.getString(R.string.money)).toString());
            }
        } else if (this.activity.kmkbCheckBox.isChecked()) {
            if (this.activity.price < ((double) this.activity.kmkbCount) * this.activity.kmkbRate) {
                // The label shows the kmkb left as (count × rate − price), truncated to int, then
                // divided by the rate. For example, 10 × 2.5 = 25 with price 10 gives 15 / 2.5 =
                // 6.0.
                this.activity.kmkbText.setText(new StringBuilder(String.valueOf(this.activity.getString(R.string.pay_09))).append((((int) ((((double) this.activity.kmkbCount) * this.activity.kmkbRate) - this.activity.price)) / this.activity.kmkbRate)).toString());
                // kmkbMoney records how much money the kmkb covers for this price, which is the
                // whole price here and the full kmkb value in the other branch.
                this.activity.kmkbMoney = this.activity.price;
                this.activity.price = 0.0d;
            } else {
                this.activity.price -= ((double) this.activity.kmkbCount) * this.activity.kmkbRate;
                this.activity.kmkbText.setText(new StringBuilder(String.valueOf(this.activity.getString(R.string.pay_09))).append(0).toString());
                this.activity.kmkbMoney = ((double) this.activity.kmkbCount) * this.activity.kmkbRate;
            }
        }
        this.activity.updatePayAmount();
    }
}
