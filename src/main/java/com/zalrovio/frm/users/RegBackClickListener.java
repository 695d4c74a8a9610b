/*
 * Back button of the registration screen. A click calls onBackPressed on UserRegActivity, the same
 * as the system back key.
 */
package com.zalrovio.frm.users;

import android.view.View;
import android.view.View.OnClickListener;

final class RegBackClickListener implements OnClickListener {
  RegBackClickListener(UserRegActivity activity) {
    super();
    this.activity = activity;
  }

  public final void onClick(View view) {
    activity.onBackPressed();
  }

  final UserRegActivity activity;
}
