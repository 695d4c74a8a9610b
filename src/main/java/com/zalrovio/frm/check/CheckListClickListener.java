/*
 * Starts a check from the list screen. It copies the getCheckTest2 user setting into the activity,
 * sets progressValue, then calls CheckListActivity.startCheck.
 */
package com.zalrovio.frm.check;

import android.view.View;

import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.ExitApplication;

final class CheckListClickListener
  implements View.OnClickListener
{
  final CheckListActivity activity;

  CheckListClickListener(CheckListActivity listActivity)
  {
    this.activity = listActivity;
  }

  public final void onClick(View view)
  {
    User_setting userSetting = ExitApplication.getInstance().getUserSetting();
    // The handler later reads showCarText to decide whether progressValue becomes the fault count
    // when no connection is up.
    this.activity.showCarText = userSetting.getCheckTest2();
    // randomly 0 or 1
    this.activity.progressValue = Math.random() > 0.5D ? 1 : 0;
    CheckListActivity.startCheck(this.activity);
  }
}
