/*
 * Displays one route's route book on a Baidu map, inside a RouteMapTabActivity tab that supplies
 * routeId. loadPhotoMarkers reloads the route's data and detail records from the DAOs. It groups
 * photo details and text entries that lie within clusterDistance of a group's first item, and
 * draws each group as one counted marker. Photos can be dragged from the grid onto the map
 * (addPhotoMarker), or a dragged marker can be dropped onto another (findOverlappedMarker, then
 * mergeIntoMarker); both write the new coordinates back through the DAOs. Coordinates are stored
 * as integer degrees times 1E6, with site_mapx holding latitude and site_mapy longitude. Photo
 * markers are titled with their representative detail id, which is the key into imageMap and
 * allImageMap, so titles and map keys must stay in step.
 */
package com.zalrovio.frm.routemap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.dao.RouteBookDataDao;
import com.zalrovio.dao.RouteBookDetailDao;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.entity.MapShowItem;
import com.zalrovio.entity.MapShowTxtItem;
import com.zalrovio.entity.MyImage;
import com.zalrovio.frame.R;
import com.zalrovio.frm.map.DistanceCalculator;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteMapPicActivity extends KMOtherActivity {

	CarRouteDao carRouteDao;
	
	
    MapView mapView;  //地图
    BaiduMap baiduMap;  //百度地图辅助类
    ToggleButton toggleButton;  //开关按钮
    
    
    private Cs_car_route carRoute;
    List<Cs_routebookdata> routeBookDataList; //路线数据list
    RouteBookDataDao routeBookDataDao; //数据库列表操作对象
    String routeId;
	Vibrator vibrator; //震动对象
    
    /**
     * Read by drawRoute and drawStartEndPoints, and used as the fallback position for records
     * whose site_mapx is 0; drawRoute may append a duplicate of a lone point.
     */
    List<LatLng> routePoints=new ArrayList<LatLng>(); //路线点集合
    /**
     * Gets one position for each new group created by buildMapItems and buildTxtItems, skipping
     * groups whose stored latitude is 0.
     */
    List<LatLng> markerPoints=new ArrayList<LatLng>(); //图标点集合
    List<LatLng> newPoints; //标签页新读取的路线点
    View pointsLayout, detailLayout; //路线点相关的按钮区域
    
    /**
     * Photo groups currently drawn, keyed by the representative detail id that is also the marker
     * title; mergeIntoMarker resolves its target marker through this key.
     */
    Map<String,MyImage> imageMap;//地图上显示的图片集合
    /**
     * Also holds text groups, keyed by data_id, so a title from either kind of marker finds its
     * MyImage; replaced with a new map on every loadPhotoMarkers.
     */
    Map<String,MyImage> allImageMap;//存放所有图片集合

    Button addButton;
    
    private Button backButton = null; //返回按钮
    private boolean refreshPending = false;
    private boolean locked = false;
    /**
     * Pixel side of every rendered marker icon, and the target size when decoding photos; set in
     * onCreate to 80dp.
     */
    int markerSize = 0;
    /**
     * A record joins an existing group when DistanceCalculator reports less than this between it
     * and the group's first record.
     */
    private int clusterDistance = 100;
    private int minOffset = -100;
    
    /**
     * Every result of a photo decode in createImage, including null after a failed decode, kept so
     * onDestroy can recycle them.
     */
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    
    List<Cs_routebookdata_detail> allDetails = new ArrayList<Cs_routebookdata_detail>();
    
    /**
     * Only draggable photo markers are added here; text markers go on the map but not into this
     * list, so findOverlappedMarker never matches them.
     */
    List<Marker> markers = new ArrayList<Marker>(); //地图上的图片marker集合
    private List<Marker> tempMarkers = new ArrayList<Marker>();
	
	
	// 装载图片的gridview
 	private DragGridView photoGrid = null;
 	PhotoListAdapter photoAdapter = null; //图片适配器
 	// 装载图片的list
 	List<Cs_routebookdata_detail> photoDetails = new ArrayList<Cs_routebookdata_detail>();
 	/**
 	 * Grid positions mapped to the photo details shown as selected; rebuilt from the returned
 	 * dataId in onActivityResult.
 	 */
 	Map<Integer,Cs_routebookdata_detail> checkedDetails = new HashMap<Integer,Cs_routebookdata_detail>();
 	
 	MyImage selectedImage = null;
 	/**
 	 * When mergeIntoMarker receives no single detail, this is the imageMap key of the group being
 	 * merged.
 	 */
 	String selectedDetailId = null; //选中的detail_id
 	/**
 	 * mergeIntoMarker removes this marker from the map and from markers, so it must be set before
 	 * that call.
 	 */
 	Marker dragMarker = null;  //拖拽中的marker
 	
 	/**
 	 * Moved by findOverlappedMarker over the hit square of the marker under the drag point; hidden
 	 * when nothing is hit and after a merge.
 	 */
 	RelativeLayout selectOverlay = null;  //选择蒙版
 	
    //数据库操作对象	
    RouteBookDetailDao routeBookDetailDao = new RouteBookDetailDao();
    
    //两点间的距离计算工具
    DistanceCalculator distanceCalculator = new DistanceCalculator();
    
    RelativeLayout photosPanel = null;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.route_pic1);
    	
    	toggleButton=(ToggleButton)findViewById(R.id.route2);
    	// Converted once here because every marker bitmap and scaled photo load uses this pixel
    	// size.
    	markerSize = StringUtils2.dpToPx(this, 80.0F);
    	
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateRouteData");
        filter.addAction("updatetxtData");
        filter.addAction("updatePicData");
        // Paired with unregisterReceiver in onDestroy; receiver is a field initializer, so it
        // already exists when onCreate runs.
        registerReceiver(receiver, filter);
    	
    	// The cast requires this activity to be hosted by a RouteMapTabActivity; any other parent
    	// throws ClassCastException.
    	routeId=((RouteMapTabActivity)getParent()).getRouteId();
    	// 初始化数据库操作对象
    	routeBookDataDao = new RouteBookDataDao();
    	carRouteDao=new CarRouteDao();
    	
        addButton=(Button)findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new AddDataAction(this, this, "RouteMapPicActivity:btnAdd"));
        
    	backButton = (Button) findViewById(R.id.btnBack);
		Drawable[] drawables = backButton.getCompoundDrawables();

		// Only the left drawable is resized, to a 30dp square; setCompoundDrawables uses each
		// drawable's own bounds, so the new size takes effect.
		drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F),
				StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(drawables[0], drawables[1],
				drawables[2], drawables[3]);
		backButton.setOnClickListener(new BackClickListener(this));
		
		carRoute=carRouteDao.findById(routeId);
    	routeBookDataList=this.routeBookDataDao.findByRouteId(routeId);
    	
        pointsLayout = findViewById(R.id.txtps);
        detailLayout = findViewById(R.id.txtContent);
        ((ImageView)findViewById(R.id.oilMap)).setOnClickListener(new OilMapClickListener(this));
        ((ImageView)findViewById(R.id.speedMap)).setOnClickListener(new SpeedMapClickListener(this));

    	//地图初始化
    	mapView = (MapView)findViewById(R.id.bmapsView);
    	baiduMap = mapView.getMap();
    	
    	// onCreate itself adds no overlays; it only wires callbacks and views.
    	baiduMap.setOnMapLoadedCallback(new PicMapLoadedListener(this));
    	
    	vibrator =(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    	
		photoGrid = (DragGridView) findViewById(R.id.photosListView);
		photoGrid.getBackground().setAlpha(250);
		
		photoAdapter = new PhotoListAdapter(this);
		photoGrid.setAdapter(photoAdapter);
		
		vibrator =(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		photoGrid.setup();
		photoGrid.setOnDropListener(new DropActionHandler(this));
		
		selectOverlay = (RelativeLayout)findViewById(R.id.selectOverlay);
		
		photosPanel = (RelativeLayout)findViewById(R.id.photosPanel);
		photosPanel.setOnClickListener(new EmptyClickListener(this));
		
		((ImageView)findViewById(R.id.btnPhotosPanelClose)).setOnClickListener(new RemoveMarkerClickListener(this));
		// Starts hidden; a successful result for request 105 in onActivityResult shows it.
		photosPanel.setVisibility(View.GONE);
		
		// Both listeners receive every marker on the map; photo and text markers carry a "type"
		// extra of "photo" or "txt" to tell them apart, while the start and end icons carry none.
		baiduMap.setOnMarkerClickListener(new PhotoMarkerClickListener(this));
		baiduMap.setOnMarkerDragListener(new RouteMapMarkerDragListener(this));
    }
    
    /**
	 * 设置图片marker
	 * @param partial 为true时将map中的图片添加为marker并放入markers，否则移除markers中的marker
	 * @param showImageMap map中包含要显示的图片
	 * @param refresh 是否要刷新地图
	 */
	void refreshMarkers(boolean partial, Map<String,MyImage> showImageMap, boolean refresh) {
		// Adding does not remove earlier markers first, so each partial call adds a new marker for
		// every entry on top of what is already drawn.
		if(partial){
			if(showImageMap!=null){
				for(String detailId : showImageMap.keySet()){
					MyImage image = showImageMap.get(detailId);
					// Stored values are degrees times 1E6, so a site_mapx of 39915000 becomes
					// latitude 39.915.
					LatLng point = new LatLng(image.getMsi().getData().getSite_mapx()/ 1E6,
	                        image.getMsi().getData().getSite_mapy()/ 1E6);
					BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(createViewBitmap(image, markerSize, markerSize));
					Bundle bundle = new Bundle();
					bundle.putString("type", "photo");
					MarkerOptions option = new MarkerOptions()
					    .position(point)
					    .icon(bd)
					    .zIndex(9)
					    .draggable(true)
					    .extraInfo(bundle);
				    Marker marker = (Marker) baiduMap.addOverlay(option);
				    // The title is the detail id, which leads back to the same MyImage through
				    // imageMap.
				    marker.setTitle(image.getMsi().getData().getData_detail_id());
				    markers.add(marker);
				}
			}
		}else{
			// Removal runs only when a non-null map is passed, and it detaches overlays without
			// emptying markers; onActivityResult passes null, so that call only invalidates the
			// view.
			if(showImageMap!=null){
				for(int i=0;i<markers.size();i++){
					markers.get(i).remove();
				}
			}
		}
		if(refresh){
			mapView.invalidate();
		}
		
	}
    
    /**
     * Renders a view that is never attached to a window into a w by h bitmap through its drawing
     * cache; returns null if either allocation runs out of memory.
     */
    private static Bitmap createViewBitmap(View v,int w,int h){
	    Bitmap bitmap = null;
	    Bitmap realBmp = null;
	    
	    // Measuring and laying out exactly are needed because the view has no parent; without them
	    // its size stays 0 and no cache can be built.
	    v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
	            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
	    v.layout(0, 0, w, h);
	
	    v.clearFocus();
	    v.setPressed(false);
	
	    boolean willNotCache = v.willNotCacheDrawing();
	    v.setWillNotCacheDrawing(false);
	
	    // Reset the drawing cache background color to fully transparent
	    // for the duration of this operation
	    int color = v.getDrawingCacheBackgroundColor();
	    // A transparent cache background keeps the icon's empty corners see-through over the map.
	    v.setDrawingCacheBackgroundColor(0);
	
	    // A cache painted with the old background colour would otherwise be reused, so it is
	    // discarded before rebuilding.
	    if (color != 0) {
	        v.destroyDrawingCache();
	    }
	    v.buildDrawingCache();
	    try{
	        realBmp = v.getDrawingCache();
	    }catch(OutOfMemoryError oom){
	    	oom.printStackTrace();
	    }
	
	    if(realBmp!=null){
	    	try{
	            // The cache bitmap belongs to the view and is recycled just below, so a separate
	            // copy is what gets returned.
	            bitmap = Bitmap.createBitmap(realBmp);
	    	}catch(OutOfMemoryError oom){
	    		oom.printStackTrace();
	    	}
	        if (realBmp != null && !realBmp.isRecycled()) {
	        	realBmp.recycle();
	        }
	
	        v.destroyDrawingCache();
	        // Cache settings are restored only in this branch; when no cache bitmap was produced,
	        // the view keeps caching enabled and the transparent background.
	        v.setWillNotCacheDrawing(willNotCache);
	        v.setDrawingCacheBackgroundColor(color);
	    }
	
	    return bitmap;
    }
    
    /**
	 * 查找拖拽位置下的其他图片marker，找到时在其上显示选择蒙版
	 * @param dragging 正在拖拽的marker
	 * @param x 屏幕横坐标
	 * @param y 屏幕纵坐标
	 * @return 找到的marker，没有则为null
	 */
	Marker findOverlappedMarker(Marker dragging, int x, int y) {
		new Point(0, 0);
		// The hit area is a square as wide as the overlay, sitting directly above the marker's
		// screen point.
		int half = selectOverlay.getWidth() / 2;
		Marker found = null;
		for (Marker m : markers) {
			if (m == dragging) {
				continue;
			}
			Point point = baiduMap.getProjection().toScreenLocation(m.getPosition());
			// Overlay 160 px wide, marker at (300,500): half is 80, so a hit needs 220<x<380 and
			// 340<y<500, and the overlay is placed at margins (220,340).
			if (x > point.x - half && x < point.x + half && y > point.y - half * 2 && y < point.y) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectOverlay.getLayoutParams();
				params.setMargins(point.x - half, point.y - half * 2, 0, 0);
				selectOverlay.setLayoutParams(params);
				selectOverlay.setVisibility(View.VISIBLE);
				found = m;
				// The first matching marker in list order wins; the dragged marker itself is
				// skipped.
				break;
			}
		}
		if (found == null) {
			selectOverlay.setVisibility(View.GONE);
		}
		return found;
	}
    
    /**
	 * 创建图片类view
	 * @param path 图片地址
	 * @return MyImage图片类
	 */
	private MyImage createImage(String path) {
		// A missing file, or a decode that fails or runs out of memory, leaves the nomap
		// placeholder image.
		MyImage image = new MyImage(this);
		File file = new File(path);
		if(file.exists()){
			Bitmap bitmap = null;
			try {
				bitmap = FileStorageUtil.loadScaledBitmap(path, this.markerSize);
			} catch (OutOfMemoryError oom) {
				oom.printStackTrace();
			}
			if(bitmap!=null){
				image.setImageBitmap(bitmap);
			}else{
				image.setImageResource(R.drawable.nomap);
			}
			// Added even when null, so bitmaps records each decode attempt for files that exist.
			bitmaps.add(bitmap);
		}else{
			image.setImageResource(R.drawable.nomap);
		}
		return image;
	}
	
    /**
     * Greedy clustering of photo details across all data records: each detail is compared only
     * with the first detail of each existing group, in creation order.
     */
    private List<MapShowItem> buildMapItems(List<Cs_routebookdata> list){
    	List<MapShowItem> items = new ArrayList<MapShowItem>();
    	if(list!=null&&list.size()!=0){
    		for(Cs_routebookdata c:list){
    			List<Cs_routebookdata_detail> dList = c.getDetailList();
    			// A data record is skipped when its detail list is null, empty or starts with
    			// null.
    			if (null != dList && dList.size() > 0 && null != dList.get(0)) {
    				for(int i=0;i<dList.size();i++){
    					Cs_routebookdata_detail d = dList.get(i);
    					// 如果记录的经纬度有问题，则用最后一个点的经纬度；同时更新到数据库中　
    					if(d.getSite_mapx() == 0 && routePoints.size() > 1) {
    						LatLng lastPoint = routePoints.get(routePoints.size() - 1);
    						d.setSite_mapx((int)(lastPoint.latitude*1E6));
    						d.setSite_mapy((int)(lastPoint.longitude*1E6));
    						routeBookDetailDao.update(d);
    					}
    					
    					boolean isGroup = false;
    					
    					for(int n=0;n<items.size();n++){
    						MapShowItem item = items.get(n);
    						Cs_routebookdata_detail d1 = item.getData();
    						// DistanceCalculator receives longitude before latitude for each
    						// point.
    						double dis = Math.abs(distanceCalculator.getDistance(
    					            d.getSite_mapy() / 1E6,
    					            d.getSite_mapx() / 1E6, d1.getSite_mapy() / 1E6, d1.getSite_mapx() / 1E6));
    						
    						// With A first, B 60 from A, and C 60 from B but 120 from A, A and B
    						// form one group while C starts a new one.
    						if(dis<clusterDistance){
    							isGroup=true;
    							item.setCount(item.getCount()+1);
    							item.getList().add(d);
    							break;
    						}
    					}
    					
    					if(!isGroup){
    						MapShowItem item = new MapShowItem();
    						item.setData(d);
    						item.setCount(1);
    						// The index is the detail's position within its own data record's
    						// list, not across the route.
    						item.setIndex(i);
    						item.getList().add(d);
    						items.add(item);
    						if (d.getSite_mapx() != 0) {
        						markerPoints.add(new LatLng(d.getSite_mapx()/1E6, d.getSite_mapy()/1E6));
        					}
    					}
    				}
				}
    		}
    	}
    	return items;
    }
    
    /**
	 * 更新选中图片的数量并重新添加其marker；position为0时改用列表第一张图片
	 * @param position 图片位置
	 */
	void updateSelectedImageMarker(int position) {
		// Requires selectedImage; the count is resynced from the list size so it matches after
		// members are added or removed.
		MapShowItem msi = selectedImage.getMsi();
		msi.setCount(msi.getList().size());
		selectedImage.setTextViewText(String.valueOf(msi.getCount()));
		MyImage image = selectedImage;
		// For position 0 a new icon is built from the first grid photo, the group's representative
		// becomes the head of its list, and the image is stored under that record's id; keys it
		// was stored under before are not removed here.
		if (position == 0 && photoDetails.size() > 0) {
			image = createImage(Environment.getExternalStorageDirectory().toString()
					+ "/.zalrovio/roadbookdata/" + photoDetails.get(0).getFilename());
			image.setTextViewText(String.valueOf(msi.getCount()));
			image.setTextViewId(selectedImage.getTextViewid());
			image.setDataIndex(selectedImage.getDataIndex());
			image.setMsi(selectedImage.getMsi());
			image.getMsi().setData(image.getMsi().getList().get(0));
			imageMap.put(image.getMsi().getData().getData_detail_id(), image);
			allImageMap.put(image.getMsi().getData().getData_detail_id(), image);
		}
		// A new marker is added at the representative's stored coordinates; no existing marker is
		// removed by this method.
		LatLng point = new LatLng(image.getMsi().getData().getSite_mapx() / 1E6,
				image.getMsi().getData().getSite_mapy() / 1E6);
		BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(createViewBitmap(image, markerSize, markerSize));
		Bundle bundle = new Bundle();
		bundle.putString("type", "photo");
		MarkerOptions option = new MarkerOptions()
		    .position(point)
		    .icon(bd)
		    .zIndex(9)
		    .draggable(true)
		    .extraInfo(bundle);
		Marker marker = (Marker) baiduMap.addOverlay(option);
		marker.setTitle(image.getMsi().getData().getData_detail_id());
		markers.add(marker);
	}
    
    /**
	 * 将拖拽的图片（detail为null时为选中的图片组）合并到目标marker
	 * @param target 目标marker
	 * @param detail 拖拽的图片，为null时合并selectedDetailId对应的图片组
	 */
	void mergeIntoMarker(Marker target, Cs_routebookdata_detail detail) {
		// The target must be a photo marker whose title is a key in imageMap, or the lookup yields
		// null.
		String title = target.getTitle();
		MyImage image = imageMap.get(title);
		MapShowItem msi = image.getMsi();
		LatLng point = new LatLng(msi.getData().getSite_mapx() / 1E6, msi.getData().getSite_mapy() / 1E6);
		List<Cs_routebookdata_detail> list = image.getMsi().getList();
		Cs_routebookdata_detail last = null;
		// Only the last member of the target group is kept from this loop, read before any new
		// members are appended.
		for (Cs_routebookdata_detail d : list) {
			last = d;
			Math.abs(distanceCalculator.getDistance(d.getSite_mapy() / 1E6,
					d.getSite_mapx() / 1E6, point.longitude, point.latitude));
		}
		if (detail == null) {
			MyImage source = imageMap.get(selectedDetailId);
			// The target's count grows by the whole source group's count.
			image.getMsi().setCount(msi.getCount() + source.getMsi().getCount());
			for (Cs_routebookdata_detail d : source.getMsi().getList()) {
				msi.getList().add(d);
				// Each moved detail first gets the representative's coordinates, then the last
				// member's whenever the target list was non-empty. For example, with members A at
				// x1 and B at x2, the moved detail is saved at x2 while the marker stays at A.
				d.setSite_mapx(msi.getData().getSite_mapx());
				d.setSite_mapy(msi.getData().getSite_mapy());
				if (last != null) {
					d.setSite_mapx(last.getSite_mapx());
					d.setSite_mapy(last.getSite_mapy());
				}
				routeBookDetailDao.update(d);
			}
		} else {
			image.getMsi().setCount(msi.getCount() + 1);
			msi.getList().add(detail);
			detail.setSite_mapx(msi.getData().getSite_mapx());
			detail.setSite_mapy(msi.getData().getSite_mapy());
			if (last != null) {
				detail.setSite_mapx(last.getSite_mapx());
				detail.setSite_mapy(last.getSite_mapy());
			}
			routeBookDetailDao.update(detail);
		}
		image.setTextViewText(String.valueOf(msi.getCount()));
		BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(createViewBitmap(image, markerSize, markerSize));
		Bundle bundle = new Bundle();
		bundle.putString("type", "photo");
		MarkerOptions option = new MarkerOptions()
		    .position(point)
		    .icon(bd)
		    .zIndex(9)
		    .draggable(true)
		    .extraInfo(bundle);
		// The count is baked into the icon bitmap, so a new marker is drawn instead of updating
		// the old one.
		Marker marker = (Marker) baiduMap.addOverlay(option);
		marker.setTitle(msi.getData().getData_detail_id());
		markers.add(marker);
		// The old target marker and the dragged marker are both removed; the source group's keys
		// are dropped only when a whole group was merged.
		target.remove();
		markers.remove(target);
		if (detail == null) {
			imageMap.remove(selectedDetailId);
			allImageMap.remove(selectedDetailId);
		}
		dragMarker.remove();
		markers.remove(dragMarker);
		mapView.invalidate();
		selectOverlay.setVisibility(View.GONE);
	}
    
    /**
	 * 将列表中的图片作为新marker放到地图上，并保存其经纬度
	 * @param point 放置的位置
	 * @param position 图片在列表中的位置
	 */
	void addPhotoMarker(LatLng point, int position) {
		// Builds a single-detail group for the grid photo and draws it where it was dropped.
		Cs_routebookdata_detail detail = (Cs_routebookdata_detail) photoAdapter.getItem(position);
		MapShowItem item = new MapShowItem();
		item.setData(detail);
		item.getList().add(detail);
		item.setCount(item.getList().size());
		item.setIndex(0);
		MyImage image = createImage(Environment.getExternalStorageDirectory().toString()
				+ "/.zalrovio/roadbookdata/" + detail.getFilename());
		image.setTextViewText(String.valueOf(item.getCount()));
		image.setTextViewId(item.getData().getData_id());
		image.setDataIndex(String.valueOf(item.getIndex()));
		image.setMsi(item);
		BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(createViewBitmap(image, markerSize, markerSize));
		Bundle bundle = new Bundle();
		bundle.putString("type", "photo");
		MarkerOptions option = new MarkerOptions()
		    .position(point)
		    .icon(bd)
		    .zIndex(9)
		    .draggable(true)
		    .extraInfo(bundle);
		Marker marker = (Marker) baiduMap.addOverlay(option);
		marker.setTitle(image.getMsi().getData().getData_detail_id());
		markers.add(marker);
		imageMap.put(image.getMsi().getData().getData_detail_id(), image);
		allImageMap.put(image.getMsi().getData().getData_detail_id(), image);
		// Casting to int truncates: latitude 39.9151237 is saved as 39915123.
		detail.setSite_mapx((int) (point.latitude * 1E6));
		detail.setSite_mapy((int) (point.longitude * 1E6));
		routeBookDetailDao.update(detail);
	}
    
	/**
	 * 按距离将路书数据分组
	 * @param list 路书数据
	 * @return 分组后的集合
	 */
    final List<MapShowTxtItem> buildTxtItems(List<Cs_routebookdata> list){
    	List<MapShowTxtItem> items = new ArrayList<MapShowTxtItem>();
    	if(list!=null&&list.size()>0&&list.get(0)!=null){
    		for(int i=0;i<list.size();i++){
    			Cs_routebookdata d = list.get(i);
				// 如果记录的经纬度有问题，则用最后一个点的经纬度；同时更新到数据库中　
				if(d.getSite_mapx() == 0 && routePoints.size() > 1) {
					LatLng lastPoint = routePoints.get(routePoints.size() - 1);
					d.setSite_mapx((int)(lastPoint.latitude*1E6));
					d.setSite_mapy((int)(lastPoint.longitude*1E6));
					routeBookDataDao.update(d);
				}
				boolean isGroup = false;
				for(int n=0;n<items.size();n++){
					MapShowTxtItem item = items.get(n);
					Cs_routebookdata d1 = item.getData();
					double dis = Math.abs(distanceCalculator.getDistance(
				            d.getSite_mapy() / 1E6,
				            d.getSite_mapx() / 1E6, d1.getSite_mapy() / 1E6, d1.getSite_mapx() / 1E6));
					
					if(dis<clusterDistance){
						isGroup=true;
						item.setCount(item.getCount()+1);
						item.getList().add(d);
						break;
					}
				}
				
				if(!isGroup){
					MapShowTxtItem item = new MapShowTxtItem();
					item.setData(d);
					item.setCount(1);
					item.setIndex(i);
					item.getList().add(d);
					items.add(item);
					if (d.getSite_mapx() != 0) {
						markerPoints.add(new LatLng(d.getSite_mapx()/1E6, d.getSite_mapy()/1E6));
					}
				}
			}
    		return items;
    	}
    	
    	return items;
    }
    
    /**
	 * 重新读取路书数据并在地图上显示图片marker
	 */
	void loadPhotoMarkers() {
		allImageMap = new HashMap<String, MyImage>();
		// clear drops every overlay, including the route polyline and start/end icons, so those
		// must be drawn after this call to remain visible.
		baiduMap.clear();
		markers.clear();
		allDetails.clear();
		// Data is read fresh from the database so that coordinates saved by earlier drags and
		// merges are used.
		routeBookDataList = routeBookDataDao.findByRouteId(routeId);
		if (routeBookDataList != null && routeBookDataList.size() > 0) {
			for (Cs_routebookdata data : routeBookDataList) {
				if (data != null) {
					allDetails.addAll(data.getDetailList());
				}
			}
		}
		List<Cs_routebookdata> dataList = routeBookDataList;
		// Photo groups are built before text groups; both may write fallback coordinates to the
		// database.
		List<MapShowItem> items = buildMapItems(dataList);
		List<MapShowTxtItem> txtItems = buildTxtItems(dataList);
		// The toggle is shown when either photo groups or text groups exist.
		if (items != null && items.size() > 0 && items.get(0) != null
				|| txtItems != null && txtItems.size() > 0 && txtItems.get(0) != null) {
			toggleButton.setVisibility(View.VISIBLE);
			toggleButton.setOnClickListener(new RouteToggleClickListener(this));
		} else {
			toggleButton.setVisibility(View.GONE);
		}
		if (items != null && items.size() > 0 && items.get(0) != null) {
			Map<String, MyImage> map = new HashMap<String, MyImage>();
			for (MapShowItem item : items) {
				MyImage image = createImage(Environment.getExternalStorageDirectory().toString()
						+ "/.zalrovio/roadbookdata/" + item.getData().getFilename());
				image.setTextViewText(String.valueOf(item.getCount()));
				image.setTextViewId(item.getData().getData_id());
				image.setDataIndex(String.valueOf(item.getIndex()));
				image.setMsi(item);
				new LatLng(item.getData().getSite_mapx() / 1E6, item.getData().getSite_mapy() / 1E6);
				map.put(item.getData().getData_detail_id(), image);
				allImageMap.put(item.getData().getData_detail_id(), image);
			}
			// Markers are added first and imageMap is then replaced; when there are no photo
			// groups, imageMap keeps its previous content.
			refreshMarkers(true, map, false);
			imageMap = map;
		}
		// Text groups get a "txt" marker under the photo markers; a tap opens ShowTxtActivity.
		if (txtItems != null && txtItems.size() > 0 && txtItems.get(0) != null) {
			for (MapShowTxtItem item : txtItems) {
				MyImage image = new MyImage(this);
				image.setImageResource(R.drawable.pinmes);
				image.setTextViewText(String.valueOf(item.getCount()));
				image.setTextViewId(item.getData().getRoute_id());
				image.setDataIndex(String.valueOf(item.getIndex()));
				image.setMsti(item);
				Bundle bundle = new Bundle();
				bundle.putString("type", "txt");
				// Text markers are not draggable and are kept out of markers, so they cannot be
				// drag or merge targets.
				MarkerOptions option = new MarkerOptions()
				    .position(new LatLng(item.getData().getSite_mapx() / 1E6, item.getData().getSite_mapy() / 1E6))
				    .icon(BitmapDescriptorFactory.fromBitmap(createViewBitmap(image, markerSize, markerSize)))
				    .zIndex(5)
				    .extraInfo(bundle);
				Marker marker = (Marker) baiduMap.addOverlay(option);
				marker.setTitle(item.getData().getData_id());
				// Keyed by data_id, while photo groups use the detail id.
				allImageMap.put(item.getData().getData_id(), image);
			}
		}
	}
    
    /**
     * Animates the camera to the bounding box of the given points.
     */
    final void zoomToPoints(List<LatLng> points) {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();

		for (LatLng point : points) {
			builder.include(point);
		}
		// 如果只有2个点，并且都是是同一个点，那么就新增一个点用来显示zoom
		if (points.size() == 2
				&& points.get(0).latitude == points.get(1).latitude
				&& points.get(0).longitude == points.get(1).longitude) {
			// For two identical points the box would have zero size, so a corner 0.00001 degrees
			// north-east of the point is added to give the zoom a usable extent.
			LatLng p = points.get(0);
			builder.include(new LatLng(p.latitude + 0.00001,
					p.longitude + 0.00001));
		}
		MapStatusUpdate u = MapStatusUpdateFactory
				.newLatLngBounds(builder.build());
		baiduMap.animateMapStatus(u);
	}
    
    /**
	 * 在路线的起点和终点添加图标
	 */
	void drawStartEndPoints() {
		if (routePoints.size() > 0) {
			LatLng start = routePoints.get(0);
			LatLng end = routePoints.get(routePoints.size() - 1);
			BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.pointa);
			BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.pointb);
			// The start icon is anchored at its top centre so it hangs below the start point; the
			// end icon keeps the default anchor and sits under it at zIndex 5.
			MarkerOptions startOption = new MarkerOptions().position(start).icon(startIcon).zIndex(9).anchor(0.5F, 0.0F);
			baiduMap.addOverlay(startOption);
			MarkerOptions endOption = new MarkerOptions().position(end).icon(endIcon).zIndex(5);
			baiduMap.addOverlay(endOption);
		}
	}
    
    /* 画线函数 */
	public final void drawRoute() {
		if (routePoints != null && routePoints.size() != 0) {
			// A polyline needs at least two points, so a lone point is duplicated; this changes
			// routePoints itself, and zoomToPoints then gets two identical points.
			if (routePoints.size() == 1) {
				// 只有一个轨迹点时复制一份以便画线
				routePoints.add(routePoints.get(0));
			}
			PolylineOptions polylineOptions = new PolylineOptions().width(10)
					.color(0xAAFF0000).points(routePoints);
			baiduMap.addOverlay(polylineOptions);

			zoomToPoints(routePoints);
		}
	}
    
	/**
	 * 获取用户的id
	 * @return 用户id
	 */
	public final String getUserId() {
		SharedPreferences preferences = getSharedPreferences(
				"zalrovio", Context.MODE_PRIVATE);
		// Returns "-1" when no user id has been stored.
		String userId = preferences.getString("userid", "-1");
		return userId;
	}
	
	// 收发器对象
	private BroadcastReceiver receiver = new RouteDataReceiver(this);
	
	Handler handler = new PicHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Marks every grid photo whose data_id equals the returned dataId, then shows the photo
		// panel; requires a result Intent when the result is OK.
		case 105:
			if (resultCode == RESULT_OK) {
				String dataId = data.getStringExtra("dataId");
				this.checkedDetails.clear();
				// 设置多选焦点
				for (int i = 0; i < photoDetails.size(); i++) {
					Cs_routebookdata_detail d = photoDetails.get(i);
					if (d.getData_id().equals(dataId)) {
						checkedDetails.put(i, d);
					}
				}
				photoAdapter.notifyDataSetChanged();
				photosPanel.setVisibility(View.VISIBLE);
			}
			break;
		case 0:
		case 9:
			// With a null map, refreshMarkers removes nothing and only invalidates the map view.
			this.refreshMarkers(false, null, true);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
    protected void onDestroy() {
    	// Recycling runs only when the first entry is non-null; imageMap is cleared in the same
    	// case.
    	if(bitmaps!=null&&bitmaps.size()>0&&bitmaps.get(0)!=null){
    		for(Bitmap bitmap : bitmaps){
    			if(bitmap!=null&&!bitmap.isRecycled()){
    				bitmap.recycle();
    			}
    		}
    		bitmaps.clear();
    		imageMap.clear();
    	}
        unregisterReceiver(receiver);
        System.gc();
        // MapView must be told about destroy, pause and resume so it can release and restore its
        // rendering resources.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        // Clears the pending-refresh flag whenever the activity returns to the foreground.
        refreshPending = false;
        super.onResume();
    }
}
