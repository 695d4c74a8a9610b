/*
 * Passes a tap on the web view screen's back button to the activity's onBackPressed.
 */
package com.zalrovio.frame;

import android.view.View;

final class WebViewBackClickListener implements View.OnClickListener
{
    final WebViewActivity activity;
    WebViewBackClickListener(WebViewActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v)
    {
        activity.onBackPressed();
    }
}
