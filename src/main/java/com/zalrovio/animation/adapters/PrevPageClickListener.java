/*
 * Moves the weekly route list one week back, but only while adapter.hasPrev is true. It hides a
 * visible clock, decrements pageIndex, copies it into currentPage, sets hasNext and recomputes
 * hasPrev for the week before. Empty weeks are skipped by decrementing again until a week has
 * routes, and then the activity reloads.
 */
package com.zalrovio.animation.adapters;

import android.view.View;
import android.widget.ImageView;

import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.frame.PublicActivity;
import com.zalrovio.frame.R;

import java.util.List;

/**
 * 前一页监听器
 */
final class PrevPageClickListener implements View.OnClickListener {
    final RouteAdapter adapter;
    private final ImageView arrowView;

    PrevPageClickListener(RouteAdapter adapter, ImageView arrowView) {
        super();
        this.adapter = adapter;
        this.arrowView = arrowView;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.hasPrev) {
            // clockLayout is read here without a null check, so it must exist whenever hasPrev is
            // true.
            if (((PublicActivity)this.adapter.context).clockLayout.getVisibility() == View.VISIBLE) {
                ((PublicActivity)this.adapter.context).clockLayout.setVisibility(View.GONE);
            }
            ((PublicActivity)this.adapter.context).pageIndex--;
            this.adapter.currentPage = ((PublicActivity) adapter.context).pageIndex;
            List<Cs_car_route> weekRoutes = this.adapter.carRouteDao.listByWeek(this.adapter.currentPage, adapter.getUserId());
            this.adapter.hasNext = true;
            this.adapter.hasPrev = this.adapter.carRouteDao.hasWeekRecords(adapter.currentPage - 1, adapter.getUserId(), 2);
            // The loop has no lower bound and ends only when a week with routes is found; hasPrev
            // is refreshed on each step, so its final value describes the week before the one
            // shown.
            while (weekRoutes.size() == 0) {
                ((PublicActivity)this.adapter.context).pageIndex--;
                this.adapter.currentPage = ((PublicActivity) adapter.context).pageIndex;
                weekRoutes = this.adapter.carRouteDao.listByWeek(this.adapter.currentPage, adapter.getUserId());
                this.adapter.hasPrev = this.adapter.carRouteDao.hasWeekRecords(adapter.currentPage - 1, adapter.getUserId(), 2);
            }

            ((PublicActivity)this.adapter.context).loadRoutes();
            // When no earlier week has records, the arrow switches to its other image and stops
            // taking clicks.
            if (!this.adapter.hasPrev) {
                this.arrowView.setImageResource(R.drawable.mixed_feed_activity_item_prev_1);
                this.arrowView.setEnabled(false);
            }
        }
    }
}
