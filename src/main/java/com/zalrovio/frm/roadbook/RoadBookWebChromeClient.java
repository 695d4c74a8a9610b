/*
 * Records page titles for sharing. Each non-empty received title is stored in currentTitle, while
 * the superclass is handed the previously stored title.
 */
package com.zalrovio.frm.roadbook;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalrovio.util.StringUtils2;

final class RoadBookWebChromeClient extends WebChromeClient {

    final RoadBookWebActivity activity;

    RoadBookWebChromeClient(final RoadBookWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceivedTitle(final WebView view, final String titleStr) {
        // This call runs before the update below, so it sees the prior title.
        super.onReceivedTitle(view, activity.currentTitle);

        // 通过title传过来的标题
        if (!StringUtils2.isEmpty(titleStr)) {
            // 记录标题
            activity.currentTitle = titleStr;
        }
    }

}
