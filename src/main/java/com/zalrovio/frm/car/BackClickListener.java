/*
 * Click handler that makes any tapped view act as the back key of its CarCsjcKeyActivity.
 */
package com.zalrovio.frm.car;

import android.view.View;

final class BackClickListener
	implements android.view.View.OnClickListener
{
	final CarCsjcKeyActivity activity;

	BackClickListener(CarCsjcKeyActivity carListActivity)
	{
		super();
		activity = carListActivity;
	}
	
	public final void onClick(View view)
	{
		activity.onBackPressed();
	}
}
