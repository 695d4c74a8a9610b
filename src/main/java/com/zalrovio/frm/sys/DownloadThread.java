/*
 * Streams a file from the URL in activity.updateMessage to /mnt/sdcard/km.apk on a background
 * thread, and reports to the activity only through messageHandler messages. The codes it posts
 * depend on activity.hasDownloadSize. When it is set, progress is 7, completion 8 and failure 10.
 * When it is not, completion is 9, failure is 2, and no progress is sent.
 */
package com.zalrovio.frm.sys;

import android.os.Message;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {
    final AboutActivity activity;

    private DownloadThread(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is unused; it only gives package callers a way to reach the private
     * constructor.
     */
    DownloadThread(AboutActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(activity.updateMessage).openConnection();
            connection.connect();
            // Any status other than 200 becomes an IOException, so it takes the same failure path
            // as network errors.
            if (connection.getResponseCode() == 200) {
                InputStream inputStream = connection.getInputStream();
                FileOutputStream fileOutputStream = new FileOutputStream("/mnt/sdcard/km.apk");
                byte[] buffer = new byte[1024];
                // number of chunks written since the last progress message
                int chunks = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    // read returns -1 at end of stream, which ends the loop and closes both
                    // streams before the completion message.
                    if (read <= 0) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        inputStream.close();
                        if (activity.hasDownloadSize) {
                            Message message = activity.messageHandler.obtainMessage();
                            message.what = 8;
                            activity.messageHandler.sendMessage(message);
                            return;
                        }
                        Message message = activity.messageHandler.obtainMessage();
                        message.what = 9;
                        activity.messageHandler.sendMessage(message);
                        return;
                    }
                    fileOutputStream.write(buffer, 0, read);
                    chunks++;
                    // report progress every downloadEstimate chunks
                    if (chunks == activity.downloadEstimate && activity.hasDownloadSize) {
                        Message message = activity.messageHandler.obtainMessage();
                        message.what = 7;
                        activity.messageHandler.sendMessage(message);
                        chunks = 0;
                    }
                }
            } else {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message message = activity.messageHandler.obtainMessage();
            if (activity.hasDownloadSize) {
                message.what = 10;
                activity.messageHandler.sendMessage(message);
            } else {
                message.what = 2;
                activity.messageHandler.sendMessage(message);
            }
        }
    }
}
