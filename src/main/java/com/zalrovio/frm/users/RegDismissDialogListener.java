/*
 * Dialog button handler that dismisses the dialog and then finishes UserRegActivity, closing the
 * registration screen.
 */
package com.zalrovio.frm.users;

import android.content.DialogInterface;

final class RegDismissDialogListener implements android.content.DialogInterface.OnClickListener {
  RegDismissDialogListener(UserRegActivity activity){
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.finish();
  }
  
  final UserRegActivity activity;
}
