/*
 * Checks an account for password recovery on a background thread. It sends the stored user id and
 * the text in the activity's pendingAccountInput to WebServiceDao.getBackPassword. The integer
 * reply becomes a message code posted to the activity's loginHandler, so the UI reacts on the
 * handler's thread. An exception is reported with the same code 2 as a -1 reply.
 */
package com.zalrovio.frm.users;

import android.os.Message;

import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.util.PrefsUtil;

final class AccountCheckThread extends Thread {
  private AccountCheckThread(UserLoginActivity activity) {
    super();
    this.activity = activity;
  }

  public final void run() {
    Message message = activity.loginHandler.obtainMessage();
    try {
      WebServiceDao dao = new WebServiceDao();
      // The user id is turned into a String through a StringBuilder. Any reply other than -1, -2
      // or -3, including other negative values, falls to default and is posted as 20.
      int result = dao.getBackPassword((new StringBuilder())
          .append(PrefsUtil.getUserId(activity)).toString(),
          activity.pendingAccountInput.getText().toString());

      switch (result) {
      case -1:
        message.what = 2;
        activity.loginHandler.sendMessage(message);
        break;

      case -3:
        message.what = 23;
        activity.loginHandler.sendMessage(message);
        break;

      case -2:
        message.what = 22;
        activity.loginHandler.sendMessage(message);
        break;

      default:
        message.what = 20;
        activity.loginHandler.sendMessage(message);
        break;
      }

    } catch (Exception e) {
      e.printStackTrace();
      message.what = 2;
      activity.loginHandler.sendMessage(message);
    }
  }

  final UserLoginActivity activity;

  /**
   * The byte argument is ignored; it only exposes the private constructor inside the package.
   */
  AccountCheckThread(UserLoginActivity loginActivity, byte unused) {
    this(loginActivity);
  }
}
