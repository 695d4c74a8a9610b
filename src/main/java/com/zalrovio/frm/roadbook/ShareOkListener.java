/*
 * Share-dialog confirm button that behaves like ShareConfirmListener. It reads the title, closes
 * the dialog, and shows a toast for a blank title; otherwise it calls activity.confirmAndEdit with
 * the name, type and agreement code.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

final class ShareOkListener implements DialogInterface.OnClickListener {
    final RoadBookActivity1 activity;
    private final String name;
    private final int type;

    ShareOkListener(RoadBookActivity1 activity, String name, int type) {
        super();
        this.activity = activity;
        this.name = name;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String title = activity.shareTitleEdit.getText().toString();
        dialog.cancel();
        if (StringUtils2.isEmpty(title.trim())) {
            Toast.makeText(activity.getActivity(), R.string.content_not_empty,
                    Toast.LENGTH_SHORT).show();
        } else {
            // An unchecked box yields 1 and a checked box yields 2; the nested check always holds
            // in the else branch, so the result is never left at the start value by accident.
            int agreed = 1;
            if (!activity.agreedCheckBox.isChecked()) {
                agreed = 1;
            } else {
                if (activity.agreedCheckBox.isChecked()) {
                    agreed = 2;
                }
            }
            activity.confirmAndEdit(name, type, agreed);
        }
    }
}
