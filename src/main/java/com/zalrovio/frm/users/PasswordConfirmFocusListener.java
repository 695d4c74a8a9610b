/*
 * When the confirm-password field loses focus, compares it with the password field and shows
 * password_unequal_password2 if they differ. A match does not hide an error already shown.
 * RegSubmitClickListener compares the two again before submitting.
 */
package com.zalrovio.frm.users;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.zalrovio.frame.R;

final class PasswordConfirmFocusListener implements OnFocusChangeListener {
  PasswordConfirmFocusListener(UserRegActivity activity) {
    super();
    this.activity = activity;
  }

  public final void onFocusChange(View view, boolean flag) {
    if (!flag) {
      String password = activity.passwordEdit.getText().toString();
      String password2 = activity.password2Edit.getText().toString();
      if (!password2.equals(password)) {
        activity.errorText.setText(R.string.password_unequal_password2);
        activity.errorLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  final UserRegActivity activity;
}
