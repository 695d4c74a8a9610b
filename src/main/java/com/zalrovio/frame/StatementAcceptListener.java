/*
 * Records acceptance of the statement, then moves on to GuideActivity with a fade and closes the
 * statement screen.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.view.View;

final class StatementAcceptListener implements View.OnClickListener
{
    final StatementActivity activity;
    StatementAcceptListener(StatementActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v)
    {
        activity.setFirstStart(true);
        Intent i = new Intent();
        i.setClass(activity, GuideActivity.class);
        activity.startActivity(i);
        // The transition call must come right after startActivity to apply to that launch.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finish();
    }
}
