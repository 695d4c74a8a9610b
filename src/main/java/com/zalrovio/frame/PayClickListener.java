/*
 * Checks the remaining price before paying. A negative price, or an amount left to pay with Alipay
 * unchecked, shows a toast. Otherwise it starts the balance query thread and shows a progress
 * dialog.
 */
package com.zalrovio.frame;

import android.view.View;
import android.widget.Toast;

import com.zalrovio.frm.alipay.AliPayActivity;

final class PayClickListener implements View.OnClickListener
{
    final PayActivity activity;

    PayClickListener(PayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // A price of 0 passes even with Alipay unchecked, since nothing is left to pay online; a
        // price of 5 with Alipay unchecked is refused.
        if (activity.price < 0.0D)
        {
            Toast.makeText(activity, activity.getString(R.string.pay_12), 2000).show();
        }
        else if ((activity.price > 0.0D) && !activity.aliCheck.isChecked())
        {
            Toast.makeText(activity, activity.getString(R.string.pay_13), 2000).show();
        }
        else
        {
            if (activity.aliCheck.isChecked())
            {
                // When Alipay is checked, the payment intent is pointed at AliPayActivity before
                // the query starts.
                activity.payIntent.setClass(activity, AliPayActivity.class);
            }
            // Action 0 makes the thread run queryMoneyKb and post the outcome to the handler.
            activity.payThread = new PayPollThread(activity, 0);
            activity.payThread.start();
            activity.progressDialog = activity.createProgressDialog(activity.getString(R.string.pay_11));
            activity.progressDialog.show();
        }
    }
}
