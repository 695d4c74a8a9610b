/*
 * When the watched field loses focus, reads the password field and passes it to
 * activity.validatePassword. The boolean result is ignored, so the call matters only for its
 * effects.
 */
package com.zalrovio.frm.users;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class PhoneFocusListener2 implements OnFocusChangeListener {
  PhoneFocusListener2(UserRegActivity activity) {
    this.activity = activity;
  }

  public final void onFocusChange(View view, boolean flag) {
    if (!flag) {
      String password = activity.passwordEdit.getText().toString();
      activity.validatePassword(password);
    }
  }

  final UserRegActivity activity;
}
