/*
 * Tap on a contact row: records that contact's id in selectedId and shows a dialog with its name
 * and phone. The dialog offers a delete through DeleteItemListener or a cancel that does nothing.
 */
package com.zalrovio.frm.collision;

import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final CollisionSetActivity activity;

	ItemClickListener(CollisionSetActivity activity) {
		this.activity = activity;
	}

	/* （非 Javadoc）
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView<?> parentView, View itemView, int position,
			long rowId) {
		// position indexes collisions as bound by the current adapter; the id must be set here for
		// DeleteItemListener to use.
		this.activity.selectedId = this.activity.collisions.get(position).getId();
		AlertDialogBuilder dialog = new AlertDialogBuilder(this.activity,
				(byte) 0);
		dialog.setFlagIcon();
		dialog.setTitleText(this.activity.collisions.get(position).getName());
		// The message is the tel label followed by the stored phone as a long, giving label +
		// 13912345678.
		dialog.setMessageText((new StringBuilder(String.valueOf(this.activity.getString(R.string.tel))))
				.append(this.activity.collisions.get(position).getPhone())
				.toString());
		// 是否删除
		dialog.setPositiveButton(R.string.delete, new DeleteItemListener(this))
				.setNegativeButton(R.string.cancel, new CancelItemListener(this));
		dialog.show();
	}
}
