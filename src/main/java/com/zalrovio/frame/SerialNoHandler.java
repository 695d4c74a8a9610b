/*
 * Applies results posted to AddSerialNoActivity. Each message first dismisses and clears the
 * activity's loading dialog, then branches on what. Code 20 shows success, switches to the
 * activated view and stores the upper-cased serial number under "serialNo". Code 21 clears the
 * serial number and shows the error in msg.obj. Code 10 shows the activated view, code 11 shows
 * the add view, and any other code only closes the dialog.
 */
package com.zalrovio.frame;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.util.PrefsUtil;

final class SerialNoHandler extends Handler {

    final AddSerialNoActivity activity;

    SerialNoHandler(AddSerialNoActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
            // Setting the field to null after dismiss means a later message finds no dialog and
            // skips this step.
            activity.loadingDialog = null;
        }
        switch (msg.what) {
            case 20:
                Toast.makeText(activity, R.string.add_serialNo_success, Toast.LENGTH_SHORT).show();
                activity.showActivatedState();
                // toUpperCase runs on activity.serialNo, so that field must be non-null when a
                // code 20 message arrives.
                PrefsUtil.putString(activity, "serialNo", activity.serialNo.toUpperCase());
                break;
            case 21:
                activity.serialNo = null;
                AddSerialNoActivity.showSerialNoError(activity, msg.obj);
                break;
            case 10:
                activity.showActivatedState();
                break;
            case 11:
                activity.showAddSerialNoState();
                break;
            default:
                break;
        }
    }
}
