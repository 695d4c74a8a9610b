/*
 * Handles results posted to PayActivity while a payment is prepared and placed, and closes an open
 * progress dialog first on every message. Message 0 carries the account's balance, kmkb count and
 * kmkb rate from the server: on first load it fills the labels, and on a later check it either
 * starts a PayPollThread or, if the values changed, shows a notice and refreshes them. Messages 1
 * and 3 carry an order state and either open the payment screen through payIntent or show a status
 * notice, then finish the activity. Message 2 turns an error code into a notice.
 */
package com.zalrovio.frame;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.util.StringUtils2;

import java.util.Map;

final class PayResultHandler extends Handler {
    final PayActivity activity;

    PayResultHandler(PayActivity payActivity) {
        super();
        this.activity = payActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        String string = null;
        super.handleMessage(message);
        // A dialog that is no longer showing is left as it is.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.cancel();
        }
        switch (message.what) {
            case 0: {
                // All values in the map are strings under the keys moneysum, kmkbsum and
                // moneykmkb.
                Map map = (Map) message.obj;
                // compare the amounts known so far with the ones from the server
                if (this.activity.balance != -1.0d && this.activity.balance != Double.parseDouble((String) map.get("moneysum"))) {
                    // Only the first difference found picks the notice; for example, a local
                    // balance of 50 against 45 from the server gives pay_05 even if the count
                    // changed too.
                    string = this.activity.getString(R.string.pay_05);
                } else if (this.activity.kmkbCount != -1 && this.activity.kmkbCount != Integer.parseInt((String) map.get("kmkbsum"))) {
                    string = this.activity.getString(R.string.pay_06);
                } else if (this.activity.kmkbRate != -1.0d && this.activity.kmkbRate != Double.parseDouble((String) map.get("moneykmkb"))) {
                    string = this.activity.getString(R.string.pay_07);
                }
                // A balance of -1 means no amounts are known yet, so this branch is a later
                // confirmation rather than the first load.
                if (this.activity.balance != -1.0d) {
                    if (StringUtils2.isEmpty(string)) {
                        // isRecharge selects mode 3 for the poll thread and otherwise mode 1. The
                        // thread is kept in payThread, and a new progress dialog shows while it
                        // runs.
                        if (this.activity.isRecharge) {
                            this.activity.payThread = new PayPollThread(this.activity, 3);
                        } else {
                            this.activity.payThread = new PayPollThread(this.activity, 1);
                        }
                        this.activity.payThread.start();
                        this.activity.progressDialog = this.activity.createProgressDialog(this.activity.getString(R.string.pay_08));
                        this.activity.progressDialog.show();
                        break;
                    }
                    // On a mismatch no payment starts. The server's values replace the local ones
                    // and the labels are redrawn, so the user sees the current amounts before
                    // trying again.
                    Toast.makeText(this.activity, string, 3000).show();
                    this.activity.kmkbRate = Double.parseDouble((String) map.get("moneykmkb"));
                    this.activity.balance = Double.parseDouble((String) map.get("moneysum"));
                    this.activity.kmkbCount = Integer.parseInt((String) map.get("kmkbsum"));
                    this.activity.balanceText.setText(new StringBuilder(String.valueOf(this.activity.moneyFormat.format(this.activity.balance))).append(this.activity.getString(R.string.money)).toString());
                    this.activity.kmkbText.setText(new StringBuilder(String.valueOf(this.activity.getString(R.string.pay_09))).append(this.activity.kmkbFormat.format((long) this.activity.kmkbCount)).toString());
                    break;
                }
                // First load: the server's values are taken as they are.
                this.activity.kmkbRate = Double.parseDouble((String) map.get("moneykmkb"));
                this.activity.balance = Double.parseDouble((String) map.get("moneysum"));
                this.activity.kmkbCount = Integer.parseInt((String) map.get("kmkbsum"));
                // With a zero balance only the balance box is disabled; the kmkb box is disabled
                // only when the balance is nonzero and the count is zero.
                if (this.activity.balance == 0.0d) {
                    this.activity.balanceCheckBox.setEnabled(false);
                } else if (this.activity.kmkbCount == 0) {
                    this.activity.kmkbCheckBox.setEnabled(false);
                }
                this.activity.balanceText.setText(new StringBuilder(String.valueOf(this.activity.moneyFormat.format(this.activity.balance))).append(this.activity.getString(R.string.money)).toString());
                this.activity.kmkbText.setText(new StringBuilder(String.valueOf(this.activity.getString(R.string.pay_09))).append(this.activity.kmkbFormat.format((long) this.activity.kmkbCount)).toString());
                break;
            }
            case 1: {
                Map map2 = (Map) message.obj;
                // The order state decides the outcome: 0, 1, 3 and 4 show a notice, 2 opens the
                // payment screen, and any other value shows nothing.
                String orderState = (String) map2.get("orderstate");
                map2.get("user_id");
                String str = (String) map2.get("orderid");
                String text;
                if ("0".equals(orderState)) {
                    text = this.activity.getString(R.string.pay_01);
                } else if ("1".equals(orderState)) {
                    text = this.activity.getString(R.string.pay_02);
                } else if ("2".equals(orderState)) {
                    // Subject and body are the same two joined strings, and price is the
                    // activity's current price after any balance or kmkb deduction.
                    this.activity.payIntent.putExtra("subject", new StringBuilder(String.valueOf(this.activity.getString(R.string.pay_22))).append(this.activity.getString(R.string.pay_23)).toString());
                    this.activity.payIntent.putExtra("body", new StringBuilder(String.valueOf(this.activity.getString(R.string.pay_22))).append(this.activity.getString(R.string.pay_23)).toString());
                    this.activity.payIntent.putExtra("price", this.activity.price);
                    this.activity.payIntent.putExtra("orderId", str);
                    this.activity.startActivity(this.activity.payIntent);
                    text = null;
                } else if ("3".equals(orderState)) {
                    text = this.activity.getString(R.string.pay_03);
                } else if ("4".equals(orderState)) {
                    text = this.activity.getString(R.string.pay_04);
                } else {
                    text = null;
                }
                if (!StringUtils2.isEmpty(text)) {
                    Toast.makeText(this.activity, text, 3000).show();
                }
                // The activity finishes in every state, including state 2 right after the payment
                // screen is started.
                this.activity.finish();
                break;
            }
            case 2:
                // message.obj holds an error code as text: -5, -4 and 61 to 65 have their own
                // notices, and any other number gets the generic service notice.
                if (!StringUtils2.isEmpty(message.obj.toString())) {
                    switch (Integer.parseInt(message.obj.toString())) {
                        case -5:
                            string = this.activity.getString(R.string.pay_16);
                            break;
                        case -4:
                            string = this.activity.getString(R.string.pay_15);
                            break;
                        case 61:
                            string = this.activity.getString(R.string.pay_17);
                            break;
                        case 62:
                            string = this.activity.getString(R.string.pay_18);
                            break;
                        case 63:
                            string = this.activity.getString(R.string.pay_19);
                            break;
                        case 64:
                            string = this.activity.getString(R.string.pay_20);
                            break;
                        case 65:
                            string = this.activity.getString(R.string.pay_21);
                            break;
                        default:
                            string = this.activity.getString(R.string.toastservice);
                            break;
                    }
                    Toast.makeText(this.activity, string, 3000).show();
                    break;
                }
                break;
            case 3: {
                Map map3 = (Map) message.obj;
                String orderState = (String) map3.get("orderstate");
                map3.get("user_id");
                // Unlike message 1, the order id is kept in the activity, and subject and body
                // come from the activity's own fields.
                this.activity.orderId = (String) map3.get("orderid");
                if ("0".equals(orderState)) {
                    string = this.activity.getString(R.string.pay_01);
                } else if ("1".equals(orderState)) {
                    string = this.activity.getString(R.string.pay_02);
                } else if ("2".equals(orderState)) {
                    this.activity.payIntent.putExtra("subject", this.activity.subject);
                    this.activity.payIntent.putExtra("body", this.activity.body);
                    this.activity.payIntent.putExtra("price", this.activity.price);
                    this.activity.payIntent.putExtra("orderId", this.activity.orderId);
                    this.activity.startActivity(this.activity.payIntent);
                } else if ("3".equals(orderState)) {
                    string = this.activity.getString(R.string.pay_03);
                } else if ("4".equals(orderState)) {
                    string = this.activity.getString(R.string.pay_04);
                }
                if (!StringUtils2.isEmpty(string)) {
                    Toast.makeText(this.activity, string, 3000).show();
                }
                this.activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
