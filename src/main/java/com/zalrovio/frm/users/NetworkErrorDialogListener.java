/*
 * Dialog button handler for UserRegActivity. A click shows the network_unable_connect toast on the
 * stored context and then dismisses the dialog.
 */
package com.zalrovio.frm.users;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class NetworkErrorDialogListener implements android.content.DialogInterface.OnClickListener {
  NetworkErrorDialogListener(UserRegActivity activity, Context context){
    this.activity = activity;
    this.context = context;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    Toast.makeText(context, R.string.network_unable_connect, Toast.LENGTH_SHORT).show();
    dialog.dismiss();
  }
  
  final UserRegActivity activity;
  private final Context context;
}
