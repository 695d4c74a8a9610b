/*
 * Keeps ExitApplication's current weather record in step with the server while
 * service.updateEnabled is true, sleeping delayMillis after every pass. Without a stored city
 * number, it builds a position string from latitude and longitude and resolves it through
 * remoteApi.getWeatherKeyValue. With one, online passes call getWeatherInfo2 and read delaytime
 * and weatherinfo from the JSON reply. New weather is inserted as a WeatherHistory with playstatue
 * 0, its ID is set on ExitApplication, and "action_weather_btn" and "action_banner" are broadcast;
 * WeatherPlayThread then finds that ID and announces it. Today's stored record is reused when the
 * time slot has not changed or the device is offline.
 */
package com.zalrovio.frm.update;

import android.content.Intent;

import com.zalrovio.entity.WeatherHistory;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.MapManager;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.util.Map;

/***
 * 天气同步线程
 * 1.定位、获取城市编号、保存历史天气和当前城市编号
 * 2.设置等待时间、发送广播（刷新天气按钮、横幅）
 */
final class WeatherSyncThread extends Thread {
    /**
     * Holds the weather city number, user ID, weatherHistoryDao, remoteApi and logHelper that this
     * loop reads and writes.
     */
    final SysUpdateService service;

    // 每轮等待的毫秒数
    private long delayMillis= 0;

    private WeatherSyncThread(SysUpdateService updateService) {
        service = updateService;
    }

    /**
     * The byte argument is not read; construction only delegates to the private constructor.
     */
    WeatherSyncThread(SysUpdateService updateService, byte ignored) {
        this(updateService);
    }

