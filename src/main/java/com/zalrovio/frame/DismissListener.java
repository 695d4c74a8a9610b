/*
 * When a dialog button is pressed, collapses the composer button group and plays the activity's
 * out sound; which dialog or button was pressed makes no difference.
 */
package com.zalrovio.frame;

import android.content.DialogInterface;

import com.zalrovio.animation.views.ViewAnimator;

final class DismissListener implements DialogInterface.OnClickListener
{
    final PublicActivity activity;
    DismissListener(PublicActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        ViewAnimator.hideItems(activity.composerButtonsWrapper);
        activity.soundPool.play(activity.soundOutId, 100.0F, 100.0F, 1, 0, 1.0F);
    }
}
