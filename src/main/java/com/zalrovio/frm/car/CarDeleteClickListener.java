/*
 * Shows a confirmation dialog when the delete control on CarInfoActivity is tapped; the positive
 * button hands off to CarDeleteConfirmListener, which does the deletion.
 */
package com.zalrovio.frm.car;

import android.view.View;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;

final class CarDeleteClickListener implements View.OnClickListener{

	final CarInfoActivity activity;
	
	CarDeleteClickListener(CarInfoActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		AlertDialogBuilder alertDialog = new AlertDialogBuilder(activity);
		alertDialog.setFlagIcon();
		// With setCancelable(false), back or outside taps cannot dismiss the dialog, so the user
		// has to pick OK or Cancel.
		alertDialog.setTitle(R.string.dialogtitle)
				.setMessage(R.string.dialogdel).setCancelable(false)
				.setPositiveButton(R.string.ok,
						new CarDeleteConfirmListener(this))
				.setNegativeButton(R.string.cancel,
						new CarDeleteCancelListener(this));
		alertDialog.show();
	}
}
