package com.zalrovio.frame;

import android.widget.CompoundButton;

import com.zalrovio.util.StringUtils2;

/**
 * Shows a label of pay_09 followed by the coins left, and moves the amount between price (still to
 * pay) and kmkbMoney (covered by the coins).
 */
final class PayBalanceToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final PayActivity activity;

    PayBalanceToggleListener(PayActivity activity)
    {
        this.activity = activity;
    }

    // Applies the balance to the amount still open, or gives it back when unchecked
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            // When nothing is left to pay (zero or negative), ticking applies no balance, but
            // showMoney still runs.
            if (activity.price > 0.0D)
            {
                // Full cover. With kmkbCount 10, kmkbRate 2 and price 6, the label shows (20 - 6)
                // / 2 = 7 coins left.
                if (activity.price < activity.kmkbCount * activity.kmkbRate)
                {
                    String balance = (new StringBuilder(String.valueOf(activity.getString(R.string.pay_09))))
                            .append((int) ((activity.kmkbCount * activity.kmkbRate) - activity.price) / activity.kmkbRate)
                            .toString();
                    activity.kmkbText.setText(balance);
                    activity.kmkbMoney = activity.price;
                    activity.price = 0.0D;
                }
                else
                {
                    // Partial cover: the whole balance value comes off price and the label shows 0
                    // coins left.
                    activity.price = activity.price - (activity.kmkbCount * activity.kmkbRate);
                    activity.kmkbText.setText((new StringBuilder(String.valueOf(activity.getString(R.string.pay_09))))
                            .append(0)
                            .toString());
                    activity.kmkbMoney = activity.kmkbCount * activity.kmkbRate;
                }
            }
        }
        else
        {
            // The coins left are read back from the label. It must hold only pay_09 and a number,
            // or parsing throws. If nothing follows pay_09, nothing is given back.
            String balance = activity.kmkbText.getText().toString().replace(activity.getString(R.string.pay_09), "").trim();
            if (!StringUtils2.isEmpty(balance))
            {
                double kbBalance = Double.parseDouble(balance);
                // Gives back the used coins. With kmkbCount 10, 7 left and kmkbRate 2, price rises
                // by 6.
                activity.price = activity.price + ((activity.kmkbCount - kbBalance) * activity.kmkbRate);
                activity.kmkbText.setText((new StringBuilder(String.valueOf(activity.getString(R.string.pay_09))))
                        .append(activity.kmkbCount)
                        .toString());
                activity.kmkbMoney = 0.0D;
            }
        }
        activity.updatePayAmount();
    }
}
