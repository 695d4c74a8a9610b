/*
 * Handles the submit button of the two-step registration form; activity.captchaSending chooses the
 * step. Until location is validated, every click only shows a wait toast. In the first step, the
 * phone and captcha must pass validation and equal activity.phoneNumber and activity.nickName, the
 * values stored when the code was requested. On a match the top layout is hidden, the bottom
 * layout slides in and setCaptchaSending is called. Clicks made while captchaSending is true run
 * the second step: nickname and password checks, then RegisterTask.
 */
package com.zalrovio.frm.users;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.CommonUtils;

final class RegSubmitClickListener implements OnClickListener {
  RegSubmitClickListener(UserRegActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The old error is hidden first, so only this click's outcome is shown.
    activity.errorLayout.setVisibility(View.INVISIBLE);
    if (!activity.validated) {
      Toast.makeText(activity, "正在定位中请稍后...", Toast.LENGTH_SHORT).show();
      return;
    }
    if (!activity.captchaSending) {
      String phone = activity.phoneEdit.getText().toString();
      String captcha = activity.captchaEdit.getText().toString();
      if (activity.validatePhone(phone) && activity.validateCaptcha(captcha)) {
        // The phone is compared too, so a code requested for one number fails if a different
        // number is typed afterwards.
        if (phone.equals(activity.phoneNumber) && captcha.equals(activity.nickName)) {
          activity.layoutTop.setVisibility(View.GONE);
          // The animation is loaded once and reused on later passes.
          if (activity.shakeAnimation == null) {
            activity.shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right2);
          }
          activity.layoutBottom.startAnimation(activity.shakeAnimation);
          activity.layoutBottom.setVisibility(View.VISIBLE);
          activity.setCaptchaSending();
        } else {
          activity.errorText.setText(R.string.captcha_error);
          activity.errorLayout.setVisibility(View.VISIBLE);
        }
      }
    } else {
      if (!CommonUtils.isNetworkAvailable(activity)) {
        activity.showRetryDialog(activity);
        return;
      }
      // The nickname field's text is stored in captchaCode, and that is the value validateNickName
      // checks.
      activity.captchaCode = activity.nickNameEdit.getText().toString();
      activity.password = activity.passwordEdit.getText().toString();
      String password2 = activity.password2Edit.getText().toString();

      if (activity.validateNickName(activity.captchaCode) && activity.validatePassword(activity.password)) {
        if (!activity.password.equals(password2)) {
          activity.errorText.setText(R.string.password_unequal_password2);
          activity.errorLayout.setVisibility(View.VISIBLE);
          return;
        } else {
          // This second network check only decides whether the progress dialog appears;
          // RegisterTask is started either way.
          if (!CommonUtils.isNetworkAvailable(activity)) {
            activity.showRetryDialog(activity);
          } else {
            activity.progressDialog = UserRegActivity.createDialog(activity, activity.getString(R.string.wait_loading));
            activity.progressDialog.show();
          }

          new RegisterTask(activity).start();
        }
      }
    }
  }

  final UserRegActivity activity;
}
