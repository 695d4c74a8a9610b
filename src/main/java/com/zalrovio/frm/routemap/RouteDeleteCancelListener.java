/*
 * Negative button of the delete-confirmation dialog; it only cancels the dialog and changes no
 * data.
 */
package com.zalrovio.frm.routemap;

import android.content.DialogInterface;

final class RouteDeleteCancelListener implements DialogInterface.OnClickListener {

	final RouteMenuActionListener outer;

	RouteDeleteCancelListener(RouteMenuActionListener routeMenuActionListener) {
		outer = routeMenuActionListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
