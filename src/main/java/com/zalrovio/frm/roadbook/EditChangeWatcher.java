/*
 * Marks the road book as modified on any text change by setting change_status to 1. The before and
 * after callbacks are empty, and the flag is never reset here.
 */
package com.zalrovio.frm.roadbook;

import android.text.Editable;
import android.text.TextWatcher;

final class EditChangeWatcher implements TextWatcher {

	final EditRoadBookActivity activity;

	EditChangeWatcher(final EditRoadBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(final Editable arg0) {
		
	}

	@Override
	public final void beforeTextChanged(final CharSequence arg0, final int arg1,
			final int arg2, final int arg3) {
		
	}

	@Override
	public final void onTextChanged(final CharSequence arg0, final int arg1,
			final int arg2, final int arg3) {
		// 文本有改变
		// 修改状态位至为1
		activity.roadBook.setChange_status(1);
	}

}
