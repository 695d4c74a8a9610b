/*
 * Applies results posted to it as Messages and updates CarTypeActivity on the UI thread. Each
 * handled code first dismisses and clears the loading dialog. Code 3 carries new rows, while -1
 * and -2 show one of two service error toasts. Any other code is ignored and leaves the dialog
 * showing.
 */
package com.zalrovio.frm.car;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.zalrovio.frame.R;

import java.util.List;

final class CarTypeHandler extends Handler {

    final CarTypeActivity activity;

    CarTypeHandler(CarTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                if (activity.loadingDialog != null
                        && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                    // Nulling the field lets later code test for null and create a fresh dialog.
                    activity.loadingDialog = null;
                }

                // The loader's new rows replace the shown ones here, on the UI thread.
                activity.items = ((List[]) msg.obj)[0];
                // msg.obj is a two-element List array: index 0 holds the row maps, index 1 the
                // header names that CarTypeAdapter treats as disabled titles.
                activity.letters = ((List[]) msg.obj)[1];
                // The adapter is created on the first result and only notified afterwards, since
                // it reads activity.items and activity.letters directly.
                if (activity.listView.getAdapter() == null) {
                    activity.listView.setAdapter(new CarTypeAdapter(activity));
                } else {
                    ((BaseAdapter) activity.listView.getAdapter())
                            .notifyDataSetChanged();
                }
                break;
            case -1:
                if (activity.loadingDialog != null
                        && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                    activity.loadingDialog = null;
                }
                Toast.makeText(activity, R.string.toastservice,
                        Toast.LENGTH_SHORT).show();
                break;
            case -2:
                if (activity.loadingDialog != null
                        && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                    activity.loadingDialog = null;
                }
                Toast.makeText(activity, R.string.toastserviceno,
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
