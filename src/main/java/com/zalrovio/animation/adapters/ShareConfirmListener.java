/*
 * Positive button of the first-time share dialog. It takes the title typed into the adapter's
 * editText, stores it on selectedRoute and chooses pendingText from the checkbox. It then saves
 * the route and calls showRoadbookDialog(false) before cancelling the dialog.
 */
package com.zalrovio.animation.adapters;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

final class ShareConfirmListener
  implements DialogInterface.OnClickListener
{
  final ShareRouteMenuAction action;

  ShareConfirmListener(ShareRouteMenuAction action)
  {
    this.action = action;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    String title = this.action.adapter.editText.getText().toString();
    // Trimming means a title made only of spaces counts as empty and is refused with a short
    // toast.
    if (StringUtils2.isEmpty(title.trim()))
    {
      Toast.makeText(this.action.adapter.context, R.string.content_not_empty, 0).show();
      return;
    }
    this.action.adapter.selectedRoute.setShareTitle(title);
    if (this.action.adapter.checkBox.isChecked())
      this.action.adapter.pendingText = "51";
    else
      this.action.adapter.pendingText = "63";
    this.action.adapter.carRouteDao.update(this.action.adapter.selectedRoute);
    this.action.adapter.showRoadbookDialog(false);
    dialog.cancel();
  }
}
