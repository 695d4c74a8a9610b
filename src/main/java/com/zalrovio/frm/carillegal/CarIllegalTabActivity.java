/*
 * Hosts the violation search as swipeable pages. Each page is the window view of a child activity
 * started through a LocalActivityManager; the views are kept in pageViews and shown by
 * CarIllegalTabPagerAdapter, with one indicator dot per page in dotViews. Page 0 is the search
 * activity under id "a", and page 1, when present, is the records page added by addPage.
 * setupPages rebuilds everything, and when CarUtil.illegalRecords is non-empty it asks the search
 * activity to show results, which calls back into addPage.
 */
package com.zalrovio.frm.carillegal;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.CarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CarIllegalTabActivity extends KMOtherActivity {
	
	private ViewGroup dotContainer;// 点页的ViewGroup
	
	private ViewPager pager;// 声明一个ViewPager的对象变量。
	
	/**
	 * Owns the child activities. It is created in onCreate in single mode, and dispatchCreate must
	 * run before any child is started.
	 */
	private LocalActivityManager activityManager = null;

	private ViewGroup rootView;
	
	/**
	 * Returns the child's window decor view, which is what the pager shows as a page.
	 */
	private View startChildActivity(String id, Intent intent) {
		return activityManager.startActivity(id, intent).getDecorView();// 取得子Activity的视图
	}
	
	List<View> pageViews = new ArrayList<View>();
	
	ArrayList<ImageView> dotViews = new ArrayList<ImageView>();

	/**
	 * Clears the pager, the dots and both lists before re-adding page 0, so repeated calls from
	 * refreshResults do not stack duplicate search pages or dots. Each call also installs a new
	 * adapter and page listener.
	 */
	public final void setupPages() {
		// 移除所有View
		pager.removeAllViews();
		// 移除所有点点
		dotContainer.removeAllViews();

		// 清除缓存
		pageViews.removeAll(pageViews);
		// 清除缓存
		dotViews.removeAll(dotViews);
		// 先加一个查询页
		ImageView imageView = new ImageView(this);// 添加一个点点
		// 设置宽高
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
		// 设置左右距离,上下距离
		params.setMargins(5, 0, 5, 0);
		imageView.setLayoutParams(params);
		// 是第一个点点
		imageView.setBackgroundResource(R.drawable.pageview_dot01);
		dotViews.add(imageView);
		dotContainer.addView(imageView);
		pageViews.add(startChildActivity("a", new Intent(CarIllegalTabActivity.this,
				CarIllegalSearchActivity.class)));
		// 装载查询页的view：
		CarIllegalTabPagerAdapter pagerAdapter = new CarIllegalTabPagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		// 绑定页改变监听器
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		// The order matters here: showResultDetails calls addPage, which needs the adapter set
		// just above.
		if (CarUtil.illegalRecords.size() > 0)
			((CarIllegalSearchActivity) activityManager.getActivity("a")).showResultDetails();
	}

	public final void selectPage(int index) {
		pager.setCurrentItem(index);
	}

	/**
	 * Keeps at most two pages. With one page it adds the second dot; with two it drops the old
	 * page 1 first. For example, [search, records] becomes [search], then [search, new records],
	 * and page 1 is selected. The random id means a new child activity every time, never an
	 * earlier records page.
	 */
	public final void addPage(Class cls) {
		if (pageViews.size() == 1) {
			ImageView imageView = new ImageView(this);// 添加一个点点
			// 设置宽高
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
			// 设置左右距离,上下距离
			params.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(params);
			// 第二个点点
			imageView.setBackgroundResource(R.drawable.pageview_dot02);
			dotViews.add(imageView);
			dotContainer.addView(imageView);
		}
		if (pageViews.size() > 1)
			pageViews.remove(1);
		// 产生一个随机数
		String id = UUID.randomUUID().toString();

		View view = startChildActivity(id, new Intent(
				CarIllegalTabActivity.this, cls));

		pageViews.add(view);
		// The adapter reads pageViews directly, so it is told about the change before the new page
		// is selected.
		pager.getAdapter().notifyDataSetChanged();
		selectPage(pageViews.size() - 1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);
		rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.carillegal, null);
		setContentView(rootView);
		// Replaces the field-initialised lists; setupPages below fills them.
		pageViews = new ArrayList<View>();
		dotViews = new ArrayList<ImageView>();
		//得到存放点点的容器
		dotContainer = (ViewGroup) rootView.findViewById(R.id.carillegalviewGroup);
		//得到页容器
		pager = (ViewPager) rootView.findViewById(R.id.carillegalviewPager);
		setupPages();
	}

}
