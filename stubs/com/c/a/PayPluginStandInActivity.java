// Stands in for the outside payment plug-in app that PayPluginLauncher.launchPay starts with the
// action "intent.allinpay.appayassistex" (request code 1356): a billing service, so it takes no
// payment and answers unpaid (RESULT_CANCELED, no result data).
package com.c.a;

import android.app.Activity;
import android.os.Bundle;

public class PayPluginStandInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
