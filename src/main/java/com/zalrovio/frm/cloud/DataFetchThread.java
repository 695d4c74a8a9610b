/*
 * Background worker that pulls cloud records for the activity's user and date range, then two sets
 * of statistics, storing each into activity.backupStore before the next request is made. Each
 * outcome is reported as one message to activity.handler: code 50 when all three steps succeed,
 * 100 when a service call answers "-1", and 60 when one answers "-2", the statistics import fails
 * or an exception is thrown. startDate and stopDate are read from the activity, so they must be
 * set before start().
 */
package com.zalrovio.frm.cloud;

import android.os.Message;

final class DataFetchThread extends Thread {
    final CloudActivity activity;

    private DataFetchThread(CloudActivity cloudactivity) {
        super();
        activity = cloudactivity;
    }

    DataFetchThread(CloudActivity cloudactivity, byte byte0) {
        this(cloudactivity);
    }

    @Override
    public final void run() {
        Message message;
        String s;
        // One Message serves every path; each path sets what, sends it and stops, so the handler
        // sees a single result.
        message = activity.handler.obtainMessage();
        try {
            s = activity.syncStore.getCloudData("cloud_get_data", activity.userId,
                    activity.startDate, activity.stopDate);
            if ("-1".equals(s)) {
                message.what = 100;
                activity.handler.sendMessage(message);
                return;
            }
            if ("-2".equals(s)) {
                message.what = 60;
                activity.handler.sendMessage(message);
                return;
            }
            // Records are imported before statistics are requested, so a later failure still
            // leaves them stored.
            activity.backupStore.importJson(s, activity.userId);
            String s1 = activity.syncStore.getCloudDataStatistics(activity.userId);
            if ("-1".equals(s1)) {
                message.what = 100;
                activity.handler.sendMessage(message);
                return;
            }
            if ("-2".equals(s1)) {
                message.what = 60;
                activity.handler.sendMessage(message);
                return;
            }
            // an empty answer is accepted, anything else has to be stored successfully
            if (s1.length() > 0 && !"anyType{}".equals(s1) && !"{}".equals(s1)
                    && !activity.backupStore.db.importCloudStatistics(s1)) {
                // Reached only when importCloudStatistics returns false for a non-empty answer;
                // "{}" or "anyType{}" skips the import and goes on to the second request.
                message.what = 60;
                activity.handler.sendMessage(message);
                return;
            }
            // Second statistics request, with the same "-1"/"-2" checks, but its answer goes
            // through importJson rather than importCloudStatistics.
            s1 = activity.syncStore.getCloudDataStatistics2(activity.userId);
            if ("-1".equals(s1)) {
                message.what = 100;
                activity.handler.sendMessage(message);
                return;
            }
            if ("-2".equals(s1)) {
                message.what = 60;
                activity.handler.sendMessage(message);
                return;
            }
            activity.backupStore.importJson(s1, activity.userId);
            message.what = 50;
            activity.handler.sendMessage(message);
        } catch (Exception exception) {
            exception.printStackTrace();
            message.what = 60;
            activity.handler.sendMessage(message);
        }
    }
}
