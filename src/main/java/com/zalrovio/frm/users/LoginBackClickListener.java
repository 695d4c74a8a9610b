/*
 * Back button of the login screen. A click calls onBackPressed on UserLoginActivity, the same as
 * pressing the system back key.
 */
package com.zalrovio.frm.users;

import android.view.View;
import android.view.View.OnClickListener;

final class LoginBackClickListener implements OnClickListener {
  LoginBackClickListener(UserLoginActivity loginActivity) {
    super();
    activity = loginActivity;
  }

  public final void onClick(View view) {
    activity.onBackPressed();
  }

  final UserLoginActivity activity;
}
