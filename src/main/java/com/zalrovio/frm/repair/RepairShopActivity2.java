/*
 * Shows a paged list of repair shops with a load-more footer and a back-to-top button, and manages
 * the cache of shop logo bitmaps while the list scrolls. A broadcast with action loadRepairShop
 * reaches refreshReceiver, which is registered in onCreate and unregistered in onDestroy. The
 * static showShops and showMoreShops rebuild or refresh the list from the shared fields shops,
 * pageIndex, pageSize and totalCount. Scrolling onto the footer starts RepairShopSearchThread.
 * When scrolling stops, cached bitmaps far from the visible rows are recycled, the loader's range
 * is set and loading resumes; touch scrolling and flinging pause loading.
 */
package com.zalrovio.frm.repair;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ListView;

import com.zalrovio.entity.RepairShop;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMActivity;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 维修点
 * </pre>
 * 
 */
public class RepairShopActivity2 extends KMActivity implements OnScrollListener {

	ListView listView;
	RepairShopListAdapter adapter;

	String queryText = null;
	String queryArea = null;
	String queryKeyword = null;
	String queryRegion = null;

	/** logo图片 */
	ImageLoader bitmapCache;
	int pendingPosition = -1;
	/** 可见项的最后索引 */
	int lastItemIndex = 0;
	/** 可见项个数 */
	int visibleItemCount;

	/**
	 * Backing rows for the list adapter; onCreate creates it only when it is null.
	 */
	List<RepairShop> shops;
	/**
	 * Paging state: more rows remain while totalCount > pageIndex * pageSize, e.g. total 25 with
	 * page 2 of size 10 gives 25 > 20, so the footer stays.
	 */
	int pageSize = 10;
	int pageIndex = 0;
	int totalCount = 0;
	boolean isLoading = false;
	/**
	 * Tracks whether footerView is attached, so showShops does not add it twice and showMoreShops
	 * can mark it detached.
	 */
	boolean footerShown = false;
	View footerView;
	Button loadMoreButton;

	Dialog dialog;

	Button backToTopButton;
	/**
	 * <pre>
	 * 上次滚动方向是否向上
	 * true - 向上滚动；
	 * false - 向下滚动
	 * </pre>
	 */
	private boolean atTop = true;

	/**
	 * First visible position at the previous idle state; compared with the current one to tell the
	 * scroll direction.
	 */
	private int lastFirstVisible = 0;

	/**
	 * <pre>
	 * 屏幕宽度
	 * </pre>
	 */
	private int screenWidth;

	Handler handler = new RepairShopHandler(this);

	/**
	 * 显示加载框
	 * 
	 * @param context
	 * @param msg
	 * @return
	 */
	public static Dialog createDialog(Context context, String msg) {
		// Shows the shared loading dialog, sets its message and lets the back key cancel it before
		// returning it.
		LoadingDialog dialog = LoadingDialog.showLoading(context);
		LoadingDialog.updateMessage(msg);
		dialog.setCancelable(true);
		return dialog;
	}

	/**
	 * 回收已缓存的图片并重新设置列表
	 */
	static void showShops(RepairShopActivity2 activity) {
		// Before a new adapter is installed, every live cached logo is recycled and the map is
		// emptied, holding the map's lock while iterating.
		ImageLoader cache = activity.bitmapCache;
		if (cache.memoryCache != null) synchronized (cache.memoryCache) {
			for (Map.Entry<Integer, SoftReference<Bitmap>> entry : cache.memoryCache.entrySet()) {
				Bitmap bm = entry.getValue().get();
				if (bm != null) {
					bm.recycle();
				}
			}
			cache.memoryCache.clear();
		}
		// The footer is detached every time and attached again below only while footerShown is
		// false and more rows remain.
		activity.listView.removeFooterView(activity.footerView);
		// 还有更多数据时显示“加载更多”
		if (!activity.footerShown && activity.totalCount > activity.pageIndex * activity.pageSize) {
			activity.listView.addFooterView(activity.footerView);
			activity.footerShown = true;
		}
		// A new adapter is built on each call; the activity becomes the scroll listener so
		// onScroll and onScrollStateChanged track positions.
		activity.adapter = new RepairShopListAdapter(activity);
		activity.listView.setAdapter(activity.adapter);
		activity.listView.setOnScrollListener(activity);
		activity.listView.setTextFilterEnabled(true);
	}

	/**
	 * 加载更多后刷新列表
	 */
	static void showMoreShops(RepairShopActivity2 activity) {
		activity.adapter.notifyDataSetChanged();
		// Keeps the user's place after new rows are appended: lastItemIndex 19 with 8 visible
		// selects position 12, the row that was first visible.
		activity.listView.setSelection(activity.lastItemIndex - activity.visibleItemCount + 1);
		// 没有更多数据时移除“加载更多”
		if (activity.totalCount <= activity.pageIndex * activity.pageSize) {
			activity.listView.removeFooterView(activity.footerView);
			activity.footerShown = false;
		}
	}

	static void resetLastItemIndex(RepairShopActivity2 activity) {
		activity.lastItemIndex = 0;
	}

	static void resetVisibleItemCount(RepairShopActivity2 activity) {
		activity.visibleItemCount = 0;
	}

	static void resetFooterShown(RepairShopActivity2 activity) {
		activity.footerShown = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repair_shop_tab_2);
		
