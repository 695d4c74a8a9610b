/*
 * Handles the OK button of the date wheel opened by ServiceDateOpenListener. It reads the picked
 * day and rejects a day before today with a toast. Otherwise it stores the day as bookingTime,
 * shows it on timeButton and closes the wheel.
 */
package com.zalrovio.frm.repair;

import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.TimeUtil;

final class ServiceDateConfirmListener
    implements android.view.View.OnClickListener
{

    ServiceDateConfirmListener(ServiceDateOpenListener servicedateopenlistener)
    {
        super();
        parent = servicedateopenlistener;
    }

    public final void onClick(View view)
    {
        String s = ShopServiceListActivity.formatDate(parent.activity.timeWheel.getCalendar());
        // The first ten characters are read as yyyy-MM-dd with the dashes removed, so the
        // resulting yyyyMMdd numbers order like calendar days, and today itself passes the check.
        int picked = Integer.parseInt(s.substring(0, 10).replace("-", ""));
        int today = Integer.parseInt(TimeUtil.formatNow("yyyyMMdd"));
        // A date before today is rejected
        if(picked < today)
        {
            Toast.makeText(parent.activity, R.string.shopServiceLit_error_string01, 2000).show();
            return;
        } else
        {
            // bookingTime is the picked day with the time set to its last second, 23:59:59.
            parent.activity.bookingTime = (new StringBuilder(String.valueOf(s))).append(" 23:59:59").toString();
            parent.activity.timeButton.setText(s);
            parent.activity.timeWheel.dismiss();
            return;
        }
    }

    final ServiceDateOpenListener parent;
}
