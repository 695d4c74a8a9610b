/*
 * On a dialog click, hides the toast item by its id through ToastDao, then collapses the composer
 * buttons and plays the out sound, the same two steps DismissListener takes.
 */
package com.zalrovio.frame;

import android.content.DialogInterface;

import com.zalrovio.animation.views.ViewAnimator;
import com.zalrovio.dao.ToastDao;

final class ToastOkListener implements DialogInterface.OnClickListener
{
    final PublicActivity activity;
    private final ToastDao api;
    private final String itemId;
    ToastOkListener(PublicActivity activity, ToastDao api, String itemId)
    {
        this.activity = activity;
        this.api      = api;
        this.itemId   = itemId;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        api.hideToast(itemId);
        ViewAnimator.hideItems(activity.composerButtonsWrapper);
        // Loop 0 plays the sound once, at priority 1 and normal rate 1.0.
        activity.soundPool.play(activity.soundOutId, 100.0F, 100.0F, 1, 0, 1.0F);
    }
}
