/*
 * Runs when the banner on show is tapped and routes its link by prefix. Repair-shop links open the
 * shop detail screen with an id, city and address taken from the link. Insurance links open a web
 * page only for a user with a valid id and a working network. Any other link opens the generic
 * banner web view.
 */
package com.zalrovio.animation.adapters;

import android.content.Intent;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.frame.WebViewActivity;
import com.zalrovio.frm.repair.RepairShopDetailActivity;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.ActionCallback;
import com.zalrovio.view.BannerWebViewActivity;

final class LinkClickHandler implements ActionCallback {
    final RouteAdapter adapter;

    LinkClickHandler(RouteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onAction() {
        // The link of the banner on show is used; an empty link does nothing.
        String bannerUrl = this.adapter.bannerUrls.get(this.adapter.currentBanner);
        if (!StringUtils2.isEmpty(bannerUrl)) {
            Intent intent;
            if (bannerUrl.startsWith("http://repairshop.example?")) {
                // The text after the prefix is split on '-' into shop id, city and address, e.g.
                // 12-City-Street gives shopId 12. Fewer than three parts throws an index
                // exception, and a non-numeric id throws NumberFormatException.
                String[] params = bannerUrl.replace("http://repairshop.example?", "").split("-");
                intent = new Intent();
                intent.setClass(this.adapter.context, RepairShopDetailActivity.class);
                intent.putExtra("city", params[1]);
                intent.putExtra("addr", params[2]);
                intent.putExtra("shopId", Integer.parseInt(params[0]));
                this.adapter.context.startActivity(intent);
            } else if (bannerUrl.startsWith("http://insurance.example/index.php")) {
                // The user id is checked before the network, so a user without a valid id sees the
                // registration toast even when offline.
                if (RouteAdapter.isValidId(adapter.getUserId())) {
                    if (CommonUtils.isNetworkAvailable(adapter.context)) {
                        intent = new Intent(adapter.context, WebViewActivity.class);
                        intent.putExtra("title", "我要买保险");
                        // The page receives the user id as a query parameter added to the fixed
                        // insurance address.
                        intent.putExtra("url", "http://insurance.example/index.php?usid=" + adapter.getUserId());
                        adapter.context.startActivity(intent);
                    } else {
                        Toast.makeText(adapter.context, adapter.context.getString(R.string.network_unable_connect),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(adapter.context, R.string.toastreguser, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any other non-empty link is passed unchanged to the banner web view.
                intent = new Intent(adapter.context, BannerWebViewActivity.class);
                intent.putExtra("url", bannerUrl);
                adapter.context.startActivity(intent);
            }
        }
    }

}
