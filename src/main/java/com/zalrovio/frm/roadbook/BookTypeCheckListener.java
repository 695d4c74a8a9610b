/*
 * Switches the add form between book types. Checked sets type 1, swaps the checkbox and page
 * titles, and hides the end-date section; unchecked restores type 0 and shows that section again.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;
import android.widget.CompoundButton;

import com.zalrovio.frame.R;

final class BookTypeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final AddRoadBookActivity activity;

	BookTypeCheckListener(final AddRoadBookActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(final CompoundButton b, final boolean b1) {
		if (b1) {
			// 显示已选中的状态
			activity.checkBox.setText(R.string.roadbook_add_xml_20);
			activity.pageTitleText.setText(activity
					.getString(R.string.roadbook_add_xml_16));
			activity.roadBook.setBook_type(1);
			// 隐藏结束日期
			activity.endLayout.setVisibility(View.GONE);
			// The end fields are cleared only here; unchecking the box again leaves them empty.
			activity.roadBook.setEnd_day(null);
			activity.roadBook.setEndtime(null);
			activity.roadBook.setEnd_addr(null);
		} else {
			// 显示未选中的状态
			activity.checkBox.setText(R.string.roadbook_add_xml_15);
			activity.pageTitleText.setText(activity
					.getString(R.string.roadbook_add_xml_10));
			activity.roadBook.setBook_type(0);
			// 显示结束日期
			activity.endLayout.setVisibility(View.VISIBLE);
		}
	}
}
