/*
 * Returns the weekly list to page 0 by hiding the clock when it exists, resetting the activity's
 * pageIndex and reloading routes. The adapter's currentPage, hasPrev and hasNext are not touched
 * here.
 */
package com.zalrovio.animation.adapters;

import android.view.View;

import com.zalrovio.frame.PublicActivity;

/**
 * 重置分页时间的监听器
 */
final class ResetPageListener implements View.OnClickListener {
    final RouteAdapter adapter;

    ResetPageListener(RouteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (((PublicActivity)this.adapter.context).clockLayout != null) {
            ((PublicActivity)this.adapter.context).clockLayout.setVisibility(View.GONE);
        }
        ((PublicActivity)this.adapter.context).pageIndex = 0;
        ((PublicActivity)this.adapter.context).loadRoutes();
    }
}
