/*
 * Drives the resend countdown on UserRegActivity's captcha button. For 180 seconds, ticking every
 * second, the button is disabled and shows the seconds left. On finish it is re-enabled with the
 * get_captcha text.
 */
package com.zalrovio.frm.users;

import android.os.CountDownTimer;

import com.zalrovio.frame.R;

final class CaptchaCountDownTimer extends CountDownTimer {
  public CaptchaCountDownTimer(UserRegActivity activity) {
    super(180000, 1000);
    this.activity = activity;
  }

  public void onFinish() {
    if (activity.captchaCheck != null) {
      activity.captchaCheck.setEnabled(true);
      activity.captchaCheck.setText(R.string.get_captcha);
    }
  }

  public void onTick(long millisUntilFinished) {
    if (activity.captchaCheck != null) {
      activity.captchaCheck.setEnabled(false);
      // Integer division truncates, e.g. 179500 ms left shows 179.
      activity.captchaCheck.setText("重新发送(" + millisUntilFinished / 1000 + ")");
    }
  }

  final UserRegActivity activity;
}
