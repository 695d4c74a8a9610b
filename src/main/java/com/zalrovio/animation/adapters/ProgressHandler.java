/*
 * Message handler that adds each message's what value to the shared RouteAdapter.progress, caps it
 * at 100, and shows the new percentage on the loading dialog while that dialog is showing.
 */
package com.zalrovio.animation.adapters;

import android.os.Handler;
import android.os.Message;

import com.zalrovio.frame.LoadingDialog;

final class ProgressHandler extends Handler {
    ProgressHandler() {
        super();
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 当前进度
        RouteAdapter.progress = RouteAdapter.progress + msg.what;
        // For example, a progress of 95 plus a what of 10 gives 105, which is stored as 100.
        if(RouteAdapter.progress > 100) {
            RouteAdapter.progress = 100;
        }
        if(RouteAdapter.loadingDialog != null && RouteAdapter.loadingDialog.isShowing()) {
            // 设置显示进度值
            LoadingDialog.updateMessage("正在为您编辑数据,已完成" + RouteAdapter.progress + "%");
        }
    }
}
