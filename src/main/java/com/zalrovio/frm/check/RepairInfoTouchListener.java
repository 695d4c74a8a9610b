/*
 * Touch handler on the footer close button, used to send repair info. On release it needs a
 * positive fault count, a SIM reported by hasSim, and non-empty repair info in the user settings,
 * and it toasts whichever check fails. When all pass, it starts ResultShareThread and posts code
 * 3, which makes the handler show the checkhistory_05 toast.
 */
package com.zalrovio.frm.check;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

final class RepairInfoTouchListener
  implements View.OnTouchListener
{
  final FaultCodeListAdapter faultCodeAdapter;

  RepairInfoTouchListener(FaultCodeListAdapter adapter)
  {
    this.faultCodeAdapter = adapter;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == 1)
    {
      if (ExitApplication.getInstance().getRouteHelper().getFaultCount() <= 0)
      {
        Toast.makeText(this.faultCodeAdapter.activity, R.string.checkhistory_07, 0).show();
      }
      else if (!this.faultCodeAdapter.activity.hasSim())
      {
        Toast.makeText(this.faultCodeAdapter.activity, R.string.checkhistory_04, 0).show();
      }
      else
      {
        this.faultCodeAdapter.activity.userSetting = ExitApplication.getInstance().getUserSetting();
        if (StringUtils2.isEmpty(this.faultCodeAdapter.activity.userSetting.getRepairInfo()))
        {
          Toast.makeText(this.faultCodeAdapter.activity, R.string.checkhistory_03, 1).show();
        }
        else
        {
          // The code 3 message is posted right after the thread starts, so the toast appears
          // without waiting for the share to finish.
          new ResultShareThread(this.faultCodeAdapter.activity, (byte) 0).start();
          Message message = this.faultCodeAdapter.activity.handler.obtainMessage();
          message.what = 3;
          this.faultCodeAdapter.activity.handler.sendMessage(message);
        }
      }
    }
    return false;
  }
}
