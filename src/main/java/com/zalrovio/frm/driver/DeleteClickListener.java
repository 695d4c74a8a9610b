/*
 * View click handler that only opens the storage location chooser of DriverTab5Activity through
 * chooseStorage.
 */
package com.zalrovio.frm.driver;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	final DriverTab5Activity activity;

	DeleteClickListener(final DriverTab5Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		DriverTab5Activity.chooseStorage(this.activity);
	}
}
