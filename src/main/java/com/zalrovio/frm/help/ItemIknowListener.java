package com.zalrovio.frm.help;

import android.content.DialogInterface;

/**
 * （提示语）知道了：不再显示该提示
 */
final class ItemIknowListener implements android.content.DialogInterface.OnClickListener{

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Uses the position saved at click time both to find the key to hide and to pick the item
        // to confirm.
        owner.toastRepo.hideToast(owner.messages.get(owner.position));
        owner.onItemConfirmed(owner.position);
    }

    final ToastItemClickListener owner;

    ItemIknowListener(ToastItemClickListener tc) {
        owner = tc;
    }
}
