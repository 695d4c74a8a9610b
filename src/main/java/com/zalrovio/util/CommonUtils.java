/*
 * Groups static helpers: a day-period code taken from the clock, and checks for GPS, an active
 * network and Wi-Fi through Android system services. It also holds public static lists and maps of
 * index data and the nine index names, which every caller shares without synchronization.
 */
package com.zalrovio.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共函数类
 * 
 */
public final class CommonUtils
{
    /**
     * Public, mutable statics, so every part of the app sees and changes the same instances.
     */
    public static List<List<Map<String, String>>> indexGroups = new ArrayList<List<Map<String, String>>>();

    public static List<Map<String, String>> indexList = new ArrayList<Map<String, String>>();

    public static Map<String, String> indexMap = new HashMap<String, String>();

    public static Map<String, String> indexValueMap = new HashMap<String, String>();

    public static String[] indexNames =
    { "过敏指数", "运动指数", "洗车指数", "化妆指数", "感冒指数", "紫外线指数", "旅游指数", "空气污染指数", "穿衣指数" };

    /**
     * These are the codes getCurrentPeriodCode returns; because the fields are public and not
     * final, reassigning one changes what that method returns.
     */
    public static String codeMorning = "01";

    public static String codeAfternoon = "02";

    public static String codeEvening = "03";

    public static String codeNight = "04";


    public static String getCurrentPeriodCode()
    {
        // This initial value is overwritten on every path.
        String codeStr = "01";
        java.util.Date currentDate = new java.util.Date();
        Calendar tCal = Calendar.getInstance();
        tCal.set(Calendar.HOUR_OF_DAY, 11);
        tCal.set(Calendar.MINUTE, 30);
        tCal.set(Calendar.SECOND, 0);

        // Compares now with today's 11:30, 14:00 and 18:00 in the default time zone: before 11:30
        // gives codeMorning, before 14:00 codeAfternoon, before 18:00 codeEvening, and anything
        // later codeNight, so 13:15 gives codeAfternoon.
        if (currentDate.before(tCal.getTime()))
        {
            codeStr = codeMorning;
        } else
        {
            // Reusing the calendar works because each later set overwrites all three time fields.
            tCal.set(Calendar.HOUR_OF_DAY, 14);
            tCal.set(Calendar.MINUTE, 0);
            tCal.set(Calendar.SECOND, 0);

            if (currentDate.before(tCal.getTime()))
            {
                codeStr = codeAfternoon;
            } else
            {
                tCal.set(Calendar.HOUR_OF_DAY, 18);
                tCal.set(Calendar.MINUTE, 0);
                tCal.set(Calendar.SECOND, 0);

                if (currentDate.before(tCal.getTime()))
                {
                    codeStr = codeEvening;
                } else
                {
                    codeStr = codeNight;
                }
            }
        }
        return codeStr;
    }


    /**
     * 
     * 方法功能描述： GPS是否开启
     * 
     * @return
     */
    public static boolean isGpsEnabled(Context context)
    {
        boolean result = false;
        // The context must be non-null, since getSystemService is called on it directly.
        LocationManager alm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        boolean gpsProvider = alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // The result reflects only the GPS provider.
        if (gpsProvider)
        {
            result = true;
        }
        return result;
    }

    /**
     * 
     * 方法功能描述：网络是否可用
     * 
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no connectivity service, no active network, or an active
        // network that reports itself unavailable.
        if (connectivity != null)
        {
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 
     * 方法功能描述：是否wifi
     * 
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context)
    {
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr != null)
        {
            NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isAvailable())
            {
                // True only for an available active network of Wi-Fi type; mobile and other types
                // give false.
                return mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            } else
            {
                return false;
            }
        } else
        {
            return false;
        }
    }
}
