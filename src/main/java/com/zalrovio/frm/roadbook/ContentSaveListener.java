/*
 * Saves the text typed in the content dialog into the given detail record when the positive button
 * is pressed. Empty text only shows a toast and writes nothing. Otherwise it sets the content, the
 * change time and change status 1, saves through updateDetail, reloads the details and scrolls
 * dayList back to selectedPosition before cancelling the dialog.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.entity.Cs_myroutebook_detail;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 保存编辑的内容
 */
final class ContentSaveListener implements DialogInterface.OnClickListener {
	final RoadBookDetailActivity activity;
	/**
	 * This is the record the dialog edits. It is fixed at construction, so a save always goes to
	 * the detail the dialog was opened for.
	 */
	private final Cs_myroutebook_detail detail;
	ContentSaveListener(RoadBookDetailActivity param, Cs_myroutebook_detail detail) {
		activity = param;
		this.detail = detail;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String content = activity.contentEdit.getText().toString();
		if(StringUtils2.isEmpty(content)){
			Toast.makeText(activity, R.string.content_not_empty, Toast.LENGTH_SHORT).show();
		}else{
			detail.setContent(content);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = format.format(Calendar.getInstance().getTime());
			detail.setAddtime(time);
			detail.setChange_status(1);
			activity.bookDao.updateDetail(detail);
			activity.loadDetails();
			activity.dayList.setSelection(activity.selectedPosition);
			// The dialog is cancelled only on the successful path. The empty-content path never
			// calls cancel here.
			dialog.cancel();
		}
	}
}
