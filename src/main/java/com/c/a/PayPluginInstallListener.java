package com.c.a;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * "Install" button of the plug-in dialog: hands the copied plug-in apk to the package installer.
 */
final class PayPluginInstallListener implements DialogInterface.OnClickListener {
    private final String apkPath;
    private final Activity caller;

    PayPluginInstallListener(String apkPath, Activity caller) {
        this.apkPath = apkPath;
        this.caller = caller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        caller.startActivity(intent);
    }
}
