package com.zalrovio.frm.help;

import android.content.DialogInterface;

/**
 * （提示语）知道了：不再显示该提示
 */
final class ToastIknowListener implements android.content.DialogInterface.OnClickListener
{
    ToastIknowListener(ActionHandler handler)
    {
        owner = handler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        owner.toastRepo.hideToast(owner.key);
        owner.onProceed();
    }

    final ActionHandler owner;
}
