/*
 * Undoes ShowEditListener: it shows the open button again, hides the banner layout, stops the
 * banner switcher and clears the activity's show flag.
 */
package com.zalrovio.animation.adapters;

import android.view.View;

import com.zalrovio.frame.PublicActivity;

/**
 * 显示列表试图监听器
 */
final class ShowListViewListener implements View.OnClickListener {
    final RouteAdapter adapter;

    ShowListViewListener(RouteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        RouteAdapter.coverHolder.openBanner.setVisibility(View.VISIBLE);
        RouteAdapter.coverHolder.bannerLayout.setVisibility(View.INVISIBLE);
        // The switcher is stopped here, so banners stop changing while the list view is on show.
        this.adapter.bannerSwitcher.stop();
        ((PublicActivity)this.adapter.context).setShowFlag(false);
    }
}
