/*
 * Looks up descriptions for a set of fault codes in the background, fills MainActivity.faultResult
 * and then posts message 6 to the activity's handler. For a logged-in user it loads the user and
 * car to find a manufacturer name and saves the codes to the server under that user and car. It
 * then asks the server about all codes in one call. Each code gets one numbered line in
 * faultResult: the error id when the server returned a parsable entry for it, otherwise an
 * unresolved note with the raw code.
 */
package com.zalrovio.frame;

import android.os.Message;

import com.zalrovio.dao.CarDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.entity.Bs_obd_err_info;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.StringUtils2;

import java.util.Map;

final class FaultCheckThread extends Thread {
    final MainActivity activity;
    /**
     * The codes are kept in the order they are reported; index plus one numbers each result line.
     */
    String[] faultCodes;

    public FaultCheckThread(MainActivity activity, String[] strArr) {
        super();
        this.activity = activity;
        this.faultCodes = strArr;
    }

    @Override
    public final void run() {
        super.run();
        Message message = new Message();
        String fctName = "";
        // A user id of "-1" means no user, so fctName stays empty and nothing is saved to the
        // server.
        if (!this.activity.getUserId().equals("-1")) {
            Cs_user_info userInfo = new UserInfoDao().findUserById(this.activity.getUserId());
            if (userInfo != null && !StringUtils2.isEmpty(userInfo.getCar_id())
                    && !"-1".equals(userInfo.getCar_id())) {
                Cs_cars car = new CarDao().findByCarId(userInfo.getCar_id(), this.activity.getUserId());
                if (car != null) {
                    fctName = car.getFct_name();
                    if (!StringUtils2.isEmpty(fctName)) {
                        // The first two characters of the manufacturer name are dropped before it
                        // is sent with the lookup.
                        fctName = fctName.substring(2);
                    }
                }
            }
            // The codes are saved whenever a user record exists, with the car id passed as stored,
            // even when no car was found.
            if (userInfo != null) {
                String carId = userInfo.getCar_id();
                new WebServiceDao().saveCheckCode2Shop(JsonUtil.toJson(this.faultCodes), this.activity.getUserId(), carId);
            }
        }
        String result = new WebServiceDao().findCheckCodeInfoList2(JsonUtil.toJson(this.faultCodes), fctName);
        // The replies "anyType{}" and "{}" and the codes "-1" to "-3" all count as no answer and
        // send control to the fallback loop below.
        if (!"anyType{}".equals(result) && !"{}".equals(result) && !result.equals("-3") && !result.equals("-2")
                && !result.equals("-1")) {
            // The reply maps each fault code to a JSON string describing it; a code missing from
            // the map is reported as unresolved.
            Map<String, String> map = JsonUtil.jsonToMap(result);
            for (int i = 0; i < this.faultCodes.length; i++) {
                String errJson = map.get(this.faultCodes[i]);
                if (!StringUtils2.isEmpty(errJson)) {
                    Bs_obd_err_info errInfo = (Bs_obd_err_info) JsonUtil.fromJson(errJson, Bs_obd_err_info.class);
                    // A parsed entry adds a line with the number, then in parentheses the fault
                    // label and the entry's error id, then a newline.
                    if (errInfo != null) {
                        this.activity.faultResult.append(new StringBuilder(String.valueOf(i + 1)).append(".").toString());
                        this.activity.faultResult.append("(");
                        this.activity.faultResult.append(this.activity.getString(R.string.fault));
                        this.activity.faultResult.append(errInfo.getErr_id());
                        this.activity.faultResult.append(")\n");
                    } else {
                        this.activity.faultResult.append(new StringBuilder(String.valueOf(i + 1)).append(".").toString());
                        this.activity.faultResult.append(this.activity.getString(R.string.checkresult_cannot_resolved));
                        this.activity.faultResult.append("(");
                        this.activity.faultResult.append(this.activity.getString(R.string.fault));
                        this.activity.faultResult.append(this.faultCodes[i]);
                        this.activity.faultResult.append(")\n");
                    }
                } else {
                    this.activity.faultResult.append(new StringBuilder(String.valueOf(i + 1)).append(".").toString());
                    this.activity.faultResult.append(this.activity.getString(R.string.checkresult_cannot_resolved));
                    this.activity.faultResult.append("(");
                    this.activity.faultResult.append(this.activity.getString(R.string.fault));
                    this.activity.faultResult.append(this.faultCodes[i]);
                    this.activity.faultResult.append(")\n");
                }
            }
            // The same message 6 is sent after the fallback loop, so the activity gets it once the
            // text is complete on either path.
            message.what = 6;
            this.activity.handler.sendMessage(message);
            return;
        }
        // no usable answer from the server: every code is reported as unresolved
        for (int i = 0; i < this.faultCodes.length; i++) {
            new Bs_obd_err_info();
            this.activity.faultResult.append(new StringBuilder(String.valueOf(i + 1)).append(".").toString());
            this.activity.faultResult.append(this.activity.getString(R.string.checkresult_cannot_resolved));
            this.activity.faultResult.append("(");
            this.activity.faultResult.append(this.activity.getString(R.string.fault));
            this.activity.faultResult.append(this.faultCodes[i]);
            this.activity.faultResult.append(")\n");
        }
        message.what = 6;
        this.activity.handler.sendMessage(message);
    }
}
