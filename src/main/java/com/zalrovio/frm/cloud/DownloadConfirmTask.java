/*
 * ActionHandler whose onProceed checks the preconditions for a cloud download: both dates chosen,
 * a network available and at least 20 MiB free on external storage. A non-Wi-Fi connection is
 * handed to CloudActivity.access$4800; on Wi-Fi it stores the app's traffic byte count in
 * TrafficUtil.baseTraffic, calls access$4900 and starts a SizeFetchThread.
 */
package com.zalrovio.frm.cloud;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.frm.help.ActionHandler;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.StorageUtil;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TrafficUtil;

import java.io.File;

final class DownloadConfirmTask extends ActionHandler {
    final CloudActivity activity;

    DownloadConfirmTask(CloudActivity cloudactivity, Context context, String s) {
        super(context, s);
        activity = cloudactivity;
    }

    @Override
    public final void onProceed() {
        // DownloadThread and PictureUploadThread check this flag before each file, so leaving it
        // true would stop a new run at its first file.
        activity.dateSelected = false;
        if (StringUtils2.isEmpty(activity.startDate))
            Toast.makeText(activity, R.string.select_date_start, Toast.LENGTH_SHORT).show();
        else if (StringUtils2.isEmpty(activity.stopDate))
            Toast.makeText(activity, R.string.select_date_stop, Toast.LENGTH_SHORT).show();
        else if (!CommonUtils.isNetworkAvailable(activity)) {
            activity.showSetupDialog(activity);
        } else {
            // -1 stands for no mounted card and always fails the 20971520-byte (20 × 1024 × 1024)
            // check below.
            long l = -1L;
            if (StorageUtil.isSdCardMounted()) {
                File file = Environment.getExternalStorageDirectory();
                StatFs statfs = new StatFs(file.getPath());
                long l1 = statfs.getBlockSize();
                // l1 is a long, so the product is computed in long and cannot overflow on large
                // cards.
                l = l1 * statfs.getAvailableBlocks();
            }
            if (l < 20971520L)
                Toast.makeText(activity, R.string.common_diskspace_insuf20m, Toast.LENGTH_SHORT).show();
            else if (!CommonUtils.isWifiConnected(activity))
                CloudActivity.access$4800(activity);
            else {
                TrafficUtil.baseTraffic = TrafficUtil.getAppTrafficBytes();
                CloudActivity.access$4900(activity);
                (new SizeFetchThread(activity, (byte) 0)).start();
            }
        }
    }
}
