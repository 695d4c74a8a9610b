/*
 * Switches the header to the banner: it hides the open button, shows the banner layout, starts the
 * banner switcher and sets the activity's show flag.
 */
package com.zalrovio.animation.adapters;

import android.view.View;

import com.zalrovio.frame.PublicActivity;

/**
 * 显示编辑试图监听器
 */
final class ShowEditListener implements View.OnClickListener {
    final RouteAdapter adapter;

    ShowEditListener(RouteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // coverHolder is static on RouteAdapter and must be set before this listener can be
        // clicked.
        RouteAdapter.coverHolder.openBanner.setVisibility(View.INVISIBLE);
        RouteAdapter.coverHolder.bannerLayout.setVisibility(View.VISIBLE);
        this.adapter.bannerSwitcher.start();
        ((PublicActivity)this.adapter.context).setShowFlag(true);
    }
}
