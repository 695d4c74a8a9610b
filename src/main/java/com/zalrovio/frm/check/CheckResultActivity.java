/*
 * Shows the result of a vehicle check. A result extra of 0 shows the result layout and schedules
 * ResultFirstTimerTask after 5 seconds. Any other value shows the fault code view, which reads
 * newline-separated codes from the route helper. When the network is available the codes are
 * queried through FaultCodeQueryThread behind a cancelable loading dialog; otherwise a retry panel
 * is shown. With the slip flag set and no codes, sample codes are resolved through errorDao and
 * bound at once.
 */
package com.zalrovio.frm.check;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrovio.dao.BsObdErrInfoDao;
import com.zalrovio.dao.CarDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Bs_obd_err_info;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.SmsSender;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 检测结果_返回故障码
 *
 */
public class CheckResultActivity extends KMOtherActivity {

	FaultCodeListAdapter adapter;
	
	private int resultCode;
	private String errCodes; 	//错误码
	
	ExpandableListView expandableListView;
	RelativeLayout connectedLayout;
	LinearLayout disconnectedLayout;
	ImageView resultImage = null;
	Button closeButton, retryButton;
	Dialog loadingDialog;
	User_setting userSetting;
	
	private BsObdErrInfoDao errorDao = new BsObdErrInfoDao();
	List<Bs_obd_err_info> errorInfos = new ArrayList<Bs_obd_err_info>();
	int errorIndex = 0;
	ImageView carImage = null;
	Button actionButton = null;
	
	String[] errCodeArray = null;
	/**
	 * slipEnabled comes from the btnSlipFlag extra and fromParent from the parent extra; both
	 * default to false.
	 */
	boolean slipEnabled = false,//是否在线拖拽动画
					fromParent = false;
	SmsSender helper = new SmsSender(this);
	Handler handler = new CheckResultHandler(this);
	
	public final String getUserId() {
		SharedPreferences settings = getSharedPreferences("zalrovio", 0);
		return settings.getString("userid", "-1");
	}
	
	public final long getCheckDay(){
		SharedPreferences settings = getSharedPreferences("zalrovio", 0);
		// With no stored checkday value, the current time converted to milliseconds is returned.
		return settings.getLong("checkday", TimeUtil.parseDateTimeToMillis(TimeUtil.currentTime()));
	}
	
	/**
	 * 判断手机是否插有sim卡 
	 */
	public final boolean hasSim(){
		TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		// Only SIM_STATE_ABSENT counts as no card; any other state, such as unknown or locked,
		// returns true.
		if(tm.getSimState()==TelephonyManager.SIM_STATE_ABSENT){
			return false;
		}
		
		return true;
	}
	
	/**
	 * 返回包含当前车牌号的提示文字，没有车牌号时返回空串
	 */
	static String getCarNumberMessage(CheckResultActivity activity) {
		// Uses the same user-then-car lookup as CheckListActivity.getCarNumber, but wraps a found
		// car number between two string resources; with no user, no car or an empty car_no the
		// buffer stays empty.
		StringBuffer buffer = new StringBuffer();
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
				buffer.append(activity.getString(R.string.checkhistory_mes_04));
				buffer.append(car.getCar_no());
				buffer.append(activity.getString(R.string.checkhistory_mes_05));
			}
		}
		return buffer.toString();
	}
	
	@Override
	public void finish(){
		// Prints a marker to standard output, then finishes as usual.
		System.out.println("checkresultfinish========");
		super.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		resultCode = intent.getIntExtra("result", 0);
		fromParent = intent.getBooleanExtra("parent", false);
		slipEnabled = intent.getBooleanExtra("btnSlipFlag", false);
		
		if(resultCode == 0){
			setContentView(R.layout.check_result);
			
			resultImage = (ImageView)findViewById(R.id.img);
			
			new Timer().schedule(new ResultFirstTimerTask(this), 5000);
		}
		else{
			showFaultCodes();
		}
	}
	
	/**
	 * 显示故障码信息
	 */
	private void showFaultCodes() {
		setContentView(R.layout.check_faultcode);
		
		connectedLayout = (RelativeLayout)findViewById(R.id.hasConnect);
		disconnectedLayout = (LinearLayout)findViewById(R.id.noConnect);

		expandableListView = (ExpandableListView)findViewById(R.id.MylistView);
		carImage = (ImageView)findViewById(R.id.img);
		
		// Cleared first so that entries from an earlier call do not remain.
		errorInfos.clear();
		
		errCodes = ExitApplication.getInstance().getRouteHelper().getErrorCodes();
		
		//模拟拖拽检测查看故障码时，需要的数据。
		if(slipEnabled && (errCodes == null || errCodes.length() == 0)){
			// Sample codes used only for the slip preview; each is looked up through errorDao, and
			// a code not found gets a placeholder with contact-shop text, so all four always
			// appear in the list.
			errCodes = "P0001\nP0002\nP1256\nP000S";
			
			errCodeArray = errCodes.split("\n");
			
			for(int i=0;i<errCodeArray.length;i++){
				
				Bs_obd_err_info errorInfo = errorDao.findById(errCodeArray[i]);
				if(errorInfo != null){
					errorInfos.add(errorInfo);
				}
				else{
					errorInfo = new Bs_obd_err_info();
					errorInfo.setErr_id(errCodeArray[i]);
					errorInfo.setErr_inf_cn(getString(R.string.checkresult_contactshop));
					errorInfo.setErr_inf_en(getString(R.string.checkresult_en));
					errorInfo.setErr_range(getString(R.string.checkresult_for_youcar));
					errorInfo.setErr_tips("");
					errorInfo.setErr_type(getString(R.string.checkresult_cannot_resolved));
					
					errorInfos.add(errorInfo);
				}
			}
			
			bindErrorList();
			return;
		}
		
		// An empty code string leaves the inflated layout as it is, with nothing bound.
		if(errCodes.length() != 0){
			errCodeArray = errCodes.split("\n");
			if(CommonUtils.isNetworkAvailable(this)){
				connectedLayout.setVisibility(View.VISIBLE);
				expandableListView.setVisibility(View.VISIBLE);
				carImage.setVisibility(View.VISIBLE);
				disconnectedLayout.setVisibility(View.GONE);
				
				LoadingDialog loadingDialog = LoadingDialog.showLoading(this);
				loadingDialog.setCancelable(true);
				this.loadingDialog = loadingDialog;
				
				new FaultCodeQueryThread(this, (byte) 0).start();
			}
			else{
				// Offline, the list and car image are hidden and the disconnected panel gets
				// RetryClickListener.
				connectedLayout.setVisibility(View.GONE);
				expandableListView.setVisibility(View.GONE);
				carImage.setVisibility(View.GONE);
				disconnectedLayout.setVisibility(View.VISIBLE);
				disconnectedLayout.setOnClickListener(new RetryClickListener(this));
			}
		}
	}
	
	/**
	 * 加载数据
	 */
	final void bindErrorList(){
		adapter = new FaultCodeListAdapter(this);
		expandableListView.setAdapter(adapter);
		
		// Binding schedules ResultSecondTimerTask 5 seconds later; each call creates a new Timer
		// with its own thread.
		new Timer().schedule(new ResultSecondTimerTask(this), 5000);
	}
	
}
