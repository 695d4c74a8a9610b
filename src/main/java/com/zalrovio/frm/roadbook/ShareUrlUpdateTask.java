/*
 * Started by LoadHandler for code 11 when obj is 2, off the UI thread. It asks the file manager to
 * move the selected book's share for the current user under the activity's passwordText. Only when
 * that succeeds does it store passwordText as the book's fid and private share url and save the
 * book. Exceptions are only logged.
 */
package com.zalrovio.frm.roadbook;

final class ShareUrlUpdateTask implements Runnable {

    final LoadHandler handler;

    ShareUrlUpdateTask(LoadHandler handler) {
	this.handler = handler;
    }

    @Override
    public final void run() {

	// 更新服务器的分享数据
	try {
	    boolean is = handler.activity.fileManager.moveThread(
		    handler.activity.getUserId(), handler.activity.passwordText,
		    handler.activity.selectedRoadBook.getShareUrl());

	    if (is) {
		// 更新本地分享FID
		handler.activity.selectedRoadBook
			.setFid(handler.activity.passwordText);
		handler.activity.selectedRoadBook
			.setShareUrlPrivate(handler.activity.passwordText);
		handler.activity.roadBookDao
			.updateBook(handler.activity.selectedRoadBook);// 更新数据库字段
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	}

    }
}
