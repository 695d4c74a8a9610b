/*
 * Handles a tap on one road-book detail row. When the activity was started with type "edit", the
 * row's position is stored and the content editor opens for that detail. In any other mode a
 * confirmation dialog asks before deleting, with DeleteConfirmListener3 and CancelDialogListener2
 * as its buttons.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

import com.zalrovio.entity.Cs_myroutebook_detail;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;

final class DetailItemClickListener implements View.OnClickListener {

	final RoadBookDetailAdapter adapter;
	/**
	 * The position and the detail are captured per row when the adapter builds the view.
	 */
	private final int position;
	private final Cs_myroutebook_detail detail;

	DetailItemClickListener(final RoadBookDetailAdapter adapter,
			final int position, final Cs_myroutebook_detail detail) {
		this.adapter = adapter;
		this.position = position;
		this.detail = detail;
	}

	public final void onClick(final View v) {
		// 判断路书的编辑模式
		if (adapter.activity.getIntent().getStringExtra("type").equals("edit")) {
			// 编辑模式
			adapter.activity.selectedPosition = position;
			// selectedPosition is stored before the editor opens. The delete confirmation later
			// scrolls to activity.selectedPosition, which is whatever this path last stored.
			adapter.activity.showContentDialog(detail.getBook_detail_id());
		} else {
			// 删除模式
			// 弹出提示框
			final AlertDialogBuilder deleteAlert = new AlertDialogBuilder(
					adapter.activity, (byte) 0);
			// setCancelable(false) means the dialog closes only through one of its two buttons.
			deleteAlert
					.setFlagIcon()
					.setMessage(
							"\u60a8\u786e\u5b9a\u8981\u5220\u9664\u5417?")
					.setTitle(
							adapter.activity.getString(R.string.dialogtitle)
									+ " : "
									+ adapter.activity
											.getString(R.string.dialogdel))
					.setCancelable(false)
					.setPositiveButton(R.string.ok,
							new DeleteConfirmListener3(this, detail))
					.setNegativeButton(R.string.cancel,
							new CancelDialogListener2(this));
			// 显示提示框
			deleteAlert.show();
		}
	}
}
