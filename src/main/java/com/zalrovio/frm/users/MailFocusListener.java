/*
 * Focus listener on the recovery dialog's mail field. onFocusChange is empty, so focus changes
 * have no effect.
 */
package com.zalrovio.frm.users;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class MailFocusListener implements OnFocusChangeListener {
  MailFocusListener(GetBackPwdClickListener listener) {
    super();
    owner = listener;
  }

  public final void onFocusChange(View view, boolean flag) {
  }

  final GetBackPwdClickListener owner;
}
