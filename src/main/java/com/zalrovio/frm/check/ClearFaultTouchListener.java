/*
 * Touch handler on the clear-faults footer button. On release it checks that faults exist and the
 * connection is in state 2, then opens a non-cancelable confirm dialog. The dialog's remove and
 * cancel buttons go to ClearFaultConfirmListener and CancelClickListener. It returns false, so the
 * event still reaches the view's own handling.
 */
package com.zalrovio.frm.check;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;

final class ClearFaultTouchListener
  implements View.OnTouchListener
{
  final FaultCodeListAdapter faultCodeAdapter;

  ClearFaultTouchListener(FaultCodeListAdapter adapter)
  {
    this.faultCodeAdapter = adapter;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    // Action 1 is MotionEvent.ACTION_UP, so the checks run once per tap, on release.
    if (event.getAction() == 1)
    {
      if (this.faultCodeAdapter.activity.errorInfos.size() > 0)
      {
        int k = ExitApplication.getInstance().getRouteHelper().getConnectState();
        // When slipEnabled is set, the state is forced to 2, so the dialog opens whatever the real
        // connect state is.
        if (this.faultCodeAdapter.activity.slipEnabled)
          k = 2;
        // State -1 gets a long toast; any other state besides 2 gets a short one with a different
        // message.
        if (k == -1)
          Toast.makeText(this.faultCodeAdapter.activity, R.string.toastcheckres1, 1).show();
        else if (k != 2)
          Toast.makeText(this.faultCodeAdapter.activity, R.string.toastcheckres2, 0).show();
        else
        {
          // The dialog is owned by the result activity itself when fromParent is set, otherwise by
          // its parent activity.
          Activity dialogOwner = this.faultCodeAdapter.activity.fromParent ? this.faultCodeAdapter.activity : this.faultCodeAdapter.activity.getParent();
          AlertDialogBuilder builder = new AlertDialogBuilder(dialogOwner);
          builder.setFlagIcon();
          builder.setTitleRes(R.string.dialogtitle);
          builder.setMessageRes(R.string.dialogcheckres);
          builder.setCancelableFlag(false);
          builder.setPositiveResButton(R.string.remove, new ClearFaultConfirmListener(this));
          builder.setNegativeResButton(R.string.cancel, new CancelClickListener(this));
          builder.show();
        }
      }
      else
      {
        Toast.makeText(this.faultCodeAdapter.activity, R.string.common_no_fault, 0).show();
      }
    }
    return false;
  }
}
