/*
 * Opens the password-recovery dialog on UserLoginActivity and wires its widgets. The dialog is
 * built from the user_pwd layout and stored in activity.alertDialog, where the OK and Cancel
 * listeners find it. The mail field is stored in activity.pendingAccountInput, which the OK
 * listener and AccountCheckThread read later. That field gets the shared accountAdapter plus a
 * watcher that refills its suggestions on each edit.
 */
package com.zalrovio.frm.users;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;

final class GetBackPwdClickListener implements OnClickListener {
  GetBackPwdClickListener(UserLoginActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
    dialog.setFlagIcon();
    dialog.setTitle(R.string.dialogtitle);
    dialog.setMessage(R.string.getbackpwd);

    LayoutInflater inflater = (LayoutInflater) activity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layoutView = inflater.inflate(R.layout.user_pwd, null);
    dialog.setView(layoutView);
    // Each click builds a new dialog and overwrites alertDialog and pendingAccountInput, so the
    // listeners act on the latest dialog.
    activity.alertDialog = dialog.create();
    activity.alertDialog.show();
    activity.pendingAccountInput = (AutoCompleteTextView) layoutView
        .findViewById(R.id.mail);
    // The listeners take this object rather than the activity and reach the activity through its
    // activity field.
    activity.pendingAccountInput.setOnFocusChangeListener(new MailFocusListener(this));
    activity.pendingAccountInput.setAdapter(activity.accountAdapter);
    activity.pendingAccountInput.addTextChangedListener(new MailAutoCompleteWatcher(this));

    Button ok = (Button) layoutView.findViewById(R.id.btnOk);
    ok.setOnClickListener(new GetBackPwdOkListener(this));
    Button cancel = (Button) layoutView.findViewById(R.id.btnCancel);
    cancel.setOnClickListener(new GetBackPwdCancelListener(this));
  }

  final UserLoginActivity activity;
}
