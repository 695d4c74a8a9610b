package com.bbpos.emvswipe;

import java.util.Hashtable;

final class NotifyEmvCardNumberTask implements Runnable {
    private final boolean success;
    private final String tlvData;

    NotifyEmvCardNumberTask(EmvSwipeController controller, boolean flag, String s) {
        success = flag;
        tlvData = s;
    }

    @Override
    public final void run() {
        // Failure and a missing maskedPAN key both end as an empty card number.
        if (success) {
            Hashtable temp = EmvSwipeController.decodeTlv(tlvData);
            String s = (String) temp.get("maskedPAN");
            if (s == null) {
                s = "";
            }
            // mask padding digits and strip trailing masked positions
            s = s.replaceAll("f", "X").replaceAll("F", "X");
            // E.g. "123456FFFFFF7890F" becomes "123456XXXXXX7890X", then "123456XXXXXX7890".
            while (s.endsWith("X")) {
                s = s.substring(0, s.length() - 1);
            }
            EmvSwipeController.listener.onReturnEmvCardNumber(s);
            return;
        } else {
            EmvSwipeController.listener.onReturnEmvCardNumber("");
        }
    }
}
