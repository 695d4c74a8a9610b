/*
 * Requests a voice verification code for activity.pendingAccount during password recovery and
 * posts the outcome to loginHandler. The reply is written to activity.pendingCaptcha before it is
 * tested, so it stays on the activity whatever it is. A five-character reply posts 100, "0" posts
 * 3 and "-5" posts -5. "-1" to "-4" and any other reply post 2.
 */
package com.zalrovio.frm.users;

import android.os.Message;

import com.zalrovio.util.ServerClient;

final class VerifyCodeFetchThread extends Thread {
  private VerifyCodeFetchThread(UserLoginActivity activity) {
    super();
    this.activity = activity;
    // The ServerClient is made in the constructor, so each thread has its own client.
    client = new ServerClient();
  }

  public final void run() {
    Message message = activity.loginHandler.obtainMessage();

    activity.pendingCaptcha = client.requestVerifyCodeByVoice(activity.pendingAccount);

    // There is no try block, so a null reply throws here and no message is posted.
    if (activity.pendingCaptcha.length() == 5) {
      message.what = 100;
      activity.loginHandler.sendMessage(message);
    } else if (activity.pendingCaptcha.equals("0")) {
      message.what = 3;
      activity.loginHandler.sendMessage(message);
    } else if (activity.pendingCaptcha.equals("-1")) {
      message.what = 2;
      activity.loginHandler.sendMessage(message);
    } else if (activity.pendingCaptcha.equals("-2")) {
      message.what = 2;
      activity.loginHandler.sendMessage(message);
    } else if (activity.pendingCaptcha.equals("-3")) {
      message.what = 2;
      activity.loginHandler.sendMessage(message);
    } else if (activity.pendingCaptcha.equals("-4")) {
      message.what = 2;
      activity.loginHandler.sendMessage(message);
    } else if (activity.pendingCaptcha.equals("-5")) {
      message.what = -5;
      activity.loginHandler.sendMessage(message);
    } else {
      message.what = 2;
      activity.loginHandler.sendMessage(message);
    }
    super.run();
  }

  final UserLoginActivity activity;
  ServerClient client;

  VerifyCodeFetchThread(UserLoginActivity loginActivity, byte unused) {
    this(loginActivity);
  }
}
