package com.zalrovio.frm.repair;

import android.content.Context;
import android.webkit.WebView;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.view.ProgressWebView;
import com.zalrovio.view.ProgressWebViewClient;

final class ShopServiceWebViewClient extends ProgressWebViewClient
{

    public ShopServiceWebViewClient(ShopServiceListActivity shopservicelistactivity, ProgressWebView progresswebview, Context context)
    {
        super(progresswebview, context);
        activity = shopservicelistactivity;
    }

    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
    }

    public final void onReceivedError(WebView webview, int i, String s, String s1)
    {
        super.onReceivedError(webview, i, s, s1);
    }

    /**
     * Returns true for links to the shop site that carry the chosen services, so the WebView
     * does not load them. Any other link is loaded in the same view.
     */
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        boolean flag = true;
        // The chosen services come as a comma-separated list after the first '='
        String as[] = s.split("=");
        if(s.startsWith("http://www.repairshop.example") && as.length > 1)
        {
            // For example, "...?s=a,b&x=1" gives options {"a", "b"}. A shop link without a
            // service list is loaded like any other link.
            activity.options = as[1].split("&")[0].split(",");
            // A shopId of -1 shows a toast instead of starting the pre-order.
            if(activity.shopId == -1)
                Toast.makeText(activity, activity.getString(R.string.toastreguser), 2000).show();
            else
                activity.showBookingForm();
        } else
        {
            webview.loadUrl(s);
            flag = false;
        }
        return flag;
    }

    final ShopServiceListActivity activity;
}
