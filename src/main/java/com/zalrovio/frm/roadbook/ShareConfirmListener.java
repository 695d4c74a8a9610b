/*
 * Share-dialog button that reads the title field, closes the dialog, and rejects a blank or
 * whitespace-only title with a toast. Otherwise it passes the name, type and an agreement code to
 * activity.confirmAndEdit.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

final class ShareConfirmListener implements DialogInterface.OnClickListener {
    final RoadBookActivity1 activity;
    private final String name;
    private final int type;

    ShareConfirmListener(RoadBookActivity1 activity, String name, int type) {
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
            // The two branches cover both checkbox states, so the starting 0 never reaches
            // confirmAndEdit: unchecked gives 1 and checked gives 2.
            int agreed = 0;
            if (!activity.agreedCheckBox.isChecked()) {
                agreed = 1;
            } else if (activity.agreedCheckBox.isChecked()) {
                agreed = 2;
            }

            activity.confirmAndEdit(this.name, this.type, agreed);
        }
    }
}
