/*
 * Logs in off the UI thread. It sends the account and password typed in the login activity to
 * ServerClient.loginUser and turns the string reply into a loginHandler message. "-2" becomes 13
 * and "-5" becomes 12. "-1", "-3", "-4", "-6", any other short reply and any exception become 2. A
 * reply longer than ten characters is handed, with the unsent message, to handleLoginResult.
 */
package com.zalrovio.frm.users;

import android.os.Message;

import com.zalrovio.util.ServerClient;

final class LoginThread extends Thread {
  private LoginThread(UserLoginActivity activity) {
    super();
    this.activity = activity;
  }

  public final void run() {
    Message message = activity.loginHandler.obtainMessage();
    try {
      ServerClient client = new ServerClient();
      String[] data = { activity.accountInput.getText().toString(),
          activity.passwordInput.getText().toString() };

      String result = client.loginUser(data);
      if ("-1".equals(result) || "-3".equals(result) || "-4".equals(result)
          || "-6".equals(result)) {
        message.what = 2;
        activity.loginHandler.sendMessage(message);
      }
      else if ("-2".equals(result)) {
        message.what = 13;
        activity.loginHandler.sendMessage(message);

      }
      else if ("-5".equals(result)) {
        message.what = 12;
        activity.loginHandler.sendMessage(message);

      } else if (result.length() > 10) {
        activity.handleLoginResult(result, message);

      } else {
        message.what = 2;
        activity.loginHandler.sendMessage(message);

      }
    } catch (Exception e1) {
      e1.printStackTrace();
      message.what = 2;
      activity.loginHandler.sendMessage(message);

    }

  }

  final UserLoginActivity activity;

  LoginThread(UserLoginActivity loginActivity, byte unused) {
    this(loginActivity);
  }
}