		// 创建一个本地缓存区
		bitmapCache = new ImageLoader(StringUtils2.dpToPx(RepairShopActivity2.this,90));
		
		// Listens for the loadRepairShop broadcast; the matching unregisterReceiver call is in
		// onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("loadRepairShop");
		registerReceiver(refreshReceiver, filter);

		backToTopButton = (Button) findViewById(R.id.btn_Top);
		// 初始不显示
		backToTopButton.setEnabled(false);
		backToTopButton.setVisibility(View.GONE);
		backToTopButton.setOnClickListener(new ClearSelectionListener(this));
		// 获取屏幕宽
		screenWidth = this.getWindow().getDecorView().getWidth();

		if (shops == null) {
			shops = new ArrayList<RepairShop>();
		}
		listView = (ListView) findViewById(R.id.listview);
		// The footer is inflated once and reused; showShops and showMoreShops attach and detach
		// this same view.
		footerView = getLayoutInflater().inflate(R.layout.repair_shop_tab_2_addmore, null);
		loadMoreButton = (Button) footerView.findViewById(R.id.loadMoreBtn);
		loadMoreButton.setOnClickListener(new ReloadClickListener(RepairShopActivity2.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	private BroadcastReceiver refreshReceiver = new RepairShopReceiver(this);

	/**
	 * Only records positions, e.g. first 5 with 8 visible gives lastItemIndex 12, which
	 * showMoreShops and onScrollStateChanged read later.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 记录当前可见项的个数
		this.visibleItemCount = visibleItemCount;
		// 记录最后可见项
		lastItemIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// lastIndex equals adapter.getCount(), the list position just past the data rows, where
		// the footer sits when attached; e.g. 20 shops give 20.
		int lastIndex = adapter.getCount() - 1 + 1;
		// When scrolling stops with that position as the last visible row, the footer shows the
		// waiting text and a search thread starts with byte flag 0.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastItemIndex == lastIndex) {
			loadMoreButton.setText(R.string.wait_loading);
			new RepairShopSearchThread(RepairShopActivity2.this, (byte) 0).start();
		}
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE: {
			View topChildView = listView.getChildAt(0);
			// The first child's top is zero or negative; a negative value means that row is partly
			// off screen, e.g. with screenWidth 1080 the button appears past 324 px.
			int scrollDistance = topChildView == null ? 0 : topChildView.getTop();
			// 滚动超过屏幕宽度的0.3时显示回到顶部按钮
			if (scrollDistance < 0 && Math.abs(scrollDistance) > screenWidth * 0.3) {
				backToTopButton.setVisibility(View.VISIBLE);
				backToTopButton.setEnabled(true);
			} else {
				backToTopButton.setVisibility(View.GONE);
				backToTopButton.setEnabled(false);
			}
			// Direction is sent to the parent tab activity only when it changes, so repeated stops
			// in the same direction start no new load thread.
			if (listView.getFirstVisiblePosition() < lastFirstVisible && !atTop) {
				atTop = true;
				((RepairShopTabActivity) getParent()).startLoadThread(atTop);
			} else if (listView.getFirstVisiblePosition() > lastFirstVisible && atTop) {
				atTop = false;
				((RepairShopTabActivity) getParent()).startLoadThread(atTop);
			}
			lastFirstVisible = listView.getFirstVisiblePosition();

			// 可见区域中的第一条记录的位置
			int start = listView.getFirstVisiblePosition();
			// 可见区域中的最后一条记录的位置
			int end = listView.getLastVisiblePosition();
			// end is capped at shops.size(), since the last visible position can be the footer,
			// one past the data.
			if (end >= shops.size()) {
				end = shops.size();
			}

			// 限制缓存区域的大小,释放不在缓存区域中的内存
			// 释放可见区域前3条之外的缓存
			for (int i = 0; i < start - 3; i++) {
				// Keys are list positions; only entries whose bitmap is still alive and not
				// recycled are recycled and removed, so cleared soft references stay in the map.
				SoftReference<Bitmap> s = bitmapCache.memoryCache.get(i);
				if (s != null&&s.get()!=null) {
					if (!s.get().isRecycled()) {
						Bitmap bm = (Bitmap) s.get();
						if (bm != null && !bm.isRecycled()) {
							bm.recycle();
						}
						bitmapCache.memoryCache.remove(i);
					}
				}
			}
			// 释放可见区域后3条之外的缓存
			for (int i = end + 3 + 1; i < bitmapCache.memoryCache.size(); i++) {
				SoftReference<Bitmap> s = bitmapCache.memoryCache.get(i);
				if (s != null&&s.get()!=null) {
					if (!s.get().isRecycled()) {
						Bitmap bm = (Bitmap) s.get();
						if (bm != null && !bm.isRecycled()) {
							bm.recycle();
						}
						bitmapCache.memoryCache.remove(i);
					}
				}
			}

			// 设置加载范围并恢复加载
			bitmapCache.setRange(start, end);
			// setRange is called before resume so the new range is in place when loading restarts.
			bitmapCache.resume();
			break;
		}
		// 当滚动时
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
			// Touch scrolling and flinging both pause image loading until the next idle state
			// resumes it.
			bitmapCache.pause();
			break;
		}	
		case OnScrollListener.SCROLL_STATE_FLING: {
			bitmapCache.pause();
			break;
		}
		}
	}
}
