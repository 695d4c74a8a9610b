package com.zalrovio.frm.check;

import android.os.Message;

import com.zalrovio.dao.CarDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.entity.Bs_obd_err_info;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.frame.R;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.StringUtils2;

import java.util.Map;

/**
 * Loads fault code descriptions off the UI thread and reports to the activity's handler: -1, -2 or
 * -3 for the matching service replies, 4 once errorInfos holds one entry per error code.
 */
final class DetailLoadThread extends Thread
{
  final CheckHistoryDetailActivity activity;

  private DetailLoadThread(CheckHistoryDetailActivity paramCheckHistoryDetailActivity)
  {
    this.activity = paramCheckHistoryDetailActivity;
  }

  /**
   * The byte parameter is ignored; it only gives callers a non-private constructor.
   */
  DetailLoadThread(CheckHistoryDetailActivity paramCheckHistoryDetailActivity, byte paramByte)
  {
    this(paramCheckHistoryDetailActivity);
  }

  public final void run()
  {
    super.run();
    Message localMessage = new Message();
    // Stays empty for a guest user ("-1") or when no car is bound, so the service query then goes
    // out without a car name.
    String str1 = "";
    if (!this.activity.getUserId().equals("-1"))
    {
      Cs_user_info localCs_user_info = new UserInfoDao().findUserById(this.activity.getUserId());
      if ((localCs_user_info != null) && (!StringUtils2.isEmpty(localCs_user_info.getCar_id())) && (!"-1".equals(localCs_user_info.getCar_id())))
      {
        String str2 = localCs_user_info.getCar_id();
        Cs_cars localCs_cars = new CarDao().findByCarId(str2, this.activity.getUserId());
        if (localCs_cars != null)
        {
          str1 = localCs_cars.getFct_name();
          // Drops the first two characters of the car's name before it is sent; a non-empty name
          // shorter than two characters would throw here.
          if (!StringUtils2.isEmpty(str1))
            str1 = str1.substring(2);
        }
      }
    }
    WebServiceDao localWebServiceDao = new WebServiceDao();
    String str3 = JsonUtil.toJson(this.activity.errorCodes);
    String str4 = localWebServiceDao.findCheckCodeInfoList2(str3, str1);
    // The service signals failures with the strings "-1", "-2" and "-3", and each is passed on as
    // the same message code.
    if ("-1".equals(str4))
    {
      localMessage.what = -1;
      this.activity.handler.sendMessage(localMessage);
      return;
    }
    if ("-2".equals(str4))
    {
      localMessage.what = -2;
      this.activity.handler.sendMessage(localMessage);
      return;
    }
    if ("-3".equals(str4))
    {
      localMessage.what = -3;
      this.activity.handler.sendMessage(localMessage);
      return;
    }
    // An empty reply ("anyType{}" or "{}") still yields one placeholder entry per code, so the
    // list length always matches errorCodes.
    if (("anyType{}".equals(str4)) || ("{}".equals(str4)))
    {
      for (int j = 0; j < this.activity.errorCodes.length; j++)
      {
        Bs_obd_err_info localBs_obd_err_info3 = new Bs_obd_err_info();
        localBs_obd_err_info3.setErr_id(this.activity.errorCodes[j]);
        localBs_obd_err_info3.setErr_inf_cn(this.activity.getString(R.string.checkresult_contactshop));
        localBs_obd_err_info3.setErr_inf_en(this.activity.getString(R.string.checkresult_en));
        localBs_obd_err_info3.setErr_range(this.activity.getString(R.string.checkresult_for_youcar));
        localBs_obd_err_info3.setErr_tips("");
        localBs_obd_err_info3.setErr_type(this.activity.getString(R.string.checkresult_cannot_resolved));
        this.activity.errorInfos.add(localBs_obd_err_info3);
      }
      localMessage.what = 4;
      this.activity.handler.sendMessage(localMessage);
      return;
    }
    Map localMap = JsonUtil.jsonToMap(str4);
    // Every code gets exactly one entry, in errorCodes order: the parsed record if the reply has
    // it, otherwise a placeholder.
    for (int i = 0; i < this.activity.errorCodes.length; i++)
    {
      String str5 = (String)localMap.get(this.activity.errorCodes[i]);
      if (!StringUtils2.isEmpty(str5))
      {
        Bs_obd_err_info localBs_obd_err_info1 = (Bs_obd_err_info)JsonUtil.fromJson(str5, Bs_obd_err_info.class);
        // A record whose err_id differs from the requested code is swapped for a placeholder so
        // the ids stay aligned with errorCodes.
        if ((localBs_obd_err_info1 != null) && (localBs_obd_err_info1.getErr_id().equals(this.activity.errorCodes[i])))
        {
          this.activity.errorInfos.add(localBs_obd_err_info1);
        }
        else
        {
          Bs_obd_err_info localBs_obd_err_info2 = new Bs_obd_err_info();
          localBs_obd_err_info2.setErr_id(this.activity.errorCodes[i]);
          localBs_obd_err_info2.setErr_inf_cn(this.activity.getString(R.string.checkresult_contactshop));
          localBs_obd_err_info2.setErr_inf_en(this.activity.getString(R.string.checkresult_en));
          localBs_obd_err_info2.setErr_range(this.activity.getString(R.string.checkresult_for_youcar));
          localBs_obd_err_info2.setErr_tips("");
          localBs_obd_err_info2.setErr_type(this.activity.getString(R.string.checkresult_cannot_resolved));
          this.activity.errorInfos.add(localBs_obd_err_info2);
        }
      }
      else
      {
        Bs_obd_err_info localBs_obd_err_info3 = new Bs_obd_err_info();
        localBs_obd_err_info3.setErr_id(this.activity.errorCodes[i]);
        localBs_obd_err_info3.setErr_inf_cn(this.activity.getString(R.string.checkresult_contactshop));
        localBs_obd_err_info3.setErr_inf_en(this.activity.getString(R.string.checkresult_en));
        localBs_obd_err_info3.setErr_range(this.activity.getString(R.string.checkresult_for_youcar));
        localBs_obd_err_info3.setErr_tips("");
        localBs_obd_err_info3.setErr_type(this.activity.getString(R.string.checkresult_cannot_resolved));
        this.activity.errorInfos.add(localBs_obd_err_info3);
      }
    }
    localMessage.what = 4;
    this.activity.handler.sendMessage(localMessage);
  }
}
