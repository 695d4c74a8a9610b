/*
 * Coordinates the on-screen route-guidance views as a process-wide singleton. initView builds the
 * guide, assist, control-panel, enlarged-map and route-description views against one container,
 * and later calls pass data bundles, style and orientation changes to whichever of those views
 * exist. One main Handler carries the delayed work these views share: the control-panel auto-hide,
 * re-centring on the car, the turn-info reset and a once-per-second countdown for the arrival exit
 * dialog. Space-search, pick-point and HUD views are created only when first requested. Dialogs
 * are shown or dismissed only while the activity is alive, and destory tears everything down.
 */
package com.baidu.navisdk.ui.routeguide.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.ContinueNaviHistoryHelper;
import com.baidu.navisdk.ui.routeguide.model.RGAssistGuideModel;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.model.RGHUDDataModel;
import com.baidu.navisdk.ui.routeguide.model.RGSimpleGuideModel;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideParams;
import com.baidu.navisdk.ui.routeguide.subview.ISubViewListener;
import com.baidu.navisdk.ui.routeguide.subview.RGAssistGuideView;
import com.baidu.navisdk.ui.routeguide.subview.RGControlPanel;
import com.baidu.navisdk.ui.routeguide.subview.RGEnlargeRoadMapView;
import com.baidu.navisdk.ui.routeguide.subview.RGPickPointView;
import com.baidu.navisdk.ui.routeguide.subview.RGRouteDescWindow;
import com.baidu.navisdk.ui.routeguide.subview.RGSimpleGuideView;
import com.baidu.navisdk.ui.routeguide.subview.RGSpaceSearchView;
import com.baidu.navisdk.ui.routeguide.subview.hud.RGHUDControlView;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.widget.BNCommonProgressDialog;
import com.baidu.navisdk.ui.widget.BNDialog;
import com.baidu.navisdk.ui.widget.NewerGuideDialog;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.logic.RoutePlanUtil;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.zalrovio.frame.R;

public class RGViewController {

    private static final String TAG = "RouteGuide";

    /**
     * Message code for the shared mainUIHandler. It must differ from MSG_RG_EXIT_TIMEOUT (1)
     * because both codes are dispatched by the same switch.
     */
    public static final int MSG_RG_ASSIST_HIDE = 2;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile RGViewController me = null;
    Activity mActivity;
    /**
     * Application context used for toasts, statistics, history storage and the views that do not
     * need the activity. It is set and cleared together with mActivity.
     */
    Context mContext;
    private ViewGroup mViewGroup;

    /**
     * Last style passed to onUpdateStyle; it starts as day. Views created later read it so they
     * open in the current style.
     */
    private boolean mDayStyle = true;

    private NewerGuideDialog mNewerGuideDialog;
    RGSimpleGuideView mRGSimpleGuideView = null;
    RGAssistGuideView mRGAssistGuideView = null;
    RGControlPanel mRGControlPanel = null;
    RGEnlargeRoadMapView mRGEnlargeRoadMapView = null;
    RGRouteDescWindow mRGRouteDescWindow = null;

    private RGHUDControlView mRGHUDControlView = null;
    private RGSpaceSearchView mRGSpaceSearchView = null;
    private RGPickPointView mRGPickPointView = null;

    /**
     * Records whether showHUDDialog or dismissHUDDialog was called last. It changes even when the
     * HUD view is absent or the activity is finishing.
     */
    private boolean mIsHudShow = false;
    private boolean mIsARShow = false;
    private BNDialog mGPSSettingDialog;

    /**
     * Creates the singleton on first use. The second null check inside the lock stops two threads
     * that both saw null from each building an instance. mainUIHandler is built during that
     * construction, so it binds to the Looper of the thread making this first call.
     */
    public static RGViewController getInstance() {
        if (me == null) {
            synchronized (RGViewController.class) {
                if (me == null) {
                    me = new RGViewController();
                }
            }
        }
        return me;
    }
    
    /**
     * Disposes the current instance and drops it. The next getInstance returns a fresh controller
     * that needs initView again.
     */
    public static void destory() {
        if (me != null) {
            synchronized (RGViewController.class) {
                if (me != null) {
                    me.dispose();
                }
            }
        }
        me = null;
    }

