/*
 * Controls a zoom panel found inside an existing content view: zoom-in, zoom-out and full-view
 * buttons, plus two divider views. Clicks zoom the map through NMapControlProxy and record a
 * statistics event. They then call the OnZoomBtnClickListener and, for zoom in and out, run the
 * route-guide state machine. When gestures are enabled, a touch listener repeats the zoom every
 * BNavigator.TIME1200MS while a zoom button stays pressed. The stored day style and enabled flags
 * let onUpdateStyle and updateZoomButton redraw icons consistently.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.zalrovio.frame.R;

public class RGZoomButtonView {
	Context mContext;
	private RelativeLayout mZoomPanelView = null;
	ImageView mZoomInBtnView = null;
	ImageView mZoomOutBtnView = null;
	ImageView mZoomFullViewBtnView = null;
	private View mLineLeftView = null;
	private View mLineRightView = null;
	/**
	 * mDayStyle, mZoomInButtonEnable and mZoomOutButtonEnable hold the last applied state, so icon
	 * redraws pick the right image.
	 */
	private boolean mDayStyle = true;
	private boolean mZoomInButtonEnable = true;
	private boolean mZoomOutButtonEnable = true;
	private final static int MSG_AUTO_HIDE_ZOOMBUTTON = 8;
	/**
	 * Stays null until setZoomBtnClickListener is called. Clicks still zoom without it, but they
	 * skip the callback and the state machine run.
	 */
	OnZoomBtnClickListener mListener;

	/**
	 * 放大、缩小及全览按钮点击事件
	 *
	 */
	public interface OnZoomBtnClickListener {
		public void onZoomInBtnClick();
		public void onZoomOutBtnClick();
		public void onZoomFullViewBtnClick();
	}

	/**
	 * The three buttons must exist in contentView, because listeners are set on them right away.
	 */
	public RGZoomButtonView(Context context, View contentView) {
		mContext = context;
		mZoomPanelView = (RelativeLayout) contentView
				.findViewById(R.id.search);
		mZoomInBtnView = (ImageView) contentView.findViewById(R.id.select_loc);
		mZoomOutBtnView = (ImageView) contentView.findViewById(R.id.content);
		mZoomFullViewBtnView = (ImageView) contentView.findViewById(R.id.range);
		mLineLeftView = contentView.findViewById(R.id.targetTest);
		mLineRightView = contentView.findViewById(R.id.list_view);

		// All three buttons share one click listener and one touch listener, which tell the
		// buttons apart by view identity.
		mZoomInBtnView.setOnClickListener(mZoomBtnClickListener);
		mZoomOutBtnView.setOnClickListener(mZoomBtnClickListener);
		mZoomFullViewBtnView.setOnClickListener(mZoomBtnClickListener);

		mZoomInBtnView.setOnTouchListener(mZoomBtnTouchListener);
		mZoomOutBtnView.setOnTouchListener(mZoomBtnTouchListener);
		mZoomFullViewBtnView.setOnTouchListener(mZoomBtnTouchListener);
		
	}

	public RelativeLayout getLayout() {
		return mZoomPanelView;
	}

	public void setZoomBtnClickListener(OnZoomBtnClickListener listener) {
		mListener = listener;

	}

	public void show() {
		mZoomPanelView.setVisibility(View.VISIBLE);
		// The zoom-in button must have a parent, because the transparent-region request goes
		// through it.
		ViewParent parent = mZoomInBtnView.getParent();
		parent.requestTransparentRegion(mZoomInBtnView);
	}

	public void hide() {
		mZoomPanelView.setVisibility(View.GONE);
	}

	public void onUpdateStyle(boolean isDayStyle) {
		// Stored first because zoomOutEnabled and zoomInEnabled read mDayStyle to pick their
		// images.
		mDayStyle = isDayStyle;
		mZoomInBtnView
				.setBackgroundDrawable(isDayStyle ? JarUtils
						.getResources()
						.getDrawable(
								R.drawable.check_list_car_over)
						: JarUtils
								.getResources()
								.getDrawable(
										R.drawable.check_list_car_scan));

		mZoomOutBtnView
				.setBackgroundDrawable(isDayStyle ? JarUtils
						.getResources()
						.getDrawable(
								R.drawable.check_list_progressbar)
						: JarUtils
								.getResources()
								.getDrawable(R.drawable.check_ok));
		
		// Reapplies the stored enabled states, so the icons switch to the new style without
		// changing which buttons look disabled.
		zoomOutEnabled(mZoomOutButtonEnable);
		zoomInEnabled(mZoomInButtonEnable);
		
		mZoomFullViewBtnView
				.setBackgroundDrawable(isDayStyle ? JarUtils
						.getResources()
						.getDrawable(
								R.drawable.cloudbackup)
						: JarUtils
								.getResources()
								.getDrawable(
										R.drawable.collision));
		
		// In the "Fullview" state, the icon uses the same pair as setFullViewBtnIcon(true).
		if ("Fullview".equals(RouteGuideFSM.getInstance().getCurrentState())) {
			mZoomFullViewBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.delroutedata1) : 
			    JarUtils.getResources().getDrawable(R.drawable.delroutedata2));
			
		} else {
			mZoomFullViewBtnView
					.setImageDrawable(isDayStyle ? JarUtils
							.getResources()
							.getDrawable(
									R.drawable.del_routedata_selector)
							: JarUtils
									.getResources()
									.getDrawable(
											R.drawable.delpic));
		}

		mLineLeftView
				.setBackgroundDrawable(isDayStyle ? JarUtils
						.getResources()
						.getDrawable(
								R.drawable.head)
						: JarUtils
								.getResources()
								.getDrawable(
										R.drawable.head_image_add_serialno_successed));
		mLineRightView
				.setBackgroundDrawable(isDayStyle ? JarUtils
						.getResources()
						.getDrawable(
								R.drawable.head)
						: JarUtils
								.getResources()
								.getDrawable(
										R.drawable.head_image_add_serialno_successed));

	}

	public void updateZoomButton() {
		// At level 3 or below, zoom-out is shown disabled; at 19 or above, zoom-in is. For
		// example, level 19 disables zoom-in only, and level 10 enables both. These calls only
		// swap icons and flags; they never call setEnabled, so clicks still work.
		int level = NMapControlProxy.getInstance().getZoomLevel();
		LogUtil.e("Map", "updateZoomButton. level = " + level);
		// 到达最小或最大级别时禁用对应按钮
		if (level <= 3) {
			zoomInEnabled(true);
			zoomOutEnabled(false);
		} else if (level >= 19) {
			zoomInEnabled(false);
			zoomOutEnabled(true);
		} else {
			zoomInEnabled(true);
			zoomOutEnabled(true);
		}
	}

	public void setFullViewBtnIcon(boolean bFullview) {
		if (mZoomFullViewBtnView == null) {
			return;
		}
		if (bFullview) {
			mZoomFullViewBtnView
					.setImageDrawable(mDayStyle ? JarUtils
							.getResources()
							.getDrawable(
									R.drawable.delroutedata1)
							: JarUtils
									.getResources()
									.getDrawable(
											R.drawable.delroutedata2));
		} else {
			mZoomFullViewBtnView
					.setImageDrawable(mDayStyle ? JarUtils
							.getResources()
							.getDrawable(
									R.drawable.del_routedata_selector)
							: JarUtils
									.getResources()
									.getDrawable(
											R.drawable.delpic));
		}
	}
	
	/**
	 * Repeat-zoom touch logic. It returns false so normal click handling still runs. The zoom task
	 * is scheduled on ACTION_DOWN and dropped on release, a second finger or moving away.
	 */
	private View.OnTouchListener mZoomBtnTouchListener = new View.OnTouchListener() {
		// 是否已经移动的很远
		private boolean gone = false;
		private int stepOffset;
		private Handler mHandler;

		{
			// The main looper runs the repeat task on the UI thread, where the buttons' pressed
			// state is read.
			mHandler = new Handler(Looper.getMainLooper());
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// With gestures off, it returns at once, so no repeat zoom is scheduled, but clicks
			// still work.
			if (!BNavigator.getInstance().isUseGesture())
				// 不使用手势时不处理
				return false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Integer division applies: a touch slop of 16 gives 16/5 = 3, times 4 = 12
				// pixels.
				stepOffset = (Math.abs(ViewConfiguration.get(v.getContext())
						.getScaledTouchSlop()) / 5) * 4;
				// Removing before posting keeps at most one repeat task pending.
				mHandler.removeCallbacks(mContinuouslyZoomMap);
				mHandler.postDelayed(mContinuouslyZoomMap, BNavigator.TIME1200MS);
				// Each new press resets the moved-away flag and restarts the pending zoom.
				gone = false;
			}
				break;
			case MotionEvent.ACTION_POINTER_DOWN: {
				// A second finger cancels the repeat and marks the touch as gone.
				gone = true;
				mHandler.removeCallbacks(mContinuouslyZoomMap);
			}
				break;
			case MotionEvent.ACTION_MOVE: {
				// 移动的距离用去初始按下的位置
				int y = (int) event.getY();
				if (!gone && v.isPressed()
						&& v.getHeight() / 2 < y - stepOffset
						|| y + stepOffset < -(v.getHeight() / 2)) {
					mHandler.removeCallbacks(mContinuouslyZoomMap);
					gone = true;
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				// On release, the pending repeat is removed in every case.
				if (v.isPressed() && !gone) {
					mHandler.removeCallbacks(mContinuouslyZoomMap);
				} else {
					mHandler.removeCallbacks(mContinuouslyZoomMap);
				}
			}
				break;
			default:
				break;
			}
			// Returning false lets the View's own touch handling run; that handling sets the
			// pressed state the repeat task checks.
			return false;
		}

		private Runnable mContinuouslyZoomMap = new Runnable() {
			@Override
			public void run() {
				// Each run zooms one step toward whichever button is pressed, refreshes both icons
				// from BNavigator, then reschedules itself.
				if (mZoomInBtnView.isPressed()) {
					NMapControlProxy.getInstance().zoomIn();
					zoomInEnabled( BNavigator.getInstance().isCanZoomIn());
					zoomOutEnabled( BNavigator.getInstance().isCanZoomOut());
				} else if (mZoomOutBtnView.isPressed()) {
					NMapControlProxy.getInstance().zoomOut();
					zoomInEnabled( BNavigator.getInstance().isCanZoomIn());
					zoomOutEnabled( BNavigator.getInstance().isCanZoomOut());
				}
				presetContinuouTask();
			}
		};

		// It reposts only while a zoom button is still pressed, so releasing the button ends the
		// loop.
		private void presetContinuouTask() {
			mHandler.removeCallbacks(mContinuouslyZoomMap);
			if (mZoomInBtnView.isPressed() || mZoomOutBtnView.isPressed()) {
				mHandler.postDelayed(mContinuouslyZoomMap,
						BNavigator.TIME1200MS);
			}
		}
	};
	
	// 点击缩放
	private View.OnClickListener mZoomBtnClickListener = new View.OnClickListener() {

        // 缩放后延迟处理
        private void updateUserScaleLevel() {
            mAutoHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, BNavigator.MAP_ZOOM_DELAY);
        }

        @Override
        public void onClick(View v) {
            // Drops any pending MSG_AUTO_HIDE_ZOOMBUTTON message before handling the click.
            mAutoHandler.removeMessages(MSG_AUTO_HIDE_ZOOMBUTTON);

            if (v == mZoomInBtnView) {
                    // Each button logs its own fixed statistics event id, used as both event and
                    // label.
                    BNStatisticsManager.onEvent(mContext, "10134", "10134");
                    NMapControlProxy.getInstance().zoomIn();
                    updateUserScaleLevel();

                // The state machine runs only when a listener is set.
                if (mListener != null) {
                    mListener.onZoomInBtnClick();
                    RouteGuideFSM.getInstance().run("[放大缩小]按钮点击");
                }
            	
            } else if (v == mZoomOutBtnView) {
                    BNStatisticsManager.onEvent(mContext, "10135", "10135");
                    NMapControlProxy.getInstance().zoomOut();
                    updateUserScaleLevel();

                if (mListener != null) {
                    mListener.onZoomOutBtnClick();
                    RouteGuideFSM.getInstance().run("[放大缩小]按钮点击");
                }

            } else if (v == mZoomFullViewBtnView) {
                    BNStatisticsManager.onEvent(mContext, "10140", "10140");
                if (mListener != null) {
                    mListener.onZoomFullViewBtnClick();
                }

            }

        }
    };
    
    /**
     * mAutoHandler is declared after the click listener but is only used when a click fires, after
     * all field initializers have run.
     */
    Handler mAutoHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
    
    /**
     * Stores the flag, then picks one of four icons from bEnable and mDayStyle.
     */
    private void zoomInEnabled(boolean bEnable) {
        mZoomInButtonEnable = bEnable;
        if (bEnable) {
            mZoomInBtnView
                    .setImageDrawable(mDayStyle ? JarUtils
                            .getResources().getDrawable(
                                    R.drawable.chery) : JarUtils
                            .getResources().getDrawable(R.drawable.chevrolet));
        } else {
            mZoomInBtnView
                    .setImageDrawable(mDayStyle ? JarUtils
                            .getResources().getDrawable(
                                    R.drawable.check_table_backgroud) : JarUtils
                            .getResources().getDrawable(
                                    R.drawable.checkbox_selector));
        }
    }

    private void zoomOutEnabled(boolean bEnable) {
        mZoomOutButtonEnable = bEnable;
        if (bEnable) {
            mZoomOutBtnView
                    .setImageDrawable(mDayStyle ? JarUtils.getResources()
                            .getDrawable(R.drawable.chrysler) : JarUtils
                            .getResources().getDrawable(R.drawable.citroen));

        } else {
            mZoomOutBtnView.setImageDrawable(
                    mDayStyle ? JarUtils.getResources().getDrawable(
                            R.drawable.chknotpass) : JarUtils.getResources()
                            .getDrawable(R.drawable.chkpass));

        }
    }
}
