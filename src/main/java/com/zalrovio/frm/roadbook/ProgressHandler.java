/*
 * Handler that treats each message's what as a percentage increment. It adds that to the shared
 * static cachedFileCount, capped at 100, and shows the total in the loading dialog while that
 * dialog is showing.
 */
package com.zalrovio.frm.roadbook;

import android.os.Handler;
import android.os.Message;

import com.zalrovio.frame.LoadingDialog;

final class ProgressHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RoadBookActivity1.cachedFileCount += msg.what;
        if (RoadBookActivity1.cachedFileCount > 100) {
            RoadBookActivity1.cachedFileCount = 100;
        }
        if (RoadBookActivity1.progressDialog != null && RoadBookActivity1.progressDialog.isShowing()) {
            LoadingDialog.updateMessage("正在为您编辑数据" + ",已完成"
                    + RoadBookActivity1.cachedFileCount + "%");
        }
    }
}
