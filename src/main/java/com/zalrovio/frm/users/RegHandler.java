/*
 * Receives on the UI thread every result code posted for UserRegActivity and turns it into UI
 * changes. 220, 221 and 223 come from NicknameCheckThread; 119 from LocationReceiver and 120 from
 * LocationBlinkThread; -1 and -6 from CaptchaRequestThread. The remaining cases also close
 * progressDialog, which RegSubmitClickListener shows before starting RegisterTask. Most error
 * cases follow one pattern: close the progress dialog if it is showing, put a message in
 * errorText, make errorLayout visible. Codes not listed are ignored.
 */
package com.zalrovio.frm.users;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;

final class RegHandler extends Handler {
  RegHandler(UserRegActivity activity) {
    super();
    this.activity = activity;
  }

  public void handleMessage(Message message) {
    super.handleMessage(message);
    switch (message.what) {
    case 223: // 昵称可用
      Toast.makeText(activity, "昵称可用", Toast.LENGTH_SHORT).show();
      break;
    case 220: // 昵称已经存在
      activity.errorText.setText(R.string.nickname_registered);
      activity.errorLayout.setVisibility(View.VISIBLE);

      break;
    case 221: // 服务器发生异常
      activity.errorText.setText(R.string.toastservice);
      activity.errorLayout.setVisibility(View.VISIBLE);

      break;
    case 119:
      // Posted after LocationReceiver found a non-empty city; the address from getMidAddress
      // replaces the locating text.
      activity.setValidated();
      activity.addressText.setText(ExitApplication.getInstance().getMidAddress());
      break;
    case 120:
      // A 120 may still be queued after location is done, so it is ignored once validated is true.
      // Otherwise countdownSeconds, flipped by LocationBlinkThread, picks the six-dot or three-dot
      // text.
      if (!activity.validated) {
        if (activity.countdownSeconds == 1) {
          activity.addressText.setText("定位中......");
        } else {
          activity.addressText.setText("定位中...");
        }
      }
      break;
    case -1: // 发送验证码失败
      // The reference is cleared after dismiss, so later cases see null and skip it.
      if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
        activity.progressDialog.dismiss();
        activity.progressDialog = null;
      }

      if (activity.countdownTimer != null) {
        // A failed captcha request cancels the countdown, re-enables the button with the
        // get_captcha text and drops the timer. RegisterClickListener2 then creates a fresh timer
        // on the next click.
        activity.countdownTimer.cancel();
        activity.captchaCheck.setEnabled(true);
        activity.captchaCheck.setText(R.string.get_captcha);
        activity.countdownTimer = null;
      }

      activity.errorText.setText(R.string.toastservice);
      activity.errorLayout.setVisibility(View.VISIBLE);
      break;
    case -2: // 序列号找不到
      if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
        activity.progressDialog.dismiss();
        activity.progressDialog = null;
      }
      activity.errorText.setText(R.string.serialno_error);
      activity.errorLayout.setVisibility(View.VISIBLE);
      break;
    case -4: // 消息不完整
      if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
        activity.progressDialog.dismiss();
        activity.progressDialog = null;
      }
      activity.errorText.setText(R.string.user_reg_message_error);
      activity.errorLayout.setVisibility(View.VISIBLE);
      break;
    case -5: // 昵称已经存在
      if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
        activity.progressDialog.dismiss();
        activity.progressDialog = null;
      }
      activity.errorText.setText(R.string.nickname_registered);
      activity.errorLayout.setVisibility(View.VISIBLE);
      break;
    case -6: // 手机号码已经存在
      if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
        activity.progressDialog.dismiss();
        activity.progressDialog = null;
      }

      // Same reset as for -1, so the user can request again at once instead of waiting out the 180
      // seconds.
      if (activity.countdownTimer != null) {
        activity.countdownTimer.cancel();
        activity.captchaCheck.setEnabled(true);
        activity.captchaCheck.setText(R.string.get_captcha);
        activity.countdownTimer = null;
      }

      activity.errorText.setText(R.string.phone_num_registered);
      activity.errorLayout.setVisibility(View.VISIBLE);
      break;

    case -7: // 服务器发生异常
      if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
        activity.progressDialog.dismiss();
        activity.progressDialog = null;
      }
      activity.errorText.setText(R.string.server_exception);
      activity.errorLayout.setVisibility(View.VISIBLE);
      break;
    case -8:
      if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
        activity.progressDialog.dismiss();
        activity.progressDialog = null;
      }
      activity.errorText.setText(R.string.usereditinfo_text08);

      activity.errorLayout.setVisibility(View.VISIBLE);
      break;
    case -18:
      if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
        activity.progressDialog.dismiss();
        activity.progressDialog = null;
      }
      activity.errorText.setText(R.string.usereditinfo_text21);

      activity.errorLayout.setVisibility(View.VISIBLE);
      break;
    case 1: // 注册成功
      if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
        activity.progressDialog.dismiss();
        activity.progressDialog = null;
      }

      // On success the edit-info dialog is shown. Then "broadcast.menu.refresh" and
      // "km.user.login" are sent in that order, each carrying only an action.
      activity.showEditInfoDialog(activity);
      Intent openbrocast = new Intent();
      openbrocast.setAction("broadcast.menu.refresh");
      activity.sendBroadcast(openbrocast);
      Intent userbrocast = new Intent();
      userbrocast.setAction("km.user.login");
      activity.sendBroadcast(userbrocast);
      break;

    }

  }

  final UserRegActivity activity;
}
