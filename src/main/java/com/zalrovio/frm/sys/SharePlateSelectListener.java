/*
 * Applies a share plate choice: the name at the clicked position is shown in sharePlateText, and
 * the id at the same position is saved.
 */
package com.zalrovio.frm.sys;

import android.view.View;
import android.widget.AdapterView;

final class SharePlateSelectListener implements AdapterView.OnItemClickListener {
    final SystemStepActivity activity;

    SharePlateSelectListener(SystemStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // shareNames and shareIds must stay parallel and hold at least position+1 entries, or the
        // lookup fails.
        activity.sharePlateText.setText((CharSequence) activity.shareNames.get(position));
        activity.userSetting.setSharePlate((String) activity.shareIds.get(position));
        if (activity.secondPicker != null) {
            activity.secondPicker.dismiss();
        }
    }
}
