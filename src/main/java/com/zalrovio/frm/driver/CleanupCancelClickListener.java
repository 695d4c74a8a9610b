/*
 * Negative button of the low-space dialog built by CleanupClickListener: closes the dialog and
 * asks the user to free space in the storage folder by hand.
 */
package com.zalrovio.frm.driver;

import android.content.DialogInterface;
import android.widget.Toast;

final class CleanupCancelClickListener implements
		DialogInterface.OnClickListener {
	final CleanupClickListener parent;

	CleanupCancelClickListener(final CleanupClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
		Toast.makeText(this.parent.activity,
				"需要您手动清理" + this.parent.activity.storagePath + "下的文件，释放空间！",
				Toast.LENGTH_SHORT).show();
	}
}
