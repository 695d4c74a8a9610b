/*
 * Touch handler on the footer retry button. On release it places a phone call to the repair number
 * from the user settings. It needs a positive fault count from the route helper and a non-empty
 * number, and shows a toast otherwise. It returns false so the touch still reaches the button.
 */
package com.zalrovio.frm.check;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

final class RepairCallTouchListener
  implements View.OnTouchListener
{
  final FaultCodeListAdapter faultCodeAdapter;

  RepairCallTouchListener(FaultCodeListAdapter adapter)
  {
    this.faultCodeAdapter = adapter;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == 1)
    {
      if (ExitApplication.getInstance().getRouteHelper().getFaultCount() <= 0)
      {
        Toast.makeText(this.faultCodeAdapter.activity, R.string.checkhistory_06, 0).show();
      }
      else
      {
        // The user setting is reread from the application on each tap, so a changed repair number
        // takes effect at once.
        this.faultCodeAdapter.activity.userSetting = ExitApplication.getInstance().getUserSetting();
        String str = this.faultCodeAdapter.activity.userSetting.getRepairPhone();
        if (StringUtils2.isEmpty(str))
        {
          Toast.makeText(this.faultCodeAdapter.activity, R.string.checkhistory_02, 1).show();
        }
        else
        {
          // ACTION_CALL dials directly rather than opening the dialer, and Android requires the
          // CALL_PHONE permission for it.
          Intent callIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + str));
          this.faultCodeAdapter.activity.startActivity(callIntent);
        }
      }
    }
    return false;
  }
}
