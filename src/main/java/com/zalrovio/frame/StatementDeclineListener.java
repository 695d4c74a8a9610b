/*
 * Records refusal of the statement, broadcasts action_stopservice for any receiver registered for
 * it, and closes the screen without moving on.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.view.View;

final class StatementDeclineListener implements View.OnClickListener
{
    final StatementActivity activity;
    StatementDeclineListener(StatementActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v)
    {
        activity.setFirstStart(false);
        Intent mServiceIntent = new Intent();
        mServiceIntent.setAction("action_stopservice");
        activity.sendBroadcast(mServiceIntent);
        activity.finish();
    }
}
