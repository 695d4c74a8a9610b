/*
 * Asks the server through activity.statsHelper to send a verification code to activity.phoneNumber
 * and reports failures to messageHandler. Reply "0" becomes -6, which RegHandler treats as phone
 * already registered. "-1" to "-4" and any exception become -1, which resets the countdown button.
 * A five-character reply is stored in activity.nickName, and RegSubmitClickListener later compares
 * the typed captcha against it. Null or any other reply posts nothing.
 */
package com.zalrovio.frm.users;

import android.os.Message;

final class CaptchaRequestThread extends Thread {
  private CaptchaRequestThread(UserRegActivity activity) {
    super();
    this.activity = activity;
  }

  public final void run() {
    Message message = activity.messageHandler.obtainMessage();
    try {
      String result = activity.statsHelper.requestVerifyCode(activity.phoneNumber);
      if (result != null) {
        // 手机号码已经存在
        if (result.equals("0")) {
          message.what = -6;
          activity.messageHandler.sendMessage(message);
        }
        else if (result.equals("-1")) {
          message.what = -1;
          activity.messageHandler.sendMessage(message);
        }
        else if (result.equals("-2")) {
          message.what = -1;
          activity.messageHandler.sendMessage(message);
        }
        else if (result.equals("-3")) {
          message.what = -1;
          activity.messageHandler.sendMessage(message);
        }
        else if (result.equals("-4")) {
          message.what = -1;
          activity.messageHandler.sendMessage(message);
        }
        else if (result.length() == 5) {
          // No message is sent on this path, so the running countdown is the only visible
          // feedback.
          activity.nickName = result;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      message.what = -1;
      activity.messageHandler.sendMessage(message);
    }
    super.run();
  }

  final UserRegActivity activity;

  CaptchaRequestThread(UserRegActivity regActivity, byte unused) {
    this(regActivity);
  }
}
