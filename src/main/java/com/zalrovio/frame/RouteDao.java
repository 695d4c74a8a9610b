/*
 * Dialog button handler whose only action is to cancel the dialog, whichever button was pressed.
 */
package com.zalrovio.frame;

import android.content.DialogInterface;

/**
 * 关闭弹出框
 */
final class RouteDao implements DialogInterface.OnClickListener {
	
	final FunctionListActivity activity;
	
	RouteDao(FunctionListActivity activity){this.activity=activity;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
