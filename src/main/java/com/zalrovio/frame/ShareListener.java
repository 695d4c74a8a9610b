/*
 * Receives the outcome of a social share and closes KmShareActivity in every case: cancel, failure
 * or success.
 */
package com.zalrovio.frame;

import android.widget.Toast;

import com.baidu.frontia.api.FrontiaSocialShareListener;

final class ShareListener
  implements FrontiaSocialShareListener
{
  final KmShareActivity activity;

  private ShareListener(KmShareActivity shareActivity)
  {
    this.activity = shareActivity;
  }

  /**
   * The byte flag is ignored; this constructor only delegates to the private one.
   */
  ShareListener(KmShareActivity shareActivity, byte flag)
  {
    this(shareActivity);
  }

  @Override
  public void onCancel()
  {
    this.activity.finish();
  }

  @Override
  public void onFailure(int errorCode, String errorMessage)
  {
    // The duration 0 is Toast.LENGTH_SHORT; the message is shown before the activity finishes.
    Toast.makeText(this.activity, R.string.roadbook1_xml_14, 0).show();
    this.activity.finish();
  }

  @Override
  public void onSuccess()
  {
    Toast.makeText(this.activity, R.string.roadbook1_xml_13, 0).show();
    // The report is sent on a new thread and only for the "roadbookshare" type. The activity
    // finishes without waiting for that thread to complete.
    if ("roadbookshare".equals(this.activity.shareType))
      new Thread(new RoadbookShareTask(this)).start();
    this.activity.finish();
  }
}
