/*
 * Toggles the book type on the edit screen between 1 (checked) and 0 and updates the checkbox
 * label. While picChanged is true, only a warning is shown and the stored type is left unchanged.
 */
package com.zalrovio.frm.roadbook;

import android.widget.CompoundButton;

import com.zalrovio.frame.R;

final class EditBookTypeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final EditRoadBookActivity activity;

	EditBookTypeCheckListener(final EditRoadBookActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
		if (activity.picChanged) {
			// 标志位为真时给出提示
			activity.showBookTypeWarning();
		} else {
			if (isChecked) {
				// 显示已选中的状态
				activity.checkBox.setText(R.string.roadbook_add_xml_20);
				activity.roadBook.setBook_type(1);
			} else {
				// 显示未选中的状态
				activity.checkBox.setText(R.string.roadbook_add_xml_15);
				activity.roadBook.setBook_type(0);
			}
		}
	}
}
