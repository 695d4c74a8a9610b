/*
 * Cancel button of the password-recovery dialog. It cancels the alertDialog that
 * GetBackPwdClickListener stored on the login activity, when one is set.
 */
package com.zalrovio.frm.users;

import android.view.View;
import android.view.View.OnClickListener;

final class GetBackPwdCancelListener implements OnClickListener {
  GetBackPwdCancelListener(GetBackPwdClickListener listener) {
    super();
    owner = listener;
  }

  public final void onClick(View view) {
    if (owner.activity.alertDialog != null) {
      owner.activity.alertDialog.cancel();
    }
  }

  final GetBackPwdClickListener owner;
}
