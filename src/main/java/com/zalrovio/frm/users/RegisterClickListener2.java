/*
 * Handles the request-captcha click. After hiding old errors and checking the network, it saves
 * the typed phone into activity.phoneNumber. CaptchaRequestThread sends that number, and
 * RegSubmitClickListener later compares against it. If the phone validates, the countdown starts
 * and the request thread runs.
 */
package com.zalrovio.frm.users;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalrovio.util.CommonUtils;

final class RegisterClickListener2 implements OnClickListener {
  RegisterClickListener2(UserRegActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.errorLayout.setVisibility(View.INVISIBLE);
    if (!CommonUtils.isNetworkAvailable(activity)) {
      activity.showRetryDialog(activity);
      return;
    }
    activity.phoneNumber = activity.phoneEdit.getText().toString();
    if (activity.validatePhone(activity.phoneNumber)) {
      // The timer is created once and restarted on later clicks; RegHandler sets it to null after
      // a failure, so a new one is built.
      if (activity.countdownTimer == null) {
        activity.countdownTimer = new CaptchaCountDownTimer(activity);
      }
      activity.countdownTimer.start();

      CaptchaRequestThread captchaRequestThread = new CaptchaRequestThread(
          activity, (byte) 0);
      captchaRequestThread.start();
    }
  }

  final UserRegActivity activity;
}
