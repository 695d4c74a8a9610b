/*
 * Builds and shows the date wheel for choosing a service day. The wheel's OK button gets a
 * ServiceDateConfirmListener tied back to this listener, which reaches the same activity through
 * parent.activity.
 */
package com.zalrovio.frm.repair;

import android.view.View;
import android.view.Window;

import com.zalrovio.view.wheelview.DatePickerBuilder;

final class ServiceDateOpenListener
    implements android.view.View.OnClickListener
{

    ServiceDateOpenListener(ShopServiceListActivity shopservicelistactivity)
    {
        super();
        activity = shopservicelistactivity;
    }

    public final void onClick(View view)
    {
        activity.timeWheel = (new DatePickerBuilder(activity)).setOkButton(new ServiceDateConfirmListener(this)).setCancelButton().create();
        Window window = activity.timeWheel.getWindow();
        // 4 = FLAG_BLUR_BEHIND
        window.setFlags(4, 4);
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        // An alpha of 0.9 makes the dialog window slightly see-through.
        layoutparams.alpha = 0.9F;
        window.setAttributes(layoutparams);
        activity.timeWheel.show();
        activity.timeWheel.hideHour();
    }

    final ShopServiceListActivity activity;
}
