/*
 * Dialog button handler that cancels whichever dialog fired the click; cancelling, unlike
 * dismissing, also runs that dialog's cancel listener if one is set.
 */
package com.zalrovio.frm.check;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
 final class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	final ClearFaultTouchListener listener;

	CancelClickListener(ClearFaultTouchListener clearfaulttouchlistener) {
		listener = clearfaulttouchlistener;
	}

	/**
	 * 取消
	 */
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
