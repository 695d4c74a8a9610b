/*
 * Dialog button listener that shows a short toast saying the network cannot be reached. It then
 * dismisses the dialog without cancelling it, so no cancel listener runs.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class SetupCancelListener implements DialogInterface.OnClickListener {

    final RoadBookActivity1 activity;

    SetupCancelListener(RoadBookActivity1 activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

	Toast.makeText(activity.getActivity(), R.string.network_unable_connect,
		Toast.LENGTH_SHORT).show();
	dialog.dismiss();
    }
}
