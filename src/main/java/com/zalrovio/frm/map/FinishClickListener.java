/*
 * Closes the given MapShow screen when the view it is attached to is clicked.
 */
package com.zalrovio.frm.map;

import android.view.View;

/**
 * 点击后关闭页面
 *
 */
final class FinishClickListener implements View.OnClickListener {
    final MapShow activity;
    
    FinishClickListener(MapShow activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 返回
        activity.finish();
    }
    
};
