/*
 * Opens WebViewActivity from the serial-number screen, passing a fixed title string and a fixed
 * purchase page address as the title and url extras.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.view.View;

final class BuyCardClickListener implements View.OnClickListener
{
    final AddSerialNoActivity activity;
    BuyCardClickListener(AddSerialNoActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v)
    {
        Intent i = new Intent(activity, WebViewActivity.class);
        i.putExtra("title", "\u8d2d\u4e70\u661f\u8fb0");
        i.putExtra("url", "http://www.vendor.example/buyChannel.php?nologin=nologin");
        activity.startActivity(i);
    }
}
