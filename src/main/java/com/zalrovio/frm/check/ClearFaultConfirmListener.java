/*
 * Positive-button action of the clear-faults dialog. It toasts that faults are cleared, sets a DTC
 * clear request on the route helper, and empties the result screen's error list. It then refreshes
 * the adapter and hides the retry and close footer buttons.
 */
package com.zalrovio.frm.check;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;

final class ClearFaultConfirmListener
  implements DialogInterface.OnClickListener
{
  final ClearFaultTouchListener clearFaultListener;

  ClearFaultConfirmListener(ClearFaultTouchListener clearFaultListener)
  {
    this.clearFaultListener = clearFaultListener;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    Toast.makeText(this.clearFaultListener.faultCodeAdapter.activity, R.string.common_fault_cleared, 0).show();
    ExitApplication.getInstance().getRouteHelper().setDtcClearRequested(true);
    // removeAll with the list itself empties it. After notifyDataSetChanged, only the header and
    // footer groups remain.
    this.clearFaultListener.faultCodeAdapter.activity.errorInfos.removeAll(this.clearFaultListener.faultCodeAdapter.activity.errorInfos);
    this.clearFaultListener.faultCodeAdapter.activity.adapter.notifyDataSetChanged();
    this.clearFaultListener.faultCodeAdapter.activity.retryButton.setVisibility(8);
    this.clearFaultListener.faultCodeAdapter.activity.closeButton.setVisibility(8);
  }
}
