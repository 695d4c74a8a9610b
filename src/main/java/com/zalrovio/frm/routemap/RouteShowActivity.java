/*
 * Shows one route as a scrolling list: the first row holds the route's own story and map picture,
 * and each later row is one route book entry with its time, id, status, text and attached image
 * file names. onCreate configures the shared image cache, reads routeid, userid and an optional
 * MapShowItem from the intent, and wires the buttons. It then calls loadRoute, which builds the
 * rows and scrolls to the entry holding the MapShowItem's first picture. A "refreshroute" receiver
 * stays registered from onCreate until onDestroy.
 */
package com.zalrovio.frm.routemap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.service.impl.RemoveTypeUsedCountSmall;

import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.entity.MapShowItem;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.frm.roadbook.ActionPopup;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RouteShowActivity extends KMOtherActivity{
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private BroadcastReceiver refreshReceiver = new RefreshRouteReceiver(this);

	ActionPopup roadbookAdapter;
	List<Cs_routebookdata> routeBookDataList;
	com.zalrovio.util.ForumApi routeHelper;
	com.zalrovio.dao.RouteBookDataDao routeBookDao = new com.zalrovio.dao.RouteBookDataDao();
	ListView routeListView;
	Button topButton;
	/**
	 * Rows for the list adapter; row 0 is the route header, so list row i + 1 belongs to
	 * routeBookDataList entry i.
	 */
	List<HashMap<String,Object>> mapItems;
	private List<Cs_routebookdata_detail> mapDetails;
	private List<Cs_routebookdata> routeDataList ;
	private List<Cs_routebookdata_detail> detailList;

	int screenWidth;
	String pendingName;
	int pendingIndex;
	String userId;
	String routeId;
	private Cs_car_route carRoute;
	private com.zalrovio.dao.CarRouteDao carRouteDao = new com.zalrovio.dao.CarRouteDao();
	private com.zalrovio.dao.RouteBookDetailDao routeDetailDao = new com.zalrovio.dao.RouteBookDetailDao();
	private MapShowItem mapShowItem;
	private RouteItemAdapter listAdapter;
	private Bitmap cachedBitmap = null;
	String storagePath = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Directory under external storage where the route book picture files are kept.
	 */
	String roadbookDataDir = storagePath + "/.zalrovio/roadbookdata/";

	int focusIndex = 0;//当前选择的是那个文章Adapter索引
	int detailIndex = 0;//当前选择的是文章中的第几张图片


	public static ImageCache imageCache = new ImageCache();

	/**
	 * Must run after routeListView, routeId, userId and mapDetails are set, which onCreate does
	 * before calling it.
	 */
	final void loadRoute(){
		routeDataList = new ArrayList<Cs_routebookdata>();
		mapItems = new ArrayList<HashMap<String,Object>>();
//		获取Map第一个item
		HashMap<String,Object> mapItem = new HashMap<String,Object>();
		mapItem.clear();
		// The header row reads the route found by route id and user id without a null check, so a
		// route is expected to exist here.
		carRoute = carRouteDao.findByIdAndUsid(routeId, userId);
		mapItem.put("story",carRoute.getRouteContent());
		mapItem.put("pic", carRoute.getMapName());
		mapItems.add(mapItem);
//		如果图片详情不为空
		Cs_routebookdata_detail detail = null;
		String focusId = null;
		String focusDetailId = null;
		// Only the first detail of the MapShowItem decides which entry and which picture get
		// focus.
		if(mapDetails != null && mapDetails.size()>0){
			detail = mapDetails.get(0);
			focusId = detail.getData_id();
			focusDetailId = detail.getData_detail_id();
		}
		routeBookDataList = routeBookDao.findByRouteIdSorted(routeId);
		int count = routeBookDataList.size();
		for(int i=0;i<count;i++){
			Cs_routebookdata data = routeBookDataList.get(i);
			routeDataList.add(data);

			mapItem = new HashMap<String,Object>();
//			获取路书item
			mapItem.put("time", data.getAddtime());
			mapItem.put("dataid", data.getData_id());
			mapItem.put("Change_status", data.getChange_status());
			mapItem.put("content", data.getData_content());
//			获取路书关联图片
			detailList = routeDetailDao.findByDataId(data.getData_id());
			List<String> filenames = new ArrayList<String>();
			for(Cs_routebookdata_detail d : detailList){
				filenames.add(d.getFilename());
			}
			mapItem.put("img", filenames);

//			如果属于同一路书
			if(focusId != null && focusId.equals(data.getData_id())){
				focusIndex = i;//获取当条
//				判断是 那张图片被点击的
				for(int index = 0;index < detailList.size();index++){
					Cs_routebookdata_detail d = detailList.get(index);
					if(focusDetailId != null && focusDetailId.equals(d.getData_detail_id())){
						detailIndex = index; //保存数组索引值
					}
				}
			}
			mapItems.add(mapItem);
		}

		listAdapter = new RouteItemAdapter(this);
		routeListView.setAdapter(listAdapter);
		routeListView.setOnScrollListener(new ScrollListener(this));
		// Because of the header row, the focused entry sits at list position focusIndex + 1; for
		// example, focusIndex 2 selects row 3.
		if(focusIndex + 1 <= mapItems.size()){
			routeListView.setSelection(focusIndex + 1);
		}
		// A non-empty "name" extra overrides that selection and shows the header row instead.
		if(!StringUtils2.isEmpty(getIntent().getStringExtra("name"))){
			routeListView.setSelection(0);
		}
	}

	/**
	 * Reads the id stored under "userid" in the "zalrovio" preferences, returning "-1" when none
	 * is stored; this is separate from the userId field taken from the intent.
	 */
	public final String getUserId() {
		return this.getSharedPreferences("zalrovio", Context.MODE_PRIVATE).getString("userid", "-1");
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route);
		IntentFilter filter = new IntentFilter();
		filter.addAction("refreshroute");
		this.registerReceiver(refreshReceiver, filter);
		// The cache is static, so these listeners are bound to whichever instance ran onCreate
		// last.
		imageCache.setOnImageCallbackListener(new ImageFitListener(this));
		imageCache.setCacheFullRemoveType(new RemoveTypeUsedCountSmall<>());
		imageCache.setOpenWaitingQueue(false);
		imageCache.setValidTime(10000);
		imageCache.setCompressListener(new ImageCompressSizeListener());
		imageCache.setOnGetDataListener(new RouteBitmapLoader(this));
		Intent intent = getIntent();
		routeHelper = new com.zalrovio.util.ForumApi();
		routeId = intent.getStringExtra("routeid");
		userId = intent.getStringExtra("userid");
		mapShowItem = (MapShowItem)intent.getSerializableExtra("msi");
		if(mapShowItem != null){
			mapDetails = mapShowItem.getList();
		}
//		返回按钮
		Button cancelButton = (Button)findViewById(R.id.btnBack);
		Drawable[] drables = cancelButton.getCompoundDrawables();
		// Resizes the left compound drawable to 30dp square; the button must have a left drawable,
		// because index 0 is used unchecked.
		drables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
		cancelButton.setCompoundDrawables(drables[0], drables[1], drables[2],drables[3]);
		cancelButton.setOnClickListener(new FinishClickListener(this));

		routeListView = (ListView)findViewById( R.id.listview);

		topButton = (Button)findViewById(R.id.btn_Top);
		topButton.setEnabled(false);
		topButton.setVisibility(View.GONE);
		topButton.setOnClickListener(new ScrollToTopClickListener(this));

		int currentDisplay = getWindow().getDecorView().getWidth();
		screenWidth = currentDisplay;
		loadRoute();
	};

	@Override
	protected void onDestroy() {
		// Skips a bitmap that is null or has already been recycled.
		if(cachedBitmap!=null&&!cachedBitmap.isRecycled()){
			cachedBitmap.recycle();
		}
		this.unregisterReceiver(refreshReceiver);
		System.gc();
		super.onDestroy();
	}
}
