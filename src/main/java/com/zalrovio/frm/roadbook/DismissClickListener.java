/*
 * Closes the given action popup when its cancel view is clicked.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{

    private final ActionPopup popup;

    DismissClickListener(ActionPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v)
    {
        popup.dismiss();
    }
}
