/*
 * Fetches the user's message counts from the web service when a network is available, stores them
 * in the ExitApplication singleton and posts message 120 to MainActivity's handler. Replies that
 * are empty or are "-1", "-2", "anyType{}" or "{}" are ignored and no message is sent.
 */
package com.zalrovio.frame;

import android.os.Message;

import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.StringUtils2;

import java.util.Map;

final class OrderCountThread extends Thread {
    final MainActivity activity;

    private OrderCountThread(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    OrderCountThread(MainActivity mainActivity, byte b) {
        this(mainActivity);
    }

    @Override
    public final void run() {
        try {
            if (CommonUtils.isNetworkAvailable(this.activity)) {
                String n = this.activity.webService.getUserMessage(this.activity.getUserId());
                if (!StringUtils2.isEmpty(n) && !"-1".equals(n) && !"anyType{}".equals(n) && !"{}".equals(n) && !"-2".equals(n)) {
                    Map<String, String> map = JsonUtil.jsonToMap(n);
                    // All three counts are parsed before any is stored, so a missing or
                    // non-numeric count stores none of them. ordermescount goes to setStartIndex,
                    // moneymescount to setZoomLevel and kmkbmescount to setEndIndex.
                    int parseInt = Integer.parseInt(map.get("ordermescount"));
                    int parseInt2 = Integer.parseInt(map.get("moneymescount"));
                    int parseInt3 = Integer.parseInt(map.get("kmkbmescount"));
                    ExitApplication.getInstance().setZoomLevel(parseInt2);
                    ExitApplication.getInstance().setEndIndex(parseInt3);
                    ExitApplication.getInstance().setStartIndex(parseInt);
                    Message message = new Message();
                    message.what = 120;
                    this.activity.handler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, so the handler gets no message.
            e.printStackTrace();
        }
    }
}
