/*
 * Runs one payment network call off the UI thread and posts the outcome to the pay screen's
 * handler. The action chosen at construction picks the call: 0 queries the coin balance, 1 submits
 * a new order form and 3 updates an existing order. Known error codes are sent as what 2 with the
 * raw code in obj. Other replies are parsed from JSON into a map and sent as what 0, 1 or 3.
 */
package com.zalrovio.frame;

import android.os.Message;

import com.zalrovio.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

final class PayPollThread extends Thread
{
    final PayActivity activity;
    /**
     * Any action other than 0, 1 or 3 posts a message with the default what 0 and a null obj.
     */
    int action = -1;
    public PayPollThread(PayActivity ctx, int action)
    {
        this.activity = ctx;
        this.action = action;
    }
    @Override
    public final void run()
    {
        // The message is obtained up front, so every branch, including the error branches, ends in
        // exactly one sendMessage.
        Message msg = activity.handler.obtainMessage();
        switch (action)
        {
            case 0:
                String orposs = activity.payInfo.queryMoneyKb(activity.getUserId());
                // Only -1, -2 and -3 count as failures here; any other reply is assumed to be
                // JSON.
                if ((!"-1".equals(orposs)) && (!"-2".equals(orposs)) && (!"-3".equals(orposs)))
                {
                    msg.obj = JsonUtil.jsonToMap(orposs);
                    msg.what = 0;
                }
                else
                {
                    msg.what = 2;
                    msg.obj = orposs;
                }
                break;
            case 1:
                Map<String, String> formParams = new HashMap<String, String>();
                // payParams must hold at least four entries: index 0 is userpaymoney, 1 is
                // kmkbpaykb, 2 is kmkbpaymoney and 3 is orderprice.
                String[] payParams = activity.getPayParams();
                formParams.put("shopid", (new StringBuilder(String.valueOf(activity.shopId))).toString());
                formParams.put("ordercontent", "");
                // Each flag is 1 or 0, taken from its checkbox at the moment the thread runs; cash
                // payment is always sent as 0.
                formParams.put("kmkbpayflag", activity.kmkbCheckBox.isChecked() ? "1" : "0");
                formParams.put("kmkbpaymoney", payParams[2]);
                formParams.put("kmkbpaykb", payParams[1]);
                formParams.put("cashpayflag", "0");
                formParams.put("cashpaymoney", "0");
                formParams.put("userpayflag", activity.balanceCheckBox.isChecked() ? "1" : "0");
                formParams.put("userpaymoney", payParams[0]);
                formParams.put("onlinepayflag", activity.aliCheck.isChecked() ? "1" : "0");
                // price is written with String.valueOf of a double, so a price of 6 is sent as
                // 6.0.
                formParams.put("onlinepaymoney", (new StringBuilder(String.valueOf(activity.price))).toString());
                formParams.put("onlinepaytype", "0");
                formParams.put("orderprice", payParams[3]);
                String[] SUBMIT_ERROR_CODES = { "-1", "-2", "-3", "-4", "-5", "61", "62", "63", "64", "65" };
                String orid = activity.payInfo.queryShopOrder(activity.getUserId(), JsonUtil.toJson(formParams));
                // A reply equal to any listed code, for example 62, is treated as an error;
                // anything else is parsed as the new order.
                if (java.util.Arrays.asList(SUBMIT_ERROR_CODES).contains(orid))
                {
                    msg.what = 2;
                    msg.obj = orid;
                }
                else
                {
                    msg.obj = JsonUtil.jsonToMap(orid);
                    msg.what = 1;
                }
                break;
            case 3:
                // Sends the same form as action 1, plus orderid, through updatePreOrder. Success
                // posts what 3.
                formParams = new HashMap<>();
                payParams = activity.getPayParams();
                formParams.put("shopid", (new StringBuilder(String.valueOf(activity.shopId))).toString());
                formParams.put("orderid", activity.orderId);
                formParams.put("ordercontent", "");
                formParams.put("kmkbpayflag", activity.kmkbCheckBox.isChecked() ? "1" : "0");
                formParams.put("kmkbpaymoney", payParams[2]);
                formParams.put("kmkbpaykb", payParams[1]);
                formParams.put("cashpayflag", "0");
                formParams.put("cashpaymoney", "0");
                formParams.put("userpayflag", activity.balanceCheckBox.isChecked() ? "1" : "0");
                formParams.put("userpaymoney", payParams[0]);
                formParams.put("onlinepayflag", activity.aliCheck.isChecked() ? "1" : "0");
                formParams.put("onlinepaymoney", (new StringBuilder(String.valueOf(activity.price))).toString());
                formParams.put("onlinepaytype", "0");
                formParams.put("orderprice", payParams[3]);
                String[] UPDATE_ERROR_CODES = { "-1", "-2", "-3", "-4", "-5", "61", "62", "63", "64", "65" };
                String orurl = activity.payInfo.updatePreOrder(activity.getUserId(), JsonUtil.toJson(formParams));
                if (java.util.Arrays.asList(UPDATE_ERROR_CODES).contains(orurl))
                {
                    msg.what = 2;
                    msg.obj = orurl;
                }
                else
                {
                    msg.obj = JsonUtil.jsonToMap(orurl);
                    msg.what = 3;
                }
        }
        activity.handler.sendMessage(msg);
        super.run();
    }
}
