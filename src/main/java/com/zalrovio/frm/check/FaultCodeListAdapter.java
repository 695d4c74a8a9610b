/*
 * Expandable list adapter for the result screen. It shows a header group, one group per entry in
 * activity.errorInfos, and a footer group. Each fault group has one child showing type,
 * description and tips; the header and footer have none. Building the footer stores its three
 * buttons on the activity and attaches the repair-call, repair-info and clear-fault touch
 * listeners, which reach the activity back through this adapter.
 */
package com.zalrovio.frm.check;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovio.entity.Bs_obd_err_info;
import com.zalrovio.frame.R;

public final class FaultCodeListAdapter extends BaseExpandableListAdapter
{
  final CheckResultActivity activity;

  public FaultCodeListAdapter(CheckResultActivity resultActivity)
  {
    this.activity = resultActivity;
  }

  public final Object getChild(int groupPosition, int childPosition)
  {
    // getChild and getGroup return null; the views read errorInfos directly by position.
    return null;
  }

  public final long getChildId(int groupPosition, int childPosition)
  {
    return 0L;
  }

  public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
    View childView = null;
    // group 0 is the header and the last group the footer; neither has a child
    if ((groupPosition != 0) && (groupPosition != this.activity.errorInfos.size() + 1))
    {
      // Each call inflates a new view; convertView is not reused.
      LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
      childView = inflater.inflate(R.layout.check_faultcode_itemchild, null);
      // Positions are shifted by one for the header, so group 1 shows errorInfos[0].
      Bs_obd_err_info errInfo = (Bs_obd_err_info)this.activity.errorInfos.get(groupPosition - 1);
      ((TextView)childView.findViewById(R.id.errType)).setText(errInfo.getErr_type());
      ((TextView)childView.findViewById(R.id.errInfo)).setText(errInfo.getErr_inf_cn());
      TextView tipsView = (TextView)childView.findViewById(R.id.errTips);
      tipsView.setText(errInfo.getErr_tips());
    }
    return childView;
  }

  public final int getChildrenCount(int groupPosition)
  {
    if ((groupPosition != 0) && (groupPosition != this.activity.errorInfos.size() + 1))
      return 1;
    return 0;
  }

  public final Object getGroup(int groupPosition)
  {
    return null;
  }

  public final int getGroupCount()
  {
    // For example, with 3 faults the groups are 0 (header), 1 to 3 (faults) and 4 (footer).
    return 2 + this.activity.errorInfos.size();
  }

  public final long getGroupId(int groupPosition)
  {
    return 0L;
  }

  public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
  {
    View headView = null;
    LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
    if (groupPosition == 0)
    {
      headView = inflater.inflate(R.layout.check_faultcode_itemhead, null);
      return headView;
    }
    if (groupPosition == this.activity.errorInfos.size() + 1)
    {
      View footView = inflater.inflate(R.layout.check_faultcode_itemfoot, null);
      this.activity.retryButton = ((Button)footView.findViewById(R.id.btnHelp));
      this.activity.closeButton = ((Button)footView.findViewById(R.id.btnSend));
      this.activity.actionButton = ((Button)footView.findViewById(R.id.clearErr));
      // With no faults, the whole footer view is hidden, so the clear button it holds is hidden
      // too.
      if (this.activity.errorInfos.size() == 0)
      {
        footView.setVisibility(8);
        this.activity.retryButton.setVisibility(8);
        this.activity.closeButton.setVisibility(8);
      }
      // Each footer inflation creates new buttons and new listener objects; the activity's button
      // fields always point at the latest footer.
      this.activity.retryButton.setOnTouchListener(new RepairCallTouchListener(this));
      this.activity.closeButton.setOnTouchListener(new RepairInfoTouchListener(this));
      this.activity.actionButton.setOnTouchListener(new ClearFaultTouchListener(this));
      return footView;
    }
    // errorIndex ends up holding the fault row built most recently, which depends on the order the
    // list draws its rows.
    this.activity.errorIndex = groupPosition - 1;
    View itemView = inflater.inflate(R.layout.check_faultcode_item, null);
    Bs_obd_err_info errInfo = (Bs_obd_err_info)this.activity.errorInfos.get(groupPosition - 1);
    ((TextView)itemView.findViewById(R.id.errId)).setText(this.activity.getString(R.string.fault) + errInfo.getErr_id());
    ((TextView)itemView.findViewById(R.id.errType)).setText(errInfo.getErr_type());
    return itemView;
  }

  public final boolean hasStableIds()
  {
    return false;
  }

  public final boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return false;
  }
}
