/*
 * Shows a fee list as the one page of a ViewPager. A LocalActivityManager starts FeeListActivity,
 * and that activity's decor view becomes the only entry in pageViews. The route id from the
 * launching intent is kept for getRouteId, and onDestroy hands teardown of the embedded activity
 * back to the same manager.
 */
package com.zalrovio.frm.routemap;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMNewActivity;
import com.zalrovio.util.AccountUtil;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.LoadingView;

import java.util.ArrayList;
import java.util.Date;

public class RouteMapFeeTabActivity extends KMNewActivity {

	private ViewPager viewPager;// 页卡内容
    private ViewGroup rootLayout;
	ArrayList<View> pageViews;// Tab页面列表
	private RouteMapFeeTabAdapter pagerAdapter;// 页卡适配器
	private String routeId;//线路ID
	private LocalActivityManager localActivityManager = null; //Intent加载管理
	private Button backButton = null;//返回按钮
	public LoadingView viewHelper = null;//加载提示框

	public final String getRouteId() {
		return this.routeId;
	}

	/** 
     * Activity第一次创建 
     *  
     * @param savedInstanceState 
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取参数
		this.routeId = getIntent().getStringExtra("routeid");
		AccountUtil.setCurrentDate(new Date());
		
		// dispatchCreate must run before startActivity so the manager is in the created state and
		// can pass saved state to the embedded activity.
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);
       
		rootLayout = (ViewGroup)(this.getLayoutInflater().inflate(R.layout.route_pic4,null));

		viewPager = (ViewPager) rootLayout.findViewById(R.id.guidePages);			
		
		pageViews =  new ArrayList<View>();        
		// The embedded activity is registered under the id "a", and the pager page shows its
		// window's decor view.
		pageViews.add(localActivityManager.startActivity("a", new Intent(this, FeeListActivity.class)).getDecorView());
		
		// 设置当前页卡
		viewPager.setCurrentItem(0);
		// 绑定适配器
		pagerAdapter = new RouteMapFeeTabAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		
		viewPager.getAdapter().notifyDataSetChanged();
		
		setContentView(rootLayout);

		//返回按钮事件注册
		backButton = (Button) rootLayout.findViewById(R.id.btnBack);
		// getCompoundDrawables returns left, top, right, bottom, so the layout must give the
		// button a left drawable or index 0 is null. setCompoundDrawables keeps the bounds set
		// below, a 30 dp square.
		final Drawable[] btnDrawables = backButton.getCompoundDrawables();
		//定义图片大小
		btnDrawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(btnDrawables[0], btnDrawables[1], btnDrawables[2], btnDrawables[3]);
		backButton.setOnClickListener(new RouteMapFeeTabBackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// The embedded FeeListActivity goes with this screen.
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
}
