/*
 * Polls in a loop while service.running stays true and sleeps service.lastCheckTime between
 * passes. Offline passes wait 10 seconds. With a network, a fix from ExitApplication's latitude
 * and longitude is turned into a city number by remoteApi and stored on the service. A version
 * check then sends the device ID, version name and position; on a positive reply it fetches the
 * release text, saves its size, stores it in autoUpdatePath and posts message 1 to the service
 * handler. A pass with a fix waits one day; without one it calls releaseResource on the service's
 * MapManager helper and retries after a minute.
 */
package com.zalrovio.frm.update;

import android.telephony.TelephonyManager;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.MapManager;
import com.zalrovio.util.StringUtils2;

/***
 * <p/>
 * 定位、城市编号与软件更新检查线程
 */
final class LocationUpdateThread extends Thread {
    /**
     * The service whose fields this loop reads and writes: running, lastCheckTime, autoUpdatePath,
     * autoUpdating, logHelper, remoteApi and handler.
     */
    final SysUpdateService service;

    private LocationUpdateThread(SysUpdateService updateService) {
        service = updateService;
    }

    /**
     * The byte argument is not read; construction only delegates to the private constructor.
     */
    LocationUpdateThread(SysUpdateService updateService, byte ignored) {
        this(updateService);
    }

    @Override
    public final void run() {
        while (service.running) {
            try {
                System.out.println("SysUpdateService-----------run");
                if (!CommonUtils.isNetworkAvailable(service)) {
                    // With no network nothing else is done, and the next pass comes 10 seconds
                    // later.
                    service.lastCheckTime = 10000L;
                } else {
                    try {
                        // A coordinate of exactly 0 becomes an empty string, so it counts as no
                        // fix; both coordinates must be non-empty for the pass to go on.
                        String latitude = ExitApplication.getInstance().getLatitude() == 0 ? "" : String.valueOf(ExitApplication.getInstance().getLatitude());
                        String longitude = ExitApplication.getInstance().getLongitude() == 0 ? "" : String.valueOf(ExitApplication.getInstance().getLongitude());
                        System.out.println("SysUpdateService-----------定位信息" + latitude + " " + longitude);
                        if ((!StringUtils2.isEmpty(latitude)) && (!StringUtils2.isEmpty(longitude))) {
                            System.out.println("SysUpdateService-----------定位成功");
                            //获取城市编号
                            String cityNo = service.remoteApi.getWeatherKeyValue(new StringBuilder(String.valueOf(latitude)).append(longitude).toString());
                            // An empty or "-1" reply leaves the stored city number as it was.
                            if ((!StringUtils2.isEmpty(cityNo)) && (!"-1".equals(cityNo))) {
                                service.setWeatherCityNo(cityNo);
                            }
                            // autoUpdating is set true after the attempt and reset to false at
                            // the end of the pass, so the version check repeats on every pass that
                            // has a position fix, about once a day.
                            if (!service.autoUpdating) {
                                try {
                                    TelephonyManager telephonyManager = ((TelephonyManager) service.getSystemService("phone"));
                                    String deviceId = telephonyManager.getDeviceId();
                                    // The position key is latitude directly followed by longitude
                                    // with no separator, e.g. 31.2 and 121.5 give "31.2121.5"; a
                                    // non-empty reply other than "-1" means an update exists, and
                                    // autoUpdatePath holds that raw reply until the version text
                                    // overwrites it.
                                    service.autoUpdatePath = service.remoteApi.getUpdateCityText(deviceId, service.getVersionName(),
                                            new StringBuilder(String.valueOf(latitude)).append(longitude).toString());
                                    //有新软件
                                    if ((service.autoUpdatePath != null) && (service.autoUpdatePath.length() > 0)
                                            && (!service.autoUpdatePath.equals("-1"))) {
                                        service.autoUpdatePath = service.remoteApi.getVersionTxtCity(service.getVersionName(), new StringBuilder(String.valueOf(latitude)).append(longitude).toString());
                                        // The size is parsed before the "@@@" markers are
                                        // replaced; after that, a text such as "a@@@b" shows as
                                        // two lines.
                                        service.saveVersionSize(StringUtils2.parseFileSize(service.autoUpdatePath));
                                        String vertion = service.autoUpdatePath;
                                        vertion = vertion.replace("@@@", "\n");
                                        service.autoUpdatePath = vertion;
                                        System.out.println("getUpdateContent====" + service.autoUpdatePath);
                                        if (service.autoUpdatePath.length() == 0) {
                                            service.autoUpdatePath = "软件更新";
                                        }
                                        // Message 1 on the service handler announces that
                                        // autoUpdatePath is ready to show.
                                        service.handler.sendMessage(service.handler.obtainMessage(1));
                                    }
                                } catch (Exception ex) {
                                    // A failed update check is only printed; the pass still ends
                                    // with the one-day wait below.
                                    ex.printStackTrace();
                                }
                                service.autoUpdating = true;
                            }
                            // 86400000 ms is 24 hours, the wait after every pass that had a fix.
                            service.lastCheckTime = 86400000L;
                            service.autoUpdating = false;
                        } else if (CommonUtils.isNetworkAvailable(service)) {
                            System.out.println("SysUpdateService-----------定位");
                            if (service.logHelper == null) {
                                // Created once and kept on the service, where WeatherSyncThread
                                // uses the same field.
                                service.logHelper = MapManager.getInstance("SysUpdateService", service);
                            }
                            service.logHelper.releaseResource("SysUpdateService");
                            service.lastCheckTime = 60000L;
                        }
                    } catch (Exception e) {
                        // Any failure in the online pass, the remote calls included, retries after
                        // one minute.
                        service.lastCheckTime = 60000L;
                        e.printStackTrace();
                    }
                }
                System.out.println("Thread.sleep: " + service.lastCheckTime);
                // Both this thread and UpdateCheckThread write service.lastCheckTime and then
                // sleep on it.
                Thread.sleep(service.lastCheckTime);
            } catch (Exception e) {
                // Errors here, an interrupted sleep included, are printed, and the loop goes
                // straight back to checking running.
                e.printStackTrace();
            }
        }
    }

}
