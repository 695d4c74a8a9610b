// Stand-in for a bundled analytics library's page statistics: a(page) starts, b(page) ends; only logged.
package com.f.a;

import android.util.Log;

public class b_2 {
    public static void a(String page) {
        Log.d("Analytics", "page start " + page);
    }

    public static void b(String page) {
        Log.d("Analytics", "page end " + page);
    }
}
