/*
 * A long press on a history row stores that record's id and cloud state in the activity, then asks
 * for confirmation in a dialog. Its delete and cancel buttons act on the stored id.
 */
package com.zalrovio.frm.check;

import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.entity.CheckHistory;
import com.zalrovio.frame.R;
import com.zalrovio.frame.AlertDialogBuilder;

final class HistoryItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final CheckHistoryActivity activity;

	HistoryItemLongClickListener(CheckHistoryActivity checkhistoryactivity) {
		activity = checkhistoryactivity;
	}
     /**
      * 故障检测历史记录的长按事件
      */
	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Stored before the dialog appears because the buttons read selectedId later, when the row
		// position is no longer at hand.
		activity.selectedId = ((CheckHistory) activity.historyList.get(i)).getId();
		activity.selectedCloudState = ((CheckHistory) activity.historyList.get(i)).getCloud_state();
		// 删除消息提示
		AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(activity);
		alertdialogbuilder.setFlagIcon();
		alertdialogbuilder.setTitleRes(R.string.dialogtitle);

		alertdialogbuilder.setMessageRes(R.string.dialogdel);

		alertdialogbuilder.setPositiveButton(R.string.delete, new DeleteClickListener(this));
		alertdialogbuilder.setNegativeButton(R.string.cancel, new CancelDeleteListener(this));
		alertdialogbuilder.show();
		// Returning true consumes the press so the normal click handler does not see it.
		return true;
	}
}
