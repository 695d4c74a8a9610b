/*
 * Dialog button handler after registration. It opens UserEditInfoActivity, dismisses the dialog
 * and finishes UserRegActivity, so back does not return to the registration form.
 */
package com.zalrovio.frm.users;

import android.content.DialogInterface;
import android.content.Intent;

final class RegSuccessDialogListener implements android.content.DialogInterface.OnClickListener {
  RegSuccessDialogListener(UserRegActivity activity){
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(); 
    intent.setClass(activity, UserEditInfoActivity.class);
    activity.startActivity(intent);
    dialog.dismiss();
    activity.finish();    
  }
  
  final UserRegActivity activity;
}
