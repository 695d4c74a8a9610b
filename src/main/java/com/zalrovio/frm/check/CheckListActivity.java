/*
 * Runs the vehicle check screen: a four-stage progress display with scan animations and a rolling
 * list of fault code descriptions. onCreate registers a receiver for the km.obderrcode action,
 * binds every view, starts FaultLoadThread while errorInfos is null and reads the fromMain extra,
 * which makes onStart click the car background image. startCheck prepares the animations, adapter
 * and stage layouts, sets scanning and starts ProgressTickThread and an upload runnable.
 * updateProgress then redraws the stages for each progress value from 0 to 100, and resetProgress
 * returns the bar and stage texts to their idle state.
 */
package com.zalrovio.frm.check;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalrovio.dao.BsObdErrInfoDao;
import com.zalrovio.dao.CarDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Bs_obd_err_info;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 检测内容
 */
public class CheckListActivity extends KMOtherActivity{
	
	ProgressBar progressBar;//进度条
	ImageView progressAnimImage1,//进度左侧的背景动画
			  progressAnimImage2,//进度左侧的背景动画
			  progressAnimImage3,//进度左侧的背景动画
			  progressAnimImage4;//进度左侧的背景动画
	
	TextView progressComText1,//进度完成的文本提示
			 progressComText2,//进度完成的文本提示
			 progressComText3,//进度完成的文本提示
			 progressComText4;//进度完成的文本提示
	
	ListView checkingListView;//当前检测项
	
	/**
	 * During a scan checkLayout2 to 4 stay hidden while their Temp placeholders show;
	 * updateProgress swaps each pair at 25, 50 and 75.
	 */
	RelativeLayout checkLayout1,
				   checkLayout2,
				   checkLayout3,
				   checkLayout4;
	
	RelativeLayout checkLayout2Temp, 
				   checkLayout3Temp, 
				   checkLayout4Temp;
	
	/**
	 * Per-stage status text: a scanned percentage while the stage runs, then the check-over string
	 * once it ends.
	 */
	TextView       checkOneText = null,
				   checkTwoText = null,
				   checkThreeText = null,
				   checkFourText = null;
	
	// static labels
	TextView       checkOneStaticText = null,
				   checkTwoStaticText = null,
				   checkThreeStaticText = null,
				   checkFourStaticText = null;
	
	//汽车扫描线
	ImageView carScanImage;
	Animation scanAnimation,
			  scanAnimation2;
	
	/**
	 * errorInfos holds the fault entries to cycle through; errorItems backs errorAdapter, with
	 * maps keyed err_id and err_inf_cn for the two text views of each row.
	 */
	List<Bs_obd_err_info> errorInfos;
	List<Map<String, String>> errorItems;
	SimpleAdapter errorAdapter;
	
	BsObdErrInfoDao errorDao = new BsObdErrInfoDao();
	int errorIndex = 0;						//错误码索引
	/**
	 * Set in startCheck and cleared only through clearScanning; while true, a second startCheck
	 * does nothing.
	 */
	boolean scanning = false;  				//是否在线检测
	boolean popupPage = false;             		//同步页为弹起页
	TextView carText,carText06;             //我们的检测
	private ImageView carBgImage; 			//点击检测背景
	private ErrCodeReceiver receiver; 		//故障码广播
	int progressValue; 						//progressBar值							
	boolean fromMain = false;       		//是否从首页进入
	/**
	 * When true and the connection state is below 2, startCheck still runs the scan and shows
	 * carText06 instead of scheduling ConnectTimeoutTask.
	 */
	boolean showCarText = false;
	
	/**
	 * 返回该用户的userId
	 * @return
	 */
	public final String getUserId() {
		  // The "-1" default is what getCarNumber checks to skip the user lookup.
		  SharedPreferences settings = getSharedPreferences("zalrovio", 0);
		  return settings.getString("userid", "-1");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_list);
		
		//故障码广播
		receiver = new ErrCodeReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("km.obderrcode");
		registerReceiver(receiver, filter);
		
