/*
 * Confirm button of ActionHandler's tip dialog: it runs the handler's onProceed and leaves the
 * tip's stored flags as they are.
 */
package com.zalrovio.frm.help;

import android.content.DialogInterface;

/**
 * （提示语）确定
 */
final class ToastConfirmListener implements android.content.DialogInterface.OnClickListener
{
    ToastConfirmListener(ActionHandler handler)
    {
        owner = handler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        owner.onProceed();
    }

    final ActionHandler owner;
}
