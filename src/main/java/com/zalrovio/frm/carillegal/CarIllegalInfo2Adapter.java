/*
 * Feeds the records list by reading CarUtil.illegalRecords by position, one map per row, so the
 * rows show whatever that static list holds when they are built.
 */
package com.zalrovio.frm.carillegal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovio.frame.R;
import com.zalrovio.util.CarUtil;

import java.util.Map;

final class CarIllegalInfo2Adapter extends BaseAdapter {

	final CarIllegalInfo2Activity activity;
	
	CarIllegalInfo2Adapter(CarIllegalInfo2Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// Row count follows the static list; an empty list gives zero rows, which the activity
		// uses to show its empty label.
		return CarUtil.illegalRecords.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.carillegalitem, null);
		// Keys read per record are illegal_time, illegal_sites, illegal_xingwei, illegal_amount
		// and illegal_points. The last two get a unit string appended: an amount of "200" shows as
		// "200" followed by R.string.money, and a missing amount or points key shows as "null"
		// plus the unit.
		Map<String, String> illegalRecord = CarUtil.illegalRecords.get(position);
		((TextView) view.findViewById(R.id.illegaltimeview))
				.setText(illegalRecord.get("illegal_time"));
		((TextView) view.findViewById(R.id.illegaladdressview))
				.setText(illegalRecord.get("illegal_sites"));
		((TextView) view.findViewById(R.id.illegalactiveview))
				.setText(illegalRecord.get("illegal_xingwei"));
		((TextView) view.findViewById(R.id.illegalfigureview))
				.setText(illegalRecord.get("illegal_amount") 
						+ activity.getString(R.string.money));
		((TextView) view.findViewById(R.id.illegalscoreview))
				.setText(illegalRecord.get("illegal_points") 
						+ activity.getString(R.string.score));
		return view;
	}

}
