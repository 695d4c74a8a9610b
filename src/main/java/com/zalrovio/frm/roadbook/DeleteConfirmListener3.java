/*
 * Confirms a detail deletion by blanking the entry rather than removing it. The content is
 * emptied, addtime gets the current time, change_status is set to 1, the record is updated through
 * bookDao, and the list is reloaded.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;

import com.zalrovio.entity.Cs_myroutebook_detail;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class DeleteConfirmListener3 implements DialogInterface.OnClickListener {

	final DetailItemClickListener parent;
	private final Cs_myroutebook_detail detail;

	DeleteConfirmListener3(final DetailItemClickListener parent1,
			final Cs_myroutebook_detail detail1) {
		this.parent = parent1;
		this.detail = detail1;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		// 更改状态和内容，更新、填充列表
		detail.setContent("");
		final SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		final Calendar c = Calendar.getInstance();
		final String lastdate = format.format(c.getTime());
		detail.setAddtime(lastdate);
		detail.setChange_status(1);
		parent.adapter.activity.bookDao.updateDetail(detail);
		parent.adapter.activity.loadDetails();
		// Reloading rebuilds the list, so the scroll position is restored from selectedPosition
		// afterward.
		parent.adapter.activity.dayList.setSelection(parent.adapter.activity.selectedPosition);
		dialog.cancel();
	}
}
