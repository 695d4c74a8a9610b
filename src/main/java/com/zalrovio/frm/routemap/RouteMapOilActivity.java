/*
 * Shows one recorded trip on a map with its fuel figures. onCreate loads the trip row by route id,
 * fills the average and total fuel texts, and turns the route samples published in ExitApplication
 * into LatLng points. A static polyline and start and end markers are added as overlays, while
 * onMapDrawFrame redraws the path every frame in OpenGL, one segment per pair of neighbouring
 * points, coloured by the fuel reading of the segment's first sample. points and routeData share
 * indexes, so both must come from the same list.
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

public class RouteMapOilActivity extends KMOtherActivity implements BaiduMap.OnMapDrawFrameCallback{

	private static final String TAG = RouteMapOilActivity.class.getSimpleName();
    private float[] vertices;// 物理坐标
    private FloatBuffer vertexBuffer;// 缓冲
    private Button backButton = null;//返回按钮
    private ToggleButton hideToggle = null;//隐藏按钮
    private MapView mapView;// 地图视图
    LinearLayout contentLayout, pointsLayout;// 内容布局
    private TextView totalOilText,averageOilText;
    
    private String  routeId;
    private Cs_car_route carRoute;
    BaiduMap baiduMap;
    
    List<LatLng> points = new ArrayList<LatLng>();
    private List<RouteData> routeData = new ArrayList<RouteData>();
    /**
     * Two fixed decimals, e.g. 7.456 is shown as 7.46.
     */
    private DecimalFormat decimalFormat=new DecimalFormat("0.00");
    private int lineWidth = 10;

    //调整地图视野以包含所有点
    static void zoomToPoints(RouteMapOilActivity activity, List list) {
    	// Every point widens the bounds. Two identical points, which onCreate makes from a single
    	// sample, would give a bounds of zero size.
    	LatLngBounds.Builder builder = new LatLngBounds.Builder();
    	for (LatLng point : (List<LatLng>) list) {
    		builder.include(point);
    	}
    	//两点重合时稍作偏移，保证范围有效
    	if (list.size() == 2 && ((LatLng) list.get(0)).latitude == ((LatLng) list.get(1)).latitude
    			&& ((LatLng) list.get(0)).longitude == ((LatLng) list.get(1)).longitude) {
    		// A second corner is added in that case, e.g. (30.0, 120.0) adds (30.00001,
    		// 120.00001), so there is a small box to fit.
    		LatLng point = (LatLng) list.get(0);
    		builder.include(new LatLng(point.latitude + 1e-05, point.longitude + 1e-05));
    	}
    	MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build());
    	activity.baiduMap.animateMapStatus(update);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_pic2);
        //返回按钮事件注册
		backButton = (Button) findViewById(R.id.btnBack);
		final Drawable[] btnDrawables = backButton.getCompoundDrawables();
		//定义图片大小
		btnDrawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(btnDrawables[0], btnDrawables[1], btnDrawables[2], btnDrawables[3]);
		backButton.setOnClickListener(new RouteMapOilBackListener(this));
		
        // The intent must carry extras with a routeid. It selects the trip whose summary values
        // fill the two texts below.
        routeId = getIntent().getExtras().getString("routeid");
        carRoute = new CarRouteDao().findById(routeId);
        
        hideToggle=(ToggleButton) findViewById(R.id.hideimg);
        contentLayout = (LinearLayout) findViewById(R.id.txtContent);
        averageOilText=(TextView)findViewById(R.id.txtContent1);
        totalOilText=(TextView)findViewById(R.id.txtContent2);
        averageOilText.setText("平均油耗："+decimalFormat.format(carRoute.getOilWearAvg())+"L/100km");
        // Total is driving oil plus idling oil, e.g. 3.2 + 0.5 shows 3.70L.
        totalOilText.setText("总耗油量："+decimalFormat.format((carRoute.getOilUse()+carRoute.getIdlingOilUse()))+"L");
        pointsLayout = (LinearLayout) findViewById(R.id.txtps);
        //注册隐藏按钮click事件添加监听
        hideToggle.setOnClickListener(new RouteMapOilPanelToggle(this,this,"RouteMapOilActivity:hideimg"));
        

        //加载行车路线
        points = new ArrayList<LatLng>();
        // The shared list is set by RouteMapTabActivity.loadRouteData. A null list leaves points
        // empty, so no overlay is added and the draw loop has nothing to do.
        routeData = ExitApplication.getInstance().getRouteDataList();
        if (routeData !=null) {
            // Samples store coordinates as integers scaled by 10^6, so an xmap of 39916527 becomes
            // latitude 39.916527. Each point gets the same index as its sample.
            for (RouteData data : routeData) {
            	 points.add(new LatLng(data.getXmap()/1E6,data.getYmap()/1E6));
			}
        }

		mapView = (MapView) findViewById(R.id.bmapsView);
		baiduMap = mapView.getMap();
		baiduMap.setOnMapDrawFrameCallback(this); 
		
		baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
		if (points.size() > 0) {
			if (points != null && points.size() != 0) {
				
				// A single sample is doubled so the polyline has two points. The draw loop then
				// draws one zero-length segment coloured by that sample.
				if (points.size() == 1) {
					points.add(points.get(0));
				}
				OverlayOptions mOverlayOptions = new PolylineOptions().width(10).color(0xFFFF6600).points(points);  
				baiduMap.addOverlay(mOverlayOptions);
			}
	
			if (points.size() > 0) {
				
		        // The start marker uses the first point and the end marker the last. The start
		        // icon is anchored at its top centre and has the higher zIndex.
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
		// The map view has to receive the activity's lifecycle calls. Pause and resume are
		// forwarded below in the same way.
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
    			// Each point before the last takes two vertices, itself and the next point. The
    			// last point takes only itself.
    			if (ii == points.size() - 1) {
    				count = 1;
    			}
    			
				// 采样点到物理坐标的转换
    		    PointF[] forecasts = new PointF[count];
    		    int j = 0;
    		    vertices = new float[3 * forecasts.length];
    			LatLng p = null;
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
				// put leaves the position after the data. Rewinding makes OpenGL read from the
				// first vertex.
				vbuffer.position(0);
				vertexBuffer = vbuffer;
				
				// The last index only builds a one-vertex buffer and leaves the callback here, so
				// each frame draws points.size() − 1 segments.
				if (ii == points.size() - 1) {
					return;
				}
				
				// The segment from point ii to point ii+1 takes the fuel reading of sample ii.
				double nowFule = routeData.get(ii).getNowFule();
				
				int color = 0xFF0000FF;
				// The bands are below 8, 8 to 12 inclusive, and above 12, so e.g. 10 selects
				// 0xFFFFC100. The starting 0xFF0000FF stays only if no band matches, as for NaN.
				if (nowFule <8) {
					color = 0xFF29A129;
				}else if(nowFule >=8 && nowFule<=12){
					color = 0xFFFFC100;
				}else if(nowFule>12){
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
				// GL_LINE_STRIP over the two vertices draws one straight segment, lineWidth pixels
				// wide.
				gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, forecasts.length);
				
				// Blending and the vertex array are switched off after every segment, so neither
				// stays on once this callback returns.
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
