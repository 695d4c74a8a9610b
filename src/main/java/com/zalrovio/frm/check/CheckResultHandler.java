/*
 * Handles result-screen messages on the main thread. Each message first closes the loading dialog,
 * then acts on its code. Negative codes and 3 show status toasts, 1 and 2 hide the view with id
 * img, and 4 binds the fetched error list.
 */
package com.zalrovio.frm.check;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class CheckResultHandler extends Handler
{
  final CheckResultActivity activity;

  CheckResultHandler(CheckResultActivity activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message msg)
  {
    // Because this runs before the switch, any message, even one with an unknown code, closes a
    // showing dialog.
    if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing()))
      this.activity.loadingDialog.dismiss();
    super.handleMessage(msg);
    switch (msg.what)
    {
    case -3:
      Toast.makeText(this.activity, R.string.checkhistory_08, 0).show();
      return;
    case -2:
      Toast.makeText(this.activity, R.string.toastserviceno, 0).show();
      return;
    case -1:
      Toast.makeText(this.activity, R.string.toastservice, 0).show();
      return;
    case 1:
      // resultImage and carImage are both looked up lazily from R.id.img, so codes 1 and 2 hide
      // the same view.
      if (this.activity.resultImage == null)
        this.activity.resultImage = ((ImageView)this.activity.findViewById(R.id.img));
      this.activity.resultImage.setVisibility(8);
      return;
    case 2:
      if (this.activity.carImage == null)
        this.activity.carImage = ((ImageView)this.activity.findViewById(R.id.img));
      this.activity.carImage.setVisibility(8);
      return;
    case 3:
      Toast.makeText(this.activity, R.string.checkhistory_05, 0).show();
      return;
    case 4:
      this.activity.bindErrorList();
      return;
    default:
      return;
    }
  }
}
