/*
 * Background thread that reports the service's pending route to the server through sendDeviceInfo.
 * If the user's getAutoNet2 setting is on and the application is not exiting, it then starts an
 * AutoNetRetryThread.
 */
package com.zalrovio.frm.services;

import com.zalrovio.frame.ExitApplication;

final class UpdateThread extends Thread {
    final KmDataService service;

    private UpdateThread(KmDataService kmdataservice) {
        service = kmdataservice;
    }

    UpdateThread(KmDataService kmdataservice, byte byte0) {
        this(kmdataservice);
    }

    public final void run() {
        try {
            service.log("UpDateThread");
            // Latitude and longitude are cast to int, which drops any fraction. pendingRoute must
            // be set before start(); otherwise the call throws and is caught below.
            service.sendDeviceInfo(service.pendingRoute.getAddress(), service.pendingRoute.getStartDt(),
            					service.pendingRoute.getEndDt(), (int)service.pendingRoute.getLatitude(),
            					(int)service.pendingRoute.getLongitude(), service.pendingRoute.getAddress2());
            if(service.userSetting.getAutoNet2() && !ExitApplication.getInstance().isExiting()) {
              (new AutoNetRetryThread(service)).start();   
            }
        }
        catch(Exception exception) { 
        	// Any failure is only printed, and no retry thread starts in that case.
        	try {
        		exception.printStackTrace();
        	}
            catch(Exception exception1) {
            	exception1.printStackTrace();
            }
       }
    }
}
