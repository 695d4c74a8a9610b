/*
 * Reads the nickname field and validates it locally. Only if it passes does NicknameCheckThread
 * ask the server whether the name is free; the answer comes back through messageHandler to
 * RegHandler.
 */
package com.zalrovio.frm.users;

import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;

final class SendCaptchaClickListener implements OnClickListener {
  SendCaptchaClickListener(UserRegActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    Editable text = activity.nickNameEdit.getText();
    String nickname = text.toString();
    if (activity.validateNickName(nickname)) {
      NicknameCheckThread checkThread = new NicknameCheckThread(activity, nickname);
      checkThread.start();
    }
  }

  final UserRegActivity activity;
}
