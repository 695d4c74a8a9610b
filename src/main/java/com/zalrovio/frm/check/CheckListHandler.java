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

/**
 * Drives the check screen: 1 ends a scan round, 2 means connect timeout or interrupted scan, 3 is
 * a progress tick.
 */
final class CheckListHandler extends Handler
{
  final CheckListActivity activity;

  CheckListHandler(CheckListActivity paramCheckListActivity)
  {
    this.activity = paramCheckListActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 1:
      this.activity.scanning = false;
      int i = 0;
      // A history row is written only when the OBD link state is at least 2 and the fault text
      // holds more than whitespace or a lone newline.
      if (ExitApplication.getInstance().getRouteHelper().getConnectState() >= 2)
      {
        i = ExitApplication.getInstance().getRouteHelper().getFaultCount();
        String str = ExitApplication.getInstance().getRouteHelper().getErrorCodes();
        if ((!StringUtils2.isEmpty(str)) && (str.trim().length() > 0) && (!"\n".equals(str)))
        {
          CheckHistoryDao localCheckHistoryDao = new CheckHistoryDao();
          CheckHistory localCheckHistory = new CheckHistory();
          localCheckHistory.setCloud_state(0);
          localCheckHistory.setTime(TimeUtil.formatNow("yyyy年MM月dd日 HH时mm分ss秒"));
          localCheckHistory.setId(IdGenerator.newId());
          localCheckHistory.setUsid(this.activity.getUserId());
          localCheckHistory.setCarno(CheckListActivity.getCarNumber(this.activity));
          localCheckHistory.setContent(str);
          localCheckHistoryDao.insertIfAbsent(localCheckHistory);
        }
      }
      else if (this.activity.showCarText)
      {
        // Without a connection, the count shown comes from progressValue, which the click listener
        // sets to 0 or 1.
        i = this.activity.progressValue;
      }
      this.activity.carScanImage.setVisibility(4);
      this.activity.carScanImage.clearAnimation();
      this.activity.carText06.setVisibility(8);
      CheckListActivity.clearScanning(this.activity);
      // Inside the tab host the result opens as a new tab; from the main screen the activity
      // finishes with result 1000 instead.
      if (!this.activity.fromMain)
      {
        Activity localActivity = this.activity.getParent();
        if (localActivity != null)
        {
          ((CheckTabActivity)localActivity).addTab(CheckResultActivity.class, i, this.activity.showCarText);
          this.activity.resetProgress();
        }
        return;
      }
      CheckListActivity.clearFromMain(this.activity);
      this.activity.resetProgress();
      this.activity.setResult(1000);
      this.activity.finish();
      return;
    case 2:
      Toast.makeText(this.activity, R.string.checklist_connect_carman, 0).show();
      this.activity.carScanImage.setVisibility(4);
      this.activity.carScanImage.clearAnimation();
      CheckListActivity.clearScanning(this.activity);
      return;
    case 3:
      // tick index 10..1000 becomes a percentage, 0 shown as 100
      int j = paramMessage.getData().getInt("index");
      // Example: index 250 gives 25; index 1000 gives 0, which is shown as 100.
      int k = (int)(0.1D * j) % 100;
      if (k == 0)
        k = 100;
      CheckListActivity.updateProgress(this.activity, k);
      return;
    default:
      return;
    }
  }
}
