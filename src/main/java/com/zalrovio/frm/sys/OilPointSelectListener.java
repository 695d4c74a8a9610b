/*
 * Handles a pick from activity.firstPicker: the chosen label is shown in carFlagText and saved as
 * the oil point, then the picker closes.
 */
package com.zalrovio.frm.sys;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class OilPointSelectListener implements AdapterView.OnItemClickListener {
    final SystemStepActivity activity;

    OilPointSelectListener(SystemStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<String> list = activity.firstPicker.getItems();
        if (list != null && list.size() > 0) {
            // position indexes the picker's own item list, so the saved value is the exact label
            // text, such as "93".
            String s = list.get(position);
            activity.carFlagText.setText(s);
            activity.userSetting.setOilPoint(s);
        }
        if (activity.firstPicker != null) {
            activity.firstPicker.dismiss();
        }
    }
}
