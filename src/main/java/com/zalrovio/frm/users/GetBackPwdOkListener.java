/*
 * Handles OK in the password-recovery dialog. With no network it shows the setup dialog and
 * returns, leaving the recovery dialog open. Otherwise it copies the typed account into
 * activity.pendingAccount, then picks a path. If checkAccountInput accepts it,
 * VerifyCodeFetchThread runs behind a wait dialog; if only checkAccountFormat accepts it,
 * AccountCheckThread runs instead; else a toast reports a bad account. On every path except the
 * network one, the recovery dialog is then cancelled.
 */
package com.zalrovio.frm.users;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.CommonUtils;

final class GetBackPwdOkListener implements OnClickListener {
  GetBackPwdOkListener(GetBackPwdClickListener listener) {
    super();
    owner = listener;
  }

  public final void onClick(View view) {

    if (!CommonUtils.isNetworkAvailable(owner.activity)) {
      owner.activity.showSetupDialog(owner.activity);
      return;
    }
    owner.activity.pendingAccount = owner.activity.pendingAccountInput
        .getText().toString();

    // checkAccountInput is tried first, so an input that passes both checks always takes the
    // verify-code path.
    if (UserLoginActivity.checkAccountInput(owner.activity, owner.activity.pendingAccount)) {
      owner.activity.waitDialog = UserLoginActivity.createWaitDialog(owner.activity,
          owner.activity.getString(R.string.wait_loading));
      owner.activity.waitDialog.show();
      VerifyCodeFetchThread verifyCodeFetchThread = new VerifyCodeFetchThread(
          owner.activity, (byte) 0);
      verifyCodeFetchThread.start();
    } else if (owner.activity.checkAccountFormat(owner.activity.pendingAccount)) {
      owner.activity.waitDialog = UserLoginActivity.createWaitDialog(owner.activity,
          owner.activity.getString(R.string.wait_loading));
      owner.activity.waitDialog.show();
      AccountCheckThread accountCheckThread = new AccountCheckThread(
          owner.activity, (byte) 0);
      accountCheckThread.start();
    } else {
      // The literal 0 is Toast.LENGTH_SHORT.
      Toast.makeText(owner.activity, R.string.user_login_account_error, 0).show();
    }
    if (owner.activity.alertDialog != null) {
      owner.activity.alertDialog.cancel();
    }
  }

  final GetBackPwdClickListener owner;
}
