/*
 * Announces stored weather. While service.updateEnabled is true, it polls every 2 seconds for the
 * record whose ID ExitApplication holds. When the route helper's connect state is at least 2, the
 * record's playstatue is 0 and a main activity exists, it marks the record 1, stamps the current
 * period code, saves it and broadcasts "action_weather". WeatherSyncThread inserts new records
 * with playstatue 0 and sets that ID.
 */
package com.zalrovio.frm.update;

import android.content.Intent;

import com.zalrovio.entity.WeatherHistory;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.StringUtils2;

/***
 * 天气播报线程，每2秒检查一次当前天气是否需要播报
 */
final class WeatherPlayThread extends Thread {
    final SysUpdateService service;

    private WeatherPlayThread(SysUpdateService updateService) {
        service = updateService;
    }

    WeatherPlayThread(SysUpdateService updateService, byte ignored) {
        this(updateService);
    }

    @Override
    public final void run() {
        // Stops on updateEnabled, not on the running flag that the update threads use.
        while (this.service.updateEnabled) {
            try {
                WeatherHistory weather;
                if ((!StringUtils2.isEmpty(ExitApplication.getInstance().getWeatherId()))
                        && (ExitApplication.getInstance().getRouteHelper().getConnectState() >= 2)) {
                    weather = this.service.weatherHistoryDao.findById(ExitApplication.getInstance().getWeatherId());
                    if (weather != null) {
                        //0：未播报
                        if (weather.getPlaystatue() == 0
                                //播放功能已经启动
                                && (ExitApplication.getInstance().getMainActivity() != null)) {
                            // Saving status 1 before the broadcast means the next poll finds the
                            // record played and does not announce it again.
                            weather.setPlaystatue(1);
                            weather.setTimetype(CommonUtils.getCurrentPeriodCode());
                            this.service.weatherHistoryDao.updateStatus(weather);
                            //发广播，播天气
                            Intent intent = new Intent();
                            intent.setAction("action_weather");
                            this.service.sendBroadcast(intent);
                            // After an announcement, wait getNextCheckDelay() before polling
                            // again rather than the usual 2 seconds.
                            Thread.sleep(SysUpdateService.getNextCheckDelay());
                            continue;
                        }
                        Thread.sleep(2000L);
                        continue;
                    }
                    Thread.sleep(2000L);
                    continue;
                }
                Thread.sleep(2000L);
            } catch (Exception ex) {
                // An error skips the sleep, so the next poll starts at once.
                ex.printStackTrace();
            }
        }
    }

}