    /**
     * Releases the sub-views and dialogs. Each dialog is dismissed only while the activity is
     * alive. If the activity is already finishing, mExitDialog and mWaitProgress keep their
     * references and the other dialogs are simply dropped.
     */
    private void dispose() {
        // The activity reference is cleared only after the dialog checks below, so those dialogs
        // can still be dismissed here.
        cancleAutoHideControlPanel();
        if (mRGSimpleGuideView != null) {
            mRGSimpleGuideView.destory();
            mRGSimpleGuideView = null;
        }
        if (mRGControlPanel != null) {
            mRGControlPanel.destory();
            mRGControlPanel = null;
        }
        if (mRGEnlargeRoadMapView != null) {
            mRGEnlargeRoadMapView.destory();
            mRGEnlargeRoadMapView = null;
        }
        mRGRouteDescWindow = null;
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.destory();
            mRGSpaceSearchView = null;
        }
        // Cleared early, so a late countdown tick or button callback reaches quitNavWhenTimeOut or
        // quitNavWhenConfirm with a null listener and does nothing.
        mSubViewListener = null;
        // A failure to dismiss is swallowed so teardown continues with the remaining views.
        if (mAutoExitDialog != null && mActivity != null && !mActivity.isFinishing()) {
            try {
                mAutoExitDialog.dismiss();
            } catch (Exception e) {
            }
        }
        mAutoExitDialog = null;
        mExitDialogText = null;
        if (mExitDialog != null && mActivity != null && !mActivity.isFinishing()) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
        if (mWaitProgress != null && mActivity != null && !mActivity.isFinishing()) {
            if (mWaitProgress.isShowing()) {
                mWaitProgress.dismiss();
            }
            mWaitProgress = null;
        }
        // The HUD view is dismissed without checking the activity and is then always dropped.
        if (mRGHUDControlView != null) {
            mRGHUDControlView.dismiss();
        }
        mRGHUDControlView = null;
        if (mNewerGuideDialog != null && mActivity != null && !mActivity.isFinishing()) {
            mNewerGuideDialog.dismiss();
        }
        mNewerGuideDialog = null;
        if (mRGPickPointView != null) {
            mRGPickPointView.destory();
            mRGPickPointView = null;
        }
        mActivity = null;
        mContext = null;
    }

    private ISubViewListener mSubViewListener;

    /**
     * Must run before any show or hide helper that uses mRGSimpleGuideView or mRGControlPanel
     * without a null check. The assist view and control panel get the application context; the
     * other views get the activity itself.
     */
    public void initView(Activity context, ViewGroup contentView, MapGLSurfaceView mapView,
            ISubViewListener listener) {

        mContext = context.getApplicationContext();
        mActivity = context;
        mViewGroup = contentView;
        mSubViewListener = listener;

        mRGSimpleGuideView = new RGSimpleGuideView(mActivity, contentView, listener);
        mRGAssistGuideView = new RGAssistGuideView(mContext, contentView, listener);
        mRGControlPanel = new RGControlPanel(mContext, contentView, listener);
        // 添加放大图
        mRGEnlargeRoadMapView = new RGEnlargeRoadMapView(mActivity, contentView, listener);

        // The route description window is attached to the map surface rather than to the
        // container.
        mRGRouteDescWindow = new RGRouteDescWindow(mActivity, mapView, listener);

        // Every finger-down on the container restarts the auto-hide countdown, which also shows
        // the panel and route info again.
        mViewGroup.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    autoHideControlPanelView(RouteGuideParams.RGTimeHideControlPanel);
                }

                // Returning false leaves the event unconsumed, so the map and child views still
                // receive the touch.
                return false;
            }

        });

        // A main/auxiliary road tap in the assist view reaches the listener below, which asks for
        // a new route.
        mRGAssistGuideView.setMainAuxiliaryClickListener(mMainAuxiliaryClickListener);
    }

    //运营主辅路状态点击监听
    public RGAssistGuideView.IMainAuxiliaryClickListener mMainAuxiliaryClickListener = new RGAssistGuideView.IMainAuxiliaryClickListener() {

        @Override
        public void onMainAuxiliaryClick() {
            // The route is recalculated first, and the short toast then tells the user about the
            // switch.
            BNRouteGuider.getInstance().refreshRoute();
            Toast.makeText(mContext, "主辅路发生切换，重新规划路线", Toast.LENGTH_SHORT).show();
        }
    };

    //************************************** 简单模式 ************************************************//

    /**
     * 设置简单模式下导航其他View状态下熄灭时间
     *
     * @param delayTime
     */
    public void autoHideControlPanelView(int delayTime) {
        // Shows the panel and route info at once, then replaces any pending hide with a new one.
        // Removing first keeps at most one hide queued: with a 5000 ms delay, touches at 0 and
        // 3000 ms hide the views at 8000 ms.
        if (mRGControlPanel != null) {
            mRGControlPanel.show();
        }

        if (mRGSimpleGuideView != null) {
            mRGSimpleGuideView.showRouteInfo();
        }

        // Both fields are set by field initializers during construction, so this check passes on
        // any live instance.
        if (mainUIHandler != null && mHideControlPanelRunnable != null) {
            mainUIHandler.removeCallbacks(mHideControlPanelRunnable);
            mainUIHandler.postDelayed(mHideControlPanelRunnable, delayTime);
        }
    }

    /**
     * 恢复定位座标到车的位置
     *
     * @param delayTime
     */
    public void autoLocCar(int delayTime) {
        // Uses the same debounce as the auto-hide: each call pushes the re-centre on the car back
        // by delayTime.
        if (mainUIHandler != null && mLocCarRunnable != null) {
            mainUIHandler.removeCallbacks(mLocCarRunnable);
            mainUIHandler.postDelayed(mLocCarRunnable, delayTime);
        }
    }

    /**
     * Drops a re-centre queued by autoLocCar. Nothing happens if none is queued.
     */
    public void cancelLocCar() {
        if (mainUIHandler != null && mLocCarRunnable != null) {
            mainUIHandler.removeCallbacks(mLocCarRunnable);
        }
    }

    /**
     * 取消热点自动熄灭任务
     */
    public void cancleAutoHideControlPanel() {
        if (mainUIHandler != null && mHideControlPanelRunnable != null) {
            mainUIHandler.removeCallbacks(mHideControlPanelRunnable);
        }
    }

    /**
     * 导航View熄灭(导航View包括路况条、下一路口、下一路口信息、小地图)
     */
    final Runnable mHideControlPanelRunnable = new Runnable() {
        @Override
        public void run() {
            // Dereferences both views without a null check; dispose() removes any pending
            // delayed hide before the views are released.
            mRGControlPanel.hide();
            mRGSimpleGuideView.hideRouteInfo();
        }
    };

    private Runnable mProgressRunnable = new Runnable() {

        @Override
        public void run() {
            // Runs through postEnlargeMapProgressRunnable and does nothing once the enlarged-map
            // view is gone.
            if (mRGEnlargeRoadMapView != null) {
                mRGEnlargeRoadMapView.updateProgress();
            }
        }
    };

    private Runnable mLocCarRunnable = new Runnable() {

        @Override
        public void run() {
            if (mRGControlPanel != null) {
                mRGControlPanel.locateToCarPt();
            }
        }
    };

    /**
     * Restores the turn info and closes the space search view. postResetTurnInfoRunnable queues it
     * 300 ms ahead.
     */
    private Runnable mResetTurnInfoRunnable = new Runnable() {

        @Override
        public void run() {
            showTurnInfoView();
            hideSpaceSearchView();
        }
    };


    /**
     * One progress dialog is reused across showLoading calls. It is only replaced after dispose.
     */
    private BNCommonProgressDialog mWaitProgress = null;

    /**
     * Reuses the cached dialog, updates its message and makes it cancellable. It is shown only if
     * it is not already visible and the activity is alive, and a failed show is ignored. The
     * dialog is returned so callers can adjust it further.
     */
    public BNCommonProgressDialog showLoading(String msg) {
        if (mWaitProgress == null) {
            mWaitProgress = new BNCommonProgressDialog(mActivity);
        }
        if (mWaitProgress != null) {
            mWaitProgress.setMessage(msg).setCancelable(true);
        }
        if (!mWaitProgress.isShowing() && mActivity != null && !mActivity.isFinishing()) {
            try {
                mWaitProgress.show();
            } catch (Exception e) {
            }
        }
        return mWaitProgress;
    }

    /**
     * 隐藏loading界面
     */
    public void dismissLoading() {
        // Dismisses without clearing the reference, so the next showLoading brings back the same
        // dialog.
        if (mWaitProgress != null && mActivity != null && !mActivity.isFinishing()) {
            mWaitProgress.dismiss();
        }
    }

    public void updateSimpleGuideInfo(Bundle bundle) {

        if (mRGSimpleGuideView != null) {
            mRGSimpleGuideView.updateData(bundle);
        }
    }

    /**
     * Holds the formatted countdown text. The view is inflated only to format the string, which is
     * then copied into the dialog message.
     */
    TextView mExitDialogText;
    BNDialog mAutoExitDialog;
    /**
     * Seconds left before the arrival dialog quits navigation. Each showExitDialogWhenArrival
     * resets it to 5, and each MSG_RG_EXIT_TIMEOUT tick decrements it.
     */
    int mExitTimeOut = 5;
    private static final int MSG_RG_EXIT_TIMEOUT = 1;

    /**
     * 显示退出dialog
     */
    public void showExitDialogWhenArrival() {

        // Resetting here means a second call starts again from 5 instead of continuing an earlier
        // countdown.
        mExitTimeOut = 5;
        mExitDialogText = (TextView) JarUtils.inflate(mActivity, R.layout.activity_integral,
                null);
        String str;

        // pRGLocateMode 2 selects a different message resource. Either message is formatted with
        // the remaining seconds.
        if (BNavConfig.pRGLocateMode == 2) {
            str = JarUtils.getResources().getString(R.color.nattierblue, mExitTimeOut);
        } else {
            str = JarUtils.getResources().getString(R.color.medium_grey, mExitTimeOut);
        }
        mExitDialogText.setText(str);

        // Any earlier auto-exit dialog is dismissed before the new one replaces it.
        dismissAutoExitDialog();
        mAutoExitDialog = new BNDialog(mActivity).enableBackKey(true)
                .setTitleText(JarUtils.getResources().getString(R.color.font2))
                .setContentMessage(mExitDialogText.getText().toString()).
                        setFirstBtnText(JarUtils.getResources().getString(R.color.clear))
                .setOnFirstBtnClickListener(new BNDialog.OnNaviClickListener() {

                    @Override
                    public void onClick() {
                        // The button quits at once without waiting for the countdown.
                        quitNavWhenConfirm();
                    }
                });

        // BadTokenException is caught because showing a dialog whose activity window is gone
        // throws it.
        if (!mAutoExitDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
            try {
                mAutoExitDialog.show();
            } catch (WindowManager.BadTokenException e) {
                LogUtil.e(TAG, "dialog show failed because activity is NOT running!");
            }
        }
        // Starts the one-second tick; removing first keeps only one tick queued. Trace: 5 is
        // shown, the ticks at 1 to 4 s show 4 down to 1, and the tick at 5 s reaches 0 and quits.
        mainUIHandler.removeMessages(MSG_RG_EXIT_TIMEOUT);
        mainUIHandler.sendEmptyMessageDelayed(MSG_RG_EXIT_TIMEOUT, 1 * 1000);
    }

    /**
     * Clears the reference only when it could try to dismiss. If the activity was already
     * finishing, the dialog reference survives this call.
     */
    final void dismissAutoExitDialog() {
        if (mAutoExitDialog != null && mActivity != null && !mActivity.isFinishing()) {

            if (mAutoExitDialog.isShowing()) {
                try {
                    mAutoExitDialog.dismiss();
                } catch (Exception e) {
                    LogUtil.e("test", e.toString());
                }
            }
            mAutoExitDialog = null;
        }
    }

    /**
     * Reached when the countdown hits zero. The listener decides how navigation exits.
     */
    public void quitNavWhenTimeOut() {

        if (mSubViewListener != null) {
            mSubViewListener.onExitDialogTimeOut();
        }
    }

    public void quitNavWhenConfirm() {

        if (mSubViewListener != null) {
            mSubViewListener.onExitDialogConfirm();
        }
    }

    /**
     * Carries every delayed runnable in this controller and both message codes. The no-argument
     * constructor ties it to the Looper of the thread that constructs the singleton.
     */
    public Handler mainUIHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_RG_EXIT_TIMEOUT:
                    // The count is decremented before the zero test, so from a start of 5 the
                    // fifth tick quits.
                    mExitTimeOut--;
                    if (mExitTimeOut == 0) {
                        dismissAutoExitDialog();
                        quitNavWhenTimeOut();
                        return;
                    }

                    // mExitDialogText is null after dispose. In that case the tick only
                    // reschedules itself.
                    if (mExitDialogText != null) {
                        String str;

                        if (BNavConfig.pRGLocateMode == 2) {
                            str = JarUtils.getResources().getString(R.color.nattierblue,
                                    mExitTimeOut);
                        } else {
                            str = JarUtils.getResources().getString(R.color.medium_grey,
                                    mExitTimeOut);
                        }
                        mExitDialogText.setText(str);
                        if (mAutoExitDialog != null && mActivity != null
                                && !mActivity.isFinishing()) {
                            mAutoExitDialog.setContentMessage(mExitDialogText.getText().toString());
                        }
                    }
                    mainUIHandler.removeMessages(MSG_RG_EXIT_TIMEOUT);
                    mainUIHandler.sendEmptyMessageDelayed(MSG_RG_EXIT_TIMEOUT, 1 * 1000);
                    break;
                // Builds an assist-guide bundle from the message's two int arguments and pushes it
                // to the assist view.
                case MSG_RG_ASSIST_HIDE:
                    if (mRGAssistGuideView != null) {
                        Bundle bundle = RGAssistGuideModel.getInstance().getData(
                                3, msg.arg1, msg.arg2);
                        mRGAssistGuideView.updateData(bundle);

                    }
                    break;
            }
        }
    };

    /**
     * 刷新当前导航中的有效的引导数据,用于小地图提醒
     *
     * @param bundle
     */
    public void updateAssistView(Bundle bundle) {

        // A bundle arriving before initView or after teardown is dropped.
        if (mRGAssistGuideView != null) {
            mRGAssistGuideView.updateData(bundle);
        }
    }

    public void clearAssistInfo() {
        if (mRGAssistGuideView != null) {
            mRGAssistGuideView.clear();
        }
    }

    /**
     * 显示小地图
     */
    public void showAssistView() {

        if (mRGAssistGuideView != null) {
            mRGAssistGuideView.show();
        }
    }

    /**
     * 隐藏小地图
     */
    public void hideAssistInfo() {
        if (mRGAssistGuideView != null) {
            mRGAssistGuideView.hide();
        }
    }

    /**
     * 显示放大图
     */
    public void showEnlargeRoadMap() {
        if (mRGEnlargeRoadMapView != null) {
            mRGEnlargeRoadMapView.show();
        }
    }

    /**
     * 更新放大图
     *
     * @param bundle
     */
    public void updateEnlargeRoadMap(Bundle bundle) {
        if (mRGEnlargeRoadMapView != null) {
            mRGEnlargeRoadMapView.updateData(bundle);
        }
    }

    /**
     * The check is on the handler, but the work goes through runOnUiThread. That call runs at once
     * when already on the UI thread and posts otherwise, so mActivity must be non-null.
     */
    public void postEnlargeMapProgressRunnable() {
        if (mainUIHandler != null && mProgressRunnable != null) {
            mActivity.runOnUiThread(mProgressRunnable);
        }
    }

    /**
     * 放大图是否有效
     *
     * @param imgData
     * @param fileName
     */
    public boolean isEnlargeRoadMapValid(String imgData, String fileName) {
        // Returns false when the enlarged-map view was never built or has been released.
        if (mRGEnlargeRoadMapView != null) {
            return mRGEnlargeRoadMapView.isRasterImageValid(imgData, fileName);
        }

        return false;
    }

    /**
     * 隐藏放大图
     */
    public void hideEnlargeRoadMapAnimation() {

        if (mRGEnlargeRoadMapView != null) {
            mRGEnlargeRoadMapView.hideListenAnimation();
        }
    }

    public void updateSimpleMapLayout() {
        // No null check, so this may only be called between initView and dispose.
        mRGSimpleGuideView.updateLayoutParams();
    }

    public void updateControlPanelView() {
        if (mRGControlPanel != null) {
            mRGControlPanel.updateView();
        }
    }

    /**
     * 隐藏面板上所有的View(常驻View除外)
     */
    public void HideAllSimpleGuideView() {

        // Hides the guide view, assist view and panel. None of the three is null-checked, so all
        // must exist.
        mRGSimpleGuideView.hide();
        mRGAssistGuideView.hide();
        mRGControlPanel.hide();
    }

    /**
     * 隐藏常规导航样式
     */
    public void hideAllGuideView() {

        // Unlike HideAllSimpleGuideView, this leaves the control panel as it is.
        mRGSimpleGuideView.hide();
        mRGAssistGuideView.hide();
    }

    /**
     * 显示转向信息界面
     */
    public void showTurnInfoView() {
        // Like the other turn and route info helpers below, this dereferences the guide view
        // directly.
        mRGSimpleGuideView.showTurnInfo();
    }

    /**
     * 隐藏转向信息界面
     */
    public void hideTurnInfoView() {
        mRGSimpleGuideView.hideTurnInfo();
    }

    /**
     * 显示路线信息界面
     */
    public void showRouteInfoView() {
        mRGSimpleGuideView.showRouteInfo();
    }

    /**
     * 隐藏路线信息界面
     */
    public void hideRouteInfoView() {
        mRGSimpleGuideView.hideRouteInfo();
    }

    /**
     * 显示路线详情
     */
    public void showRouteDetail() {

        // The route detail and route plan screens are opened by the listener, not here, and
        // nothing happens without one.
        if (mSubViewListener != null) {
            mSubViewListener.onMenuSelectedRouteDetail();
        }
    }

    /**
     * 显示路线规划
     */
    public void showRoutePlan() {

        if (mSubViewListener != null) {
            mSubViewListener.onMenuSelectedRoutePlan();
        }
    }

    public void postResetTurnInfoRunnable() {
        // Calls are not de-duplicated: each one queues its own delayed reset.
        if (mainUIHandler != null && mResetTurnInfoRunnable != null) {
            mainUIHandler.postDelayed(mResetTurnInfoRunnable, 300);
        }
    }

    public void showRouteDescWindow() {
        // Starts guidance, then 500 ms later queues a re-centre with another 500 ms delay, so the
        // map returns to the car about one second after this call.
        getInstance().showRGView();
        BNRouteGuider.getInstance().startRouteGuide();
        try {
            mainUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoLocCar(500);
                    BNavigator.getInstance().orientLoc(false);
                }
            }, 500);

        } catch (Exception e) {
            LogUtil.e("test", e.toString());
        }
    }

    /**
     * HUD
     */
    public void initHUDView() {
        // Built only once. On the first call the HUD is seeded from the cached simple-guide
        // bundle, where a missing remain_dist or start_dist reads as 0.
        if (mRGHUDControlView == null) {
            mRGHUDControlView = new RGHUDControlView(mActivity, mViewGroup);

            Bundle bundle = RGSimpleGuideModel.sSimpleGuideBundle;
            int remainDist = bundle.getInt("remain_dist");
            int startDist = bundle.getInt("start_dist");

            Bundle hudBundle = simpleGuideToHUD(RGSimpleGuideModel.getInstance()
                    .getData(1, remainDist, startDist));
            getInstance().updateHudInfo(hudBundle);
        }
    }

    public void showRGView() {
    }

    public void initFirstRGInfo() {
        // Reads the totals and the first maneuver from the engine to fill the guide view and the
        // route description.
        int dist = RGEngineControl.getInstance().getTotalDistance();
        int time = RGEngineControl.getInstance().getTotalTime();
        int remainDist = RGEngineControl.getInstance().getFirstRemainDist();
        String roadName = RGEngineControl.getInstance().getFirstRoadName();
        int turnType = RGEngineControl.getInstance().getFirstTurnType();

        Bundle bundle = RGSimpleGuideModel.sSimpleGuideBundle;
        Bundle curBundle = RGSimpleGuideModel.getInstance().getDataFromRouteResult(turnType,
                remainDist, roadName, dist, dist);
        // putAll overwrites matching keys in the shared static bundle, so later readers such as
        // initHUDView see these values.
        bundle.putAll(curBundle);
        mRGSimpleGuideView.updateSimpleGuide(bundle);

        RoutePlanModel rpm = (RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel");

        updateRouteDescDistanceAndTime(dist, time);
        // The end name is set only when the route has an end node.
        RoutePlanNode endNode = rpm.getEndNode();
        if (endNode != null) {
            updateRouteDescEndName(rpm.getNodeName(mContext, endNode, false));
        }

        // 存储所有node的列表
        RoutePlanModel.sNavNodeList = rpm.getRouteInput();
        // History writes run on a new thread. That thread reads the static sNavNodeList, which is
        // assigned just before it starts.
        new Thread(new Runnable() {

            @Override
            public void run() {

                // 初始化续航中缓存的nodeList
                initSavedNodeList();
            }
        }).start();
    }

    /**
     * 初始化伴航中缓存的点
     */
    final void initSavedNodeList() {
        // Rebuilds the history from scratch, starting at index 1 so the first node is skipped. For
        // nodes [A, B, C] only B and C are stored; a list of 0 or 1 node leaves the history empty.
        ContinueNaviHistoryHelper.getInstance(mContext).clearAllHistories();
        for (int i = 1; i < RoutePlanModel.sNavNodeList.size(); i++) {
            ContinueNaviHistoryHelper.getInstance(mContext)
                    .addHistory(RoutePlanModel.sNavNodeList.get(i));
        }
    }

    /**
     * Builds a fresh bundle with HUD keys and leaves the input unchanged. For example, remain_dist
     * 1500 is formatted by RoutePlanUtil with Chinese units into hud_remaindist, resid goes
     * through simpleResToHUDRes, and road_name is copied to hud_nextroad only when present.
     */
    public Bundle simpleGuideToHUD(Bundle bundle) {
        LogUtil.e(TAG, "simpleGuideToHUD");
        Bundle bundle2 = new Bundle();
        bundle.getInt("updatetype");
        // A missing remain_dist reads as 0 and is still formatted, so hud_remaindist is always
        // set.
        int remainDist = bundle.getInt("remain_dist");
        StringBuffer sb = new StringBuffer();
        RoutePlanUtil.formatDistance(remainDist, RoutePlanUtil.UnitLangEnum.ZH, sb);
        LogUtil.e("hud", "containKey RemainDist");
        bundle2.putString("hud_remaindist", sb.toString());
        if (bundle.containsKey("resid")) {
            LogUtil.e("hud", "containKey ResId");
            bundle2.putInt("hud_resid",
                    simpleResToHUDRes(bundle.getInt("resid")));
        }

        if (bundle.containsKey("road_name")) {
            LogUtil.e("hud", "containKey RoadName");
            bundle2.putString("hud_nextroad",
                    bundle.getString("road_name"));
        }

        //指北针切换数据源
        bundle2.putString("hud_head_angle", RGHUDDataModel.getInstance().getData().getString("hud_head_angle"));
        return bundle2;
    }

    // 简单模式转向图标映射到HUD图标，未匹配的保持原值
    private int simpleResToHUDRes(int res) {
        // Each branch maps one or two guide icons to a single HUD icon; for example, fee6 or
        // fee6_1 becomes crop. The first match wins, and targets can repeat: fee3_1, fee4, fee7
        // and fee7_1 all become corners.
        if (res == R.drawable.end || res == R.drawable.everus) {
            res = R.drawable.composer_button;
        } else if (res == R.drawable.faw || res == R.drawable.fee1) {
            res = R.drawable.composer_camera;
        } else if (res == R.drawable.fee10 || res == R.drawable.fee10_1) {
            res = R.drawable.composer_music;
        } else if (res == R.drawable.fee12 || res == R.drawable.fee12_1) {
            res = R.drawable.composer_sleep;
        } else if (res == R.drawable.fee2_1) {
            res = R.drawable.composer_with;
        } else if (res == R.drawable.fee3_1 || res == R.drawable.fee4) {
            res = R.drawable.corners;
        } else if (res == R.drawable.fee5_1 || res == R.drawable.fee8) {
            res = R.drawable.corners_bg;
        } else if (res == R.drawable.fee6 || res == R.drawable.fee6_1) {
            res = R.drawable.crop;
        } else if (res == R.drawable.fee7 || res == R.drawable.fee7_1) {
            res = R.drawable.corners;
        } else if (res == R.drawable.fee8_1 || res == R.drawable.fnext) {
            res = R.drawable.crop2;
        } else if (res == R.drawable.fee9 || res == R.drawable.fee9_1) {
            res = R.drawable.crop_stateful;
        } else if (res == R.drawable.feed_item_track || res == R.drawable.fiat) {
            res = R.drawable.cut_line;
        } else if (res == R.drawable.ford || res == R.drawable.geely) {
            res = R.drawable.cyd_dy;
        } else if (res == R.drawable.gpsnum || res == R.drawable.guide3) {
            res = R.drawable.date_selector;
        } else if (res == R.drawable.fs || res == R.drawable.function_bg_selector) {
            res = R.drawable.cyd_js;
        } else if (res == R.drawable.function_down_selector || res == R.drawable.function_font_white) {
            res = R.drawable.cyd_ls;
        } else if (res == R.drawable.gq || res == R.drawable.greatwall) {
            res = R.drawable.del;
        } else if (res == R.drawable.guide1 || res == R.drawable.guide2) {
            res = R.drawable.del_1;
        } else if (res == R.drawable.fee11 || res == R.drawable.fee11_1) {
            res = R.drawable.composer_place;
        } else if (res == R.drawable.fee1_1 || res == R.drawable.fee2) {
            res = R.drawable.composer_thought;
        } else if (res == R.drawable.guide_dot_white || res == R.drawable.guide_star) {
            res = R.drawable.del_2;
        }
        return res;
    }

    /**
     * HUD对话框显示状态
     *
     * @return is showing
     */
    public boolean getHudShowStatus() {
        return mIsHudShow;
    }

    public boolean getARShowStatus() {
        return mIsARShow;
    }

    /**
     * 显示HUD对话框
     */
    public void showHUDDialog() {
        // Needs initHUDView to have run first; otherwise only the flag changes.
        if (mRGHUDControlView != null && mActivity != null && !mActivity.isFinishing()) {

            mRGHUDControlView.show();
        }

        mIsHudShow = true;
    }

    /**
     * 熄灭HUD对话框
     */
    public void dismissHUDDialog() {
        if (mRGHUDControlView != null && mActivity != null && !mActivity.isFinishing()) {
            mRGHUDControlView.dismiss();
        }
        mIsHudShow = false;
    }

    public void updateHudInfo(Bundle bundle) {
        if (mRGHUDControlView != null) {
            mRGHUDControlView.updateData(bundle);
        }
    }

    public void updateVoiceMode(int mode) {

    }

    private BNDialog mExitDialog;

    /**
     * 展示退出导航dialog
     */
    public void showQuitDialog() {

        // A new dialog is built on every call. Without an activity nothing is shown.
        if (mActivity != null) {
            mExitDialog = new BNDialog(mActivity).enableBackKey(true)
                    .setTitleText(JarUtils.getResources().getString(R.color.font2))
                    .setContentMessage(BNavConfig.pRGLocateMode == 2 ?
                            JarUtils.getResources().getString(R.color.font1) :
                            JarUtils.getResources().getString(R.color.background_layout))
                    .setSecondBtnText(JarUtils.getResources().getString(R.color.clear))
                    .setOnSecondBtnClickListener(new BNDialog.OnNaviClickListener() {

                        @Override
                        public void onClick() {
                            // The second button logs a statistics event, closes the HUD and quits.
                            // The first button only logs its own event.
                            BNStatisticsManager.onEvent(mContext, "20180", "20180");
                            dismissHUDDialog();
                            quitNavWhenConfirm();
                        }
                    })
                    .setFirstBtnText(JarUtils.getResources().getString(R.color.white_70))
                    .setOnFirstBtnClickListener(new BNDialog.OnNaviClickListener() {

                        @Override
                        public void onClick() {
                            BNStatisticsManager.onEvent(mContext, "20181", "20181");
                        }
                    });

            if (!mExitDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
                mExitDialog.show();
            }
        }
    }

    public void showNewerGuideDialog() {
    }

    public void showARDialog() {
    }

    public void initARView() {

    }

    public void updateARInfo(Bundle arBundle) {

    }

    public void dismissARDialog() {

    }

    public void updateRouteDescEndName(String endName) {
        // Exceptions from the window are swallowed, so a route info update never interrupts the
        // caller.
        try {
            if (mRGRouteDescWindow != null) {
                mRGRouteDescWindow.setEndName(endName);
            }
        } catch (Exception e) {
        }
    }

    public void updateRouteDescDistanceAndTime(int distance, int time) {
        try {
            if (mRGRouteDescWindow != null) {
                mRGRouteDescWindow.setDistanceAndTime(distance, time);
            }
        } catch (Exception e) {
        }
    }

    public void updateCompassLocation(Context context) {
        // Places the compass 30 dp in from the right edge of the cached width and 126 dp down. If
        // dip2px gives 90 and 378 for a 1080 px width, the position is x = 990, y = 378. The
        // density comes from mContext rather than the argument.
        BNMapController.getInstance()
                .resetCompassPosition(RGCacheStatus.sWidth - ScreenUtil.dip2px(mContext, 30), ScreenUtil.dip2px(mContext, 126), -1);
        LogUtil.e(TAG, "updateCompassLocation sWidth=" + RGCacheStatus.sWidth + ",sHeight=" + RGCacheStatus.sHeight);
    }

    public void onUpdateStyle(boolean isDayStyle) {

        // Stored first so that space search and pick point views created later start in this
        // style.
        mDayStyle = isDayStyle;

        if (mRGSimpleGuideView != null) {
            mRGSimpleGuideView.onUpdateStyle(isDayStyle);
        }
        if (mRGControlPanel != null) {
            mRGControlPanel.onUpdateSytle(isDayStyle);
        }

        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.onUpdateStyle(mDayStyle);
        }

        if (mRGPickPointView != null) {
            mRGPickPointView.onUpdateStyle(mDayStyle);
        }
    }

    public void onOrientationChanged(Configuration newConfig) {

        // While the state machine is in SpaceSearch, the enlarged-map, HUD and assist views are
        // left untouched. The compass is repositioned in every state.
        if (!"SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState())) {

            if (mRGEnlargeRoadMapView != null) {
                mRGEnlargeRoadMapView.onConfigurationChanged(newConfig);
            }

            if ("HUD".equals(RouteGuideFSM.getInstance().getCurrentState())) {
                updateHUDLayout();
            }

            if (mRGAssistGuideView != null) {
                mRGAssistGuideView.onOrientationChanged(newConfig);
            }
        }

        BNavigator.getInstance().updateCompassLocation(mContext);

    }

    /**
     * 横竖屏切换后刷新HUD样式
     */
    public void updateHUDLayout() {

        // Only a HUD that is currently shown is laid out again.
        if (mIsHudShow && mRGHUDControlView != null) {
            mRGHUDControlView.onOrientationChanged();
        }
    }

    public void updateSatelliteNum(int gpsnum) {

        // A value of -1 is ignored and leaves the displayed count as it was.
        if (gpsnum != -1 && mRGSimpleGuideView != null) {
            mRGSimpleGuideView.updateSatelliteNum(gpsnum);
        }
    }

    public void setLocateIcon(int type) {
        if (mRGControlPanel != null) {
            mRGControlPanel.setLocateIcon(type);
        }
    }

    public void setFullViewBtnIcon(boolean isEngageFullView) {

        if (mRGControlPanel != null) {
            mRGControlPanel.setFullViewBtnIcon(isEngageFullView);
        }
    }

    /**
     * 刷新Space Search View
     */
    public void refreshSpaceSearch() {
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.searchSpace();
        }
    }

    /**
     * 猜你想搜显示刷新按钮
     *
     * @param isShow
     */
    public void setSearchRefreshIcon(int isShow) {
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.setSearchRefreshIcon(isShow);
        }
    }

    public void showSpaceSearchView() {
        // The search view is created only when absent, so repeated calls keep the existing one.
        // The control panel is shown on every call and must already exist.
        if (mRGSpaceSearchView == null) {
            mRGSpaceSearchView = new RGSpaceSearchView(mActivity, mViewGroup, mSubViewListener);
            mRGSpaceSearchView.show();
            mRGSpaceSearchView.onUpdateStyle(mDayStyle);
        }

        mRGControlPanel.show();
    }

    public void hideSpaceSearchView() {
        // The view is destroyed and dropped, not just hidden, so the next showSpaceSearchView
        // builds a new one.
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.hide();
            mRGSpaceSearchView.destory();
            mRGSpaceSearchView = null;
        }
    }

    public void showPickPointView() {
        // Created only when absent and given the current day or night style at once.
        if (mRGPickPointView == null) {
            mRGPickPointView = new RGPickPointView(mActivity, mViewGroup, mSubViewListener);
            mRGPickPointView.show();
            mRGPickPointView.onUpdateStyle(mDayStyle);
        }
    }

    public void hidePickPointView() {
        // Dropping the view lets the next showPickPointView build a fresh one.
        if (mRGPickPointView != null) {
            mRGPickPointView.hide();
            mRGPickPointView.destory();
            mRGPickPointView = null;
        }
    }

    public void handleSpaceSearchBkgLayerClick(int evenType) {
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.handleSpaceSearchBkgLayerClick(evenType);
        }
    }

    /**
     * 返回猜你想搜
     */
    public void spaceSearchBackToRG() {
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.back();
        }
    }

    public void pickPointBackToRG() {
        if (mRGPickPointView != null) {
            mRGPickPointView.back();
        }
    }

    /**
     * 执行算路成功的具体操作
     */
    public void handleSpaceSearchRoutePlanSuccess() {
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.handleRoutePlanSuccess();
        }
    }

    /**
     * 执行取点找路算路成功的具体操作
     */
    public void handlePickPointRoutePlanSuccess() {
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.handleRoutePlanSuccess();
        }
    }

    /**
     * 显示GPS设置对话框
     */
    public void showGPSSettingDialog() {

        // The dialog is built once and reused. The first button opens the system location settings
        // and shows a toast if starting that screen throws; the second button only shows a toast.
        if (mGPSSettingDialog == null) {
            mGPSSettingDialog = new BNDialog(mActivity)
                    .setTitleText(JarUtils.getResources().getString(R.color.font2))
                    .setContentMessage(JarUtils.getResources().getString(R.color.roadbook_item_bg))
                    .setFirstBtnText(JarUtils.getResources().getString(R.color.mylocation_text_color_1))
                    .setOnFirstBtnClickListener(new BNDialog.OnNaviClickListener() {

                        @Override
                        public void onClick() {
                            try {
                                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                mActivity.startActivity(intent);
                            } catch (Exception e) {
                                LogUtil.e("", e.toString());
                                TipTool.onCreateToastDialog(mContext,
                                        JarUtils.getResources().getString(R.color.logo_button_background01));
                            }
                        }
                    }).setSecondBtnText(JarUtils.getResources().getString(R.color.white_70))
                    .setOnSecondBtnClickListener(new BNDialog.OnNaviClickListener() {

                        @Override
                        public void onClick() {
                            TipTool.onCreateToastDialog(mContext,
                                    JarUtils.getResources().getString(R.color.repair_judge_text));
                        }
                    });
        }

        // Shown only while the activity is alive; a failed show is logged.
        if (mActivity != null && !mActivity.isFinishing()) {
            try {
                mGPSSettingDialog.show();
            } catch (Exception e) {
                LogUtil.e(TAG, "dialog show failed because activity is NOT running!");
            }
        }
    }

    public void dismissGPSSettingDialog() {

        // Drops the cached dialog so the next showGPSSettingDialog rebuilds it. If the activity is
        // finishing, the reference is kept.
        if (mGPSSettingDialog != null && mActivity != null && !mActivity.isFinishing()) {
            if (mGPSSettingDialog.isShowing()) {
                mGPSSettingDialog.dismiss();
            }
            mGPSSettingDialog = null;
        }
    }

    /**
     * 开放接口 显示或者隐藏更多按钮
     *
     * @param isShow
     */
    public void showMoreBtn(boolean isShow) {
        if (mRGControlPanel != null) {
            mRGControlPanel.showMoreBtn(isShow);
        }
    }

    /**
     * 开放接口 显示或者隐藏回定位按钮
     *
     * @param isShow
     */
    public void showLocationBtn(boolean isShow) {
        if (mRGControlPanel != null) {
            mRGControlPanel.showLocationBtn(isShow);
        }
    }

    /**
     * 开放接口 显示或者隐藏路况按钮
     *
     * @param isShow
     */
    public void showRoadConditionBtn(boolean isShow) {
        // Has no effect while road-condition support is off in BNavConfig.
        if (BNavConfig.pRGRoadConditionEnable && mRGControlPanel != null) {
            mRGControlPanel.showITSBtn(isShow);
        }
    }

    /**
     * 开放接口 显示或者隐藏网络刷新按钮
     *
     * @param isShow
     */
    public void showNetRefreshBtn(boolean isShow) {
        // Has no effect while network refresh is off in BNavConfig.
        if (BNavConfig.pRGNetRefreshEnable && mRGControlPanel != null) {
            mRGControlPanel.showNetRefreshBtn(isShow);
        }
    }

    /**
     * 开放接口 显示隐藏猜你想搜刷新按钮
     *
     * @param show
     */
    public void showRefreshSearchBtn(boolean show) {
        // Has no effect unless the space search view is open.
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.showRefreshSearchBtn(show);
        }
    }

}
