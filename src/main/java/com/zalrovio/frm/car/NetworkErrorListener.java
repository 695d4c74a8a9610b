/*
 * Dialog button handler that shows the network_unable_connect toast and dismisses the dialog; it
 * retries nothing and changes no activity state.
 */
package com.zalrovio.frm.car;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class NetworkErrorListener implements DialogInterface.OnClickListener {

    final CarDetailActivity activity;

    NetworkErrorListener(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Toast.makeText(activity, R.string.network_unable_connect,
                Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
