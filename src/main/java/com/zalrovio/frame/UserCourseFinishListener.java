/*
 * Closes the user course screen by finishing its activity when the button is tapped.
 */
package com.zalrovio.frame;

import android.view.View;

final class UserCourseFinishListener implements View.OnClickListener
{
    final UserCourseActivity activity;
    UserCourseFinishListener(UserCourseActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