    @Override
    public final void run() {
        while (service.updateEnabled) {
            try {
                // An empty or "-1" city number sends the pass down the locating branch.
                String cityNo = service.getWeatherCityNo();
                // 没有城市编号时，先获定位，再根据定位信息获取城市编号
                if ((StringUtils2.isEmpty(cityNo)) || ("-1".equals(cityNo))) {
                    String latitude = ExitApplication.getInstance().getLatitude() == 0 ? "" : String.valueOf(ExitApplication.getInstance().getLatitude());
                    String longitude = ExitApplication.getInstance().getLongitude() == 0 ? "" : String.valueOf(ExitApplication.getInstance().getLongitude());
                    // Unlike LocationUpdateThread, one coordinate is enough here: latitude 31.2
                    // alone gives "31.2", and with longitude 121.5 it gives "31.2121.5".
                    StringBuffer pos = new StringBuffer();
                    if (!StringUtils2.isEmpty(latitude)) {
                        pos.append(latitude);
                    }
                    if (!StringUtils2.isEmpty(longitude)) {
                        pos.append(longitude);
                    }

                    if (!StringUtils2.isEmpty(pos.toString())) {
                        //城市定位成功：获取城市编号
                        if (CommonUtils.isNetworkAvailable(service)) {
                            cityNo = service.remoteApi.getWeatherKeyValue(pos.toString());
                            if ((!StringUtils2.isEmpty(cityNo)) && (!"-1".equals(cityNo))) {
                                service.setWeatherCityNo(cityNo);
                                // A zero delay makes the next pass start at once and take the
                                // weather branch with the new city number.
                                delayMillis = 0;
                            } else {
                                // An empty or "-1" reply retries in 20 seconds, as does the
                                // locating request below.
                                delayMillis =  20000L;
                            }
                        } else {
                            delayMillis =  10000L;
                        }
                    } else if (!CommonUtils.isNetworkAvailable(service)) {
                        delayMillis =  10000L;
                    }else{
                        //城市定位失败，重新获取
                        if (service.logHelper == null) {
                            // Created once and kept on the service; LocationUpdateThread uses the
                            // same field.
                            service.logHelper = MapManager.getInstance("SysUpdateService", service);
                        }
                        service.logHelper.releaseResource("SysUpdateService");
                        delayMillis =  20000L;
                    }

                } else {
                    //城市编号已成功获取到了
                    if (CommonUtils.isNetworkAvailable(service)) {
                        String latitude = ExitApplication.getInstance().getLatitude() == 0 ? "" : String.valueOf(ExitApplication.getInstance().getLatitude());
                        String longitude = ExitApplication.getInstance().getLongitude() == 0 ? "" : String.valueOf(ExitApplication.getInstance().getLongitude());
                        StringBuffer position = new StringBuffer();
                        if (!StringUtils2.isEmpty(latitude)) {
                            position.append(latitude);
                        }
                        if (!StringUtils2.isEmpty(longitude)) {
                            position.append(longitude);
                        }
                        //同步天气信息
                        String response = service.remoteApi.getWeatherInfo2(TimeUtil.formatNow("yyyyMMddHH"), position.toString());
                        if ((!StringUtils2.isEmpty(response)) && (!"-1".equals(response))) {
                            Map<String, String> map = JsonUtil.jsonToMap(response);
                            String temp = map.get("delaytime");
                            if (!StringUtils2.isEmpty(temp)) {
                                // A non-numeric delaytime throws here. The outer catch then waits
                                // a minute before the next pass.
                                delayMillis = Long.parseLong(temp);
                            } else {
                                // A missing delaytime falls back to the service's default
                                // interval; a given delaytime is slept as milliseconds.
                                delayMillis = SysUpdateService.getNextCheckDelay();
                            }
                            temp = map.get("weatherinfo");

                            // Weatherinfo that is empty, "-1", "anyType{}" or "{}" changes
                            // nothing, and only the delay set above applies.
                            if ((!StringUtils2.isEmpty(temp)) && (!"-1".equals(temp)) && (!"anyType{}".equals(temp)) && (!"{}".equals(temp))) {
                                boolean needUpdateWeather = true;
                                // Looks for a record stored today (yyyyMMdd) under the current
                                // city number; without one, needUpdateWeather stays true.
                                WeatherHistory nowWeather = service.weatherHistoryDao.findLatest(cityNo, TimeUtil.formatNow("yyyyMMdd"));
                                if (nowWeather != null) {
                                    //已获取天气，判断是否需要更新
                                    service.setWeatherCityNo(nowWeather.getCityno());
                                    // The stored inputdate is parsed as yyyy-MM-dd HH:mm:ss and
                                    // compared with now; a record from the same slot is reused
                                    // instead of inserting another.
                                    needUpdateWeather = SysUpdateService.isDifferentTimeSlot(
                                            TimeUtil.parseDate(nowWeather.getInputdate(), "yyyy-MM-dd HH:mm:ss"));
                                }

                                if (needUpdateWeather) {
                                    Map<String, String> wmap = JsonUtil.jsonToMap(temp);
                                    WeatherHistory wh = new WeatherHistory();
                                    wh.setUsid(service.getUserId());
                                    wh.setId(IdGenerator.newId());
                                    wh.setCloud_state(0);
                                    wh.setCityno(wmap.get("cityno"));
                                    // Playstatue 0 marks the record as not yet announced, which is
                                    // the state WeatherPlayThread waits for.
                                    wh.setPlaystatue(0);
                                    wh.setTime(wmap.get("time"));
                                    wh.setContent(wmap.get("content"));
                                    wh.setInputdate(wmap.get("inputdate"));
                                    // Inserted before its ID is published, so WeatherPlayThread's
                                    // findById can find it.
                                    service.weatherHistoryDao.insert(wh);
                                    // 设置城市编号，天气预报ID
                                    service.setWeatherCityNo(wmap.get("cityno"));
                                    // The reply's city number has just replaced the one taken from
                                    // today's record; this ID is what WeatherPlayThread polls.
                                    ExitApplication.getInstance().setWeatherId(wh.getId());
                                    Intent weatherIntent = new Intent();
                                    weatherIntent.setAction("action_weather_btn");
                                    service.sendBroadcast(weatherIntent);
                                    Intent bannerIntent = new Intent();
                                    bannerIntent.setAction("action_banner");
                                    service.sendBroadcast(bannerIntent);
                                } else if (nowWeather != null) {
                                    ExitApplication.getInstance().setWeatherId(nowWeather.getId());
                                    Intent temps = new Intent();
                                    temps.setAction("action_weather_btn");
                                    service.sendBroadcast(temps);
                                }
                            }
                        } else {
                            // An empty or "-1" reply retries after one minute.
                            delayMillis =  60000L;
                        }
                    } else {
                        // Offline, reuse today's stored record if there is one and wait
                        // getNextCheckDelay(); otherwise retry in 20 seconds.
                        WeatherHistory temp  = service.weatherHistoryDao.findLatest(cityNo,TimeUtil.formatNow("yyyyMMdd"));
                        if (temp!= null) {
                            ExitApplication.getInstance().setWeatherId(temp.getId());
                            Intent intent = new Intent();
                            intent.setAction("action_weather_btn");
                            service.sendBroadcast(intent);
                            delayMillis = SysUpdateService.getNextCheckDelay();
                        } else{
                            delayMillis = 20000L;
                        }
                    }

                }

                // Every branch sets delayMillis before this sleep.
                Thread.sleep(delayMillis);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed pass waits as long as an empty reply does, instead of retrying at once.
                try {
                    Thread.sleep(60000L);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        }

    }

}
