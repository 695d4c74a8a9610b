/*
 * Sends activity.pendingPassword for activity.pendingAccount to ServerClient.updatePassword off
 * the UI thread. A reply of exactly "1" posts 200 to loginHandler, and any other reply posts 2.
 * There is no try block here, so an exception, including from a null reply, leaves run before any
 * message is posted.
 */
package com.zalrovio.frm.users;

import android.os.Message;

import com.zalrovio.util.ServerClient;

final class PasswordSubmitThread extends Thread {
  private PasswordSubmitThread(UserLoginActivity activity) {
    super();
    this.activity = activity;
  }

  public final void run() {
    Message message = activity.loginHandler.obtainMessage();
    ServerClient client = new ServerClient();

    String result = client.updatePassword(activity.pendingPassword, activity.pendingAccount);
    if (result.equals("1")) {
      message.what = 200;
      activity.loginHandler.sendMessage(message);
    } else {
      message.what = 2;
      activity.loginHandler.sendMessage(message);
    }
    super.run();
  }

  final UserLoginActivity activity;

  PasswordSubmitThread(UserLoginActivity loginActivity, byte unused) {
    this(loginActivity);
  }
}
