/*
 * Validates and saves the serial number typed into AddSerialNoActivity. An empty field shows a
 * prompt, and a number equal to the current one (compared upper-cased) shows an error and the
 * activated state. A new number first unbinds the old one if there was one, then becomes the
 * activity's serialNo. It is then checked by a SerialCheckThread while a loading dialog, created
 * once and then reused, is shown.
 */
package com.zalrovio.frame;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.util.StringUtils2;

final class SaveSerialClickListener implements View.OnClickListener {
    final AddSerialNoActivity activity;

    SaveSerialClickListener(AddSerialNoActivity addSerialNoActivity) {
        this.activity = addSerialNoActivity;
    }

    @Override
    public final void onClick(View v) {
        String editable = this.activity.serialNoEdit.getText().toString();
        Log.i("AddSerialNoActivity", "btnSave\tserialNoString = " + editable);
        if (StringUtils2.isEmpty(editable)) {
            Toast.makeText(this.activity, R.string.please_input_serialNo, 0).show();
        } else if (StringUtils2.isEmpty(this.activity.serialNo) || !this.activity.serialNo.equals(editable.toUpperCase())) {
            // The unbind runs only when an old number exists and differs from the new one, so a
            // first save starts only the check thread.
            if (!(StringUtils2.isEmpty(this.activity.serialNo) || this.activity.serialNo.equals(editable.toUpperCase()))) {
                new SerialUnbindThread(this.activity, this.activity.serialNo).start();
            }
            this.activity.serialNo = editable.toUpperCase();
            Log.i("AddSerialNoActivity", "btnSave\tSeriaNo = " + this.activity.serialNo);
            new SerialCheckThread(this.activity, editable.toUpperCase()).start();
            if (this.activity.loadingDialog == null) {
                AddSerialNoActivity addSerialNoActivity = this.activity;
                addSerialNoActivity.loadingDialog = AddSerialNoActivity.createDialog(this.activity, this.activity.getString(R.string.wait_loading));
            }
            this.activity.loadingDialog.show();
        } else {
            Toast.makeText(this.activity, R.string.addsnerror01, 0).show();
            this.activity.showActivatedState();
        }
    }
}
