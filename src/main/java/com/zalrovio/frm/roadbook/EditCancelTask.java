/*
 * Cancel action for editing a road book; when the handler proceeds, the edit screen is closed and
 * nothing is saved here.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;

import com.zalrovio.frm.help.ActionHandler;

final class EditCancelTask extends ActionHandler {

	final EditRoadBookActivity activity;

	EditCancelTask(final EditRoadBookActivity activity, final Context context,
			final String tag) {
		super(context, tag);
		this.activity = activity;
	}

	@Override
	public final void onProceed() {
		// 编辑路书取消
		activity.finish();
	}

}
