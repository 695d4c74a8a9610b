/*
 * Validates the add-road-book form when the save action proceeds. If every check passes, it stamps
 * the book and hands the save to a background thread. Checks run in a fixed order: one type-1 book
 * per user, a non-empty title list, the title, the start time, and then the end time for type 0.
 * The first failure shows a toast or returns without saving.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.frm.help.ActionHandler;
import com.zalrovio.util.TimeUtil;

import java.text.ParseException;
import java.util.Date;

final class AddRoadBookSaveTask extends ActionHandler {

	final AddRoadBookActivity activity;

	AddRoadBookSaveTask(final AddRoadBookActivity activity,
			final Context context, final String tag) {
		super(context, tag);
		this.activity = activity;
	}

	@Override
	public final void onProceed() {
		// 类型为1时 判断是否已创建过
		if (activity.roadBook.getBook_type() == 1) {
			// 查询当前用户的记录
			final Object hisForever = activity.bookDao.getBookByUser(activity.getUserId());
			// A non-null record means this user already has a type-1 book, so a second one is
			// refused.
			if (hisForever != null) {
				Toast.makeText(activity, R.string.roadbook_add_xml_18,
						Toast.LENGTH_LONG).show();
				return;
			}
		}

		// 列表为空时提示
		if (activity.titleList.size() <= 0) {
			Toast.makeText(activity, R.string.roadbook_add_xml_13,
					Toast.LENGTH_LONG).show();
			return;
		}
		// 检查输入
		if (activity.checkTitle()) {
			// 赋值
			activity.roadBook.setBook_title(activity.titleEdit.getText()
					.toString());
			// 查看时间是否合法
			if (!activity.checkStartTime()) {
				return;
			}
			// Type 0 needs an end time no earlier than the start. Any other type gets the current
			// time as its end.
			if (activity.roadBook.getBook_type() == 0) {
				// 确认结束时间
				if (!activity.checkEndTime()) {
					return;
				}
				// 检查结束时间是否早于起始时间
				try {
					final Date endTimeDate = activity.dateFormat
							.parse(activity.roadBook.getEndtime());
					final Date startTimeDate = activity.dateFormat
							.parse(activity.roadBook.getStarttime());
					if (endTimeDate.getTime() < startTimeDate.getTime()) {
						Toast.makeText(activity,
								R.string.roadbook_add_xml_12,
								Toast.LENGTH_LONG).show();
						activity.roadBook.setEndtime(null);
						activity.roadBook.setEnd_day(null);
						return;
					}
				} catch (ParseException e) {
					// If parsing fails, the trace is printed and saving continues without the
					// order check.
					e.printStackTrace();
				}
			} else {
				// 结束时间设为当前时间
				activity.roadBook.setEndtime(TimeUtil.currentTime());
				activity.roadBook.setEnd_day(activity.roadBook.getEndtime().substring(0, 10));
			}
			// 检查通过 保存路书
			if (activity.lastTimeMillis == 0) {
				// 未记录时间时取当前时间
				activity.lastTimeMillis = new Date().getTime();
			}
			// The map name and the add time both come from lastTimeMillis, so they name the same
			// instant.
			activity.roadBook.setMap_name("m"
					+ TimeUtil.formatDate(new Date(activity.lastTimeMillis),
							"yyyyMMddHHmmss") + activity.getString(R.string.jpg));
			activity.roadBook.setAddtime(TimeUtil.formatDate(new Date(
					activity.lastTimeMillis), "yyyy-MM-dd HH:mm:ss"));
			// The dialog is shown before the thread starts, and the thread reports back through
			// the activity's handler.
			activity.showProgressDialog(
					activity.getString(R.string.roadbook_add_xml_14));
			// 开启线程执行保存路书的操作
			new SaveRoadBookThread(activity, (byte) 0).start();
		}
	}
}
