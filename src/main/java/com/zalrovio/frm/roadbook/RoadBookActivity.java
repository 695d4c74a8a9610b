/*
 * Hosts a two-page road-book screen: a ViewPager whose adapter reads the activity's fragment list,
 * with the web fragment at position 0 and the personal fragment at position 1, opened on page 1.
 * onCreate wires the pager, the radio tabs, the header buttons and an "addroadbook" broadcast
 * receiver, which onDestroy unregisters. The title bar, the pager and an image cache are static,
 * so other classes reach them without holding the activity. Every exit path (finish, the back
 * button, the back key) records the analytics page end and then ends the whole process.
 */
package com.zalrovio.frm.roadbook;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.service.impl.RemoveTypeUsedCountSmall;

import com.stats.agent.Analytics;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.MyFragementActivity;

import java.util.ArrayList;

public class RoadBookActivity extends MyFragementActivity {
	private BroadcastReceiver tabReceiver = new RouteBookAddReceiver(this);
	int tabIndex = 0;
	/**
	 * Shared by every instance; each onCreate rebinds its listeners to the newest activity.
	 */
	public static ImageCache imageCache = new ImageCache();
	public static RelativeLayout titleBar;
	public static ViewPager viewPager; // 页卡内容

	RadioButton myTab;
	private RadioButton webTab;
	private RadioGroup tabGroup;

	private RoadBookWebActivity webFragment;
	private RoadBookActivity1 myFragment;
	/**
	 * Fragment列表
	 */
	ArrayList<Fragment> fragments;
	private MyViewPagerAdapter pagerAdapter;

	/**
	 * Needs onCreate to have assigned titleBar first. Only switches between VISIBLE and GONE, so a
	 * bar in any other state is left as it is.
	 */
	public static void setTitleVisibility(PanelVisibility visibility) {
		if (PanelVisibility.VISIBLE == visibility) {
			if (titleBar.getVisibility() == View.GONE) {
				titleBar.setVisibility(View.VISIBLE);
			}
		} else {
			if (titleBar.getVisibility() == View.VISIBLE) {
				titleBar.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Falls back to "-1" when no user id has been stored.
	 */
	public final String getUserId() {
		SharedPreferences sp = getSharedPreferences("zalrovio", 0);
		return sp.getString("userid", "-1");
	}

	/**
	 * Index 0 clicks the web tab and any other value clicks the personal tab, so the tab group's
	 * listener runs as if the user had tapped.
	 */
	public final void selectTab(int index) {
		if (index == 0) {
			webTab.performClick();
		} else {
			myTab.performClick();
		}
	}

	@Override
	public void finish() {
		// 页面关闭
		Analytics.onPageEnd("travelBookView");
		Log.i("MobclickAgent", "onPageEnd travelBookView");
		super.finish();
		// Ends the process after finishing, so static state such as imageCache does not outlive
		// the screen.
		System.exit(0);
	}

	@Override
	public void onBackPressed() {
		// 页面关闭
		Analytics.onPageEnd("travelBookView");
		Log.i("MobclickAgent", "onPageEnd travelBookView");
		super.onBackPressed();
		System.exit(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roadbook_tab);
		ImageLoadCallback imageLoadCallback = new ImageLoadCallback(this);
		imageCache.setOnImageCallbackListener(imageLoadCallback);
		// When the cache is full, it evicts by the least-used-count rule.
		imageCache.setCacheFullRemoveType(new RemoveTypeUsedCountSmall<>());
		imageCache.setOpenWaitingQueue(false);
		imageCache.setValidTime(10000L);
		imageCache.setCompressListener(new CompressSizeListener());
		imageCache.setOnGetDataListener(new BitmapDataLoader(this));

		IntentFilter intent = new IntentFilter();
		intent.addAction("addroadbook");
		// Registered here and unregistered in onDestroy; the pair must stay matched or the
		// receiver leaks or unregistering throws.
		registerReceiver(tabReceiver, intent);
		myTab = (RadioButton) findViewById(R.id.roadbook_tab_my);
		webTab = (RadioButton) findViewById(R.id.roadbook_tab_web);

		// 页卡内容
		titleBar = (RelativeLayout) findViewById(R.id.title);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		webFragment = new RoadBookWebActivity();
		myFragment = new RoadBookActivity1();
		fragments = new ArrayList<Fragment>();

		// Insertion order sets page positions: web fragment at 0, personal fragment at 1, which
		// selectTab and onKeyDown rely on.
		fragments.add(webFragment);
		fragments.add(myFragment);
		pagerAdapter = new MyViewPagerAdapter(this,
				getSupportFragmentManager());

		viewPager.setAdapter(pagerAdapter);
		// Set before the page listener is attached, so the listener is not told about this first
		// selection.
		viewPager.setCurrentItem(1); // 设置默认的界面是哪一页
		final RoadBookPageListener pageListener = new RoadBookPageListener(this);
		viewPager.setOnPageChangeListener(pageListener);

		findViewById(R.id.btnBack).setOnClickListener(
				new ExitRoadBookAction(this, this,
						"RoadBookActivity:btnBack"));

		findViewById(R.id.roadbook_add).setOnClickListener(
				new AddRoadBookAction(this,
						this, "RoadBookActivity:roadbook_add"));
		tabGroup = (RadioGroup) findViewById(R.id.roadbook_tab_group);

		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(tabReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed. On the web tab with browser history, the key steps back in the
		// web view. Otherwise the activity finishes, which also exits the process. webView must
		// exist whenever tabIndex is 0.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (tabIndex == 0 && RoadBookWebActivity.webView.canGoBack()) {
			RoadBookWebActivity.handleBackKey(keyCode);
		} else {
			finish();
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart("travelBookView");
		Log.i("MobclickAgent", "onPageStart travelBookView");
	}

	/**
	 * Reads the activity's list on every call, so the list must be filled before setAdapter; here
	 * getCount is 2.
	 */
	static class MyViewPagerAdapter extends FragmentPagerAdapter {

		final RoadBookActivity activity;

		public MyViewPagerAdapter(RoadBookActivity activity,
				FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public int getCount() {

			return activity.fragments.size();
		}

		@Override
		public Fragment getItem(int position) {

			return activity.fragments.get(position);
		}

	}
}
