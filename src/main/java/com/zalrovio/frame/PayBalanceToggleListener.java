package com.zalrovio.frame;

import android.widget.CompoundButton;

import com.zalrovio.util.StringUtils2;

/**
 * Shows a label of pay_09 followed by the coins left, and moves the amount between money (still to
 * pay) and baseAmount (covered by the balance).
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
            if (activity.money > 0.0D)
            {
                // Full cover. With kbCoins 10, maxBalance 2 and money 6, the label shows (20 - 6)
                // / 2 = 7 coins left.
                if (activity.money < activity.kbCoins * activity.maxBalance)
                {
                    String balance = (new StringBuilder(String.valueOf(activity.getString(R.string.pay_09))))
                            .append((int) ((activity.kbCoins * activity.maxBalance) - activity.money) / activity.maxBalance)
                            .toString();
                    activity.kbText.setText(balance);
                    activity.baseAmount = activity.money;
                    activity.money = 0.0D;
                }
                else
                {
                    // Partial cover: the whole balance value comes off money and the label shows 0
                    // coins left.
                    activity.money = activity.money - (activity.kbCoins * activity.maxBalance);
                    activity.kbText.setText((new StringBuilder(String.valueOf(activity.getString(R.string.pay_09))))
                            .append(0)
                            .toString());
                    activity.baseAmount = activity.kbCoins * activity.maxBalance;
                }
            }
        }
        else
        {
            // The coins left are read back from the label. It must hold only pay_09 and a number,
            // or parsing throws. If nothing follows pay_09, nothing is given back.
            String balance = activity.kbText.getText().toString().replace(activity.getString(R.string.pay_09), "").trim();
            if (!StringUtils2.isEmpty(balance))
            {
                double kbBalance = Double.parseDouble(balance);
                // Gives back the used coins. With kbCoins 10, 7 left and maxBalance 2, money rises
                // by 6.
                activity.money = activity.money + ((activity.kbCoins - kbBalance) * activity.maxBalance);
                activity.kbText.setText((new StringBuilder(String.valueOf(activity.getString(R.string.pay_09))))
                        .append(activity.kbCoins)
                        .toString());
                activity.baseAmount = 0.0D;
            }
        }
        activity.showMoney();
    }
}
