/*
 * Click handler for the negative button of the no-network dialog built in NetworkUtil. It shows
 * the network_unable_connect string as a short toast and then dismisses the dialog.
 */
package com.zalrovio.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class NetworkUnableListener implements DialogInterface.OnClickListener {

    private final Context context;

    NetworkUnableListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Toast.makeText(context, R.string.network_unable_connect,
                Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

}
