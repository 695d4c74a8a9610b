/*
 * Shows the routes of one daily road book on a Baidu map. onCreate loads the routes for the
 * "bookdayid" extra, reads each route's .k file into one shared list of points, and toasts when
 * the file or coordinates are missing. drawMap then draws one red polyline through all the points,
 * adds start and end markers, and zooms the map to fit them. routeEndIndexes records where each
 * route's points end in that shared list.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zalrovio.dao.MyRouteBookRouteDao;
import com.zalrovio.entity.Cs_myroutebook_route;
import com.zalrovio.frame.R;
import com.zalrovio.frm.map.DistanceCalculator;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ShowMapActivity extends KMOtherActivity
{		 /** 地图view **/
		private MapView mapView;
		/**
		 * 百度地图控制器
		 */
		BaiduMap mBaiduMap = null;
		private String bookDayId;//点击每日路书的Id
		/**
		 * Points of all routes in order, in degrees.
		 */
		private List<LatLng> routePoints;
		/**
		 * 地图路径数据的切点
		 */
		private ArrayList<Integer> routeEndIndexes;
		/** 返回按钮 */
	    private Button backButton = null;
		
		private List<Cs_myroutebook_route> routes;
		private MyRouteBookRouteDao routeDao = new MyRouteBookRouteDao();
		private DistanceCalculator distanceCalc = new DistanceCalculator();
		/**
		 * Points whose distance from the last accepted point is this value or more are dropped.
		 */
		int maxSegmentMeters = 100000;
		
		/**
		 * Builds bounds that cover every point and animates the map to them.
		 */
		private void fitBounds(List<LatLng> ll)
		{
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (LatLng latLng : ll)
			{
				builder.include(latLng);
			}
			// Two identical points, as drawMap makes from a lone point, give zero-size bounds, so
			// a second corner 0.00001 degrees away is added.
			if (ll.size() == 2
					&& ll.get(0).latitude == ll.get(1).latitude
					&& ll.get(0).longitude == ll.get(1).longitude)
			{
				LatLng ll2 = ll.get(0);
				LatLng to = new LatLng(ll2.latitude + 0.00001, ll2.longitude
						+ 0.00001);
				builder.include(to);
			}
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build());
			mBaiduMap.animateMapStatus(u);
		}
		/** Called when the activity is first created. */
		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.rb_showmap);
			/** 返回按钮 */
			backButton = (Button) findViewById(R.id.btnBack);
			// 改变返回按钮图片大小
			Drawable[] bitmap = backButton.getCompoundDrawables();
			// setCompoundDrawables uses each drawable's own bounds, so the left icon, which must
			// exist, shows at 30 dp square.
			bitmap[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
			backButton.setCompoundDrawables(bitmap[0], bitmap[1], bitmap[2], bitmap[3]);
			backButton.setOnClickListener(new ShowMapBackClickListener(this));				
			Intent receiverIntent = getIntent();
			bookDayId =(String)receiverIntent.getStringExtra("bookdayid");
			/** 获得地图 */
			mapView = (MapView)findViewById(R.id.bmapsView);
			mBaiduMap = mapView.getMap();
			// Flag 1 draws without a toast, 0 reports a missing file, and -2 reports missing
			// coordinates.
			int flag = 1;
			//查找mapName
			routePoints = new ArrayList<LatLng>();
			routes = routeDao.findByBookId(bookDayId, false);
			if (routes == null || routes.size() <= 0 || routes.get(0) == null)
			{
				flag = 0;
			} else
			{
				List<String> datas = new ArrayList<String>();
				routeEndIndexes = new ArrayList<Integer>();
				// 一个或多个mapName
				for (Cs_myroutebook_route route : routes)
				{
					datas.clear();
					if (StringUtils2.isEmpty(route.getMapName()))
					{
						continue;
					}
					// The first 14 characters of the map name plus ".k" name the route file;
					// shorter names are skipped.
					if ( route.getMapName().length() >= 14)
					{
						// 读取路径 .k 文件
						datas = FileStorageUtil.readRouteData(route.getMapName().substring(0, 14) + ".k",
										true);
						// A usable file has at least three lines, with "km" first and a last line
						// starting with "km_"; only the lines between them hold points.
						if (datas != null && datas.size() > 0
								&& datas.get(0) != null
								&& datas.size() > 2
								&& datas.get(0).equals("km")
								&& datas.get(datas.size() - 1).length() > 3
								&& datas.get(datas.size() - 1).substring(0, 3)
										.equals("km_"))
						{
							int lastlatitude=0;//上一个纬度坐标点
							int lastlongitude=0;//上一个经度坐标点
							for (int i = 1; i < datas.size() - 1; i++)
							{
								String[] latlng = datas.get(i).split("_");
								// Point lines split on "_" into at least five fields. Field 1 is
								// latitude and field 2 is longitude, in millionths of a degree, so
								// 39915000 becomes 39.915.
								if (latlng == null || latlng.length < 5)
								{
									continue;
								}
								int latitude = Integer.parseInt(latlng[1]);// 纬度
								int longitude = Integer.parseInt(latlng[2]);// 经度
								double distance=0;
								// The last point starts at 0 for each route, so a route's first
								// point gets distance 0 and is always kept.
								if(lastlatitude>0 || lastlongitude>0)
								{
									distance = distanceCalc.getDistance(lastlatitude / (double)1000000, lastlongitude / (double)1000000, latitude / (double)1000000, longitude / (double)1000000);
								}
								// 距离过大的点被跳过，上一个坐标点保持不变
								if (Math.abs(distance)< maxSegmentMeters)
								{
									routePoints.add(new LatLng(latitude / (double)1000000,longitude / (double)1000000));
									lastlatitude=latitude;//上一个纬度坐标点
									lastlongitude=longitude;//上一个经度坐标点
								}
							}
							// Records the index of this route's last point. For a file with no
							// accepted points, this repeats the previous route's index, or gives
							// -1 for the first route.
							routeEndIndexes.add(routePoints.size()-1);
						}
					}
				}
				// Checks only the list left by the last route, which is cleared at the start of
				// each pass. A last route without a map name therefore gives flag 0 even when
				// earlier routes gave points.
				if (datas == null || datas.size() == 0)
				{
					flag = 0;
				}
				else if (routePoints == null
						|| routePoints.size() == 0)
				{
					flag = -2;
				}
			}
					
			String toastMsg = null;
			switch (flag)
			{
			case 0:
				toastMsg = this
						.getString(R.string.common_not_drawmap_file_notexist);
				break;
			case -2:
				toastMsg = this
						.getString(R.string.common_not_drawmap_coordinate_notexist);
				break;
			default:
				break;
			}
	
			if (!StringUtils2.isEmpty(toastMsg))
				Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
			// With no points nothing is drawn, after any toast has been shown.
			if (routePoints == null || routePoints.size() == 0)
			{
				return;
			}
			//绘制地图路径
			drawMap();

		}

		/**
		 * 绘制地图路径
		 */
		private void drawMap()
		{
			if (routePoints == null || routePoints.size() == 0)
			{
				return;
			}
			else
			{
				if (routePoints == null || routePoints.size() == 0)
				{
					return;
				}
				else
				{
					if(routePoints.size() == 1)
					{
						// A lone point is doubled so the polyline has two points and fitBounds
						// receives the pair it widens.
						routePoints.add(routePoints.get(0));
					}
					// Width 10 with the colour 0xAAFF0000, a partly transparent red.
					PolylineOptions ooPolyline = new PolylineOptions().width(10)
							.color(0xAAFF0000).points(routePoints);
					mBaiduMap.addOverlay(ooPolyline);
					fitBounds(routePoints);
				}
				if(routePoints.size()>0){
					LatLng start = routePoints.get(0);
					LatLng end = routePoints.get(routePoints.size()-1);
					BitmapDescriptor bitmapDescriptor_start = BitmapDescriptorFactory.fromResource(R.drawable.pointa);
					BitmapDescriptor bitmapDescriptor_end = BitmapDescriptorFactory.fromResource(R.drawable.pointb);
					// The start marker is centred horizontally with its top edge on the point, and
					// its zIndex of 9 puts it above the end marker's 5.
					MarkerOptions startMarker = new MarkerOptions()
					.position(start)
					.icon(bitmapDescriptor_start).zIndex(9)			
					.anchor(0.5f, 0f);
					mBaiduMap.addOverlay(startMarker);
					
					MarkerOptions endMarker = new MarkerOptions()
					.position(end)
					.icon(bitmapDescriptor_end)
					.zIndex(5);
					mBaiduMap.addOverlay(endMarker);
				}
				mapView.invalidate();
			}
			
		
		}
	 
	    @Override
	    protected void onDestroy() {
	        // Releases the MapView before the activity itself is destroyed.
	        mapView.onDestroy();
	        super.onDestroy();

	    }
	    @Override
		protected void onPause() {	
			super.onPause();
		}

		@Override
		protected void onResume()
		{
			super.onResume();
		}
}
