/*
 * Makes a clicked view act like the system back key for a KmShareActivity by calling
 * onBackPressed.
 */
package com.zalrovio.frame;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  final KmShareActivity activity;

  BackClickListener(KmShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
