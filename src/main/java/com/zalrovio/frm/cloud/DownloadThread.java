/*
 * Background worker that downloads the route file list and then the roadbook image list named by
 * activity.backupStore, saving each item through backupStore. For each non-empty list it resets
 * progressMax, progressValue and dialogMessage, sends 202 before the list and 203 after each item,
 * and sends 200 after the route list. It checks activity.dateSelected before every item and
 * returns with 55 when it is set; otherwise it ends with 52, even when both lists are null or
 * empty.
 */
package com.zalrovio.frm.cloud;

import android.util.Log;

import java.util.Iterator;
import java.util.List;

final class DownloadThread extends Thread {
    final CloudActivity activity;

    private DownloadThread(CloudActivity cloudactivity) {
        super();
        activity = cloudactivity;
    }

    DownloadThread(CloudActivity cloudactivity, byte byte0) {
        this(cloudactivity);
    }

    @Override
    public final void run() {
        List list = activity.backupStore.getRouteFileNames();
        if (list != null && list.size() > 0) {
            activity.progressMax = list.size();
            activity.progressValue = 0;
            activity.dialogMessage = new StringBuilder("正在下载数据文件\t  \t").append(
                    activity.progressValue).append("/").append(activity.progressMax).toString();
            activity.handler.sendMessage(activity.handler.obtainMessage(202));
            String s;
            // The loop's update clause sends 203 after every item, including failed ones; only the
            // early return skips it.
            for (Iterator iterator = list.iterator(); iterator.hasNext(); activity.handler
                    .sendMessage(activity.handler.obtainMessage(203))) {
                s = (String) iterator.next();
                if (activity.dateSelected) {
                    activity.handler.sendMessage(activity.handler.obtainMessage(55));
                    return;
                }
                String s1 = activity.syncStore.getPhotoDownKFile(activity.userId, s);
                // A "-1" answer is only logged and the file skipped, but progress still advances.
                if ("-1".equals(s1))
                    Log.i("CloudActivity", "下载k文件异常");
                else
                    try {
                        activity.backupStore.writeRouteFile(s, s1);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        Log.i("CloudActivity", "保存k文件异常");
                    }
                // Progress is updated before the 203 message goes out, so after the third of ten
                // files the text ends in "3/10".
                activity.progressValue = 1 + activity.progressValue;
                activity.dialogMessage = new StringBuilder("正在下载数据文件\t  \t").append(
                        activity.progressValue).append("/").append(activity.progressMax)
                        .toString();
            }

            // Only the route list gets an end message; the image list goes straight on to 52.
            activity.handler.sendMessage(activity.handler.obtainMessage(200));
        }
        List list1 = activity.backupStore.getRoadbookFileNames();
        if (list1 != null && list1.size() > 0) {
            activity.progressMax = list1.size();
            activity.progressValue = 0;
            activity.dialogMessage = new StringBuilder("正在下载图片\t    \t").append(
                    activity.progressValue).append("/").append(activity.progressMax).toString();
            activity.handler.sendMessage(activity.handler.obtainMessage(202));
            String s2;
            for (Iterator iterator1 = list1.iterator(); iterator1.hasNext(); activity.handler
                    .sendMessage(activity.handler.obtainMessage(203))) {
                s2 = (String) iterator1.next();
                if (activity.dateSelected) {
                    activity.handler.sendMessage(activity.handler.obtainMessage(55));
                    return;
                }
                // Here the service call sits inside the try as well, so an exception from
                // getCloudPic is caught and the loop continues.
                try {
                    String s3 = activity.syncStore.getCloudPic(activity.userId, s2);
                    if ("-1".equals(s3))
                        Log.i("CloudActivity", "下载图片异常");
                    else
                        activity.backupStore.saveRoadbookImage(s2, s3);
                } catch (Exception exception1) {
                    exception1.printStackTrace();
                    Log.i("CloudActivity", "保存图片异常");
                }
                activity.progressValue = 1 + activity.progressValue;
                activity.dialogMessage = new StringBuilder("正在下载图片\t    \t").append(
                        activity.progressValue).append("/").append(activity.progressMax)
                        .toString();
            }

        }
        activity.handler.sendMessage(activity.handler.obtainMessage(52));
    }
}
