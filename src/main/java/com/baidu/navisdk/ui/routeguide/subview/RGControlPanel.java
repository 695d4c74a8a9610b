/*
 * Builds and runs the route-guidance control panel from views found in a supplied layout: the
 * locate, zoom, more/pause, simulated-speed, route-refresh, traffic and quit buttons. The
 * constructor wires click listeners. Most of them restart the panel's auto-hide timer, then pass
 * the action on to the guidance FSM, the route guider, the route planner or the map proxy. Which
 * buttons exist and appear depends on BNavConfig.pRGLocateMode, where 2 selects the demo controls,
 * and on the road-condition and net-refresh flags. onShow and onHide animate the buttons in and
 * out. onUpdateSytle re-picks day or night drawables from mDayStyle, mSpeedLevel and
 * mDemoGuideState, and the traffic toggle keeps mIsItsON in step with a stored preference.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.control.RGEngineControl;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.fsm.RGFSMTable;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.CoordinateTransformUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.zalrovio.frame.R;

import java.util.ArrayList;

/**
 * The onShow and onHide overrides finish their own views first and then call the RGBaseView
 * versions.
 */
public class RGControlPanel extends RGBaseView {
	/**
	 * Preference key for showing the route-refresh newbie guide. It is read with a default of
	 * true, so the guide shows until its close icon stores false.
	 */
	private final static String SP_NET_REFRESH_NEWBIE_GUIDE = "sp_net_refresh_newbie_guide";
	/**
	 * changeSpeed cycles these levels NORMAL, MIDDLE, HIGH, then back to NORMAL. updateData
	 * receives the same values 1 to 3 under "SpeedSetLevel".
	 */
	private final static int SPEED_LEVEL_NORMAL = 1;
	private final static int SPEED_LEVEL_MIDDLE = 2;
	private final static int SPEED_LEVEL_HIGH = 3;
	/**
	 * Demo pause state toggled by onClickDemoGPS. It decides which of two icons mMoreBtn shows
	 * when pRGLocateMode is 2.
	 */
	private final static int PLAY = 1;
	private final static int PAUSE = 2;
	// 定位按钮图标类型
	private final static int CAR_3D_BTN = 1;
	private final static int NORTH_2D_BTN = 2;
	/**
	 * setLocateIcon stores one of these three kinds in btnId.
	 */
	private final static int LOC_CAR_BTN = 3;
	/** 控制面板：放大 缩小 */
	private RGZoomButtonView mRGZoomButtonView;
	/** 路况 */
	private ImageButton mItsButton;
	/** 退出 */
	private ImageButton mQuitButton;
	/** 比例尺 */
	private RGScaleLevelView mRGScaleLevelView;
	/** 二级、三级菜单 */
	private ImageButton mMoreBtn;
	/** 模拟导航速度设置 */
	private ImageButton mSpeedSetBtn;

	/** 重算路线 */
	private ImageButton mNetRefreshBtn;
	/** 重算路线，新手引导布局 */
	LinearLayout mRefreshNewbieLayout;
	/** 重算路线，新手引导关闭 */
	private ImageView mRefreshNewbieCloseIV;

	/** 定位状态 */
	private ImageButton mLocationBtn;
	/** 定位进度条 */
	private ProgressBar mLocProgressBar;
	
	/**
	 * Starts at NORMAL, so the first speed click moves to MIDDLE and sets guidance speed 20.
	 */
	private int mSpeedLevel = SPEED_LEVEL_NORMAL;
	private int mDemoGuideState = PLAY;
	/**
	 * Every drawable pick reads this flag. It starts true, so the constructor uses day icons until
	 * onUpdateSytle passes a new style.
	 */
	private boolean mDayStyle = true;

	/**
	 * In-memory copy of the "NAVI_ITS_ON_OFF" preference. initITSBtn loads it and handleITSClick
	 * flips it.
	 */
	private boolean mIsItsON = false;
	/**
	 * Keeps the first-locate statistics event to one report per panel. The first locate click
	 * clears it, and so does the first Car3D or North2D call to setLocateIcon.
	 */
	private boolean isFirstInitLocateIcon = true;
	Context mContext;
	int btnId;

