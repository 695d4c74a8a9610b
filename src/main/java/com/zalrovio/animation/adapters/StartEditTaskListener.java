/*
 * Confirm button that starts a share reset. It shows a loading dialog on the activity's parent and
 * starts ShareResetThread, then clears the selected route's share delete URL and saves the route
 * through the DAO.
 */
package com.zalrovio.animation.adapters;

import android.content.DialogInterface;

import com.zalrovio.frame.PublicActivity;

/**
 * 开始数据编辑监听器
 */
final class StartEditTaskListener implements DialogInterface.OnClickListener {
    final RouteAdapter adapter;

    StartEditTaskListener(RouteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 加载对话框
        RouteAdapter.loadingDialog = RouteAdapter.createLoadingDialog(((PublicActivity)this.adapter.context).getParent());
        // The dialog is stored in RouteAdapter.loadingDialog before the thread starts, so
        // ProgressHandler finds it showing when it posts progress.
        RouteAdapter.loadingDialog.show();
        // 启动重置线程
        new ShareResetThread(this.adapter, ((byte)0)).start();
        // 清空分享删除地址
        this.adapter.selectedRoute.setShareUrlDelete("");
        // 更新到数据库中
        this.adapter.carRouteDao.update(this.adapter.selectedRoute);
    }
}
