/*
 * Sends a booking request for the services picked on the shop page and posts the reply to the
 * activity's messageHandler from a background thread. run joins activity.options into one comma
 * list and adds shopId, the order time, the steerKmText entry and a fixed kmensure of "1". It then
 * sends all of these as JSON together with the token. The reply "-3" becomes what -3, any other
 * reply starting with '-' becomes what 0 with the raw text as obj, and anything else becomes what
 * 1 with the parsed map.
 */
package com.zalrovio.frm.repair;

import android.os.Message;
import android.util.Log;

import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.OrderServiceClient;

import java.util.HashMap;

final class PreShopOrderThread extends Thread
{

    public PreShopOrderThread(ShopServiceListActivity shopservicelistactivity, String s)
    {
        super();
        activity = shopservicelistactivity;
        orderTime = s;
    }

    public final void run()
    {
        super.run();
        HashMap hashmap = new HashMap();
        StringBuffer stringbuffer = new StringBuffer();
        String values[] = activity.options;
        int count = values.length;
        // options needs at least one entry for the trailing-comma cut below; {"a","b"} builds
        // "a,b," and is cut to "a,b".
        for(int i = 0; i < count; i++)
        {
            String s = values[i];
            stringbuffer.append(s);
            stringbuffer.append(",");
        }

        // Drop the trailing comma
        String serviceInfo = stringbuffer.substring(0, stringbuffer.length() - 1);
        hashmap.put("shopid", (new StringBuilder(String.valueOf(activity.shopId))).toString());
        hashmap.put("ordertime", orderTime);
        hashmap.put("serviceinfo", serviceInfo);
        hashmap.put("length", activity.steerKmText.getText().toString());
        hashmap.put("kmensure", "1");
        String result = (new OrderServiceClient()).queryPreShopOrder(activity.token, JsonUtil.toJson(hashmap));
        Log.i("com.zalrovio.frm.repair.ShopServiceListActivity", (new StringBuilder("OrderThread-getPreShopOrder result = ")).append(result).toString());
        Message message = activity.messageHandler.obtainMessage();
        if("-3".equals(result))
            message.what = -3;
        else
        if(result.startsWith("-"))
        {
            message.what = 0;
            message.obj = result;
        } else
        {
            message.what = 1;
            message.obj = JsonUtil.jsonToMap(result);
        }
        activity.messageHandler.sendMessage(message);
    }

    final ShopServiceListActivity activity;
    String orderTime;
}
