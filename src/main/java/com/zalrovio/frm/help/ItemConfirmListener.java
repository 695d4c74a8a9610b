/*
 * Confirm button of the list-item tip dialog: it runs onItemConfirmed for the position the owner
 * stored when the item was tapped.
 */
package com.zalrovio.frm.help;

import android.content.DialogInterface;

/**
 * （提示语）确定
 */
final class ItemConfirmListener implements android.content.DialogInterface.OnClickListener{
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        owner.onItemConfirmed(owner.position);
    }

    final ToastItemClickListener owner;

    ItemConfirmListener(ToastItemClickListener tc) {
        owner = tc;
    }
}
