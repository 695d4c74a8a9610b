/*
 * Retry click on the result screen. Only when a network is available does it show the connected
 * layout, list and car image, hide the disconnected layout, and start FaultCodeQueryThread;
 * offline the click does nothing.
 */
package com.zalrovio.frm.check;

import android.view.View;

import com.zalrovio.util.CommonUtils;

final class RetryClickListener
  implements View.OnClickListener
{
  final CheckResultActivity activity;

  RetryClickListener(CheckResultActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (CommonUtils.isNetworkAvailable(this.activity))
    {
      this.activity.connectedLayout.setVisibility(0);
      this.activity.expandableListView.setVisibility(0);
      this.activity.carImage.setVisibility(0);
      this.activity.disconnectedLayout.setVisibility(8);
      new FaultCodeQueryThread(this.activity, (byte) 0).start();
    }
  }
}
