/*
 * Hosts the background update work as a started service with no binding. onCreate registers
 * ActionReceiver and posts message 33 to ServiceHandler, which launches the worker threads. The
 * receiver and those threads read and write this class's package-private fields directly: the
 * flags, the DAO instances, remoteApi and the two banner name lists. User id, weather city and
 * version size are kept in the "zalrovio" shared preferences. Static helpers handle banner image
 * storage and time-of-day scheduling. onDestroy releases receivers and Bluetooth, stops related
 * services, finishes activities and ends the app's own process.
 */
package com.zalrovio.frm.update;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import com.zalrovio.dao.BannerDao;
import com.zalrovio.dao.CategoriesDao;
import com.zalrovio.dao.WeatherHistoryDao;
import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.frm.bluetooth.ObdBluetoothManager;
import com.zalrovio.frm.cloud.CloudSyncData;
import com.zalrovio.frm.driver.DriverTab4Service0;
import com.zalrovio.frm.services.KmDataService;
import com.zalrovio.util.ActivityStack;
import com.zalrovio.util.Base64Util;
import com.zalrovio.util.ForumApi;
import com.zalrovio.util.MapManager;
import com.zalrovio.util.ServerClient;
import com.zalrovio.util.StringUtils2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SysUpdateService extends Service {
    private ActionReceiver receiver;
    /**
     * Cleared by the stop extra in ActionReceiver and by onDestroy.
     */
    boolean running = true;
    String autoUpdatePath = "";
    /**
     * Despite its name, this gates syncShareForum. It becomes true only after a non-empty forum
     * response, so failed fetches are retried on later calls.
     */
    private boolean bannerFetched = false;
    long lastCheckTime = 0L;
    /**
     * Intervals in milliseconds: 86400000 is one day, 60000 is one minute, 10000 is ten seconds,
     * 1800000 is half an hour and 2000 is two seconds.
     */
    private final long dayInterval = 86400000L;
    private final long minuteInterval = 60000L;
    private final long tenSecondInterval = 10000L;
    private final long halfHourInterval = 1800000L;
    private final long twoSecondInterval = 2000L;
    boolean autoUpdating = false;
    boolean updateEnabled = true;
    WebServiceDao remoteApi = new WebServiceDao();
    WeatherHistoryDao weatherHistoryDao = new WeatherHistoryDao();
    private ForumApi forumApi = new ForumApi();
    private CategoriesDao sessionHelper = new CategoriesDao();
    BannerDao bannerRepository = new BannerDao();
    MapManager logHelper = null;
    List<String> bannerFiles = new ArrayList<String>();
    /**
     * Holds the last banner set announced with "update.banner". BannerSyncThread compares
     * bannerFiles against it.
     */
    List<String> previousBannerFiles = new ArrayList<String>();
    /**
     * Built during construction, so its messages run on the thread that created the service.
     */
    Handler handler = new ServiceHandler(this);

    /**
     * The first argument is the file name and the second is Base64 image data. The data is decoded
     * to a bitmap and re-encoded as JPEG at quality 80 into the banner folder.
     */
    public static void saveBannerImage(String str, String str2) {
        byte[] decode = Base64Util.decode(str2);
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        File file = new File("/mnt/sdcard/.zalrovio/banner/");
        if (!file.exists()) {
            file.mkdir();
        }
        String str3 = String.valueOf("/mnt/sdcard/.zalrovio/banner/") + str;
        try {
            // A name whose canonical path leaves the banner folder, such as "../a.jpg", makes the
            // method return without writing.
            if (!isInsideFolder(file, new File(str3))) {
                return;
            }
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(str3));
            decodeByteArray.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static boolean isInsideFolder(File folder, File target) throws IOException {
        // The trailing separator keeps a sibling folder that shares the prefix, such as
        // "banner2/x", from passing as inside "banner".
        String base = folder.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(base);
    }

    // Compares the time slot of the day (before 11:30, before 18:00, later) of now and of the given date
    static boolean isDifferentTimeSlot(Date date) {
        Date now = new Date();
        // The calendar starts at today's date, so the given date is measured against today's
        // boundaries. A date from yesterday at 15:00 falls in slot 1 because it is before today's
        // 11:30.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 11);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        int currentSlot;
        if (now.before(calendar.getTime())) {
            currentSlot = 1;
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 18);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            currentSlot = now.before(calendar.getTime()) ? 2 : 3;
        }
        calendar.set(Calendar.HOUR_OF_DAY, 11);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        int dateSlot;
        if (date.before(calendar.getTime())) {
            dateSlot = 1;
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 18);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            dateSlot = date.before(calendar.getTime()) ? 2 : 3;
        }
        return dateSlot != currentSlot;
    }

    // Milliseconds until the next check time (7:30, 11:30 or 18:00), half an hour if none applies
    static long getNextCheckDelay() {
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        long delay = -1L;
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        // Before 7:30 the delay runs to 7:30 today, and after 23:00 it runs to 7:30 tomorrow.
        // Calendar.add rolls the month and year over when needed.
        if (now.before(calendar.getTime())) {
            delay = calendar.getTime().getTime() - now.getTime();
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            if (now.after(calendar.getTime())) {
                calendar.set(Calendar.HOUR_OF_DAY, 7);
                calendar.set(Calendar.MINUTE, 30);
                calendar.set(Calendar.SECOND, 0);
                calendar.add(Calendar.DATE, 1);
                delay = calendar.getTime().getTime() - now.getTime();
            }
        }
        // Between 7:30 and 23:00, the next boundary is 11:30, then 18:00, then 7:30 the next day.
        // Example: at 20:00 the delay is 11.5 hours, or 41400000 ms.
        if (delay == -1L) {
            calendar.set(Calendar.HOUR_OF_DAY, 11);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            if (now.before(calendar.getTime())) {
                delay = calendar.getTime().getTime() - now.getTime();
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, 18);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                if (now.before(calendar.getTime())) {
                    delay = calendar.getTime().getTime() - now.getTime();
                } else {
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    if (now.before(calendar.getTime())) {
                        calendar.set(Calendar.HOUR_OF_DAY, 7);
                        calendar.set(Calendar.MINUTE, 30);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.add(Calendar.DATE, 1);
                        delay = calendar.getTime().getTime() - now.getTime();
                    }
                }
            }
            // Reached only when now is neither before nor after the 23:00 boundary.
            if (delay == -1L) {
                delay = 1800000L;
            }
        }
        return delay;
    }

    private boolean isServiceRunning(String str) {
        boolean z;
        // A service counts as running when its full class name matches any entry in the system's
        // running-service list.
        Iterator<ActivityManager.RunningServiceInfo> it = ((ActivityManager) getSystemService("activity")).getRunningServices(Integer.MAX_VALUE).iterator();
        while (true) {
            if (!it.hasNext()) {
                z = false;
                break;
            } else if (it.next().service.getClassName().equals(str)) {
                z = true;
                break;
            } else {
                z = false;
            }
        }
        return z;
    }

    public final String getVersionName() {
        String str;
        try {
            str = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string is returned if the package lookup fails.
            str = "";
        }
        return str;
    }

    public final void backupUserData(String userid) {
        try {
            // The car and user statistics are sent in two separate uploads, and an empty JSON
            // skips only its own upload. Any exception is caught and printed, so the caller
            // continues.
            CloudSyncData data = new CloudSyncData();
            //集合车辆统计数据
            data.fillCarStatistics(userid);
            //集合用户统计数据
            data.fillStatistics(userid);
            String carJson = data.getCarJson();
            String statisticsJson = data.getStatisticsJson();
            if (!StringUtils2.isEmpty(carJson)) {
                this.remoteApi.backUpDateStatistics(userid, carJson);
            }
            if (!StringUtils2.isEmpty(statisticsJson)) {
                this.remoteApi.backUpDateStatistics(userid, statisticsJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("\u81ea\u52a8\u5907\u4efd\u6570\u636e\u5931\u8d25  ");
        }
    }

    public final String getUserId() {
        // "-1" is returned when no user id is stored, and callers treat it as no user.
        return getSharedPreferences("zalrovio", 0).getString("userid", "-1");
    }

    public final void saveVersionSize(String str) {
        SharedPreferences.Editor edit = getSharedPreferences("zalrovio", 0).edit();
        edit.putString("versionSize", str);
        // commit writes the preference synchronously before returning.
        edit.commit();
    }

    public final void syncShareForum() {
        if (!this.bannerFetched) {
            String appShareForum = this.forumApi.getAppShareForum();
            if (!StringUtils2.isEmpty(appShareForum)) {
                this.sessionHelper.updateEName(appShareForum);
                this.bannerFetched = true;
            }
        }
    }

    public final void updateHeadImage(String str) {
        File file = new File("/mnt/sdcard/.zalrovio/" + str + ".jpg");
        String checkUpdate = new ForumApi().checkUpdate(str);
        // The head image is downloaded when the forum check returns "00053" or no local file
        // exists for that name.
        if ((!StringUtils2.isEmpty(checkUpdate) && checkUpdate.equals("00053")) || !file.exists()) {
            if (new ServerClient().downloadHeadImage(str)) {
                Intent intent = new Intent();
                intent.setAction("broadcast.menu.refresh");
                sendBroadcast(intent);
                System.out.println("\u8bba\u575b\u66f4\u65b0\u5934\u50cf\uff0c\u4e0b\u8f7d\u5230\u672c\u5730: \u6210\u529f");
                String userId = getUserId();
                // The forum state update is sent only after a successful download and only for a
                // real user id.
                if (!StringUtils2.isEmpty(userId) && !"-1".equals(userId)) {
                    String updateState = new ForumApi().updateState(userId);
                    if (!StringUtils2.isEmpty(updateState)) {
                        if (updateState.equals("00055")) {
                            System.out.println("\u5934\u50cf\u4e0b\u8f7d\u6210\u529f\uff0c\u901a\u77e5\u8bba\u575b\u66f4\u6539\u72b6\u6001: \u6210\u529f");
                        } else {
                            System.out.println("\u5934\u50cf\u4e0b\u8f7d\u6210\u529f\uff0c\u901a\u77e5\u8bba\u575b\u66f4\u6539\u72b6\u6001\uff1a \u5931\u8d25");
                        }
                    }
                }
            } else {
                System.out.println("\u8bba\u575b\u66f4\u65b0\u5934\u50cf\uff0c\u4e0b\u8f7d\u5230\u672c\u5730\uff1a \u5931\u8d25");
            }
        }
    }

    public final String getWeatherCityNo() {
        // Defaults to "-1", which BannerSyncThread passes unchanged to the banner request.
        return getSharedPreferences("zalrovio", 0).getString("weatherCityNo", "-1");
    }

    public final void setWeatherCityNo(String str) {
        getSharedPreferences("zalrovio", 0).edit().putString("weatherCityNo", str).commit();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("km.location.weather");
        // onReceive has no branch for this action, so it only delivers the "stop" extra.
        intentFilter.addAction("service.SysUpdateService");
        intentFilter.addAction("action_banner");
        this.receiver = new ActionReceiver(this, (byte) 0);
        registerReceiver(this.receiver, intentFilter);
        // The workers start about five seconds after creation through message 33.
        this.handler.sendEmptyMessageDelayed(33, 5000L);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.e("SysUpdateSerivice onDestroy", "SysUpdateSerivice onDestroy stary");
        // This is the same map resource release that the weather broadcast triggers.
        if (this.logHelper != null) {
            MapManager.clearResource("SysUpdateService");
        }
        this.running = false;
        try {
            // Unregistering and the Bluetooth shutdown share one try block, so an exception from
            // unregisterReceiver skips the Bluetooth disconnect and close.
            unregisterReceiver(this.receiver);
            ObdBluetoothManager.getInstance().disconnect();
            ObdBluetoothManager.getInstance().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each companion service is stopped only if the system currently lists it as running.
        if (isServiceRunning("com.zalrovio.frm.services.KmDataService")) {
            stopService(new Intent(this, KmDataService.class));
        }
        if (isServiceRunning("com.zalrovio.frm.driver.DriverTab4Service0")) {
            stopService(new Intent(this, DriverTab4Service0.class));
        }
        try {
            // Blocks the thread running onDestroy for 1.5 seconds before the activities are
            // finished.
            Thread.sleep(1500L);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        Log.e("SysUpdateSerivice onDestroy", "SysUpdateSerivice onDestroy close activity start...");
        try {
            ActivityStack.getInstance();
            // Every activity tracked by ActivityStack is finished, the named background process is
            // killed, and then this process ends itself.
            ActivityStack.finishAll();
            ((ActivityManager) getSystemService("activity")).killBackgroundProcesses("com.zalrovio.frm:other");
            Process.killProcess(Process.myPid());
            super.onDestroy();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
