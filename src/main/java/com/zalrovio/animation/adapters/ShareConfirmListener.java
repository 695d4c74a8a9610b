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
    String title = this.action.adapter.shareTitleEdit.getText().toString();
    if (StringUtils2.isEmpty(title.trim()))
    {
      Toast.makeText(this.action.adapter.activity, R.string.content_not_empty, 0).show();
      return;
    }
    this.action.adapter.routebook.setShareTitle(title);
    if (this.action.adapter.agreedBox.isChecked())
      this.action.adapter.privateShareFlag = "51";
    else
      this.action.adapter.privateShareFlag = "63";
    this.action.adapter.routeRepository.updateRoute(this.action.adapter.routebook);
    this.action.adapter.startShare(false);
    dialog.cancel();
  }
}
