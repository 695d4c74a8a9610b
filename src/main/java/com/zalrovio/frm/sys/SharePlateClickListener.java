/*
 * Shows the share plate picker, creating it once in activity.secondPicker and filling it from
 * activity.shareNames.
 */
package com.zalrovio.frm.sys;

import android.view.View;

import com.zalrovio.frame.R;
import com.zalrovio.view.InfoDialog;

final class SharePlateClickListener implements View.OnClickListener {
    final SystemStepActivity activity;

    SharePlateClickListener(SystemStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.secondPicker == null) {
            activity.secondPicker = new InfoDialog(activity);
            activity.secondPicker.setTitle(activity.getString(R.string.settings_sharePlate_title));
            // If either of the two parallel lists is missing, loadSharePlates is called before the
            // names are read.
            if (activity.shareIds == null || activity.shareNames == null) {
                activity.loadSharePlates();
            }
            // With no names, the dialog is still built and shown but has no items. Because the
            // dialog is kept, later clicks do not retry loading.
            if (activity.shareNames != null && activity.shareNames.size() > 0) {
                activity.secondPicker.setItems(activity.shareNames);
            }
            activity.secondPicker.setOnItemClickListener(activity.firstItemListener);
        }
        if (activity.secondPicker != null) {
            activity.secondPicker.showAtLocation(view, 80, 0, 0);
        }
    }
}
