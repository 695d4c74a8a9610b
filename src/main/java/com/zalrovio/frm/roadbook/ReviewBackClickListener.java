/*
 * Back button of the road-book review screen; it closes the screen by calling finish directly
 * rather than onBackPressed.
 */
package com.zalrovio.frm.roadbook;

import android.view.View;

/**
 * 路书浏览界面中返回按钮点击事件处理器
 *
 */
final class ReviewBackClickListener implements View.OnClickListener {

    final RoadBookReviewActivity activity;

    ReviewBackClickListener(final RoadBookReviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // 关闭界面
        activity.finish();
    }

}
