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

    private WeatherPlayThread(SysUpdateService paramSysUpdateService) {
        service = paramSysUpdateService;
    }

    WeatherPlayThread(SysUpdateService paramSysUpdateService, byte b) {
        this(paramSysUpdateService);
    }

    @Override
    public final void run() {
        // Runs while updateEnabled is true and polls every 2000 ms when there is nothing to
        // announce.
        while (this.service.updateEnabled) {
            try {
                WeatherHistory localWeatherHistory;
                if ((!StringUtils2.isEmpty(ExitApplication.getInstance().getWeatherId()))
                        && (ExitApplication.getInstance().getRouteHelper().getConnectState() >= 2)) {
                    localWeatherHistory = this.service.weatherHistoryDao.findById(ExitApplication.getInstance().getWeatherId());
                    if (localWeatherHistory != null) {
                        //0：未播报
                        if (localWeatherHistory.getPlaystatue() == 0
                                //播放功能已经启动
                                && (ExitApplication.getInstance().getMainActivity() != null)) {
                            localWeatherHistory.setPlaystatue(1);
                            localWeatherHistory.setTimetype(CommonUtils.getCurrentPeriodCode());
                            this.service.weatherHistoryDao.updateStatus(localWeatherHistory);
                            //发广播，播天气
                            Intent localIntent = new Intent();
                            localIntent.setAction("action_weather");
                            this.service.sendBroadcast(localIntent);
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
                ex.printStackTrace();
            }
        }
    }

}
