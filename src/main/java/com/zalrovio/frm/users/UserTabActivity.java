/*
 * Pages through the current user's info and one page per car in a ViewPager. Each page is the
 * decor view of a child activity run by a LocalActivityManager. loadPages rebuilds everything and
 * adds one indicator dot per page; it runs in onCreate and again whenever broadcast.userTab.update
 * arrives. activityIds records every child so that reloads and onDestroy can find it. Without a
 * stored user record, the screen opens UserLoginActivity and finishes.
 */
package com.zalrovio.frm.users;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zalrovio.dao.CarDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_cars;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.frame.R;
import com.zalrovio.frm.car.CarInfoActivity;
import com.zalrovio.frm.myactivity.KMNewActivity;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UserTabActivity extends KMNewActivity 
{
	 
	private List<Cs_cars> cars ;	
		
	private CarDao carService = new CarDao() ;
	  
	private String userId ;

	private LocalActivityManager activityManager = null;
	
	/**
	 * Ids of children started through startChildActivity, emptied only after each one is destroyed
	 * in loadPages.
	 */
	private List<String> activityIds = new ArrayList<String>() ;
	
	private ArrayList<ImageView> dotViews ;//底部小点图片
	private ViewGroup dotContainer ;
	ViewPager pager;//切换页面
	ArrayList<View> pageViews;//滑动页面
	//标题
	TextView titleText ;
	private Button backButton;
	private ViewGroup rootView ;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{  
	   super.onCreate(savedInstanceState); 
	   /** 注册页面更新广播 */
	     IntentFilter updateFilter = new IntentFilter();
	     updateFilter.addAction("broadcast.userTab.update");
	     registerReceiver(updateReceiver, updateFilter);
	    /** 滑动界面处理 */
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);		
		rootView = (ViewGroup)this.getLayoutInflater().inflate(R.layout.user, null);
		setContentView(rootView);
		/** 滑动界面处理 */
		dotContainer = (ViewGroup) rootView.findViewById(R.id.viewGroup); 
		pager = (ViewPager) rootView.findViewById(R.id.guidePages);
		pageViews= new ArrayList<View>(); 
		dotViews = new ArrayList<ImageView>();
		titleText = (TextView)rootView.findViewById(R.id.page_title_text) ;
		backButton = (Button)rootView.findViewById(R.id.btnBack);
		Drawable[] dbs=backButton.getCompoundDrawables();
		dbs[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(dbs[0], dbs[1], dbs[2], dbs[3]);
		backButton.setOnClickListener(new UserTabBackListener(this));
		 
		// Read only here, so onBackPressed works from this value rather than a fresh read.
		userId = getUserId();//当前用户id
		
		loadPages() ;//加载用户数据界面及车辆数据界面(可切换)
	}
	
	 
	@Override 
	protected void onDestroy() {	
		if(updateReceiver != null){
			unregisterReceiver(updateReceiver);
		}
		Activity childActivity  = null ;
		
		// Ids whose activity the manager no longer holds give null and are skipped.
		for(String child : activityIds){			
			childActivity = activityManager.getActivity(child);
			if(null== childActivity){				
				continue;
			}
			childActivity.finish();
		}
		
		super.onDestroy();
	}
	/** 返回事件 */
	@Override
	public void onBackPressed()  
	{ 
		// Skipped for the default id -1. After the broadcast, the thread sleeps 500 ms, ignoring
		// any exception, before the default back handling runs.
		if(userId!= null && !userId.equals("-1")){
		      Intent intent = new Intent();
			  intent.setAction("uploadcars.action");
			  
			  this.sendBroadcast(intent) ;
			  
	          try{ 
				Thread.sleep(500L) ; 
			  }catch(Exception e){}
		}
		  
		super.onBackPressed();
	}
	
	/** 根据当前页设置标题 */
	final void updateTitle(){
		int currentItem = pager.getCurrentItem();
		switch(currentItem){
		case 0:
			// Page 0 is the user page. Any other index puts currentItem into the title, so with
			// pages user, car A and car B, index 2 names car B with the number 2.
			titleText.setText("\u7528\u6237\u4fe1\u606f");
			break;
		default:
			titleText.setText("\u7b2c" + currentItem + "\u8f86\u8f66\u8f66\u8f86\u4fe1\u606f");
			break;
		}
	}
	 
	/**
	 * 重新加载页面
	*/
	public final void loadPages(){ 
		// Old children are destroyed and all page and dot state is emptied first, so repeated
		// reloads do not stack pages.
		for(String child : activityIds){
			activityManager.destroyActivity(child, true);
		}
		activityIds.clear();
		pager.removeAllViews(); 
		dotContainer.removeAllViews();
		pageViews.removeAll(pageViews); 
		dotViews.removeAll(dotViews);
		String userid = getUserId();
		UserInfoDao infoDao = new UserInfoDao();
		Cs_user_info cs_user_info = infoDao.findUserById(userid);
		if (cs_user_info != null) {
			// Random UUIDs give each reload fresh ids that cannot clash with destroyed children.
			View pageView = startChildActivity(UUID.randomUUID().toString(),
					new Intent(this, UserInfoActivity.class));
			pageViews.add(pageView);
			cars = carService.findByUserId(this.getUserId());

			if (cars != null && cars.size() > 0) {			
				Intent intent = null;	
				for (Cs_cars car : cars) {
					intent = new Intent();
					intent.setClass(this, CarInfoActivity.class);
					intent.putExtra("id", car.getCar_id());
					pageView = startChildActivity(UUID.randomUUID().toString(),
							intent);
					pageViews.add(pageView);
				}
			}
		} else {
			// Execution continues after finish, so the dot loop below runs with zero pages and
			// highlightDot(0) changes nothing.
			startActivity(new Intent(this, UserLoginActivity.class));
			this.finish();

		}
	    ImageView pointView ;
		int len = pageViews.size();
		
	 
		// Dots are added in page order, so dot i stands for page i.
		for(int i=0 ; i<len ; ++i){	 
			pointView = new ImageView(this);
			LayoutParams bb = new LayoutParams(20,  20);
			bb.setMargins(5, 0, 5, 0); 
			pointView.setLayoutParams(bb); 
			pointView.setBackgroundResource(R.drawable.pageview_dot01); 
			dotViews.add(pointView);
			dotContainer.addView(pointView);
		} 
		highlightDot(0) ; 
		pager.setAdapter(new UserTabPagerAdapter(this)); 
		pager.getAdapter().notifyDataSetChanged();    
		pager.setOnPageChangeListener(new UserTabPageChangeListener(this));
		pager.setCurrentItem(0);
		
	} 
	
	private String getUserId()
	{
		// Mode 0 is private mode, and -1 is returned when no user id has been saved.
		SharedPreferences settings = this.getSharedPreferences("zalrovio",0);
		return settings.getString("userid", "-1") ;
	}
	
	private View startChildActivity(String Id,Intent intent) 
	{
		// The id is recorded before the start, so loadPages and onDestroy can later destroy or
		// finish that child.
		activityIds.add(Id);
		Window window = activityManager.startActivity(Id, intent);
		return window.getDecorView();
	}
 
	final void highlightDot(int position){
		for(int i=0 ; i<dotViews.size() ; ++i){
			LayoutParams linearParams;
			// Sizes are raw pixels. The selected dot is 20 by 20, and the others are 17 by 17 with
			// a top margin of 3, so every dot ends on the same bottom line (3 + 17 = 20).
			if(i == position){
				linearParams = new LayoutParams(20,  20);
				linearParams.setMargins(5,0, 5, 0);
			}else{
				linearParams = new LayoutParams(17,  17) ;
				linearParams.setMargins(5, 3, 5, 0); 
			} 
			dotViews.get(i).setLayoutParams(linearParams); 	
			if(position != i){
				 dotViews.get(i).setBackgroundResource(R.drawable.pageview_dot01);
			}else{
				dotViews.get(position).setBackgroundResource(R.drawable.pageview_dot02);
			} 		 
		} 	
		 
	}
	private BroadcastReceiver updateReceiver = new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent){
			String action = intent.getAction();
			if("broadcast.userTab.update".equals(action)){
				loadPages() ;
			}
		}
	} ;
	  
}
