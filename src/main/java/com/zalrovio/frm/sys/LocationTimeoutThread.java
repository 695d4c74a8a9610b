/*
 * Waits in the background, then sets activity.weatherRequested and posts message 6 to the
 * activity's handler, unless it is interrupted first.
 */
package com.zalrovio.frm.sys;

import android.os.Message;

final class LocationTimeoutThread extends Thread {
    final AboutActivity activity;

    private LocationTimeoutThread(AboutActivity activity) {
        this.activity = activity;
    }

    LocationTimeoutThread(AboutActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void run() {
        try {
            // wait three times ten seconds before reporting the timeout
            int i = 1;
            // i starts at 1, so the body runs three times: 30 seconds of sleep in total, printing
            // count=2, count=3 and count=4.
            while (i <= 3) {
                i++;
                Thread.sleep(10000L);
                System.out.println("count=" + i);
            }
            System.out.println("\u4E00\u520630\u79D2\u5B9A\u4F4D\u5931\u8D25\u5C31\u5C31\u9000\u51FA");
            activity.weatherRequested = true;
            Message message = activity.messageHandler.obtainMessage();
            message.what = 6;
            activity.messageHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
