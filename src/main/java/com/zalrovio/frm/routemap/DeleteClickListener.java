/*
 * Per-row delete button listener. It shows a non-cancelable confirmation dialog whose OK button
 * runs the confirm handler for this row's position and whose cancel button only dismisses the
 * dialog.
 */
package com.zalrovio.frm.routemap;

import android.view.View;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;

/**
 * 删除按钮点击监听器
 * 
 */
final class DeleteClickListener implements View.OnClickListener {
	final PhotoListAdapter adapter;
	private final int position;

	DeleteClickListener(PhotoListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The dialog uses the hosting parent activity as its context.
		AlertDialogBuilder builder = new AlertDialogBuilder(
				this.adapter.activity.getParent());
		builder.setFlagIcon();
		builder.setTitle(R.string.dialogtitle)
				.setMessage(R.string.dialogdel)
				.setCancelable(false)
				.setPositiveButton(R.string.ok,
						new ConfirmDeleteListener(this, this.position))
				.setNegativeButton(R.string.cancel, new CancelDeleteListener(this));
		builder.show();
	}
}
