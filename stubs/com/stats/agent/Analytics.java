// Stand-in for an analytics agent's page statistics: only logged.
package com.stats.agent;

import android.util.Log;

public class Analytics {
    public static void onPageStart(String page) {
        Log.d("Analytics", "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d("Analytics", "page end " + page);
    }
}
