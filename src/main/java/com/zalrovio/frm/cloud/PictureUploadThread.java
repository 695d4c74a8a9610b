/*
 * Background worker that uploads local roadbook images one at a time and then three JSON backups,
 * reporting through activity.handler. Each image listed by backupStore.getFileNames() is read from
 * external storage, Base64-encoded by recoverStore and posted as a one-entry name-to-data map,
 * with 202, 203 and the progress fields driven as in the download flow. It then sends 13 and
 * pushes the main, car and year-month JSON in that order, clearing each local copy through
 * recoverStore once the server accepts it. It ends with 10 on success, 100 or 20 when a step is
 * refused, 15 when dateSelected is set, and 20 on an uncaught exception.
 */
package com.zalrovio.frm.cloud;

import android.os.Environment;
import android.util.Log;

import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.StringUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class PictureUploadThread extends Thread {
    final CloudActivity activity;

    private PictureUploadThread(CloudActivity cloudactivity) {
        super();
        activity = cloudactivity;
    }

    PictureUploadThread(CloudActivity cloudactivity, byte byte0) {
        this(cloudactivity);
    }

    @Override
    public final void run() {
        try {
            List list = activity.backupStore.getFileNames();
            if (list != null && list.size() > 0) {
                activity.progressMax = list.size();
                activity.progressValue = 0;
                activity.dialogMessage = new StringBuilder("正在上传图片\t  \t").append(
                        activity.progressValue).append("/").append(activity.progressMax)
                        .toString();
                activity.handler.sendMessage(activity.handler.obtainMessage(202));
                String s;
                for (Iterator iterator = list.iterator(); iterator.hasNext(); activity.handler
                        .sendMessage(activity.handler.obtainMessage(203))) {
                    s = (String) iterator.next();
                    // Checked before each image; returning here also skips every JSON backup.
                    if (activity.dateSelected) {
                        activity.handler.sendMessage(activity.handler.obtainMessage(15));
                        return;
                    }
                    // The path is the external storage root plus "/.zalrovio/roadbookdata/" plus
                    // the listed name, so "a.jpg" resolves to <root>/.zalrovio/roadbookdata/a.jpg.
                    String s1 = (new StringBuilder(String.valueOf(
                            Environment.getExternalStorageDirectory().toString()))).append(
                            "/.zalrovio/roadbookdata/").append(s).toString();
                    try {
                        String s2 = activity.recoverStore.encodeImageToBase64(s1);
                        // A null encoding skips the upload without a log entry but still counts
                        // toward progress.
                        if (s2 != null) {
                            HashMap hashmap = new HashMap();
                            hashmap.put(s, s2);
                            String s3 = activity.syncStore.uploadPicListBackup(activity.userId,
                                    JsonUtil.toJson(hashmap));
                            // An empty answer, "-1", "-2", "-3", "anyType{}" or "{}" counts as
                            // failure; the image is only logged, not retried, and the loop goes
                            // on.
                            if (StringUtils2.isEmpty(s3) || s3.equals("-1") || s3.equals("-2")
                                    || s3.equals("-3") || "anyType{}".equals(s3)
                                    || "{}".equals(s3))
                                Log.e("CloudActivity", "当前图片上传失败");
                            else
                                Log.e("CloudActivity", "当前图片上传成功");
                        }
                    } catch (Exception exception) {
                        // Per-image exceptions are caught here so one bad file does not end the
                        // run or skip the JSON backups.
                        Log.e("CloudActivity", "当前图片上传失败1");
                    }
                    activity.progressValue = 1 + activity.progressValue;
                    activity.dialogMessage = new StringBuilder("正在上传图片\t  \t").append(
                            activity.progressValue).append("/").append(activity.progressMax)
                            .toString();
                }

            }
            activity.handler.sendMessage(activity.handler.obtainMessage(13));
            // Each backup step is skipped when its JSON is empty, so a user with nothing to send
            // moves straight to the next step.
            if (!StringUtils2.isEmpty(activity.backupStore.getJson())) {
                int i = activity.syncStore.backUpData(activity.userId,
                        activity.backupStore.getJson());
                // For the main backup only -1 and -2 stop the run; any other result, 0 included,
                // counts as accepted and deletes the user's local data.
                switch (i) {
                case -1:
                    activity.handler.sendMessage(activity.handler.obtainMessage(100));
                    return;
                case -2:
                    activity.handler.sendMessage(activity.handler.obtainMessage(20));
                    return;
                default:
                    activity.recoverStore.deleteUserData(activity.userId);
                    break;
                }
            }
            if (!StringUtils2.isEmpty(activity.backupStore.getCarJson())) {
                int i1 = activity.syncStore.backUpDateStatistics(activity.userId,
                        activity.backupStore.getCarJson());
                // Here only 1 counts as success; any value other than -1 or 1 ends with 20 and
                // keeps the local car statistics.
                switch (i1) {
                case -1:
                    activity.handler.sendMessage(activity.handler.obtainMessage(100));
                    return;
                case 1:
                    activity.recoverStore.cleanCarStatistics(activity.userId);
                    break;
                default:
                    activity.handler.sendMessage(activity.handler.obtainMessage(20));
                    return;
                }
            }
            if (!StringUtils2.isEmpty(activity.backupStore.getStatisticsJson())) {
                int j = activity.syncStore.backUpDataStatistics2(activity.userId,
                        activity.backupStore.getStatisticsJson());
                // Same result rule as the car step, with year-month statistics cleared on 1.
                switch (j) {
                case -1:
                    activity.handler.sendMessage(activity.handler.obtainMessage(100));
                    return;
                case 1:
                    activity.recoverStore.cleanYearMonthStatistics(activity.userId);
                    break;
                default:
                    activity.handler.sendMessage(activity.handler.obtainMessage(20));
                    return;
                }
            }
            // Reached only when every non-empty backup was accepted.
            activity.handler.sendMessage(activity.handler.obtainMessage(10));
            return;
        } catch (Exception exception1) {
            exception1.printStackTrace();
        }
        // Reached only from the catch, since every path through the try returns.
        activity.handler.sendMessage(activity.handler.obtainMessage(20));
    }
}
