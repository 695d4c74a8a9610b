/*
 * Opens the gasoline grade picker, building the InfoDialog on the first click and keeping it in
 * activity.firstPicker for reuse.
 */
package com.zalrovio.frm.sys;

import android.view.View;

import com.zalrovio.frame.R;
import com.zalrovio.view.InfoDialog;

import java.util.ArrayList;
import java.util.List;

final class GasolineClickListener implements View.OnClickListener {
    final SystemStepActivity activity;

    GasolineClickListener(SystemStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog, its title and its six fixed labels are built only once per activity; later
        // clicks just show the same dialog again.
        if (activity.firstPicker == null) {
            activity.firstPicker = new InfoDialog(activity);
            activity.firstPicker.setTitle(activity.getString(R.string.settings_gasolineLabel_title));
            List<String> list = new ArrayList<>();
            list.add("90");
            list.add("93");
            list.add("97");
            list.add("89(\u4EC5\u9650\u5317\u4EAC)");
            list.add("92(\u4EC5\u9650\u5317\u4EAC)");
            list.add("95(\u4EC5\u9650\u5317\u4EAC)");
            activity.firstPicker.setItems(list);
            // Selections go to activity.secondItemListener, not to a listener created here.
            activity.firstPicker.setOnItemClickListener(activity.secondItemListener);
        }
        if (activity.firstPicker != null) {
            activity.firstPicker.showAtLocation(view, 80, 0, 0);
        }
    }
}
