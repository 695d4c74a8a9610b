/*
 * Saves the text typed in activity.contentEdit to one of three records chosen by type: 0 is the
 * book explanation, 1 the detail content and 2 the current route's content. Each save stamps the
 * current time as yyyy-MM-dd HH:mm:ss, sets change_status to 1 and writes through bookDao or
 * routeDao. Afterwards the activity reloads its data, the list returns to selectedPosition, and
 * the dialog is cancelled.
 */
package com.zalrovio.frm.roadbook;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** 编辑内容-确定click事件 */
final class SaveContentClickListener implements DialogInterface.OnClickListener {

	final RoadBookActivity3 activity;

	/**
	 * Fixed at construction; any value other than 0, 1 or 2 saves nothing but still reloads and
	 * cancels the dialog.
	 */
	private final int type;

	/** 创建save content click listener。
	 *  @param i 内容类型，有如下三种类型
	 *  <ul>
	 *  	<li><strong>0</strong> 描述内容 	   (book_explain)</li>	
	 *  	<li><strong>1</strong> 详情内容   (content)</li>
	 *  	<li><strong>2</strong> 路段内容 (routeContent)</li>
	 *  </ul>
	 */
	SaveContentClickListener(RoadBookActivity3 roadBookActivity3, int i) {
		activity = roadBookActivity3;
		type = i;
	}

	/** 编辑内容-确定 事件*/
	public final void onClick(DialogInterface dialoginterface, int i) {
		final String s = activity.contentEdit.getText().toString();
		// Empty input shows a toast and returns before any save, reload or cancel call.
		if (StringUtils2.isEmpty(s)) {
			Toast.makeText(activity, R.string.content_not_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (type == 0) {
			activity.bookDay.setBook_explain(s);
			final SimpleDateFormat simpledateformat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			final Calendar calendar2 = Calendar.getInstance();
			activity.bookDay.setAddtime(simpledateformat2.format(calendar2.getTime()));
			// change_status 1 is what makes RoadBookController label the description time with
			// roadbook2_xml_24 instead of roadbook2_xml_20.
			activity.bookDay.setChange_status(1);
			activity.bookDao.updateBook(activity.bookDay);
		} else if (type == 1) {
			activity.bookDetail.setContent(s);
			final SimpleDateFormat simpledateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			final Calendar calendar1 = Calendar.getInstance();
			activity.bookDetail.setAddtime(simpledateformat1.format(calendar1.getTime()));
			activity.bookDetail.setChange_status(1);
			activity.bookDao.updateDetail(activity.bookDetail);
		} else if (type == 2) {
			activity.route.setRouteContent(s);
			final SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			final Calendar calendar = Calendar.getInstance();
			activity.route.setAddTime(simpledateformat.format(calendar.getTime()));
			activity.route.setChange_status(1);
			activity.routeDao.update(activity.route);
		}
		// The reload runs before setSelection, so the restored position applies to the rebuilt
		// list.
		activity.loadData();
		activity.detailList.setSelection(activity.selectedPosition);
		dialoginterface.cancel();
	}
}
