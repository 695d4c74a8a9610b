/*
 * Shows the user's fuel spending for their car. Four text fields summarise a monthly fee, today's
 * allowance from the remaining budget, today's spending and the oil price, and a WebView page
 * draws a day, month or year chart. Every query uses the stored user id and the car id from the
 * user record, with "-1" when either is missing. Each chart load sends the axis range through
 * changeXY, then one updateData call per point, so the page must already be loaded.
 * StatisticsWebViewClient draws the first day chart, and the menu listeners switch between charts.
 */
package com.zalrovio.frm.carStatistics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovio.dao.YearStatisticsDao;
import com.zalrovio.dao.UserSettingDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.dao.StatisticsDayDao;
import com.zalrovio.dao.StatisticsMonthDao;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.StatisticsDay;
import com.zalrovio.entity.StatisticsMonth;
import com.zalrovio.entity.StatisticsYear;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMNewActivity;
import com.zalrovio.view.InfoDialog;

public class StatisticsymdActivity extends KMNewActivity {
       
	private Handler handler = new Handler();
	WebView webView;
	/**
	 * Null until MenuClickListener builds it on the first click of the more button;
	 * MenuItemClickListener reads the tapped item from it.
	 */
	InfoDialog menu;
	private Button backButton;
	private Button moreButton;//右上角按钮
	private int selectedIndex = 0;
	private TextView kmfeeText;//km计费
	private TextView budgetText;//预算
	private TextView usedText;//已用
	private TextView oilPriceText;//油价

	AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);
	private String getUserId() {
		SharedPreferences pre = getSharedPreferences("zalrovio",Context.MODE_PRIVATE);
		String uid =pre.getString("userid","-1");
		return uid;
	}
	private Handler messageHandler = new MessageHandler(this);
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_ymd);
		webView = 	(WebView)this.findViewById(R.id.webview);
		//标题栏返回按钮
		backButton = (Button)this.findViewById(R.id.btnBack);
		Drawable[] drawables = backButton.getCompoundDrawables();
		// Scales the back button's left drawable to 30dp square; the layout must supply that
		// drawable or this throws.
		drawables[0].setBounds(0,0,StringUtils2.dpToPx(this,30),StringUtils2.dpToPx(this,30));
		backButton.setCompoundDrawables(drawables[0],drawables[1],drawables[2],drawables[3]);	
		moreButton = (Button)this.findViewById(R.id.more_btn);
		kmfeeText = (TextView)this.findViewById(R.id.statistics_kmfee);
		budgetText = (TextView)this.findViewById(R.id.statistics_bugdet);
		usedText = (TextView)this.findViewById(R.id.statistics_used);
		oilPriceText= (TextView)this.findViewById(R.id.statistics_oilprice);
		
		//用户统计的信息
		updateSummary();
		
		//标题栏操作按钮
		moreButton.setOnClickListener(new MenuClickListener(this));		
		backButton.setOnClickListener(new StatisticsBackListener(this));

		WebSettings s = webView.getSettings();
		s.setSavePassword(false);
		s.setSaveFormData(false);
		s.setJavaScriptEnabled(true);
		s.setSupportZoom(false);
		s.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN );
		
		webView.setWebChromeClient(new StatisticsChromeClient(this));
		webView.setWebViewClient(new StatisticsWebViewClient(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/statistics.html");
    }
	
	/**
	 * Refreshes the four summary fields from the user's settings and this month's records; with no
	 * settings record nothing is changed, so the fields keep whatever text they had.
	 */
	private void updateSummary() {
		String ymString = TimeUtil.formatNow("yyyy-MM");
		//默认日统计信息
		StatisticsDayDao sDayDao = new StatisticsDayDao();
		//默认月统计信息
		StatisticsMonthDao sMouthDao = new StatisticsMonthDao();
		String userId = this.getUserId();
		UserInfoDao uDao = new UserInfoDao();
		Cs_user_info uInfo = uDao.findUserById(userId);
		String carId = "-1";
		if(uInfo!=null&&uInfo.getCar_id()!=null&&!"".equals(uInfo.getCar_id())) {
			carId = uInfo.getCar_id();
		}
		UserSettingDao usDao = new UserSettingDao();
		User_setting us = usDao.findByUserId(userId);
		if(us!=null) {
			// The budget is stored as text; a value that is not a number makes parseDouble throw.
			double budget = Double.parseDouble(us.getPostageBudge());//预算
			double drivePrice = us.getOilPrice();//单价
			String date = TimeUtil.formatNow("yyyy-MM-dd");
			StatisticsDay sday = sDayDao.findDay(date,userId,carId);
			StatisticsMonth sMonth = sMouthDao.findMonth(ymString,userId,carId);
			double used = 0.00d;
			if(sMonth!=null) {
				used = sMonth.getMomey();
			}
			// Days left in the month after today: on the 10th of a 30-day month this is 30 - 10 =
			// 20.
			int avaDays = 0;
			// The month without its leading zero, as the lists below are written.
			String month = String.valueOf(Integer.parseInt(ymString.split("-")[1]));
			if("1".equals(month)||"3".equals(month)||"5".equals(month)||"7".equals(month)||"8".equals(month)||"10".equals(month)||"12".equals(month)) {
				avaDays = 31 - Integer.parseInt(TimeUtil.formatNow("dd"));
			} else if("2".equals(month)) {
				// Leap-year rule: divisible by 4 but not by 100, or divisible by 400.
				if((Integer.parseInt(ymString.split("-")[0])%4==0&&Integer.parseInt(ymString.split("-")[0])%100!=0)||Integer.parseInt(ymString.split("-")[0])%400==0) {
					avaDays = 29 - Integer.parseInt(TimeUtil.formatNow("dd"));
				} else {
					avaDays = 28 - Integer.parseInt(TimeUtil.formatNow("dd"));
				}
			} else {
				avaDays = 30 - Integer.parseInt(TimeUtil.formatNow("dd"));
			}
			java.text.DecimalFormat fnum = new java.text.DecimalFormat("#,##0.00");  
			// This field always shows the fixed amount 950, not a stored value.
			this.kmfeeText.setText(fnum.format(950L) + "元/月 ");
			// Daily allowance = (budget - spent this month) / (days left + 1); the +1 counts
			// today, so the divisor is at least 1. Budget 600, used 300, 20 days left: 300 / 21 =
			// 14.29, and an overspent budget shows 0.00.
			this.budgetText.setText(fnum.format((budget-used)/(avaDays+1)<0?0:(budget-used)/(avaDays+1)) + "元 ");
			this.usedText.setText(fnum.format((sday==null?0.00:sday.getMomey()))+"元  ");
			this.oilPriceText.setText(fnum.format(drivePrice)+"元/L");
		}
	}
	/**
	 * Plots this month's spending per day; when there is no record for this month, nothing is sent
	 * to the page.
	 */
	public final void loadDayChart() {
		StatisticsDayDao sDayDao = new StatisticsDayDao();
		StatisticsMonthDao sMouthDao = new StatisticsMonthDao();
		int minNum = 0;
		int maxNum = 0;
		double minMoney = 0.00d;
		double maxMoney = 0.00d;
		String ymString = TimeUtil.formatNow("yyyy-MM");
		String userId = this.getUserId();
		UserInfoDao uDao = new UserInfoDao();
		Cs_user_info uInfo = uDao.findUserById(userId);
		String carId = "-1";
		if(uInfo!=null&&uInfo.getCar_id()!=null&&!"".equals(uInfo.getCar_id())) {
			carId = uInfo.getCar_id();
		}
		StatisticsMonth sMonth = sMouthDao.findMonth(ymString,userId,carId);
		
		if(sMonth!=null){
			java.util.List<StatisticsDay> sDays= sDayDao.findDays(sMonth.getDid(),userId,carId);
			for(int i=0;i<sDays.size();i++){
				StatisticsDay sday = sDays.get(i);
				if(i == 0) {
					// The day number is the third dash-separated part of the record's date; a date
					// with fewer parts throws.
					minNum = Integer.parseInt(sday.getDate().split("-")[2]);
					maxNum = Integer.parseInt(sday.getDate().split("-")[2]);
					minMoney = sday.getMomey();
					maxMoney = sday.getMomey();
				} else {
					if(minNum>Integer.parseInt(sday.getDate().split("-")[2])) {
						minNum = Integer.parseInt(sday.getDate().split("-")[2]);
					}
					if(maxNum<Integer.parseInt(sday.getDate().split("-")[2])) {
						maxNum = Integer.parseInt(sday.getDate().split("-")[2]);
					}
					if(minMoney>sday.getMomey()) {
						minMoney = sday.getMomey();
					}
					if(maxMoney<sday.getMomey()) {
						maxMoney = sday.getMomey();
					}
				}
			}
			int days = 0;
			String month = String.valueOf(Integer.parseInt(ymString.split("-")[1]));
			if("1".equals(month)||"3".equals(month)||"5".equals(month)||"7".equals(month)||"8".equals(month)||"10".equals(month)||"12".equals(month)) {
				days = 31;
			} else if("2".equals(month)) {
				if((Integer.parseInt(ymString.split("-")[0])%4==0&&Integer.parseInt(ymString.split("-")[0])%100!=0)||Integer.parseInt(ymString.split("-")[0])%400==0) {
					days = 29;
				} else {
					days = 28;
				}
			} else {
				days = 30;
			}
			// Lower y bound is floor((5*min - max) / 4), raised to 0 if negative; the upper bound
			// is ceil(5*max + min) / 4, with the ceiling taken before dividing. Min 80, max 100:
			// lower floor(300 / 4) = 75, upper 580 / 4 = 145.0.
			String javascriptString = "javascript:changeXY(1,1," + days + ","+(Math.floor((5*minMoney-maxMoney)/4)<0?0:Math.floor((5*minMoney-maxMoney)/4))+","+ (Math.ceil(5*maxMoney+minMoney)/4) +")";
			//x,y轴参数
			webView.loadUrl(javascriptString);
			for(StatisticsDay sday:sDays) {
				// One point per day record: x is the day of the month, y the amount.
				javascriptString = "javascript:updateData(1,"+ Integer.parseInt(sday.getDate().split("-")[2]) + ","+ sday.getMomey() +")";
				//加载数据
				webView.loadUrl(javascriptString);
			}
		}
	}
	
	/**
	 * Plots this year's spending per month: finds the year record, then its month records; without
	 * a year record nothing is sent.
	 */
	public final void loadMonthChart() {
		YearStatisticsDao sYearDao = new YearStatisticsDao();
		StatisticsMonthDao sMouthDao = new StatisticsMonthDao();
		double minMoney = 0.00d;
		double maxMoney = 0.00d;
		String yString = TimeUtil.formatNow("yyyy");
		String userId = this.getUserId();
		UserInfoDao uDao = new UserInfoDao();
		Cs_user_info uInfo = uDao.findUserById(userId);
		String carId = "-1";
		if(uInfo!=null&&uInfo.getCar_id()!=null&&!"".equals(uInfo.getCar_id())) {
			carId = uInfo.getCar_id();
		}
		StatisticsYear sYear = sYearDao.findYear(yString,userId,carId);
		
		if(sYear!=null){
			java.util.List<StatisticsMonth> sMonths= sMouthDao.findMonths(sYear.getDid(),userId,carId);
			for(int i=0;i<sMonths.size();i++){
				StatisticsMonth sday = sMonths.get(i);
				if(i == 0) {
					minMoney = sday.getMomey();
					maxMoney = sday.getMomey();
				} else {
					if(minMoney>sday.getMomey()) {
						minMoney = sday.getMomey();
					}
					if(maxMoney<sday.getMomey()) {
						maxMoney = sday.getMomey();
					}
				}
			}
			
			String javascriptString = "javascript:changeXY(2,1,12," + (Math.floor((5*minMoney-maxMoney)/4)<0?0:Math.floor((5*minMoney-maxMoney)/4))+","+(Math.ceil(5*maxMoney+minMoney)/4)+")";
			//x,y轴参数
			webView.loadUrl(javascriptString);	
			for(StatisticsMonth sday:sMonths) {
				// The month number is the second dash-separated part of the date, parsed so a
				// leading zero is dropped.
				javascriptString = "javascript:updateData(2,"+ Integer.parseInt(sday.getDate().split("-")[1]) + ","+ sday.getMomey() +")";
				//加载数据
				webView.loadUrl(javascriptString);
			}
		}
	}
	
	/**
	 * Plots spending per year across all year records for the user and car. With no records, min
	 * and max stay 0, so the axis runs from -1 to 1 and one point at (-1, 0) is sent.
	 */
	public final void loadYearChart() {
		YearStatisticsDao sYearDao = new YearStatisticsDao();
		int minNum = 0;
		int maxNum = 0;
		double minMoney = 0.00d;
		double maxMoney = 0.00d;
		String userId = this.getUserId();
		UserInfoDao uDao = new UserInfoDao();
		Cs_user_info uInfo = uDao.findUserById(userId);
		String carId = "-1";
		if(uInfo!=null&&uInfo.getCar_id()!=null&&!"".equals(uInfo.getCar_id())) {
			carId = uInfo.getCar_id();
		}
		java.util.List<StatisticsYear> sYears = sYearDao.findYears(userId,carId);
		for(int i=0;i<sYears.size();i++){
			StatisticsYear sday = sYears.get(i);
			if(i == 0) {
				minNum = Integer.parseInt(sday.getDate());
				maxNum = Integer.parseInt(sday.getDate());
				minMoney = sday.getMomey();
				maxMoney = sday.getMomey();
			} else {
				if(minNum>Integer.parseInt(sday.getDate())) {
					minNum = Integer.parseInt(sday.getDate());
				}
				if(maxNum<Integer.parseInt(sday.getDate())) {
					maxNum = Integer.parseInt(sday.getDate());
				}
				if(minMoney>sday.getMomey()) {
					minMoney = sday.getMomey();
				}
				if(maxMoney<sday.getMomey()) {
					maxMoney = sday.getMomey();
				}
			}
		}
		// X axis is padded by one year on each side; y runs from 0 to ceil(5*max + min) / 4, so
		// min 1000 and max 4000 give 21000 / 4 = 5250.0.
		String javascriptString = "javascript:changeXY(3," + (minNum-1) + "," + (maxNum+1) + ",0," + (Math.ceil(maxMoney*5+minMoney)/4) + ")";
		//x,y轴参数
		webView.loadUrl(javascriptString);
		//先加载第一个点
		javascriptString = "javascript:updateData(3,"+ (minNum-1) + ",0)";
		//加载数据
		webView.loadUrl(javascriptString);
		
		for(StatisticsYear sday:sYears) {
			javascriptString = "javascript:updateData(3,"+ Integer.parseInt(sday.getDate()) + ","+ sday.getMomey() +")";
			//加载数据
			webView.loadUrl(javascriptString);
		}
	}
	
	/**
	 * Runs for every request and result code, including a cancelled settings screen, and
	 * recomputes only the summary fields so a changed budget or oil price shows; the charts are
	 * not redrawn.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		updateSummary();

		super.onActivityResult(requestCode, resultCode, data);
	}
}
