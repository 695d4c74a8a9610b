/*
 * Makes the back button of the help item list call HelpActivity2's onBackPressed.
 */
package com.zalrovio.frm.help;

import android.view.View;

final class Help2BackListener implements android.view.View.OnClickListener
{
    final HelpActivity2 activity;

    Help2BackListener(HelpActivity2 helpActivity)
    {
        activity = helpActivity;
    }

    @Override
    public final void onClick(View view)
    {
        Help2BackListener.this.activity.onBackPressed();
    }
}
