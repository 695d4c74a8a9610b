/*
 * Runs while service.running is true and, once a day when online, syncs remote data. It sends the
 * update time of the newest stored toast to WebServiceDao and saves any KmToast list parsed from
 * the JSON reply. It then syncs the shared forum, refreshes the head image, backup and car data of
 * a logged-in user, and preloads URLs. Offline passes retry after 10 seconds.
 */
package com.zalrovio.frm.update;

import com.zalrovio.dao.ToastDao;
import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.entity.KmToast;
import com.zalrovio.util.CarUtil;
import com.zalrovio.util.CarUtil;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.StringUtils2;

import java.util.List;

/***
 * 提示信息、用户信息同步线程
 */
final class UpdateCheckThread extends Thread {
    /**
     * Shares lastCheckTime with LocationUpdateThread, which sets and sleeps on the same field.
     */
    final SysUpdateService service;

    private UpdateCheckThread(SysUpdateService updateService){
        service = updateService;
    }

    /**
     * The byte argument is not read; construction only delegates to the private constructor.
     */
    UpdateCheckThread(SysUpdateService updateService, byte b) {
        this(updateService);
    }

    @Override
    public final void run(){
        while (service.running) {
            try {
                if (!CommonUtils.isNetworkAvailable(service)) {
                    service.lastCheckTime = 10000L;
                } else {
                    ToastDao toastDao = new ToastDao();
                    String str1 = toastDao.findLatestToast().getUpdatetime();
                    str1 = new WebServiceDao().updateToastString(str1);
                    // Replies "-2", "anyType{}" and "-1" leave the stored toasts untouched, and a
                    // null parse result is also skipped.
                    if ((!"-2".equals(str1)) && (!"anyType{}".equals(str1)) && (!str1.equals("-1"))){
                        List toasts = JsonUtil.parseJsonArrayAs(str1, KmToast.class);
                        if (toasts != null) {
                            toastDao.saveToasts(toasts);
                        }
                    }
                    service.syncShareForum();
                    // str1 is reused for the user ID; an empty or "-1" ID skips every per-user
                    // step.
                    str1 = service.getUserId();
                    if ((!StringUtils2.isEmpty(str1)) && (!"-1".equals(str1))){
                        service.updateHeadImage(str1);
                        service.backupUserData(str1);
                        CarUtil.refreshUserCar(service.getUserId());
                    }

                    CarUtil.preloadUrls(service);

                    // A completed pass waits 24 hours (86400000 ms).
                    service.lastCheckTime = 86400000L;
                }
                System.out.println("Thread.sleep: " + service.lastCheckTime);
                Thread.sleep(service.lastCheckTime);
            } catch (Exception e) {
                e.printStackTrace();
                // An interrupt skips the extra 10-second pause so the loop re-checks running at
                // once; other errors pause 10 seconds before the next pass.
                if (!(e instanceof InterruptedException)) {
                    try {
                        Thread.sleep(10000L);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }

    }

}
