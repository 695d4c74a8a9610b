/*
 * Sends clicks on the category screen's back button to HelpActivity's onBackPressed.
 */
package com.zalrovio.frm.help;

import android.view.View;

final class HelpBackListener implements View.OnClickListener
{
    final HelpActivity activity;

    HelpBackListener(HelpActivity helpActivity)
    {
        activity = helpActivity;
    }

    @Override
    public final void onClick(View view)
    {
        HelpBackListener.this.activity.onBackPressed();
    }
}
