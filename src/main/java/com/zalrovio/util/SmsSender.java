/*
 * Sends a text message through the default SmsManager and asks for broadcasts with the sent and
 * delivered actions to report status. Bodies over 70 characters are divided by SmsManager, and
 * each part goes out as a separate message with the same pending intents.
 */
package com.zalrovio.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import java.util.ArrayList;

public final class SmsSender {

    String sentAction = "SENT_SMS_ACTION";
    String deliveredAction = "DELIVERED_SMS_ACTION";
    private Context context = null;
    
    public SmsSender(Context context) {
        this.context = context;
    }

    public final void sendSms(String phone, String body) {
        SmsManager smsManager = SmsManager.getDefault();
        
        Intent sentIntent = new Intent(sentAction);
        // Both intents use request code 0 and no flags, so repeated calls resolve to the same
        // PendingIntent for each action.
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, sentIntent, 0);
        Intent deliveredIntent = new Intent(deliveredAction);
        PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0, deliveredIntent, 0);
        
        if (body.length() > 70) {
            ArrayList<String> msgs = smsManager.divideMessage(body);
            for (String msg : msgs) {
                smsManager.sendTextMessage(phone, null, msg, sentPI, deliveredPI);
            }
        }
        else {
            smsManager.sendTextMessage(phone, null, body, sentPI, deliveredPI);
        }
    }

}
