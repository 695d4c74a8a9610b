/*
 * Starts sharing the page shown in the road-book web screen. Nothing happens without a network,
 * and a toast is shown when there is no current URL. Otherwise an empty title is filled with a
 * default, an updateRoadbook broadcast is sent, and KmShareActivity opens with the title, URL, a
 * fixed image URL and content text.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.KmShareActivity;
import com.zalrovio.frame.R;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.StringUtils2;

final class ShareClickListener implements View.OnClickListener {

    final RoadBookWebActivity activity;

    ShareClickListener(final RoadBookWebActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        if (CommonUtils.isNetworkAvailable(activity.getActivity())) {
            if (StringUtils2.isEmpty(activity.currentUrl)) {
                // 地址为空时给出提示
                Toast.makeText(activity.getActivity(),
                        R.string.roadbook1_xml_14, Toast.LENGTH_SHORT).show();
            } else {
                // 当标题为空的时候，使用默认的分享标题
                if (StringUtils2.isEmpty(activity.currentTitle)) {
                    // currentTitle is overwritten, so later shares reuse the default until a
                    // received page title replaces it.
                    activity.currentTitle = activity.getString(R.string.bbs_share_title);
                }
                // 请求更新路书
                activity.getActivity().sendBroadcast(new Intent().setAction("updateRoadbook"));
                // 跳转到分享页面
                final Intent share = new Intent();
                share.putExtra("shareType", "bbsshare");
                share.putExtra("shareTitle", activity.currentTitle);
                share.putExtra("shareUrl", activity.currentUrl);
                share.putExtra("shareImgUrl", "http://pic.sample.example/iosPic/logo.jpg");
                share.putExtra("shareContent", activity.getString(R.string.about_xml_05));
                share.setClass(activity.getActivity(), KmShareActivity.class);
                activity.startActivity(share);
            }
        }
    }

}
