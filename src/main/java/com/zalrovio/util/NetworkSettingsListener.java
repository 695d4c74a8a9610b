package com.zalrovio.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's network settings from the "no network" dialog.
 */
final class NetworkSettingsListener implements DialogInterface.OnClickListener {

    private final Context context;

    NetworkSettingsListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        dialog.dismiss();
    }

}
