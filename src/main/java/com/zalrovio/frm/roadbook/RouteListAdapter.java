/*
 * Draws one row for each entry of activity.routes, showing the route's time range and, for real
 * routes, its start and end addresses. An entry whose id is "-1" is drawn as a single hint line,
 * with the end address hidden.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.frame.R;

/**
 * 行车轨迹列表适配器
 */
final class RouteListAdapter extends BaseAdapter {

	private final DateWidgetActivity activity;

	private RouteListAdapter(final DateWidgetActivity activity) {
		super();
		this.activity = activity;
	}

	RouteListAdapter(final DateWidgetActivity activity, final byte b) {
		this(activity);
	}

	@Override
	public final int getCount() {
		// 总数为行车轨迹集合的大小
		return activity.routes.size();
	}

	/**
	 * getItem returns the index itself, not the route, so callers read routes directly.
	 */
	@Override
	public final Object getItem(final int index) {
		// 项为当前索引
		return index;
	}

	@Override
	public final long getItemId(final int index) {
		// 项id为当前索引
		return index;
	}

	@Override
	public final View getView(final int index, final View convertView,
			final ViewGroup parent) {
		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 取得当前项的行车轨迹
		final Cs_car_route bookRoute = (Cs_car_route) activity.routes
				.get(index);
		// Rows are inflated fresh on every call, and convertView is ignored.
		final View view = inflater.inflate(R.layout.calendar_routeitem, null);
		// 时间
		final TextView routeDate = (TextView) view.findViewById(R.id.routetime);
		// substring(11) drops the first eleven characters. For a value laid out as yyyy-MM-dd
		// HH:mm:ss, only HH:mm:ss remains, giving for example 08:15:00--09:40:00.
		routeDate.setText(bookRoute.getStartDt().substring(11) + "--"
				+ bookRoute.getEndDt().substring(11));
		// 起点
		final TextView startAddr = (TextView) view.findViewById(R.id.startaddr);
		// 终点
		final TextView endAddr = (TextView) view.findViewById(R.id.endaddr);

		// Calling "-1".equals keeps a null id from failing; a null id takes the real-route branch.
		if (!"-1".equals(bookRoute.getId())) {
			// 真实行车轨迹，显示起点、终点
			startAddr.setVisibility(View.VISIBLE);
			startAddr.setText(activity.getString(R.string.calendar_xml_02)
					+ bookRoute.getAddress2());
			endAddr.setVisibility(View.VISIBLE);
			endAddr.setText(activity.getString(R.string.calendar_xml_03)
					+ bookRoute.getAddress());
		} else {
			// 无轨迹项，显示提示，隐藏终点
			endAddr.setVisibility(View.GONE);
			startAddr.setVisibility(View.VISIBLE);
			startAddr.setText(activity.getString(R.string.calendar_xml_16));
		}

		return view;
	}
}
