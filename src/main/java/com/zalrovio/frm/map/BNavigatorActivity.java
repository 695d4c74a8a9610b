package com.zalrovio.frm.map;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;

/**
 * 导航页面：由 BaiduNaviManager 的 onJumpToNavigator 带着路线参数打开，SDK 要求跳页时关闭
 */
public class BNavigatorActivity extends Activity {
	/** 导航过程监听，交给导航引擎 */
	final IBNavigatorListener navigatorListener = new NavigatorFinishListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 导航视图由导航引擎提供；引擎的替身没有视图，页面只留一个容器
		setContentView(new FrameLayout(this));
	}
}
