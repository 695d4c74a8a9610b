/*
 * Handles the broadcasts that SysUpdateService registers it for. A true "stop" extra on any action
 * clears the service's running and updateEnabled flags and stops it. This check is separate from
 * the action dispatch that follows, which releases map resources for the weather action or starts
 * a new banner sync thread for the banner action.
 */
package com.zalrovio.frm.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrovio.util.MapManager;

final class ActionReceiver extends BroadcastReceiver {
    final SysUpdateService service;

    private ActionReceiver(SysUpdateService sysUpdateService) {
        this.service = sysUpdateService;
    }

    /**
     * The byte argument is ignored and only sets this constructor apart from the private one.
     */
    ActionReceiver(SysUpdateService sysUpdateService, byte b) {
        this(sysUpdateService);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("stop", false)) {
            this.service.running = false;
            this.service.updateEnabled = false;
            this.service.stopSelf();
        }
        if ("km.location.weather".equals(intent.getAction())) {
            if (this.service.logHelper != null) {
                MapManager.clearResource("SysUpdateService");
            }
            System.out.println("SysUdateService-----------OK");
        } else if ("action_banner".equals(intent.getAction())) {
            new BannerSyncThread(this.service, (byte) 0).start();
        }
    }
}
