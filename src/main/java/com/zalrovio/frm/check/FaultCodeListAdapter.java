package com.zalrovio.frm.check;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovio.entity.Bs_obd_err_info;
import com.zalrovio.frame.R;

/**
 * Lays out the fault list as groups: index 0 is the header, 1..n map to errorInfos[i-1], and n+1
 * is the footer. With no errors there are still two groups.
 */
public final class FaultCodeListAdapter extends BaseExpandableListAdapter
{
  final CheckResultActivity activity;

  public FaultCodeListAdapter(CheckResultActivity paramCheckResultActivity)
  {
    this.activity = paramCheckResultActivity;
  }

  public final Object getChild(int paramInt1, int paramInt2)
  {
    return null;
  }

  public final long getChildId(int paramInt1, int paramInt2)
  {
    return 0L;
  }

  public final View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    View localObject = null;
    // group 0 is the header and the last group the footer; neither has a child
    if ((paramInt1 != 0) && (paramInt1 != this.activity.errorInfos.size() + 1))
    {
      LayoutInflater localLayoutInflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
      localObject = localLayoutInflater.inflate(R.layout.check_faultcode_itemchild, null);
      Bs_obd_err_info localBs_obd_err_info = (Bs_obd_err_info)this.activity.errorInfos.get(paramInt1 - 1);
      ((TextView)localObject.findViewById(R.id.errType)).setText(localBs_obd_err_info.getErr_type());
      ((TextView)localObject.findViewById(R.id.errInfo)).setText(localBs_obd_err_info.getErr_inf_cn());
      TextView localTextView = (TextView)localObject.findViewById(R.id.errTips);
      localTextView.setText(localBs_obd_err_info.getErr_tips());
    }
    return localObject;
  }

  public final int getChildrenCount(int paramInt)
  {
    if ((paramInt != 0) && (paramInt != this.activity.errorInfos.size() + 1))
      return 1;
    return 0;
  }

  public final Object getGroup(int paramInt)
  {
    return null;
  }

  public final int getGroupCount()
  {
    return 2 + this.activity.errorInfos.size();
  }

  public final long getGroupId(int paramInt)
  {
    return 0L;
  }

  public final View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    View localView1 = null;
    LayoutInflater localLayoutInflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
    if (paramInt == 0)
    {
      localView1 = localLayoutInflater.inflate(R.layout.check_faultcode_itemhead, null);
      return localView1;
    }
    if (paramInt == this.activity.errorInfos.size() + 1)
    {
      View localView2 = localLayoutInflater.inflate(R.layout.check_faultcode_itemfoot, null);
      // The footer view binds the activity's buttons, so they are reassigned each time it is
      // redrawn.
      this.activity.retryButton = ((Button)localView2.findViewById(R.id.btnHelp));
      this.activity.closeButton = ((Button)localView2.findViewById(R.id.btnSend));
      this.activity.actionButton = ((Button)localView2.findViewById(R.id.clearErr));
      // With no faults the footer and its call and share buttons are hidden; the clear button
      // stays and shows a no-fault toast.
      if (this.activity.errorInfos.size() == 0)
      {
        localView2.setVisibility(8);
        this.activity.retryButton.setVisibility(8);
        this.activity.closeButton.setVisibility(8);
      }
      this.activity.retryButton.setOnTouchListener(new RepairCallTouchListener(this));
      this.activity.closeButton.setOnTouchListener(new RepairInfoTouchListener(this));
      this.activity.actionButton.setOnTouchListener(new ClearFaultTouchListener(this));
      return localView2;
    }
    // Records the index of the last fault row drawn.
    this.activity.errorIndex = paramInt - 1;
    View localView3 = localLayoutInflater.inflate(R.layout.check_faultcode_item, null);
    Bs_obd_err_info localBs_obd_err_info = (Bs_obd_err_info)this.activity.errorInfos.get(paramInt - 1);
    ((TextView)localView3.findViewById(R.id.errId)).setText(this.activity.getString(R.string.fault) + localBs_obd_err_info.getErr_id());
    ((TextView)localView3.findViewById(R.id.errType)).setText(localBs_obd_err_info.getErr_type());
    return localView3;
  }

  public final boolean hasStableIds()
  {
    return false;
  }

  public final boolean isChildSelectable(int paramInt1, int paramInt2)
  {
    return false;
  }
}
