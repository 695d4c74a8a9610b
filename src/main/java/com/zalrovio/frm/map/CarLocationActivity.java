package com.zalrovio.frm.map;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMActivity;
import com.zalrovio.util.PrefsUtil;

/**
 * 停车位置：在地图上标出最近一次行程的终点。
 */
public class CarLocationActivity extends KMActivity {
	private MapView mapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_location);
		mapView = (MapView) findViewById(R.id.bmapsView);
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView addressText = (TextView) findViewById(R.id.addrText);
		Cs_car_route route = new CarRouteDao().findLatestByUsid(PrefsUtil.getUserId(this), 0);
		// A trip without a recorded end point leaves nothing to show.
		if (route == null || (route.getLatitude2() == 0 && route.getLongitude2() == 0)) {
			addressText.setText(R.string.common_no_gpsdata);
			return;
		}
		// 行程终点以百万分之一度保存
		LatLng point = new LatLng(route.getLatitude2() / 1000000.0D, route.getLongitude2() / 1000000.0D);
		BaiduMap map = mapView.getMap();
		map.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin2)));
		map.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
		addressText.setText(route.getAddress2());
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}
}
