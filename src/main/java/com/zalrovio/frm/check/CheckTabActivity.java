/*
 * Hosts the one-click check screens as a swipeable pager. Each page is a child activity started
 * through a LocalActivityManager, and that activity's window decor view becomes a pager page with
 * a matching dot in the dot row. onCreate inflates the layout, wires the history button and calls
 * setupTabs, which clears everything and starts the list page as page 0. addTab later appends a
 * result page and its dot and jumps to it, while the adapter and page listener read pageViews and
 * write currentPage. The manager gets create, resume, pause and destroy in step with this
 * activity, so hosted pages follow its lifecycle.
 */
package com.zalrovio.frm.check;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrovio.dao.CheckHistoryDao;
import com.zalrovio.entity.CheckHistory;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 一键检测主Activity
 */
@SuppressWarnings("rawtypes")
public class CheckTabActivity extends KMOtherActivity {

	/**
	 * Created in onCreate; startTabActivity and the lifecycle callbacks depend on it, so no page
	 * can be started before onCreate runs.
	 */
	private LocalActivityManager localActivityManager = null;
	// 左上角"检测历史"按钮
	private ImageView leftButton = null;
	// 翻页控件
	private ViewPager pager;
	// 小点容器
	private ViewGroup dotContainer;
	// 主容器
	private ViewGroup rootView;
	// 页面和小点的列表
	ArrayList<View> pageViews;
	/**
	 * Index-aligned with pageViews: dot i belongs to page i, and highlightDot relies on that
	 * pairing.
	 */
	private ArrayList<ImageView> dotViews;
	CheckHistoryDao historyDao = new CheckHistoryDao();
	List<CheckHistory> histories;
	int currentPage = 0;

	/**
	 * 根据Activity启动Tab
	 */
	private View startTabActivity(String id, Intent intent) {
		Window window = localActivityManager.startActivity(id, intent);
		return window.getDecorView();
	}

	/**
	 * 高亮选中页的小点
	 */
	final void highlightDot(int selectItems) {
		// The selected dot is 20x20 with no top margin, and the others are 17x17 with a 3px top
		// margin to sit level with it. With 3 dots and selectItems 1, dot 1 gets dot02 and dots 0
		// and 2 get dot01.
		for (int i = 0; i < dotViews.size(); i++) {
			LinearLayout.LayoutParams params;
			if (i == selectItems) {
				params = new LinearLayout.LayoutParams(20, 20);
				params.setMargins(5, 0, 5, 0);
			} else {
				params = new LinearLayout.LayoutParams(17, 17);
				params.setMargins(5, 3, 5, 0);
			}
			dotViews.get(i).setLayoutParams(params);
			if (selectItems != i) {
				dotViews.get(i).setBackgroundResource(R.drawable.pageview_dot01);
			} else {
				dotViews.get(selectItems).setBackgroundResource(R.drawable.pageview_dot02);
			}
		}
	}

	/**
	 * 创建tab
	 */
	public final void setupTabs() {
		// Clears the pager, both lists and the dot row first, so calling this again rebuilds from
		// a single page instead of appending to old ones.
		pager.removeAllViews();
		pageViews.removeAll(pageViews);
		dotViews.removeAll(dotViews);
		dotContainer.removeAllViews();

		Intent listIntent = new Intent(this, CheckListActivity.class);

		// 呼出第一个tab
		pageViews.add(startTabActivity("a", listIntent));

		ImageView dot = new ImageView(this);
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(20, 20);
		para.setMargins(5, 0, 5, 0);

		dot.setLayoutParams(para);
		dot.setBackgroundResource(R.drawable.pageview_dot01);

		dotViews.add(dot);
		// 加入小点容器
		dotContainer.addView(dot);

		// Highlighted by hand because the page change listener is only attached below and so
		// cannot react to the first page.
		highlightDot(0);
		pager.setAdapter(new TabPagerAdapter(this));
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		pager.getAdapter().notifyDataSetChanged();
		pager.setCurrentItem(0);
	}

	/**
	 * 添加tab页
	 */
	public final void addTab(Class tabActivity, int result, boolean btnSlipFlag) {
		ImageView dot = new ImageView(this);
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(20, 20);
		para.setMargins(5, 0, 5, 0);

		dot.setLayoutParams(para);
		dot.setBackgroundResource(R.drawable.pageview_dot01);
		dotViews.add(dot);
		dotContainer.addView(dot);

		Intent intent = new Intent();
		intent.setClass(this, tabActivity);
		intent.putExtra("result", result);
		intent.putExtra("btnSlipFlag", btnSlipFlag);
		// A random id gives each added page its own hosted activity, so adding the same class
		// twice never reuses an earlier instance.
		pageViews.add(startTabActivity(UUID.randomUUID().toString(), intent));
		pager.getAdapter().notifyDataSetChanged();
		// Jumps to the page just added; with 3 pages its index is 2.
		pager.setCurrentItem(pageViews.size() - 1);
	}

	/**
	 * 获得当前用户ID
	 * 
	 * @return 用户ID
	 */
	public final String getUserId() {
		// Falls back to "-1" when no user id is stored, and callers test for that marker.
		String userId = getSharedPreferences("zalrovio", Activity.MODE_PRIVATE).getString("userid", "-1");
		return userId;
	}

	/**
	 * 得到tab数量
	 */
	public final int getTabCount() {
		return pageViews.size();
	}

	/**
	 * 创建一键检测主窗体
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);
		LayoutInflater inflater = this.getLayoutInflater();
		pageViews = new ArrayList<View>();
		dotViews = new ArrayList<ImageView>();
		rootView = (ViewGroup) inflater.inflate(R.layout.check_tab, null);
		// 加载主界面
		setContentView(rootView);
		dotContainer = (ViewGroup) rootView.findViewById(R.id.viewGroup);
		pager = (ViewPager) rootView.findViewById(R.id.guidePages);
		leftButton = (ImageView) rootView.findViewById(R.id.qa_left);
		leftButton.setOnClickListener(new HistoryButtonListener(this));
		setupTabs();
	}

	@Override
	protected void onResume() {
		super.onResume();
		localActivityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		// Child pages are paused before this activity, and isFinishing tells the manager whether
		// they should also finish.
		localActivityManager.dispatchPause(isFinishing());
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The hosted pages go with this screen.
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
}
