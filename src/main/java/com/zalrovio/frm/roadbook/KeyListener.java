/*
 * Dialog key listener that consumes every key by returning true, so the back key cannot close the
 * dialog.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyListener implements DialogInterface.OnKeyListener {

    final RoadBookActivity1 activity;

    KeyListener(RoadBookActivity1 activity) {
	this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int arg1, KeyEvent arg2) {
	return true;
    }
}
