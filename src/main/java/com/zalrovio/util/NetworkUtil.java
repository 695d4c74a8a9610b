/*
 * Checks whether an active network exists. When none does, it shows a dialog whose positive button
 * is handled by NetworkSettingsListener and whose negative button is handled by
 * NetworkUnableListener.
 */
package com.zalrovio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;

public final class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// A missing connectivity service and the absence of an active network both count as
			// unavailable.
			return info != null && info.isAvailable();
		}
	}

	public static void showNetworkDialog(Context context) {
		// Does nothing while a network is available, so no dialog appears in that case.
		if (!isNetworkAvailable(context)) {
			AlertDialogBuilder builder = new AlertDialogBuilder(context);
			builder.setFlagIcon();
			builder.setTitle(R.string.dialogtitle)
					.setMessage(context.getString(R.string.dialogcon))
					.setPositiveButton(R.string.setup,
							new NetworkSettingsListener(context))
					.setNegativeButton(R.string.cancel,
							new NetworkUnableListener(context)).show();
		}
	}
}
