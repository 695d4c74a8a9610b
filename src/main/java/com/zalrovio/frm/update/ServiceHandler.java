/*
 * Receives messages on the looper of the thread that constructed it. SysUpdateService creates it
 * as a field, so that is the thread constructing the service. Each message code maps to one
 * action: code 1 broadcasts the stored auto-update path, code 2 broadcasts an update-message
 * action, code 3 shows a toast, and code 33 starts the background workers. Any other code is
 * ignored.
 */
package com.zalrovio.frm.update;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ServiceHandler extends Handler {
    final SysUpdateService service;

    ServiceHandler(SysUpdateService sysUpdateService) {
        this.service = sysUpdateService;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                Intent intent = new Intent();
                // autoUpdatePath is read when the message is handled, not when it is sent.
                intent.putExtra("path", this.service.autoUpdatePath);
                intent.setAction("action_autoUpdate");
                this.service.sendBroadcast(intent);
                return;
            case 2:
                Intent intent2 = new Intent();
                intent2.setAction("action_updateMessage");
                this.service.sendBroadcast(intent2);
                return;
            case 3:
                Toast.makeText(this.service, "", 0).show();
                return;
            case 33:
                // onCreate posts code 33 five seconds after the service starts. The five workers
                // then run concurrently and share the service's fields.
                new BannerSyncThread(this.service, (byte) 0).start();
                new UpdateCheckThread(this.service, (byte) 0).start();
                new LocationUpdateThread(this.service, (byte) 0).start();
                new WeatherSyncThread(this.service, (byte) 0).start();
                new WeatherPlayThread(this.service, (byte) 0).start();
                return;
            default:
                return;
        }
    }
}
