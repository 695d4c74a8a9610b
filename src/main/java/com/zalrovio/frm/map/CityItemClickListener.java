package com.zalrovio.frm.map;

import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.entity.Weather_city;

/**
 * 选中一个城市：记下省和市，交回调用方
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCityActivity activity;

	CityItemClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Weather_city item = (Weather_city) activity.cities.get(position);
		activity.province = item.getProvince();
		activity.city = item.getCity();
		activity.returnSelection();
	}
}
