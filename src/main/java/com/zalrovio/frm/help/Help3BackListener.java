/*
 * Routes the back button of the help text screen to HelpActivity3's onBackPressed.
 */
package com.zalrovio.frm.help;

import android.view.View;

final class Help3BackListener implements View.OnClickListener
{
    final HelpActivity3 activity;

    Help3BackListener(HelpActivity3 helpActivity3)
    {
        activity = helpActivity3;
    }

    @Override
    public final void onClick(View v)
    {
        activity.onBackPressed();
    }
}
