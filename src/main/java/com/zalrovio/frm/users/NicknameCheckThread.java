/*
 * Checks off the UI thread whether a nickname is free, using
 * activity.statsHelper.checkNickNameUnique. The outcome is posted to messageHandler for
 * RegHandler: "0" gives 220 (taken) and "1" gives 223 (available). "-1" to "-4", a null reply or
 * an exception give 221. Any other non-null reply posts nothing.
 */
package com.zalrovio.frm.users;

import android.os.Message;

final class NicknameCheckThread extends Thread {
  public NicknameCheckThread(UserRegActivity activity, String nickname) {
    super();
    this.activity = activity;
    // The nickname goes into the field named phone, which run sends to the server.
    this.phone = nickname;
  }

  public final void run() {
    Message message = activity.messageHandler.obtainMessage();
    try {
      String result = activity.statsHelper.checkNickNameUnique(phone);
      if (result != null) {
        // 昵称已经存在
        if (result.equals("0")) {
          message.what = 220;
          activity.messageHandler.sendMessage(message);
        }
        // 可以用
        else if (result.equals("1")) {
          message.what = 223;
          activity.messageHandler.sendMessage(message);
        }
        // 服务器发生异常
        else if (result.equals("-1") || result.equals("-2")
            || result.equals("-3") || result.equals("-4")) {
          message.what = 221;
          activity.messageHandler.sendMessage(message);
        }
      } else {
        // 服务器发生异常
        message.what = 221;
        activity.messageHandler.sendMessage(message);
      }
    } catch (Exception e) {
      e.printStackTrace();
      message.what = 221;
      activity.messageHandler.sendMessage(message);
    }
    super.run();
  }

  final UserRegActivity activity;
  private String phone;
}
