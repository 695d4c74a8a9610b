/*
 * Handles check-list scan messages on the main thread, keyed by message code. Code 3 updates the
 * progress percentage. Code 2 toasts a connection failure and stops the scan animation. Code 1
 * ends the scan: with connect state 2 or above, it reads the fault count and error codes from the
 * route helper and saves a history record when there are codes. It then either adds a result tab
 * to the parent CheckTabActivity or returns result 1000 and finishes.
 */
package com.zalrovio.frm.check;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.dao.CheckHistoryDao;
import com.zalrovio.entity.CheckHistory;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

final class CheckListHandler extends Handler
{
  final CheckListActivity activity;

  CheckListHandler(CheckListActivity listActivity)
  {
    this.activity = listActivity;
  }

  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 1:
      this.activity.scanning = false;
      int faultCount = 0;
      // Below state 2 the fault count stays 0, unless showCarText is set, in which case
      // progressValue (0 or 1) is used instead.
      if (ExitApplication.getInstance().getRouteHelper().getConnectState() >= 2)
      {
        faultCount = ExitApplication.getInstance().getRouteHelper().getFaultCount();
        String errorCodes = ExitApplication.getInstance().getRouteHelper().getErrorCodes();
        // No record is saved when the codes are empty, whitespace only, or a single newline.
        if ((!StringUtils2.isEmpty(errorCodes)) && (errorCodes.trim().length() > 0) && (!"\n".equals(errorCodes)))
        {
          CheckHistoryDao historyDao = new CheckHistoryDao();
          CheckHistory history = new CheckHistory();
          history.setCloud_state(0);
          history.setTime(TimeUtil.formatNow("yyyy年MM月dd日 HH时mm分ss秒"));
          history.setId(IdGenerator.newId());
          history.setUsid(this.activity.getUserId());
          history.setCarno(CheckListActivity.getCarNumber(this.activity));
          history.setContent(errorCodes);
          historyDao.insertIfAbsent(history);
        }
      }
      else if (this.activity.showCarText)
      {
        faultCount = this.activity.progressValue;
      }
      // 4 is View.INVISIBLE, so the scan image keeps its layout space. 8 is View.GONE, so the text
      // gives its space up.
      this.activity.carScanImage.setVisibility(4);
      this.activity.carScanImage.clearAnimation();
      this.activity.carText06.setVisibility(8);
      CheckListActivity.clearScanning(this.activity);
      // In tab mode the result opens as a new tab in the parent. Without a parent activity, no tab
      // is added and progress is not reset.
      if (!this.activity.fromMain)
      {
        Activity parentActivity = this.activity.getParent();
        if (parentActivity != null)
        {
          ((CheckTabActivity)parentActivity).addTab(CheckResultActivity.class, faultCount, this.activity.showCarText);
          this.activity.resetProgress();
        }
        return;
      }
      CheckListActivity.clearFromMain(this.activity);
      this.activity.resetProgress();
      // Result code 1000 tells the activity that started this screen that the scan completed.
      this.activity.setResult(1000);
      this.activity.finish();
      return;
    case 2:
      // Duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.activity, R.string.checklist_connect_carman, 0).show();
      this.activity.carScanImage.setVisibility(4);
      this.activity.carScanImage.clearAnimation();
      CheckListActivity.clearScanning(this.activity);
      return;
    case 3:
      // tick index 10..1000 becomes a percentage, 0 shown as 100
      int tickIndex = msg.getData().getInt("index");
      // For example, index 250 gives 25. Index 1000 gives 100 % 100 = 0, which the next step turns
      // into 100.
      int percent = (int)(0.1D * tickIndex) % 100;
      if (percent == 0)
        percent = 100;
      CheckListActivity.updateProgress(this.activity, percent);
      return;
    default:
      return;
    }
  }
}
