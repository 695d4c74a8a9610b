/*
 * Shows a user's point and coin balances above a two-page swipeable view that stays in step with a
 * pair of radio-button tabs. onCreate wires the tab, page, description and back listeners, builds
 * a signed query from the stored user id, starts a background poll thread and sets up the pager
 * over two fragments. The poll thread writes the balance strings into pointsSum and kbSum and then
 * signals the handler, which reads them on the main thread. The running flag, cleared in
 * onDestroy, ends the poll loop.
 */
package com.zalrovio.frm.integral;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalrovio.util.DigestUtil;
import com.zalrovio.util.OrderServiceClient;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.MyFragementActivity;
import com.zalrovio.view.MyFragment;

import java.util.ArrayList;

public class MyIntegralActivity extends MyFragementActivity {
	private LinearLayout contentLayout;
	private MyFragment webFragment, myFragment;
	private RadioButton webTab, myTab;
	private RadioGroup tabGroup;
	/**
	 * Static so TabCheckListener can change pages without holding an activity; it refers to the
	 * pager of the most recently created instance.
	 */
	public static ViewPager viewPager;
	private MyViewPagerAdapter pagerAdapter;
	ArrayList<Fragment> fragments;
	
	private TextView descriptionView, titleView;
	private Button backButton;
	//接口的客户端
	OrderServiceClient apiClient = new OrderServiceClient();
	/**
	 * Written by PointsPollThread and read by PointsHandler on the main thread; both stay null
	 * until the first successful query.
	 */
	String pointsSum, kbSum;
	TextView kbView, pointsView;
	private String pointQuery, pointUrl, userId;
	/**
	 * Loop condition for PointsPollThread; once it is false, the thread exits after its current
	 * sleep ends.
	 */
	boolean running = true;
	/** 刷新间隔 毫秒 */
	private final long refreshIntervalMs = 600L * 100L;
	/** 重试刷新间隔 毫秒 */
	private final long retryIntervalMs = 100L * 100L;
	Handler handler = new PointsHandler(this);
	
	/**
	 * Returns "-1" when no user id has been saved yet.
	 */
	public final String getUserId() {
		return getSharedPreferences("zalrovio", MODE_PRIVATE).getString("userid", "-1");
	}

	/**
	 * Tab选择调用函数
	 * @param currentItem 当前页
	 */
	public final void selectTab(int currentItem) {
		// performClick checks the radio button, which fires TabCheckListener and moves the pager,
		// so tab and page stay aligned; the chosen tab gets the background colour and the other
		// gets font1.
		if (currentItem == 0) {
			webTab.performClick();
			webTab.setTextColor(getResources().getColor(R.color.background));
			myTab.setTextColor(getResources().getColor(R.color.font1));
		} else {
			myTab.performClick();
			myTab.setTextColor(getResources().getColor(R.color.background));
			webTab.setTextColor(getResources().getColor(R.color.font1));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);
		contentLayout = (LinearLayout) findViewById(R.id.rel);
		kbView = (TextView) findViewById(R.id.integral_textview_kb);
		pointsView = (TextView) findViewById(R.id.integral_textview_jf);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		myTab = (RadioButton) findViewById(R.id.roadbook_tab_my);
		webTab = (RadioButton) findViewById(R.id.roadbook_tab_web);
		tabGroup = (RadioGroup) findViewById(R.id.roadbook_tab_group);
		descriptionView = (TextView) findViewById(R.id.integral_tView_description);
		
		titleView = (TextView) findViewById(R.id.page_title_text);
		
		backButton = (Button) findViewById(R.id.btnBack);
		// Resizes the left drawable to a 30dp square; this assumes the back button's layout
		// defines a left compound drawable.
		Drawable[] drs = backButton.getCompoundDrawables();
		drs[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
		backButton.setCompoundDrawables(drs[0], drs[1], drs[2], drs[3]);
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		descriptionView.setOnClickListener(new ExplainClickListener(this));
		backButton.setOnClickListener(new FinishClickListener(this));
		
		//userid
		userId = getUserId();
		String lastStr = "";
		// The query sends the user id as usid together with a hex digest derived from it as key.
		String  key = DigestUtil.hexDigest(userId+lastStr);
		
		String tmpQuery = "usid="+userId+"&key="+key;
		pointUrl = "http://s.vendor.example/user/point.php" + "?" + tmpQuery;
		pointQuery = tmpQuery + "";
		// Polling starts before the fragments exist; it touches only the balance fields and the
		// handler.
		new PointsPollThread(this).start();
		myFragment = new MyFragment(pointQuery);
		webFragment = new MyFragment(pointUrl);
		
		// List order sets the page index: myFragment is page 0 and webFragment is page 1.
		fragments = new ArrayList<Fragment>();
		fragments.add(myFragment);
		fragments.add(webFragment);
		
		pagerAdapter = new MyViewPagerAdapter(this.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		running = false;
	}

	@SuppressWarnings("deprecation")
	public class MyViewPagerAdapter extends FragmentPagerAdapter 
	{
		public MyViewPagerAdapter(FragmentManager fm) 
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position) 
		{
			return fragments.get(position);
		}

		@Override
		public int getCount() 
		{
			return fragments.size();
		}
	}

}
