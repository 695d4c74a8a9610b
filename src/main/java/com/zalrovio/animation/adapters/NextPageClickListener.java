/*
 * Moves the weekly route list one week forward. It hides the clock, advances the activity's
 * pageIndex, copies it into adapter.currentPage and loads that week's routes from the DAO. Empty
 * weeks are skipped by advancing again until a week has routes or the page reaches 0, and hasNext
 * is recomputed for the week after the one shown before the activity reloads.
 */
package com.zalrovio.animation.adapters;

import android.view.View;
import android.widget.ImageView;

import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.frame.PublicActivity;
import com.zalrovio.frame.R;

import java.util.List;

/**
 * 后一页监听器
 */
final class NextPageClickListener implements View.OnClickListener {
    final RouteAdapter adapter;
    private final ImageView arrowView;

    NextPageClickListener(RouteAdapter adapter, ImageView arrowView) {
        super();
        this.adapter = adapter;
        this.arrowView = arrowView;
    }

    @Override
    public final void onClick(View v) {
        if (((PublicActivity)this.adapter.context).clockLayout != null) {
            ((PublicActivity)this.adapter.context).clockLayout.setVisibility(View.GONE);
        }
        ((PublicActivity)this.adapter.context).pageIndex++;
        this.adapter.hasPrev = true;
        this.adapter.currentPage = ((PublicActivity) adapter.context).pageIndex;
        List<Cs_car_route> weekRoutes = this.adapter.carRouteDao.listByWeek(this.adapter.currentPage, adapter.getUserId());
        this.adapter.hasNext = this.adapter.carRouteDao.hasWeekRecords(adapter.currentPage + 1, adapter.getUserId(), 1);
        // Page 0 ends the search even when it is empty; e.g. from -3 a click moves to -2, and if
        // -2 and -1 have no routes the loop continues to 0 and stops.
        while (weekRoutes.size() == 0 && this.adapter.currentPage != 0) {
            ((PublicActivity)this.adapter.context).pageIndex++;
            this.adapter.currentPage = ((PublicActivity) adapter.context).pageIndex;
            weekRoutes = this.adapter.carRouteDao.listByWeek(this.adapter.currentPage, adapter.getUserId());
            this.adapter.hasNext = this.adapter.carRouteDao.hasWeekRecords(adapter.currentPage + 1, adapter.getUserId(), 1);
        }

        ((PublicActivity)this.adapter.context).loadRoutes();
        // The arrow is disabled only when no later week has records and the page shown is 0.
        if (!this.adapter.hasNext && this.adapter.currentPage == 0) {
            this.arrowView.setImageResource(R.drawable.mixed_feed_activity_item_next_1);
            this.arrowView.setEnabled(false);
        }
    }
}