		//====================绑定组件==================================//
		progressBar = (ProgressBar)findViewById(R.id.check_list_progressbar);
		progressAnimImage1 = (ImageView)findViewById(R.id.check_list_progress_anim_imageView1);
		progressAnimImage2 = (ImageView)findViewById(R.id.check_list_progress_anim_imageView2);
		progressAnimImage3 = (ImageView)findViewById(R.id.check_list_progress_anim_imageView3);
		progressAnimImage4 = (ImageView)findViewById(R.id.check_list_progress_anim_imageView4);
		
		progressComText1 = (TextView)findViewById(R.id.check_list_progress_com_textView1);
		progressComText2 = (TextView)findViewById(R.id.check_list_progress_com_textView2);
		progressComText3 = (TextView)findViewById(R.id.check_list_progress_com_textView3);
		progressComText4 = (TextView)findViewById(R.id.check_list_progress_com_textView4);
		
		checkingListView = (ListView)findViewById(R.id.checking_listView);

		carScanImage = (ImageView)findViewById(R.id.check_list_car_scan);
		
		checkLayout1 = (RelativeLayout)findViewById(R.id.check_list_layout1);
		checkLayout2 = (RelativeLayout)findViewById(R.id.check_list_layout2);
		checkLayout3 = (RelativeLayout)findViewById(R.id.check_list_layout3);
		checkLayout4 = (RelativeLayout)findViewById(R.id.check_list_layout4);
		
		checkLayout2Temp = (RelativeLayout)findViewById(R.id.check_list_layout2_temp);
		checkLayout3Temp = (RelativeLayout)findViewById(R.id.check_list_layout3_temp);
		checkLayout4Temp = (RelativeLayout)findViewById(R.id.check_list_layout4_temp);
		
		checkOneStaticText = ((TextView)findViewById(R.id.checkOne_static_text));
		checkTwoStaticText = ((TextView)findViewById(R.id.checkTwo_static_text));
		checkThreeStaticText = ((TextView)findViewById(R.id.checkThree_static_text));
		checkFourStaticText = ((TextView)findViewById(R.id.checkFour_static_text));
		
		checkOneText = (TextView)findViewById(R.id.checkOne);
		checkTwoText = (TextView)findViewById(R.id.checkTwo);
		checkThreeText = (TextView)findViewById(R.id.checkThree);
		checkFourText = (TextView)findViewById(R.id.checkFour);
		carText = (TextView)findViewById(R.id.check_list_car_text);
		carText06 = (TextView)findViewById(R.id.check_list_car_text06);
		
		carBgImage = (ImageView)findViewById(R.id.check_list_car_bg);
		carBgImage.setOnClickListener(new CheckListClickListener(this));
		
		// This class itself never assigns errorInfos, so on a new instance the loader thread
		// starts; updateProgress reads the list, so it must be set before the first progress tick.
		if(errorInfos == null)
			new FaultLoadThread(this, (byte) 0).start();
		
