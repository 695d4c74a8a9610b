/*
 * Background loader for the history detail screen. It finds the user's car maker name, sends the
 * activity's error codes as JSON to the web service, and turns the reply into Bs_obd_err_info
 * entries in activity.errorInfos. Replies -1, -2 and -3 are forwarded as the matching negative
 * message codes, with nothing added to the list. Every other reply ends with message code 4. Codes
 * the reply does not describe get a generic entry built from string resources.
 */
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

final class DetailLoadThread extends Thread
{
  final CheckHistoryDetailActivity activity;

  private DetailLoadThread(CheckHistoryDetailActivity detailActivity)
  {
    this.activity = detailActivity;
  }

  /**
   * The byte argument is not used; this constructor just forwards to the private one.
   */
  DetailLoadThread(CheckHistoryDetailActivity detailActivity, byte ignored)
  {
    this(detailActivity);
  }

  public final void run()
  {
    super.run();
    Message message = new Message();
    String carName = "";
    // A user id of -1 skips the car lookup, so an empty car name is sent.
    if (!this.activity.getUserId().equals("-1"))
    {
      Cs_user_info user = new UserInfoDao().findUserById(this.activity.getUserId());
      // An empty car_id or -1 also means no car, leaving the name empty.
      if ((user != null) && (!StringUtils2.isEmpty(user.getCar_id())) && (!"-1".equals(user.getCar_id())))
      {
        String carId = user.getCar_id();
        Cs_cars car = new CarDao().findByCarId(carId, this.activity.getUserId());
        if (car != null)
        {
          carName = car.getFct_name();
          if (!StringUtils2.isEmpty(carName))
            carName = carName.substring(2);
        }
      }
    }
    WebServiceDao webServiceDao = new WebServiceDao();
    String codesJson = JsonUtil.toJson(this.activity.errorCodes);
    String reply = webServiceDao.findCheckCodeInfoList2(codesJson, carName);
    if ("-1".equals(reply))
    {
      message.what = -1;
      this.activity.handler.sendMessage(message);
      return;
    }
    if ("-2".equals(reply))
    {
      message.what = -2;
      this.activity.handler.sendMessage(message);
      return;
    }
    if ("-3".equals(reply))
    {
      message.what = -3;
      this.activity.handler.sendMessage(message);
      return;
    }
    // Both anyType{} and {} count as an empty answer: every code gets a generic entry and code 4
    // is sent.
    if (("anyType{}".equals(reply)) || ("{}".equals(reply)))
    {
      for (int j = 0; j < this.activity.errorCodes.length; j++)
      {
        Bs_obd_err_info placeholder = new Bs_obd_err_info();
        placeholder.setErr_id(this.activity.errorCodes[j]);
        placeholder.setErr_inf_cn(this.activity.getString(R.string.checkresult_contactshop));
        placeholder.setErr_inf_en(this.activity.getString(R.string.checkresult_en));
        placeholder.setErr_range(this.activity.getString(R.string.checkresult_for_youcar));
        placeholder.setErr_tips("");
        placeholder.setErr_type(this.activity.getString(R.string.checkresult_cannot_resolved));
        this.activity.errorInfos.add(placeholder);
      }
      message.what = 4;
      this.activity.handler.sendMessage(message);
      return;
    }
    // The reply is read as a map from each error code to a JSON string describing that code.
    Map infoMap = JsonUtil.jsonToMap(reply);
    for (int i = 0; i < this.activity.errorCodes.length; i++)
    {
      String infoJson = (String)infoMap.get(this.activity.errorCodes[i]);
      if (!StringUtils2.isEmpty(infoJson))
      {
        Bs_obd_err_info parsedInfo = (Bs_obd_err_info)JsonUtil.fromJson(infoJson, Bs_obd_err_info.class);
        // A parsed entry is kept only if its err_id equals the code it was filed under. Each pass
        // adds exactly one entry, so entries follow code order. For example, with codes A and B
        // and a map holding only A, the list gains A's parsed info, then a generic entry for B.
        if ((parsedInfo != null) && (parsedInfo.getErr_id().equals(this.activity.errorCodes[i])))
        {
          this.activity.errorInfos.add(parsedInfo);
        }
        else
        {
          Bs_obd_err_info placeholder = new Bs_obd_err_info();
          placeholder.setErr_id(this.activity.errorCodes[i]);
          placeholder.setErr_inf_cn(this.activity.getString(R.string.checkresult_contactshop));
          placeholder.setErr_inf_en(this.activity.getString(R.string.checkresult_en));
          placeholder.setErr_range(this.activity.getString(R.string.checkresult_for_youcar));
          placeholder.setErr_tips("");
          placeholder.setErr_type(this.activity.getString(R.string.checkresult_cannot_resolved));
          this.activity.errorInfos.add(placeholder);
        }
      }
      else
      {
        Bs_obd_err_info placeholder = new Bs_obd_err_info();
        placeholder.setErr_id(this.activity.errorCodes[i]);
        placeholder.setErr_inf_cn(this.activity.getString(R.string.checkresult_contactshop));
        placeholder.setErr_inf_en(this.activity.getString(R.string.checkresult_en));
        placeholder.setErr_range(this.activity.getString(R.string.checkresult_for_youcar));
        placeholder.setErr_tips("");
        placeholder.setErr_type(this.activity.getString(R.string.checkresult_cannot_resolved));
        this.activity.errorInfos.add(placeholder);
      }
    }
    message.what = 4;
    this.activity.handler.sendMessage(message);
  }
}
