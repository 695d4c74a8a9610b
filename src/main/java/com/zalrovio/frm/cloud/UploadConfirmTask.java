/*
 * ActionHandler whose onProceed starts an upload: it clears dateSelected, shows the setup dialog
 * when offline, hands non-Wi-Fi connections to CloudActivity.access$4600, and on Wi-Fi records the
 * traffic baseline, calls access$4700 and starts an UploadThread. Unlike the download path, it
 * checks neither dates nor free space.
 */
package com.zalrovio.frm.cloud;

import android.content.Context;

import com.zalrovio.frm.help.ActionHandler;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.TrafficUtil;

final class UploadConfirmTask extends ActionHandler {
    final CloudActivity activity;

    UploadConfirmTask(CloudActivity cloudactivity, Context context, String s) {
        super(context, s);
        activity = cloudactivity;
    }

    @Override
    public final void onProceed() {
        activity.dateSelected = false;
        if (!CommonUtils.isNetworkAvailable(activity))
            activity.showSetupDialog(activity);
        else if (!CommonUtils.isWifiConnected(activity))
            CloudActivity.access$4600(activity);
        else {
            TrafficUtil.baseTraffic = TrafficUtil.getAppTrafficBytes();
            CloudActivity.access$4700(activity);
            (new UploadThread(activity, (byte) 0)).start();
        }
    }
}