		Intent intent = getIntent();
		// onStart reads this flag to click the car image; clearFromMain sets it back to false,
		// after which onStart no longer clicks.
		fromMain = intent.getBooleanExtra("fromMain", false);
	}
	
	/**
	 * progressBar复位
	 */
	public final void resetProgress(){
	  	// Undoes what updateProgress sets: the bar goes to 0, stage badges go back to their
	  	// numbers and incomplete background, percent texts are cleared, and carText is shown again
	  	// after startCheck hid it.
	  	progressBar.setProgress(0);  	
	  	progressComText1.setText(getString(R.string.num_one));
		progressComText1.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_list_progress_no_com));
	  	progressComText2.setText(getString(R.string.num_two));
		progressComText2.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_list_progress_no_com));
	  	progressComText3.setText(getString(R.string.num_three));
		progressComText3.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_list_progress_no_com));
	  	progressComText4.setText(getString(R.string.num_four));
		progressComText4.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_list_progress_no_com));
		checkOneText.setText("");
		checkTwoText.setText("");
		checkThreeText.setText("");
		checkFourText.setText("");
		carText.setVisibility(View.VISIBLE);
	}
	
	Handler handler = new CheckListHandler(this);
	
    boolean returnHome = false;//若该值为真，返回首页
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	// The null check and reset stop a second unregister, because unregisterReceiver throws for
    	// a receiver that is not registered.
    	if (receiver != null) {
    		unregisterReceiver(receiver);
			receiver = null;
		}
    }
    
	@Override
	protected void onStart() {
		super.onStart();
		// The click runs the image's listener each time the activity starts while fromMain is
		// true.
		if(fromMain){
			carBgImage.performClick();
		}
	}
	
	/**
	 * 返回当前车辆的车牌号，没有时返回空串
	 */
	static String getCarNumber(CheckListActivity activity) {
		// Starting from "-1" means a missing user skips the user lookup, and the car lookup is
		// then skipped too; an empty or "-1" car_id on the user record skips it in the same way.
		// Only a non-empty car_no is returned, and every other path gives the empty string.
		String carId = "-1";
		if (!"-1".equals(activity.getUserId())) {
			Cs_user_info userInfo = new UserInfoDao().findUserById(activity.getUserId());
			if (userInfo != null) {
				carId = userInfo.getCar_id();
			}
		}
		if (!StringUtils2.isEmpty(carId) && !"-1".equals(carId)) {
			Cs_cars car = new CarDao().findByCarId(carId, activity.getUserId());
			if (car != null && car.getCar_no() != null && car.getCar_no().length() > 0) {
				return car.getCar_no();
			}
		}
		return "";
	}
	
	/**
	 * 按进度刷新检测界面
	 */
	static void updateProgress(CheckListActivity activity, int progress) {
		// With no fault entries loaded, the list is left alone and only the bar and stage texts
		// change.
		if (activity.errorInfos.size() > 0) {
			// The index wraps at size, on the tick after the last entry has been shown.
			if (activity.errorIndex >= activity.errorInfos.size()) {
				activity.errorIndex = 0;
				activity.errorItems.clear();
			}
			// Each tick inserts one entry at the top, so the newest is first; with three entries
			// the index goes 0, 1, 2, and on the fourth tick it is 3, which resets it to 0 and
			// clears the list before entry 0 is added again.
			HashMap<String, String> map = new HashMap<>();
			// The code is shown after a fixed prefix, and err_inf_cn is copied unchanged.
			map.put("err_id", "\u6545\u969c\u7801" + activity.errorInfos.get(activity.errorIndex).getErr_id());
			map.put("err_inf_cn", activity.errorInfos.get(activity.errorIndex).getErr_inf_cn());
			activity.errorIndex++;
			activity.errorItems.add(0, map);
			activity.errorAdapter.notifyDataSetChanged();
		}
		// The range 0..100 is split into quarters: a value inside a quarter shows that stage's
		// scanned percentage, and exactly 25, 50, 75 or 100 closes a stage. Values above 100 only
		// move the bar.
		activity.progressBar.setProgress(progress);
		if (progress < 25) {
			// The percent within stage one is progress times 4, so progress 10 shows 40%.
			activity.checkOneText.setText("\u5df2\u626b\u63cf" + progress * 4 + "%");
			activity.progressComText1.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.check_list_progress_com));
		} else if (progress == 25) {
			// At exactly 25, stage one gets its normal look back, stage two is highlighted and
			// replaces its placeholder, and the scan animation moves from the first to the second
			// progress image. A tick that jumps from 24 to 26 skips this step.
			activity.restoreLayout(activity.checkLayout1, activity.checkOneStaticText, activity.checkOneText);
			highlightLayout(activity.checkLayout2, activity.checkTwoStaticText, activity.checkTwoText);
			activity.checkLayout2Temp.setVisibility(View.GONE);
			activity.checkLayout2.setVisibility(View.VISIBLE);
			activity.checkOneText.setText(R.string.check_check_over);
			activity.progressAnimImage1.clearAnimation();
			activity.progressAnimImage1.setVisibility(View.INVISIBLE);
			activity.progressAnimImage2.setVisibility(View.VISIBLE);
			activity.progressAnimImage2.startAnimation(activity.scanAnimation2);
			activity.progressComText1.setText(activity.getResources().getString(R.string.correct));
		} else if (progress > 25 && progress < 50) {
			// Stage two removes its 25 offset before scaling, so progress 30 shows (30 - 25) * 4 =
			// 20%.
			activity.checkTwoText.setText("\u5df2\u626b\u63cf" + (progress - 25) * 4 + "%");
			activity.progressComText2.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.check_list_progress_com));
		} else if (progress == 50) {
			activity.restoreLayout(activity.checkLayout2, activity.checkTwoStaticText, activity.checkTwoText);
			highlightLayout(activity.checkLayout3, activity.checkThreeStaticText, activity.checkThreeText);
			activity.checkLayout3Temp.setVisibility(View.GONE);
			activity.checkLayout3.setVisibility(View.VISIBLE);
			activity.checkTwoText.setText(R.string.check_check_over);
			activity.progressAnimImage2.clearAnimation();
			activity.progressAnimImage2.setVisibility(View.INVISIBLE);
			activity.progressAnimImage3.setVisibility(View.VISIBLE);
			activity.progressAnimImage3.startAnimation(activity.scanAnimation2);
			activity.progressComText2.setText(activity.getResources().getString(R.string.correct));
		} else if (progress > 50 && progress < 75) {
			activity.checkThreeText.setText("\u5df2\u626b\u63cf" + (progress - 50) * 4 + "%");
			activity.progressComText3.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.check_list_progress_com));
		} else if (progress == 75) {
			activity.restoreLayout(activity.checkLayout3, activity.checkThreeStaticText, activity.checkThreeText);
			highlightLayout(activity.checkLayout4, activity.checkFourStaticText, activity.checkFourText);
			activity.checkLayout4Temp.setVisibility(View.GONE);
			activity.checkLayout4.setVisibility(View.VISIBLE);
			activity.checkThreeText.setText(R.string.check_check_over);
			activity.progressAnimImage3.clearAnimation();
			activity.progressAnimImage3.setVisibility(View.INVISIBLE);
			activity.progressAnimImage4.setVisibility(View.VISIBLE);
			activity.progressAnimImage4.startAnimation(activity.scanAnimation2);
			activity.progressComText3.setText(activity.getResources().getString(R.string.correct));
		} else if (progress > 75 && progress < 100) {
			activity.checkFourText.setText("\u5df2\u626b\u63cf" + (progress - 75) * 4 + "%");
			activity.progressComText4.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.check_list_progress_com));
		} else if (progress == 100) {
			// At 100 no later stage is highlighted; the fault list is hidden and the last progress
			// animation stops.
			activity.restoreLayout(activity.checkLayout4, activity.checkFourStaticText, activity.checkFourText);
			activity.checkFourText.setText(R.string.check_check_over);
			activity.checkingListView.setVisibility(View.GONE);
			activity.progressAnimImage4.clearAnimation();
			activity.progressAnimImage4.setVisibility(View.INVISIBLE);
			activity.progressComText4.setText(activity.getResources().getString(R.string.correct));
		}
	}
	
	static void clearScanning(CheckListActivity activity) {
		activity.scanning = false;
	}
	
	static void clearFromMain(CheckListActivity activity) {
		activity.fromMain = false;
	}
	
	/**
	 * 开始检测
	 */
	static void startCheck(CheckListActivity activity) {
		// The parent is cast to CheckTabActivity, so whenever there is a parent it must be that
		// tab activity; setupTabs runs only when there is more than one tab.
		Activity parent = activity.getParent();
		if (parent != null && ((CheckTabActivity) parent).getTabCount() > 1) {
			((CheckTabActivity) activity.getParent()).setupTabs();
		}
		// While a scan is running, nothing here runs, including the upload runnable.
		if (!activity.scanning) {
			// If the route helper's connection state is below 2 and showCarText is false,
			// ConnectTimeoutTask is scheduled with no delay and no scan starts, so scanning stays
			// false.
			if (ExitApplication.getInstance().getRouteHelper().getConnectState() < 2 && !activity.showCarText) {
				new Timer().schedule(new ConnectTimeoutTask(activity), 0L);
			} else {
				if (ExitApplication.getInstance().getRouteHelper().getConnectState() >= 2) {
					// At state 2 or above the scan also requests a DTC query from the route
					// helper; otherwise this branch is reached only because showCarText is true.
					ExitApplication.getInstance().getRouteHelper().setDtcQueryRequested(true);
				} else if (activity.showCarText) {
					activity.carText06.setVisibility(View.VISIBLE);
				}
				new ProgressTickThread(activity, (byte) 0).start();
				// Both animations are loaded on the first scan and reused afterwards;
				// updateProgress also uses scanAnimation2, so a scan must have started before it
				// runs.
				if (activity.scanAnimation == null) {
					activity.scanAnimation = AnimationUtils.loadAnimation(activity, R.anim.check_list_car_scan);
				}
				activity.carScanImage.setVisibility(View.VISIBLE);
				activity.carScanImage.startAnimation(activity.scanAnimation);
				if (activity.scanAnimation2 == null) {
					activity.scanAnimation2 = AnimationUtils.loadAnimation(activity, R.anim.check_list_anim2);
				}
				activity.progressAnimImage1.setVisibility(View.VISIBLE);
				activity.progressAnimImage1.startAnimation(activity.scanAnimation2);
				activity.scanning = true;
				// The adapter and its backing list are created once and bound to the list view;
				// later scans reuse them after clearing the list and resetting the index.
				if (activity.errorAdapter == null && activity.errorItems == null) {
					activity.errorItems = new ArrayList<>();
					String[] from = {"err_id", "err_inf_cn"};
					activity.errorAdapter = new SimpleAdapter(activity, activity.errorItems,
							R.layout.check_error_list_item, from,
							new int[]{R.id.error_code_text, R.id.error_info_text});
					activity.errorAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
					activity.checkingListView.setAdapter(activity.errorAdapter);
				}
				activity.errorItems.clear();
				activity.errorIndex = 0;
				// Stage one is highlighted, and stages two to four show only their placeholders
				// until progress reaches 25, 50 and 75.
				highlightLayout(activity.checkLayout1, activity.checkOneStaticText, activity.checkOneText);
				activity.checkLayout2.setVisibility(View.GONE);
				activity.checkLayout3.setVisibility(View.GONE);
				activity.checkLayout4.setVisibility(View.GONE);
				activity.checkLayout2Temp.setVisibility(View.VISIBLE);
				activity.checkLayout3Temp.setVisibility(View.VISIBLE);
				activity.checkLayout4Temp.setVisibility(View.VISIBLE);
				activity.checkingListView.setVisibility(View.VISIBLE);
				activity.carText.setVisibility(View.INVISIBLE);
			}
			// The upload runnable starts on both branches, including the one that scheduled the
			// connect timeout.
			new Thread(new UploadCheckRunnable(activity)).start();
		}
	}
    
    final static void highlightLayout(RelativeLayout layout, TextView staticText, TextView text) {
		// -1 as an ARGB int is opaque white, used for both texts.
		layout.setBackgroundColor(Color.parseColor("#da251d"));
		staticText.setTextColor(-1);
		text.setTextColor(-1);
	}
	
	/**
	 * An instance method because it reads drawables and colors from this activity's resources; it
	 * reverses highlightLayout.
	 */
	final void restoreLayout(RelativeLayout layout, TextView staticText, TextView text) {
		layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.table_backgroud));
		staticText.setTextColor(getResources().getColor(R.color.font1));
		text.setTextColor(getResources().getColor(R.color.font1));
	}
}
