// Stand-in for the Baidu Frontia SDK entry point (share and sign-in service): hands out the share stand-in.
package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaSocialShare;

public class Frontia {
    private static FrontiaSocialShare socialShare;

    public static boolean init(Context context, String apiKey) {
        socialShare = new FrontiaSocialShare();
        return true;
    }

    public static FrontiaSocialShare getSocialShare() {
        return socialShare;
    }
}
