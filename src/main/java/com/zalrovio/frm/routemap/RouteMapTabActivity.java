/*
 * Loads a trip's recorded samples from a file and hosts its map tab. onCreate shows a loading
 * dialog, starts MessageThread, adds a tab running RouteMapPicActivity, and shows a hint overlay
 * unless the IsShowHint preference is false. loadRouteData finds the trip for the stored userid,
 * parses the file named after its map name into RouteData samples and LatLng points, and publishes
 * the samples through ExitApplication for the map activities. onDestroy clears and nulls that
 * shared list.
 */
package com.zalrovio.frm.routemap;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.RouteData;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.map.DistanceCalculator;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.FileStorageUtil;

import java.util.ArrayList;
import java.util.List;

public class RouteMapTabActivity extends TabActivity {
	
	private String routeId = null;
	private Cs_car_route carRoute = null;
	private TabHost tabHost;
	private View hintView;//引导页
	ImageView hintImage;//引导页图片
	private List<RouteData> routeData;
	private List<LatLng> points;
	private CarRouteDao routeService = new CarRouteDao();
	private DistanceCalculator geoCalculator = new DistanceCalculator();
	Dialog progressDialog;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Only drops the reference and does not dismiss the dialog.
	 */
	static void clearProgressDialog(RouteMapTabActivity activity) {
		activity.progressDialog = null;
	}
	
	/**
	 * Returns -1 when reading fails or the file's framing is wrong, 0 when the file gives no
	 * lines, -2 when no sample passes the distance filter, and 1 otherwise.
	 */
	final int loadRouteData(){
		//加载行车路线
		routeData = new ArrayList<RouteData>();
		points = new ArrayList<LatLng>();
		SharedPreferences shareUser = getSharedPreferences("zalrovio", MODE_PRIVATE);
		String userid = shareUser.getString("userid", "-1");//用户ID
		
        carRoute = routeService.findByIdAndUsid(routeId,userid);
        
        List<String> ll = new ArrayList<String>();
        // Any exception in this block returns -1, including a null carRoute or a map name shorter
        // than 14 characters. The file name is the first 14 characters of the map name plus ".k".
        try {
        	//文件名
    		String filePath = String.valueOf(carRoute.getMapName().substring(0,14))+".k";
			//读取行车路线数据
    		ll = (List<String>)FileStorageUtil.readRouteData(filePath,false);
    		System.out.println(String.valueOf(carRoute.getMapName().substring(0,14))+".k");
		} catch (Exception e) {
			e.printStackTrace();
			System.gc();
			return -1;
		}

        if(ll == null || ll.size()<1 || ll.get(0)==null){
        	return 0; 
        }
        
        // A valid file starts with the line km and ends with a line longer than three characters
        // that begins with km_. Only the lines between them are samples.
        if(ll.size() < 2 || !ll.get(0).equals("km") || ll.get(ll.size()-1).length() <=3 || !ll.get(ll.size()-1).substring(0,3).equals("km_")){
        	return -1; 
        }
        
        int preX = 0,preY = 0,xmap=0,ymap=0;
		for (int i = 1; i < ll.size()-1; i++) {
			String s = ll.get(i);
			// Fields by position are time, x, y, fuel and speed. Lines with fewer than five fields
			// are skipped.
			String[] temp = s.split("_");  
			if (temp==null || temp.length<5) {
				continue;
			}
			xmap = Integer.parseInt(temp[1]);
			ymap = Integer.parseInt(temp[2]);
			double distance = 0;
			// The first kept sample has no predecessor, so its distance stays 0 and it is always
			// accepted. A later sample at maxStepDistance or more from the last kept one is
			// dropped, and preX and preY stay unchanged.
			if (preX > 0 || preY > 0) {
				//计算两点间的距离
				distance = this.geoCalculator.getDistance((double)preX / 1E6,(double)preY / 1E6,(double)xmap / 1E6,(double)ymap / 1E6);
			}
			//距离过大的点丢弃，上一个点保持不变
			if (Math.abs(distance)<this.maxStepDistance) {
				RouteData rdata = new RouteData();
				rdata.setTime(temp[0]);
				rdata.setXmap(xmap);
				rdata.setYmap(ymap);
				rdata.setNowFule(Double.parseDouble(temp[3]));
				rdata.setSpeed(Double.parseDouble(temp[4]));
				routeData.add(rdata);
				
				LatLng point = new LatLng((double)xmap / 1E6, (double)ymap / 1E6);
		        points.add(point);
				preX = xmap;
				preY = ymap;
			}
		}
		//添加到全局变量ExitApplication
		ExitApplication.getInstance().setRouteDataList(routeData);
		// The list is published even when empty, so the map activities read an empty list in the
		// -2 case.
		if(points==null || points.size()==0){
        	return -2;
        }
		return 1;
	}
	
	public final List<LatLng> getPoints() {
		return this.points;
	}

	public final String getRouteId() {
		return this.routeId;
	}
	
	/**
	 * Compared with DistanceCalculator.getDistance, so it uses that method's unit.
	 */
	int maxStepDistance = 100000; //相邻两点最大允许距离

	/** 
     * Activity第一次创建 
     *  
     * @param savedInstanceState 
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.route_pictab);
		
		//先判断是否联网
		boolean connRet=CommonUtils.isNetworkAvailable(RouteMapTabActivity.this);
		if(!connRet){
			Toast.makeText( this, getString(R.string.network_unable_connect), 2000).show();
		}
		//获取参数
		this.routeId = getIntent().getStringExtra("routeid");
		//读取路线数据...
		String msg = getString(R.string.common_read_coordinate);
		LoadingDialog progressDialog0 = LoadingDialog.showLoading(this);		
		LoadingDialog.updateMessage(msg);
		progressDialog0.setCancelable(true);
		progressDialog = progressDialog0;
		progressDialog.show();
				
		new MessageThread(this).start();
		
		//导入Tab
		tabHost = getTabHost();
		Intent intent = new Intent().setClass(this, RouteMapPicActivity.class);
		TabHost.TabSpec spec = tabHost.newTabSpec(getString(R.string.picture_map)).setIndicator(getString(R.string.picture_map)).setContent(intent);
		tabHost.addTab(spec);
		
		// 设置当前Tab页签
		tabHost.setCurrentTab(0);
		
		//读取提示开关的配置
		prefs = getSharedPreferences("zalrovio", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		// The hint is visible unless IsShowHint has been stored as false. The default true shows
		// it on first use.
		hintView=(View)findViewById(R.id.showhint);
		hintImage=(ImageView)findViewById(R.id.hintimg);
		//显示提示
		if(prefs.getBoolean("IsShowHint", true))
		{
			hintView.setVisibility(View.VISIBLE);
		}else{
			hintView.setVisibility(View.GONE);
		}
		//提示点击事件注册
		hintView.setOnClickListener(new HintClickListener(this));

	}
	
	Handler handler = new TabHandler(this);

	@Override
	protected void onDestroy() {
		//释放回收内存
		System.gc();
		// The list object is emptied before the shared slot is set to null, so any map activity
		// still holding it sees no samples.
		if (ExitApplication.getInstance().getRouteDataList()!=null) {
			ExitApplication.getInstance().getRouteDataList().clear();
        }
		ExitApplication.getInstance().setRouteDataList(null);
		super.onDestroy();
	}
	
	
}
