/*
 * Mirrors the phone call state into the shared static KmDataService.muted flag. The flag is set
 * while the phone rings or a call is active, and it is cleared when the line goes idle.
 */
package com.zalrovio.frm.services;

import android.telephony.PhoneStateListener;

final class CallStateListener extends PhoneStateListener {
    final KmDataService service;

    CallStateListener(KmDataService svc) {
        service = svc;
    }

    public final void onCallStateChanged(int i, String s) {
        super.onCallStateChanged(i, s);
        // The values 0, 1 and 2 are TelephonyManager's idle, ringing and off-hook states. Any
        // other value leaves the flag unchanged.
        switch(i) {
            default: return;
            case 0:
                KmDataService.muted = false;
                return;
            case 1:
                KmDataService.muted = true;
                return;
            case 2:
                KmDataService.muted = true;
                break;
        }
    }
}
