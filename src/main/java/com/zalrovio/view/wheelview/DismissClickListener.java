/*
 * Closes its dialog on any click; the dialog uses it for any button given no listener of its own.
 */
package com.zalrovio.view.wheelview;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final DatePickerDialog dialog;

	DismissClickListener(final DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		this.dialog.dismiss();
	}
}