	/**
	 * All lookups go through findViewById on view, so the layout must hold every id used here. The
	 * refresh button, its guide and the ITS button are looked up only when pRGLocateMode is not 2.
	 * In demo mode they stay null, which is why later code checks them for null. Most buttons
	 * start INVISIBLE, and onShow reveals them.
	 */
	public RGControlPanel(Context context, View view, ISubViewListener listener) {
		mContext = context;
		mSubViewListener = listener;
		
		// 比例尺
		mRGScaleLevelView = new RGScaleLevelView(context, view);

		// 定位状态按钮
		mLocationBtn = (ImageButton) view.findViewById(R.id.edit_serialNo);
		// Stays hidden until onShow fades it in with the shared animation.
		mLocationBtn.setVisibility(View.INVISIBLE);
		
		mLocProgressBar = (ProgressBar) view.findViewById(R.id.btn_save);
		mLocProgressBar.setVisibility(View.GONE);

		mLocationBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancels the pending hide and then schedules a new one. The panel therefore stays
				// up 5000 ms after the latest touch, not after the first.
				RGViewController.getInstance().cancleAutoHideControlPanel();
				RGViewController.getInstance().autoHideControlPanelView(5000);

				// This check comes after the hide is rescheduled, so the timer still restarts when
				// no listener is attached.
				if (null == mSubViewListener) {
					return;
				}

				// In Car3D or North2D the click changes the guider's locate mode and car logo
				// position. In any other map mode it re-centres on the car and then fires the
				// 2D/3D FSM event. A state matching none of these only touches the timer and the
				// statistics flag.
				String state = RouteGuideFSM.getInstance().getCurrentState();
				if ("Car3D".equals(state)) {
					BNStatisticsManager.onEvent(context, "10123", "10123");
					BNRouteGuider.getInstance().setLocateMode(5);
					BNRouteGuider.getInstance().setCarLogoPosition(2160, 450);
				} else if ("North2D".equals(state)) {
					BNStatisticsManager.onEvent(context, "10121", "10121");
					BNRouteGuider.getInstance().setLocateMode(5);
					BNRouteGuider.getInstance().setCarLogoPosition(2160, 450);
				} else if (RouteGuideFSM.getInstance().isMapMode()) {
					locateToCarPt();
					RouteGuideFSM.getInstance().run(RGFSMTable.FsmEvent.BTN_CLICK_2D3D);
				}
				
				// Unlike setLocateIcon, this reports the same event whatever pRGLocateMode is.
				if(isFirstInitLocateIcon && mContext != null){
					BNStatisticsManager.onEvent(mContext, "10129", "10129");
					isFirstInitLocateIcon = false;
				}
			}
		});

		// 放大缩小按钮
		mRGZoomButtonView = new RGZoomButtonView(context, view);
		// The zoom controls are hidden until onShow.
		mRGZoomButtonView.getLayout().setVisibility(View.INVISIBLE);
		mRGZoomButtonView.setZoomBtnClickListener(new RGZoomButtonView.OnZoomBtnClickListener() {
			@Override
			public void onZoomInBtnClick() {
				RGViewController.getInstance().cancleAutoHideControlPanel();
				RGViewController.getInstance().autoHideControlPanelView(5000);
				// Zoom in and zoom out send the same FSM event string. Any zoom change itself is
				// made outside this class.
				RouteGuideFSM.getInstance().run(
						"[\u653e\u5927\u7f29\u5c0f]\u6309\u94ae\u70b9\u51fb");
			}

			@Override
			public void onZoomOutBtnClick() {
				RGViewController.getInstance().cancleAutoHideControlPanel();
				RGViewController.getInstance().autoHideControlPanelView(5000);
				RouteGuideFSM.getInstance().run(
						"[\u653e\u5927\u7f29\u5c0f]\u6309\u94ae\u70b9\u51fb");
			}

			@Override
			public void onZoomFullViewBtnClick() {
				RGViewController.getInstance().cancleAutoHideControlPanel();
				RGViewController.getInstance().autoHideControlPanelView(5000);

				// In SpaceSearch the full view goes straight to the planner's zoomToRouteBound and
				// skips the FSM event used in other states.
				if ("SpaceSearch".equals(RouteGuideFSM.getInstance()
						.getCurrentState())) {// 空中搜索模式下一键全览
					BNRoutePlaner.getInstance().zoomToRouteBound();
				} else {
					RouteGuideFSM.getInstance().run(
							"[\u4e00\u952e\u5168\u89c8]\u6309\u94ae\u70b9\u51fb");
				}
			}
		});

		// 第一个“更多”按钮/(模拟导航)暂停
		mMoreBtn = (ImageButton) view.findViewById(R.id.title_tView);
		mMoreBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RGViewController.getInstance().cancleAutoHideControlPanel();
				RGViewController.getInstance().autoHideControlPanelView(5000);
				// In SpaceSearch the click ends after onClickRefreshSpaceSearch, so neither demo
				// pause nor more-menu handling runs.
				if ("SpaceSearch".equals(RouteGuideFSM.getInstance()
						.getCurrentState())) {// 空中搜索模式下不可点击
					onClickRefreshSpaceSearch();
					return;
				}
				// The same button serves as demo pause/resume when pRGLocateMode is 2 and as the
				// more menu otherwise.
				if (BNavConfig.pRGLocateMode == 2) {
					onClickDemoGPS(context);
				} else {
					onClickMoreBtn(context);
				}
			}
		});
		// Only the demo button is made visible here. Its first icon matches PLAY, the starting
		// value of mDemoGuideState.
		if (BNavConfig.pRGLocateMode == 2) {
			mMoreBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.clock_center) : JarUtils.getResources().getDrawable(R.drawable.clock_face));
			mMoreBtn.setVisibility(View.VISIBLE);
		} else {
			mMoreBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.dongfengxiaokang)
					: JarUtils.getResources().getDrawable(R.drawable.down));
			mMoreBtn.setVisibility(View.INVISIBLE);
		}

		// 设置模拟导航速度
		mSpeedSetBtn = (ImageButton) view.findViewById(R.id.btn_share);
		// This icon matches SPEED_LEVEL_NORMAL, the starting level. changeSpeed, onUpdateSytle and
		// updateData all use the same icon for that level.
		mSpeedSetBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.driver_tab4_radar2)
				: JarUtils.getResources().getDrawable(R.drawable.driver_tab4_radar3));
		mSpeedSetBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RGViewController.getInstance().cancleAutoHideControlPanel();
				RGViewController.getInstance().autoHideControlPanelView(5000);
				changeSpeed();
			}
		});
		if (BNavConfig.pRGLocateMode == 2) {
			mSpeedSetBtn.setVisibility(View.VISIBLE);
		} else {
			// Everything in this branch runs only outside demo mode, including the refresh and ITS
			// setup.
			mSpeedSetBtn.setVisibility(View.INVISIBLE);
			
			//重算路线
			mNetRefreshBtn = (ImageButton) view.findViewById(R.id.bookingOK_llayout);
			mRefreshNewbieLayout = (LinearLayout) view.findViewById(R.id.timeTxt);
			mRefreshNewbieCloseIV = (ImageView) view.findViewById(R.id.time);
			// When the flag is set, the refresh button gets its day or night background and icon
			// and is shown at once, not only in onShow.
			if(BNavConfig.pRGNetRefreshEnable){
				mNetRefreshBtn.setBackgroundDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(
						R.drawable.alert_dialog_btn_left) : JarUtils.getResources().getDrawable(R.drawable.alert_dialog_bottom));
				mNetRefreshBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.down_selector)
						: JarUtils.getResources().getDrawable(R.drawable.driver5_change_1));
				mNetRefreshBtn.setVisibility(View.VISIBLE);
				
				//重算路线按钮的新手引导
				PreferenceHelper sp = PreferenceHelper.getInstance(mContext.getApplicationContext());
				boolean isShowNetRefreshNewbieGuide = sp.getBoolean(SP_NET_REFRESH_NEWBIE_GUIDE, true);
				if(isShowNetRefreshNewbieGuide){
					mRefreshNewbieLayout.setVisibility(View.VISIBLE);
					mRefreshNewbieCloseIV.setOnClickListener(new NetRefreshNewbieCloseListener(sp));
				}

				//重算路线按钮监听器
				mNetRefreshBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Recalculates from the car's current position through the remaining
						// destinations. It acts only when 1 to 4 nodes remain; an empty list or
						// five or more nodes does nothing.
						ArrayList<RoutePlanNode> listNodes = BNRoutePlaner.getInstance().getRemainedDestList();
						int size = listNodes.size();
						if (size > 0 && size <= 4) {
							GeoPoint startGeoPoint = RGEngineControl.getInstance()
									.getCarGeoPoint();
							// An invalid car point cancels the recalculation without any message.
							if (startGeoPoint.isValid()) {
								RoutePlanNode sNode = new RoutePlanNode(
										startGeoPoint,
										1, null, null);
								ArrayList<RoutePlanNode> sourceList = new ArrayList<RoutePlanNode>();
								sourceList.add(sNode);
								// Skips null nodes and nodes with no data. For example, three
								// remaining nodes with one unset give a list of the car start plus
								// two nodes.
								for(int i = 0; i < listNodes.size(); i++){
									RoutePlanNode node = listNodes.get(i);
									if(node != null && node.isNodeSettedData()){
										sourceList.add(node);
									}
								}
								BNRoutePlaner.getInstance().setPointsToCalcRoute(
										sourceList, 3);
							}
						}
					}
				});
			} else {
				// With refresh disabled, both views stay hidden. onShow and onHide test the same
				// flag, so they never show them.
				mNetRefreshBtn.setVisibility(View.INVISIBLE);
				mRefreshNewbieLayout.setVisibility(View.INVISIBLE);
			}
			
			// 初始化ITS
			initITSBtn(view);
		}

		//退出按钮
		mQuitButton = (ImageButton) view.findViewById(R.id.word);
		// Quit records a statistics event and sends MSG_QUIT to the FSM. Unlike the other buttons,
		// it does not restart the auto-hide timer.
		mQuitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BNStatisticsManager.onEvent(mContext, "99999", "99999");// 退出导航、关闭引擎
				RouteGuideFSM.getInstance().run(RGFSMTable.FsmEvent.MSG_QUIT);
			}
		});
		mQuitButton.setVisibility(View.INVISIBLE);
	}

	private void onClickRefreshSpaceSearch() {
	}

	// ITS功能
	private void initITSBtn(View view) {
		// Sets up the traffic button only when road conditions are enabled. It restores the last
		// stored on/off state, reports it, sets the icon and wires handleITSClick.
		if (BNavConfig.pRGRoadConditionEnable) {

			mItsButton = (ImageButton) view.findViewById(R.id.lengthtxt);

			/**
			 * 初始化为上次退出前的记录
			 */
			mIsItsON = PreferenceHelper.getInstance(mContext).getBoolean("NAVI_ITS_ON_OFF", false);
			if (mIsItsON) {
				BNStatisticsManager.onEvent(mContext, "10153", "10153");
			} else {
				BNStatisticsManager.onEvent(mContext, "10154", "10154");
			}

			updateITSBtn();

			mItsButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					handleITSClick();
				}
			});

			// Hides the more button. onShow, onHide and showMoreBtn leave it alone while road
			// conditions are enabled and pRGLocateMode is 1.
			mMoreBtn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The click listener has just scheduled a 5000 ms hide. This then asks for a 60000 ms hide so
	 * the menu has longer to stay up.
	 */
	final void onClickMoreBtn(Context context) {
		/**
		 * "二级菜单" 点击
		 */
		BNStatisticsManager.onEvent(context, "10139", "10139");
		RGViewController.getInstance().autoHideControlPanelView(60000);
	}

	/**
	 * 用来处理 模拟导航 状态 更改 一级按钮 显示 模拟导航
	 */
	final void onClickDemoGPS(Context context) {
		// Each click flips between the two states, calling the guider's pause or resume and
		// swapping the icon. onShow and onUpdateSytle read mDemoGuideState to restore the matching
		// icon.
		if (mDemoGuideState == PLAY) {
			/**
			 * "暂停" 点击
			 */
			BNStatisticsManager.onEvent(context, "10116", "10116");
			BNRouteGuider.getInstance().pauseRouteGuide();
			mMoreBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.clock_hour)
					: JarUtils.getResources().getDrawable(R.drawable.clock_minutes));
			mDemoGuideState = PAUSE;

		} else if (mDemoGuideState == PAUSE) {
			BNStatisticsManager.onEvent(context, "10117", "10117");
			/**
			 * "开始" 点击
			 */
			BNRouteGuider.getInstance().resumeRouteGuide();
			mMoreBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.clock_center)
					: JarUtils.getResources().getDrawable(R.drawable.clock_face));
			mDemoGuideState = PLAY;

		}
	}

	private void updateZoomButton() {
		mRGZoomButtonView.updateZoomButton();
	}

	/**
	 * Each step sets the guider speed for the next level, swaps the icon and advances mSpeedLevel.
	 * The icon for each level must stay the same as in onUpdateSytle and updateData.
	 */
	final void changeSpeed() {
		switch (mSpeedLevel) {
		case SPEED_LEVEL_NORMAL:
			BNRouteGuider.getInstance().setGuidanceSpeed(20);
			mSpeedSetBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.driver_tab4_radar_btn)
					: JarUtils.getResources().getDrawable(R.drawable.driver_tab4_radar_btn_2));
			mSpeedLevel = SPEED_LEVEL_MIDDLE;
			break;
		case SPEED_LEVEL_MIDDLE:
			BNRouteGuider.getInstance().setGuidanceSpeed(40);
			mSpeedSetBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.driver_tab5_camera)
					: JarUtils.getResources().getDrawable(R.drawable.driver_tab5_carmar));
			mSpeedLevel = SPEED_LEVEL_HIGH;
			break;
		case SPEED_LEVEL_HIGH:
			BNRouteGuider.getInstance().setGuidanceSpeed(-60);
			mSpeedSetBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.driver_tab4_radar2)
					: JarUtils.getResources().getDrawable(R.drawable.driver_tab4_radar3));
			mSpeedLevel = SPEED_LEVEL_NORMAL;
			break;
		}
	}

	public final void locateToCarPt() {
		// Re-centres the current map status on the car with overlooking and offsets cleared, then
		// animates there over 300 ms. Nothing happens if the proxy returns no map status.
		GeoPoint geoPt = RGEngineControl.getInstance().getCarGeoPoint();
		MapStatus mapStatus = NMapControlProxy.getInstance().getMapStatus();
		if (mapStatus != null) {
			mapStatus._Rotation = 1;
			mapStatus._Overlooking = 0;
			mapStatus._Xoffset = 0;
			mapStatus._Yoffset = 0;
			// LL2MC returns a Bundle whose "MCx" and "MCy" ints become the new map centre.
			Bundle rawPoint = CoordinateTransformUtil.LL2MC(((double) geoPt
					.getLongitudeE6() / 100000),
					((double) geoPt.getLatitudeE6() / 100000));
			mapStatus._CenterPtX = rawPoint.getInt("MCx");
			mapStatus._CenterPtY = rawPoint.getInt("MCy");
			NMapControlProxy.getInstance().animateTo(mapStatus, 300);
		}
	}

	@Override
	public boolean isVisibility() {
		return false;
	}

	@Override
	protected void onHide() {
		// One animation instance is shared. It is attached only to views that are currently shown,
		// so hidden views are set INVISIBLE without animating.
		Animation anim = JarUtils.loadAnimation(mContext, R.anim.in_slide_bottom_to_top);
		
		if (mRGZoomButtonView.getLayout().isShown()) {
			mRGZoomButtonView.getLayout().setAnimation(anim);
		}
		mRGZoomButtonView.hide();
		
		if (mLocationBtn.isShown()) {
			mLocationBtn.setAnimation(anim);
		}
		mLocationBtn.setVisibility(View.INVISIBLE);
		
		if (mQuitButton.isShown()) {
			mQuitButton.setAnimation(anim);
		}
		mQuitButton.setVisibility(View.INVISIBLE);
		
		// The condition reduces to "road conditions off, or pRGLocateMode not 1". The more button
		// is therefore untouched only when road conditions are on and the mode is 1.
		if (!BNavConfig.pRGRoadConditionEnable || (BNavConfig.pRGRoadConditionEnable && BNavConfig.pRGLocateMode != 1)) {
			if (mMoreBtn.isShown()) {
				mMoreBtn.setAnimation(anim);
			}
			mMoreBtn.setVisibility(View.INVISIBLE);
		}
		
		// The speed button is always made invisible, but it animates only in demo mode.
		if (BNavConfig.pRGLocateMode == 2 && mSpeedSetBtn.isShown()) {
			mSpeedSetBtn.setAnimation(anim);
		}
		mSpeedSetBtn.setVisibility(View.INVISIBLE);
		
		// These null checks matter because the refresh views are looked up only outside demo mode.
		if(BNavConfig.pRGNetRefreshEnable && mNetRefreshBtn != null && mRefreshNewbieLayout != null){
			if (mNetRefreshBtn.isShown()) {
				mNetRefreshBtn.setAnimation(anim);
			}
			if (mRefreshNewbieLayout.isShown()) {
				mRefreshNewbieLayout.setAnimation(anim);
			}
			mNetRefreshBtn.setVisibility(View.INVISIBLE);
			mRefreshNewbieLayout.setVisibility(View.INVISIBLE);
		}
		
		// mItsButton is null in demo mode or when road conditions are disabled, so the check
		// prevents a null dereference.
		if (BNavConfig.pRGRoadConditionEnable && mItsButton != null) {
			if (mItsButton.isShown()) {
				mItsButton.setAnimation(anim);
			}
			mItsButton.setVisibility(View.INVISIBLE);
		}

		// The base class hide runs after every child view is handled.
		super.onHide();
	}

	@Override
	protected void onShow() {
		
		Animation anim = JarUtils.loadAnimation(mContext, R.anim.in_animation);
		
		// The scale view is shown without the shared animation.
		mRGScaleLevelView.show();
		if (!mLocationBtn.isShown()) {
			mLocationBtn.setAnimation(anim);
		}
		mLocationBtn.setVisibility(View.VISIBLE);
		
		if (!mQuitButton.isShown()) {
			mQuitButton.setAnimation(anim);
		}
		mQuitButton.setVisibility(View.VISIBLE);
		
		if (!mRGZoomButtonView.getLayout().isShown()) {
			mRGZoomButtonView.getLayout().setAnimation(anim);
		}
		mRGZoomButtonView.show();
		
		// Mirrors the condition in onHide, so the more button is shown and hidden in the same
		// configurations.
		if (!BNavConfig.pRGRoadConditionEnable || (BNavConfig.pRGRoadConditionEnable && BNavConfig.pRGLocateMode != 1)) {
			if (!mMoreBtn.isShown()) {
				mMoreBtn.setAnimation(anim);
			}
			mMoreBtn.setVisibility(View.VISIBLE);
		}

		// Re-picks the demo icon from mDemoGuideState, so a paused demo keeps its paused icon
		// across hide and show.
		if (BNavConfig.pRGLocateMode == 2 ) {
			if (PLAY == mDemoGuideState) {
				mMoreBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.clock_center) : JarUtils.getResources().getDrawable(R.drawable.clock_face));
			} else {
				mMoreBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.clock_hour) : JarUtils.getResources().getDrawable(R.drawable.clock_minutes));
			}
			if (!mSpeedSetBtn.isShown()) {
				mSpeedSetBtn.setAnimation(anim);
			}
			mSpeedSetBtn.setVisibility(View.VISIBLE);
		} else {
			mSpeedSetBtn.setVisibility(View.INVISIBLE);
			
			// Outside demo mode the refresh and ITS buttons reappear. The newbie guide layout is
			// not shown again here.
			if(BNavConfig.pRGNetRefreshEnable && mNetRefreshBtn != null){
				if (!mNetRefreshBtn.isShown()) {
					mNetRefreshBtn.setAnimation(anim);
				}
				mNetRefreshBtn.setVisibility(View.VISIBLE);
			}
			
			if (BNavConfig.pRGRoadConditionEnable && mItsButton != null) {
				if (!mItsButton.isShown()) {
					mItsButton.setAnimation(anim);
				}
				mItsButton.setVisibility(View.VISIBLE);
			}
		}

		super.onShow();
	}

	@Override
	public void destory() {

	}

	/**
	 * Stores the new style before the null check. Later drawable picks then use it even if this
	 * call returns early because core views are missing.
	 */
	public void onUpdateSytle(boolean isDayStyle) {
		
		this.mDayStyle = isDayStyle;

		if (mRGScaleLevelView == null || mLocationBtn == null 
			|| mMoreBtn == null || mRGZoomButtonView == null || mQuitButton == null) {
			return;
		}
		// Picks the locate icon from the FSM state. States other than Car3D, North2D, BrowseMap
		// and SpaceSearch keep the current icon with no style swap.
		String state = RouteGuideFSM.getInstance().getCurrentState();
		
		// 设置"定位图标"
		mLocationBtn.setBackgroundDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.alert_dialog_btn_left) : JarUtils.getResources().getDrawable(R.drawable.alert_dialog_bottom));
		mQuitButton.setBackgroundDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.alert_dialog_btn_left) : JarUtils.getResources().getDrawable(R.drawable.alert_dialog_bottom));
		if ("Car3D".equals(state)) {// 车头朝上状态图标
			mLocationBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.del_3) : JarUtils.getResources().getDrawable(R.drawable.del_button_selector));
		} else if ("North2D".equals(state)) {// 正北朝上状态图标
			mLocationBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.driver5_change_btn)
					: JarUtils.getResources().getDrawable(R.drawable.driver5_del));
		} else if ("BrowseMap".equals(state) || "SpaceSearch".equals(state)) {// 浏览地图状态图标
			mLocationBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.dodge)
					: JarUtils.getResources().getDrawable(R.drawable.dongfeng));
		}

		// 设置"二级、三级菜单"
		mMoreBtn.setBackgroundDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.alert_dialog_btn_left) : JarUtils.getResources().getDrawable(R.drawable.alert_dialog_bottom));
		// The more icon depends on demo mode and, in demo mode, on the pause state, the same way
		// as in the constructor and onShow.
		if (BNavConfig.pRGLocateMode == 2) {
			if (PLAY == mDemoGuideState) {
				mMoreBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.clock_center) : JarUtils.getResources().getDrawable(R.drawable.clock_face));

			} else {
				mMoreBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.clock_hour) : JarUtils.getResources().getDrawable(R.drawable.clock_minutes));

			}

		} else {
			mMoreBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.dongfengxiaokang)
					: JarUtils.getResources().getDrawable(R.drawable.down));

		}
		
		mRGZoomButtonView.onUpdateStyle(mDayStyle);

		// 设置"模拟导航速度"
		if (mSpeedSetBtn != null) {
			mSpeedSetBtn.setBackgroundDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(
					R.drawable.alert_dialog_btn_left) : JarUtils.getResources().getDrawable(R.drawable.alert_dialog_bottom));
			// Rebuilds the speed icon from mSpeedLevel so it matches the last changeSpeed or
			// updateData step.
			switch (mSpeedLevel) {
			case SPEED_LEVEL_NORMAL:
				mSpeedSetBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.driver_tab4_radar2)
						: JarUtils.getResources().getDrawable(R.drawable.driver_tab4_radar3));
				break;
			case SPEED_LEVEL_MIDDLE:
				mSpeedSetBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.driver_tab4_radar_btn)
						: JarUtils.getResources().getDrawable(R.drawable.driver_tab4_radar_btn_2));
				break;
			case SPEED_LEVEL_HIGH:
				mSpeedSetBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.driver_tab5_camera)
						: JarUtils.getResources().getDrawable(R.drawable.driver_tab5_carmar));
				break;
			}
		}
		
		//重刷
		if(BNavConfig.pRGNetRefreshEnable && mNetRefreshBtn != null){
			mNetRefreshBtn.setBackgroundDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(
					R.drawable.alert_dialog_btn_left) : JarUtils.getResources().getDrawable(R.drawable.alert_dialog_bottom));
			mNetRefreshBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.down_selector)
					: JarUtils.getResources().getDrawable(R.drawable.driver5_change_1));
		}

		if (BNavConfig.pRGRoadConditionEnable && mItsButton != null) {
			mItsButton.setBackgroundDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.alert_dialog_btn_left) : JarUtils.getResources().getDrawable(R.drawable.alert_dialog_bottom));
			// updateITSBtn re-picks the on or off icon in the new style.
			updateITSBtn();
		}
		mRGScaleLevelView.onUpdateStyle(mDayStyle);

	}

	public void setFullViewBtnIcon(boolean isNearRoute) {
		// The null check allows this call to run before the zoom view exists.
		if(mRGZoomButtonView != null) {
			mRGZoomButtonView.setFullViewBtnIcon(isNearRoute);
		}
	}

	/**
	 * Accepts one of three drawable ids, applies its day or night variant and records btnId; any
	 * other id is ignored. The first Car3D or North2D call reports a one-time statistics event
	 * chosen by demo mode. The dodge id does not use up that one-time flag.
	 */
	public void setLocateIcon(int iconId) {
		if (iconId == R.drawable.del_3) {
			mLocationBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.del_3)
					: JarUtils.getResources().getDrawable(R.drawable.del_button_selector));
			btnId = CAR_3D_BTN;
			if (isFirstInitLocateIcon && mContext != null) {
				if (BNavConfig.pRGLocateMode == 2) {
					BNStatisticsManager.onEvent(mContext, "10123", "10123");
				} else {
					BNStatisticsManager.onEvent(mContext, "10129", "10129");
				}
				isFirstInitLocateIcon = false;
			}
		} else if (iconId == R.drawable.driver5_change_btn) {
			mLocationBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.driver5_change_btn)
					: JarUtils.getResources().getDrawable(R.drawable.driver5_del));
			btnId = NORTH_2D_BTN;
			if (isFirstInitLocateIcon && mContext != null) {
				if (BNavConfig.pRGLocateMode == 2) {
					BNStatisticsManager.onEvent(mContext, "10121", "10121");
				} else {
					BNStatisticsManager.onEvent(mContext, "10127", "10127");
				}
				isFirstInitLocateIcon = false;
			}
		} else if (iconId == R.drawable.dodge) {
			mLocationBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.dodge)
					: JarUtils.getResources().getDrawable(R.drawable.dongfeng));
			btnId = LOC_CAR_BTN;
		}

	}

	public void showITSBtn(boolean isVisible) {
		// Does nothing when mItsButton is null, which happens in demo mode or with road conditions
		// disabled.
		if (mItsButton != null) {
			if (isVisible) {
				mItsButton.setVisibility(View.VISIBLE);
			} else {
				mItsButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void showLocationBtn(boolean isVisible) {
		if (isVisible) {
			mLocationBtn.setVisibility(View.VISIBLE);
		} else {
			mLocationBtn.setVisibility(View.INVISIBLE);
		}
	}

	public void showMoreBtn(boolean isVisible) {
		// Ignored when road conditions are on and the mode is 1, matching onShow and onHide.
		// Hiding uses GONE rather than INVISIBLE, so the button also gives up its layout space.
		if (BNavConfig.pRGRoadConditionEnable && BNavConfig.pRGLocateMode == 1) {
			return;
		}
		if (mMoreBtn != null) {
			if (isVisible) {
				mMoreBtn.setVisibility(View.VISIBLE);
			} else {
				mMoreBtn.setVisibility(View.GONE);
			}
		}
	}
	
	public void showNetRefreshBtn(boolean isVisible){
		// Hiding also hides the newbie guide, but showing does not bring it back.
		if(mNetRefreshBtn != null){
			if (isVisible) {
				mNetRefreshBtn.setVisibility(View.VISIBLE);
			} else {
				mNetRefreshBtn.setVisibility(View.INVISIBLE);
				if(mRefreshNewbieLayout != null){
					mRefreshNewbieLayout.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void updateView() {
		mRGScaleLevelView.update();
		mRGZoomButtonView.updateZoomButton();
	}

	private void updateScale() {
		mRGScaleLevelView.update();
	}

	@Override
	public void updateData(Bundle data) {
		// Syncs the level and icon without calling the guider, which is why the speed itself is
		// not set here. A missing key makes getInt return 0, and 0 or any value outside 1 to 3
		// leaves the state unchanged.
		int speedSetLevel = data.getInt("SpeedSetLevel");
		switch (speedSetLevel) {
		case 1:
			mSpeedSetBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.driver_tab4_radar2)
					: JarUtils.getResources().getDrawable(R.drawable.driver_tab4_radar3));
			mSpeedLevel = SPEED_LEVEL_NORMAL;
			break;
		case 2:
			mSpeedSetBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.driver_tab4_radar_btn)
					: JarUtils.getResources().getDrawable(R.drawable.driver_tab4_radar_btn_2));
			mSpeedLevel = SPEED_LEVEL_MIDDLE;
			break;
		case 3:
			mSpeedSetBtn.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.driver_tab5_camera)
					: JarUtils.getResources().getDrawable(R.drawable.driver_tab5_carmar));
			mSpeedLevel = SPEED_LEVEL_HIGH;
			break;
		}
	}

	private void updateITSBtn() {
		if (mItsButton != null) {
			// mIsItsON selects the icon. Callers set the flag first, as handleITSClick and
			// initITSBtn do.
			if (mIsItsON) {
				mItsButton.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(R.drawable.audi)
						: JarUtils.getResources().getDrawable(R.drawable.back));
			} else {
				mItsButton.setImageDrawable((mDayStyle) ? JarUtils.getResources().getDrawable(
						R.drawable.app_list_corner_round_top) : JarUtils.getResources()
						.getDrawable(R.drawable.app_list_corner_shape));
			}
		}
	}

	final void handleITSClick() {
		// Turning traffic on needs both the field and the stored preference to be false, plus a
		// network. Turning it off needs both to be true. If the two disagree, neither branch runs
		// and only the click statistics and the icon refresh happen.
		if (!mIsItsON && !PreferenceHelper.getInstance(mContext).getBoolean("NAVI_ITS_ON_OFF", false)) {
			if (NetworkUtils.isNetworkAvailable(mContext)) {
				/*
				 * 导航启动路况，开始调用路况图层显示、开启路况查询模式
				 */
				NMapControlProxy.getInstance().switchITSMode(true);
				NMapControlProxy.getInstance().showTrafficMap(true);
				/*
				 * 保存当前路况的开闭状态
				 */
				PreferenceHelper.getInstance(mContext).putBoolean("NAVI_ITS_ON_OFF", true);
				// The field and the preference are updated together so the on and off conditions
				// above keep agreeing.
				mIsItsON = true;

				TipTool.onCreateToastDialog(mContext, JarUtils.getResources().getString(R.color.rb_menu_bg_1));

				/**
				 * 路况开启成功
				 */
				BNStatisticsManager.onEvent(mContext, "10153", "10153");
			} else {
				// Without a network the toast is shown and traffic stays off, and nothing is
				// stored.
				TipTool.onCreateToastDialog(mContext, JarUtils.getResources().getString(R.color.rb_menu_bg));
				mIsItsON = false;
			}

		} else if (mIsItsON && PreferenceHelper.getInstance(mContext).getBoolean("NAVI_ITS_ON_OFF", false)) {
			/*
			 * 关闭路况生效
			 */
			NMapControlProxy.getInstance().showTrafficMap(false);
			/*
			 * 保存当前路况的开闭状态
			 */
			PreferenceHelper.getInstance(mContext).putBoolean("NAVI_ITS_ON_OFF", false);
			// The off path only hides the traffic map and makes no switchITSMode call. It stores
			// false so the next click takes the on branch.
			mIsItsON = false;

			TipTool.onCreateToastDialog(mContext, JarUtils.getResources().getString(R.color.easykey_background));

			/**
			 * 路况关闭成功
			 */
			BNStatisticsManager.onEvent(mContext, "10154", "10154");
		}
		/**
		 * 路况标志点击
		 */
		BNStatisticsManager.onEvent(mContext, "10152", "10152");
		// The icon is refreshed after either branch, and also when neither ran.
		updateITSBtn();
	}
	
	/**
	 * 重算路线新手引导关闭监听
	 */
	private class NetRefreshNewbieCloseListener implements View.OnClickListener{
		/**
		 * Holds the preference helper passed in by the constructor. A click hides the guide and
		 * stores false, so panels built later skip it.
		 */
		private PreferenceHelper mSp;
		public NetRefreshNewbieCloseListener(PreferenceHelper sp){
			mSp = sp;
		}
		
		@Override
		public void onClick(View v) {
			mRefreshNewbieLayout.setVisibility(View.INVISIBLE);
			if(mSp != null){
				mSp.putBoolean(SP_NET_REFRESH_NEWBIE_GUIDE, false);
			}
		}
		
	}
	
}
