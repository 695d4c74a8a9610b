package com.zalrovio.frame;

import android.view.View;

/**
 * Routes a view click through the activity's back handling, the same path as the back key.
 */
final class BackClickListener
  implements View.OnClickListener
{
  final KmShareActivity activity;

  BackClickListener(KmShareActivity paramKmShareActivity)
  {
    this.activity = paramKmShareActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.onBackPressed();
  }
}
