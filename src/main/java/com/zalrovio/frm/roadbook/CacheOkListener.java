/*
 * Dialog confirm listener that starts the activity's edit task for the list entry at the stored
 * group and child positions. Those positions are captured when the listener is built and stay
 * fixed for the life of the dialog.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;

final class CacheOkListener implements DialogInterface.OnClickListener {

    private final int groupIndex;
    private final int childIndex;
    final RoadBookActivity1 activity;
    private final String message;

    CacheOkListener(RoadBookActivity1 activity, String message, int groupIndex,
	    int childIndex) {
	this.activity = activity;
	this.message = message;
	this.groupIndex = groupIndex;
	this.childIndex = childIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	activity.startEditTask(this.groupIndex, this.childIndex);
    }
}
