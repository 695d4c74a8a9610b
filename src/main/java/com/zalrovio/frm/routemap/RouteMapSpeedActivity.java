/*
 * Shows one recorded trip on a map with its speed figures. onCreate reads the trip row for the top
 * and average speed texts and builds LatLng points from the samples shared through
 * ExitApplication. It then adds a static polyline with start and end markers. onMapDrawFrame then
 * draws each segment between neighbouring points in OpenGL, coloured by the speed of the sample
 * where the segment starts, so points and routeData must keep matching indexes. zoomToPoints fits
 * the map view to a point list through the baiduMap field.
 */
package com.zalrovio.frm.routemap;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.RouteData;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class RouteMapSpeedActivity extends KMOtherActivity implements BaiduMap.OnMapDrawFrameCallback{

	private static final String TAG = RouteMapOilActivity.class.getSimpleName();
    private float[] vertices;// 物理坐标
    private FloatBuffer vertexBuffer;// 缓冲
    private Button backButton = null;//返回按钮
    private ToggleButton hideToggle = null;//隐藏按钮
    private MapView mapView;// 地图视图
    LinearLayout contentLayout, pointsLayout;// 内容布局
    private TextView maxSpeedText,averageSpeedText;
    
    private String  routeId;
    private Cs_car_route carRoute;
    BaiduMap baiduMap;
    
    List<LatLng> points = new ArrayList<LatLng>();
    private List<RouteData> routeData = new ArrayList<RouteData>();
    /**
     * No decimals, e.g. a top speed of 87.6 is shown as 88.
     */
    private DecimalFormat decimalFormat=new DecimalFormat("0");
    private int lineWidth = 10;

    //调整地图视野以包含所有点
    static void zoomToPoints(RouteMapSpeedActivity activity, List list) {
    	// The bounds grow to cover every point. Two identical points, as onCreate makes from one
    	// sample, would give a bounds of zero size.
    	LatLngBounds.Builder builder = new LatLngBounds.Builder();
    	for (LatLng point : (List<LatLng>) list) {
    		builder.include(point);
    	}
    	//两点重合时稍作偏移，保证范围有效
    	if (list.size() == 2 && ((LatLng) list.get(0)).latitude == ((LatLng) list.get(1)).latitude
    			&& ((LatLng) list.get(0)).longitude == ((LatLng) list.get(1)).longitude) {
    		// That case adds a corner 1e-05 degrees away on both axes, e.g. (30.0, 120.0) and
    		// (30.00001, 120.00001), so there is an area to zoom to.
    		LatLng point = (LatLng) list.get(0);
    		builder.include(new LatLng(point.latitude + 1e-05, point.longitude + 1e-05));
    	}
    	MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build());
    	activity.baiduMap.animateMapStatus(update);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_pic3);
        //返回按钮事件注册
		backButton = (Button) findViewById(R.id.btnBack);
		final Drawable[] btnDrawables = backButton.getCompoundDrawables();
		//定义图片大小
		btnDrawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(btnDrawables[0], btnDrawables[1], btnDrawables[2], btnDrawables[3]);
		backButton.setOnClickListener(new SpeedBackClickListener(this));
		
        // getExtras must not be null and should hold routeid, because the trip found here supplies
        // both speed values shown next.
        routeId = getIntent().getExtras().getString("routeid");
        carRoute = new CarRouteDao().findById(routeId);
        
        hideToggle=(ToggleButton) findViewById(R.id.hideimg);
        contentLayout = (LinearLayout) findViewById(R.id.txtContent);
        maxSpeedText=(TextView)findViewById(R.id.txtContent1);
        averageSpeedText=(TextView)findViewById(R.id.txtContent2);
        // Each text is a string resource label, the formatted value, then the speed01 string
        // resource.
        maxSpeedText.setText(getString(R.string.speed_max)+ decimalFormat.format(carRoute.getTopSpeed())+getString(R.string.speed01));
        averageSpeedText.setText(getString(R.string.speed_average)+decimalFormat.format(carRoute.getAvgSpeed())+getString(R.string.speed01));
       
        
        pointsLayout = (LinearLayout) findViewById(R.id.txtps);
        //注册隐藏按钮click事件添加监听
        hideToggle.setOnClickListener(new SpeedToggleAction(this,this,"RouteMapSpeedActivity:hideimg"));
        

        //加载行车路线
        points = new ArrayList<LatLng>();
        // The samples come from the list RouteMapTabActivity.loadRouteData puts in
        // ExitApplication. If it is null, points stays empty and neither overlays nor segments
        // appear.
        routeData = ExitApplication.getInstance().getRouteDataList();
        if (routeData !=null) {
            for (RouteData data : routeData) {
            	 // Coordinates are integers scaled by 10^6, e.g. a ymap of 116397128 becomes
            	 // longitude 116.397128. Point i comes from sample i.
            	 points.add(new LatLng(data.getXmap()/1E6,data.getYmap()/1E6));
			}
        }

		mapView = (MapView) findViewById(R.id.bmapsView);
		baiduMap = mapView.getMap();
		baiduMap.setOnMapDrawFrameCallback(this); 
		
		baiduMap.setOnMapLoadedCallback(new SpeedMapLoadedListener(this));
		if (points.size() > 0) {
			if (points != null && points.size() != 0) {
				
				// One sample becomes two equal points, so the polyline gets two points and the
				// frame loop draws one segment of zero length using sample 0's speed.
				if (points.size() == 1) {
					points.add(points.get(0));
				}
				OverlayOptions mOverlayOptions = new PolylineOptions().width(10).color(0xFFFF6600).points(points);  
				baiduMap.addOverlay(mOverlayOptions);
			}
	
			if (points.size() > 0) {
				
		        // The first point gets the start icon, anchored at its top centre with zIndex 9.
		        // The last point gets the end icon with zIndex 5.
		        LatLng pointA = (LatLng) points.get(0);
		        LatLng pointB = (LatLng) points.get(points.size() - 1);
		        
				 BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.pointa);
				 BitmapDescriptor bdB = BitmapDescriptorFactory.fromResource(R.drawable.pointb);
				 OverlayOptions mMaOverlayOptions =new MarkerOptions().position(pointA).icon(bdA).zIndex(9).anchor(0.5f, 0f); 
				 baiduMap.addOverlay(mMaOverlayOptions);
				
				 OverlayOptions mMaBOverlayOptions =new MarkerOptions().position(pointB).icon(bdB).zIndex(5);  
				 baiduMap.addOverlay(mMaBOverlayOptions);
			}
		}
    }
    
    @Override
	protected void onDestroy() {
    	System.gc();
		// The map view is told about destruction, and about pause and resume further down,
		// following the activity's lifecycle.
		mapView.onDestroy();
		super.onDestroy();
	}


    @Override
    public void onMapDrawFrame(GL10 gl, MapStatus status) {
    	//只有当投影不为空时，才能开始绘制几何图形
    	if (baiduMap.getProjection() != null) {
    		//绘制折线
    		for (int ii = 0; ii < points.size(); ii++) {
    			//判断是否是最后一个点
    			int count = 2;
    			// Every index takes two vertices, itself and its successor, except the final
    			// index, which takes one.
    			if (ii == points.size() - 1) {
    				count = 1;
    			}
    			
				// 采样点到物理坐标的转换
    		    PointF[] forecasts = new PointF[count];
    		    int j = 0;
    		    vertices = new float[3 * forecasts.length];
    			LatLng p = null;
    			// The copy stops at the end of the list. For any ii before the final index, both
    			// ii and ii+1 are read.
    			for (int i = ii; j < forecasts.length && i != points.size() ; i++, j++) {
    				if (i < points.size()) {
    					// 取得采样点
        				p = points.get(i);
    				}
    				// 取得物理坐标
    				forecasts[j] = baiduMap.getProjection().toOpenGLLocation(p, status);
    				// 将物理坐标保存在数组中
    				vertices[j * 3] = forecasts[j].x;
    				vertices[j * 3 + 1] = forecasts[j].y;
    				vertices[j * 3 + 2] = 0.0f;
				}
				
				for (int j2 = 0; j2 < vertices.length; j2++) {
				}
				
				// 为顶点物理坐标缓冲变量分配空间
				ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
				vbb.order(ByteOrder.nativeOrder());
				FloatBuffer vbuffer = vbb.asFloatBuffer();
				
				// 初始化顶点物理坐标缓冲变量
				vbuffer.put(vertices);
				// Rewinding after put makes glVertexPointer start at the first vertex rather than
				// past the data.
				vbuffer.position(0);
				vertexBuffer = vbuffer;
				
				// On the final index the callback returns before any drawing, so a frame with n
				// points draws n − 1 segments.
				if (ii == points.size() - 1) {
					return;
				}
				
				// Speed of the sample where this segment starts, taken from the index shared with
				// points.
				double speed = routeData.get(ii).getSpeed();
				int color = 0xFF0000FF;
				// The bands are below 20, 20–40, above 40 up to 80, above 80 up to 100, and above
				// 100, e.g. 60 selects 0xFFFE7801. 0xFF0000FF is left only when no comparison
				// holds, as for NaN.
				if (speed <20) {
					color = 0xFFA8A800;
				}else if(speed >=20 && speed<=40){
					color = 0xFFFDAAFA;
				}else if(speed >40 && speed<=80){
					color = 0xFFFE7801;
				}else if(speed >80 && speed<=100){
					color = 0xFF29A129;
				}else if(speed >100){
					color = 0xFFE62D29;
				}
	
				
				FloatBuffer lineBuffer = vertexBuffer;  
				gl.glEnable(GL10.GL_BLEND);  
				gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);  
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); 
				
				// 线条颜色
				float alphaf = Color.alpha(color) / 255f;  
				float redf = Color.red(color) / 255f;  
				float greenf = Color.green(color) / 255f;  
				float bluef = Color.blue(color) / 255f;  
				
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, lineBuffer);  
				// 绘制
				gl.glColor4f(redf, greenf, bluef, alphaf);  
				gl.glLineWidth(lineWidth);
				// GL_LINE_STRIP over the two vertices of this segment.
				gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, forecasts.length);
				
				// Blend and vertex array state are turned off again after each segment, so neither
				// is left on after this callback.
				gl.glDisable(GL10.GL_BLEND);  
				gl.glDisableClientState(GL10.GL_VERTEX_ARRAY)
;
    		}

		}
    }

    //暂停时暂停地图
  	@Override
  	protected void onPause() {
  		mapView.onPause();
  		super.onPause();
  	}
  	
    //恢复时恢复地图
  	@Override
  	protected void onResume() {
  		mapView.onResume();
  		super.onResume();
  	}


}
