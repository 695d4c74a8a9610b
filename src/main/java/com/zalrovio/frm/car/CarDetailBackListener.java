/*
 * Back button on CarDetailActivity; it goes through onBackPressed, so any back handling the
 * activity overrides also applies here.
 */
package com.zalrovio.frm.car;

import android.view.View;

/**
 * 返回监听器<p>
 *     点击按钮，退回到上级页面
 */
final class CarDetailBackListener implements View.OnClickListener {

    final CarDetailActivity activity;

    CarDetailBackListener(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
