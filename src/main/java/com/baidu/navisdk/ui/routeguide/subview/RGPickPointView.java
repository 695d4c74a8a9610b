/*
 * Builds a map point-picking screen: the constructor inflates a layout into the given group, adds
 * a bubble view above it and wires the back and confirm buttons. While shown, the map observer
 * sends taps to handleSingleClick, which drops a colored bubble on the tapped geo point and sets
 * mHasPickPoint. Confirming hides the bubble and sends its point to RGEngineControl as a via point
 * or a new end point, chosen by RGCacheStatus.sPickPointType. onShow and onHide switch the
 * layout's visibility, the observer registration and the map layer mode together.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.control.RGEngineControl;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.subview.widget.RGBubbleView;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.zalrovio.frame.R;

public class RGPickPointView extends RGBaseView implements
		android.view.View.OnClickListener {
	private static final String TAG = "RouteGuide";

	private Activity mActivity;
	private ImageButton mBackButton;
	private ViewGroup mViewGroup;
	private RelativeLayout mTitleLayout;
	private TextView mTitleTextView;
	private ImageButton mConfirmButton;
	private View mPickPointView;
	private RGBubbleView mBubbleView;
	/**
	 * Set by handleSingleClick and never cleared in this class. It gates bubble repositioning and
	 * handlePicpointConfirm.
	 */
	private boolean mHasPickPoint = false;

	/**
	 * Registered on show and removed on hide and in destory(), so map callbacks only reach this
	 * view while it is shown.
	 */
	private BNMapObserver mBNMapObserver = new BNMapObserver() {

		@Override
		public void onMapStatusChange(final MapStatus mapStatus) {
			// runOnUiThread keeps the bubble update on the UI thread, whatever thread delivers the
			// map callback.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mapStatus != null && mapStatus.targetGeoPt != null
							&& mHasPickPoint && mBubbleView != null) {
						mBubbleView.updatePosition();
					}

				}
			});

		}

		@Override
		public void onPanoStatusChange(final boolean bStart) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Repositions the bubble only when the panorama state ends (bStart false) and
					// a point has been picked.
					if (!bStart && mHasPickPoint && mBubbleView != null) {
						mBubbleView.updatePosition();
					}
				}
			});
		}

		@Override
		public void onMapClick(int x, int y) {
			// Wraps the tap coordinates in a synthetic ACTION_UP event with zero times, because
			// handleSingleClick only reads getX and getY from it.
			handleSingleClick(MotionEvent.obtain(0, 0,
					MotionEvent.ACTION_UP, x, y, 0));
		}

	};

	
	/**
	 * 构造选点视图
	 * 
	 * @param context
	 *            上下文
	 * @param groupView
	 *            承载选点视图的Layout
	 */
	public RGPickPointView(Activity context, ViewGroup groupView, ISubViewListener subViewListener) {
		mActivity = context;
		mSubViewListener = subViewListener;
		mViewGroup = groupView;
		// The layout is inflated without a root, then added to the group. The bubble view is added
		// afterwards, so it is drawn above the layout.
		mPickPointView = JarUtils.inflate(context,
				R.layout.activity_pay, null);
		mViewGroup.addView(mPickPointView);	
		mBubbleView = new RGBubbleView(context);
		mBubbleView.setBtnShow(false);
		mBubbleView.setMapController(BNMapController.getInstance()
				.getMapController());
		mViewGroup.addView(mBubbleView.getView());
		// Lookups go through mViewGroup, so they search the whole group, including the layout just
		// added.
		mTitleLayout = (RelativeLayout) mViewGroup.findViewById(R.id.cb_ali);
		mTitleTextView = (TextView) mViewGroup.findViewById(R.id.btn_pay);
		mBackButton = (ImageButton) mViewGroup.findViewById(R.id.cb);
		mBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});
		mConfirmButton = (ImageButton) mViewGroup.findViewById(R.id.pay_money);
		mConfirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmPickPoint();
			}
		});
	}

	/**
	 * 返回导航页面
	 */
	public void back() {
		// 切换导航页面，先进行模式切换，再刷新界面
		RouteGuideFSM.getInstance().run("[返回]按钮点击");
		// 返回导航页面,需要刷新车标和引导面板等
		RGViewController.getInstance().initFirstRGInfo();
		RGViewController.getInstance().showRouteDescWindow();
		// Hides a bubble that is still showing so it does not stay on the guidance page.
		if(mBubbleView != null && mBubbleView.isShow()){
			mBubbleView.hide();
		}
	}

	final void handleSingleClick(MotionEvent e) {
		LogUtil.e(TAG, "handleSingleClick START");
		// Turns the tapped screen position into a geo point with the map controller.
		GeoPoint geoPt = BNMapController.getInstance().getGeoPosByScreenPos(
				(int) e.getX(), (int) e.getY());

		// 点选点
		RoutePlanModel mRPModel = (RoutePlanModel) NaviDataEngine.getInstance()
				.getModel("RoutePlanModel");
		mRPModel.getPointSelectNode().setFrom(4);
		// The bubble color is read as a string from color resources: se_0031d2 by default,
		// se_f44820 for type 1 and se_8bbf00 for type 2. For example, sPickPointType 2 gives
		// se_8bbf00.
		String color = JarUtils.getResources().getString(R.color.se_0031d2);
		if (RGCacheStatus.sPickPointType == 1) {
			color = JarUtils.getResources().getString(R.color.se_f44820);
		} else if (RGCacheStatus.sPickPointType == 2) {
			color = JarUtils.getResources().getString(R.color.se_8bbf00);
		}

		if (mBubbleView != null) {
			mBubbleView.showBubble(geoPt, color, null, 0, true, null);
		}
		// Set even when mBubbleView is null, in which case no bubble was shown.
		mHasPickPoint = true;
	}
	
	/**
	 * Confirms only after at least one tap has picked a point.
	 */
	final void handlePicpointConfirm() {
		if (mHasPickPoint) {
			confirmPickPoint();
		}
	}
	
	
	final void confirmPickPoint() {
		LogUtil.e(TAG, "BNPoiSearcherObserver");
		// Does nothing unless the bubble is showing. The bubble is hidden before its point is
		// read. A type other than 1 or 2 only hides the bubble.
		if (mBubbleView != null && mBubbleView.isShow()) {
			mBubbleView.hide();
			GeoPoint pt = mBubbleView.getGeoPt();
			switch (RGCacheStatus.sPickPointType) {
			case 1:
				// 添加途经点
				RGEngineControl.getInstance().addViaPtToCalcRoute(
						pt);
				LogUtil.e(TAG, "PICK_VIA_POINT");
				break;
			case 2:
				// 更新终点
				RGEngineControl.getInstance().setEndPtToCalcRoute(pt);
				LogUtil.e(TAG, "PICK_END_POINT ");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 移除选点视图
	 */
	@Override
	public void destory() {
		// mPickPointView is nulled after removal, so a second destroy skips it. The observer is
		// also deleted here in case the view is destroyed while shown.
		if (mViewGroup != null && mPickPointView != null) {
			mViewGroup.removeView(mPickPointView);
			mPickPointView = null;
		}
		BNMapController.getInstance().deleteObserver(mBNMapObserver);
	}

	/**
	 * 显示选点视图
	 */
	@Override
	protected void onShow() {
		super.onShow();
		// The observer is removed again in onHide, so it is only registered while shown.
		BNMapController.getInstance().addObserver(mBNMapObserver);
		if (mPickPointView != null) {
			mPickPointView.setVisibility(View.VISIBLE);
		}
		// 底图层级切换
		NMapControlProxy.getInstance().setLayerMode(4);
	}

	/**
	 * 隐藏选点视图
	 */
	@Override
	protected void onHide() {
		super.onHide();
		if (mPickPointView != null) {
			mPickPointView.setVisibility(View.INVISIBLE);
		}
		BNMapController.getInstance().deleteObserver(mBNMapObserver);
		// 底图层级切换
		NMapControlProxy.getInstance().setLayerMode(3);
	}

	/**
	 * 数据更新功能
	 * 
	 * @param bundle
	 *            数据包
	 */
	@Override
	public void updateData(Bundle bundle) {

	}

	@Override
	public void onClick(View v) {
	}

	// 更新日夜模式
	public void onUpdateStyle(boolean isDayStyle) {
		// Returns early, leaving the style unchanged, if any of the four views was not found.
		if (mBackButton == null || mConfirmButton == null
				|| mTitleLayout == null || mTitleTextView == null) {
			return;
		}
		mTitleTextView.setTextColor(isDayStyle ? 0xFF333333 : 0xFFB2BDC1);
		mBackButton
				.setBackgroundDrawable(JarUtils.getResources()
						.getDrawable(
								isDayStyle ? R.drawable.alert_dialog_btn_left
										: R.drawable.alert_dialog_bottom));
		mBackButton
				.setImageDrawable(JarUtils.getResources().getDrawable(
						isDayStyle ? R.drawable.app_list_corner_round
								: R.drawable.app_list_corner_round_bottom));
		mConfirmButton
				.setBackgroundDrawable(JarUtils.getResources()
						.getDrawable(
								isDayStyle ? R.drawable.alert_dialog_btn_left
										: R.drawable.alert_dialog_bottom));

		mTitleLayout
				.setBackgroundDrawable(JarUtils.getResources()
						.getDrawable(
								isDayStyle ? R.drawable.alert_dialog_btn_left
										: R.drawable.alert_dialog_bottom));
	}
}
