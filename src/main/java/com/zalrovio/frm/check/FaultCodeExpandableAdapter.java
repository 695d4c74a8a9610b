/*
 * Expandable list adapter over the detail activity's errorInfos. Each fault is one group showing
 * its code and type, with exactly one child showing the type, Chinese description and tips. Counts
 * and rows are read straight from the activity's list, so that list must be filled before the view
 * draws.
 */
package com.zalrovio.frm.check;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalrovio.entity.Bs_obd_err_info;
import com.zalrovio.frame.R;

public final class FaultCodeExpandableAdapter extends BaseExpandableListAdapter {
	final CheckHistoryDetailActivity activity;

	public FaultCodeExpandableAdapter(CheckHistoryDetailActivity checkhistorydetailactivity) {
		activity = checkhistorydetailactivity;
	}

	@Override
	public final Object getChild(int i, int j) {
		return null;
	}

	@Override
	public final long getChildId(int i, int j) {
		return 0L;
	}

	/**
	 * 把汉字故障信息显示在界面上
	 */
	@Override
	public final View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
		// Inflates a fresh row on every call instead of reusing convertView. The child index j is
		// ignored because each group has one child, so the child reads errorInfos.get(i).
		View view1 = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.check_faultcode_itemchild, null);
		Bs_obd_err_info bs_obd_err_info = (Bs_obd_err_info) activity.errorInfos.get(i);
		((TextView) view1.findViewById(R.id.errType)).setText(bs_obd_err_info.getErr_type());
		((TextView) view1.findViewById(R.id.errInfo)).setText(bs_obd_err_info.getErr_inf_cn());
		((TextView) view1.findViewById(R.id.errTips)).setText(bs_obd_err_info.getErr_tips());
		return view1;
	}

	@Override
	public final int getChildrenCount(int i) {
		// Fixed at one, so every fault expands into a single detail row.
		return 1;
	}

	@Override
	public final Object getGroup(int i) {
		return null;
	}

	@Override
	public final int getGroupCount() {
		return activity.errorInfos.size();
	}

	@Override
	public final long getGroupId(int i) {
		return 0L;
	}

	/**
	 * 加载故障信息布局文件
	 */
	@Override
	public final View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup) {
		LayoutInflater layoutinflater = (LayoutInflater) activity.getSystemService("layout_inflater");
		// Records the last group index drawn, which follows draw order rather than which group the
		// user tapped.
		activity.currentGroup = i;
		// 加载布局文件
		View view1 = layoutinflater.inflate(R.layout.check_faultcode_item, null);
		// 取故障信息
		Bs_obd_err_info bs_obd_err_info = (Bs_obd_err_info) activity.errorInfos.get(i);
		((TextView) view1.findViewById(R.id.errId)).setText((new StringBuilder(String.valueOf(activity.getString(R.string.fault)))).append(bs_obd_err_info.getErr_id()).toString());
		((TextView) view1.findViewById(R.id.errType)).setText(bs_obd_err_info.getErr_type());
		return view1;
	}

	@Override
	public final boolean hasStableIds() {
		// False because every id is 0, so the list cannot track groups by id across changes.
		return false;
	}

	@Override
	public final boolean isChildSelectable(int i, int j) {
		// Children cannot be selected, so tapping the detail row does nothing.
		return false;
	}
}
