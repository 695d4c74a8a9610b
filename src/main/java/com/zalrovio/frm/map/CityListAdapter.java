package com.zalrovio.frm.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrovio.entity.Weather_city;

/**
 * 城市列表：每行显示“省 市”
 */
final class CityListAdapter extends BaseAdapter {
	final SelectCityActivity activity;

	CityListAdapter(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.cities == null ? 0 : activity.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = convertView instanceof TextView ? (TextView) convertView
				: (TextView) View.inflate(activity, android.R.layout.simple_list_item_1, null);
		Weather_city item = (Weather_city) getItem(position);
		text.setText(item.getProvince() + " " + item.getCity());
		return text;
	}
}
