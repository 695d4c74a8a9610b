/*
 * Sends the edited profile to the server on a worker thread and turns the reply into a Message for
 * activity.handler, closing the wait dialog first. UserEditSaveListener starts it after filling
 * userInfo and showing headDialog.
 */
package com.zalrovio.frm.users;

import android.os.Message;

import com.zalrovio.util.ServerClient;

final class UpdateUserInfoTask extends Thread {

    UpdateUserInfoTask(final UserEditInfoActivity activity) {
       this.activity = activity;
    }

    public final void run() {
		Message message = activity.handler.obtainMessage();
		
		ServerClient serverClient = new ServerClient();
		String result = null;
		// activity.nickname holds the email text here, as set by UserEditSaveListener; the call
		// also passes the user id, nickname and phone.
		result = serverClient.checkEmailUnique(activity.nickname,activity.userInfo.getUser_id(),activity.userInfo.getUser_nickname(),activity.userInfo.getUser_phone());
		
		// A null result sends no message and leaves headDialog open.
		if (result != null) {
			if (activity.headDialog != null && activity.headDialog.isShowing()) {
				activity.headDialog.dismiss();
				activity.headDialog = null;
			}

			try {
				if (result.equals("-1")) {
					message.what = -1;
					activity.handler.sendMessage(message);
				} else if (result.equals("-2")) {
					message.what = -2;
					activity.handler.sendMessage(message);
				} else if (result.equals("-3")) {
					// "-3" is reported with the same -1 code as "-1".
					message.what = -1;
					activity.handler.sendMessage(message);
				} else if (result.equals("-4")) {
					message.what = -4;
					activity.handler.sendMessage(message);
				} else if (result.equals("-5")) {//邮箱已被注册
					message.what = -5;
					activity.handler.sendMessage(message);
				} else if (result.equals("-6")) {//昵称已被注册
					message.what = -6;
					activity.handler.sendMessage(message);
				} else if (result.equals("-7")) {//手机号码已被注册
					message.what = -7;
					activity.handler.sendMessage(message);
				} else {
					message.what = 1;
					activity.handler.sendMessage(message);
				}

			} catch (Exception e) {
				e.printStackTrace();
				message.what = -1;
				activity.handler.sendMessage(message);
			}
		}
    }

    final UserEditInfoActivity activity;

}
