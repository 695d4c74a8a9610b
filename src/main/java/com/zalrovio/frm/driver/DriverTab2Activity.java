/*
 * Shows the figures of one car trip in three grids (a ranking row, an overview and engine
 * parameters), each backed by a list of maps whose "text1", "text2" and "text3" entries hold a
 * label, a value and a unit. On creation the rows are filled either from a stored route record,
 * found by the "routeid" extra and the user id in shared preferences, or with placeholder text
 * when the id is empty, one of four fixed values, or has no matching record. Live values come from
 * the shared CarState. Refilling needs three steps in order: hideUploadClickable clears the lists,
 * showHistoryRouteData fills them from CarState, and showUploadClickable notifies the adapters. A
 * failed fill clears the lists and falls back to placeholders.
 */
package com.zalrovio.frm.driver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.R;
import com.zalrovio.frm.bluetooth.CarState;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.MyGridView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class DriverTab2Activity extends KMOtherActivity {
	
	private Button backButton;
	/**
	 * Created anew in each onStart and unregistered in onStop, so the activity listens for
	 * broadcasts only while started.
	 */
	private LoginStateReceiver receiver;
	/**
	 * Supplies the oil price that turns litres into money in both the stored-route and live fills.
	 */
	User_setting userSetting;
	TextView destinationView = null;
	TextView timeView = null;
	TextView locationView = null;
	/**
	 * Shared trip state taken from the application object in onCreate; showCarState reads every
	 * live value from it.
	 */
	CarState tripInfo = null;
	
	/**
	 * The three grids are looked up in onCreate after the first fill, so the lists are already
	 * full when the adapters are attached.
	 */
	private MyGridView cgGrid,clxnGrid,ssGrid;
	/**
	 * Each adapter wraps one of the lists below by reference, so adding to or clearing a list and
	 * then calling notifyDataSetChanged is how the grids change.
	 */
	GridItemAdapter overviewAdapter,detailAdapter,speedAdapter;
	
	/**
	 * Built in onCreate from a string resource; used to print durations and to parse short idling
	 * and warm-up values.
	 */
	SimpleDateFormat timeFormat = null;
	DecimalFormat intFormat = new DecimalFormat("0");
	DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
	DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
	/**
	 * This pattern holds only until onCreate replaces it with one from a string resource, which is
	 * the one used for all parsing and formatting.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private CarRouteDao routeLoader = new CarRouteDao();
	/**
	 * Read from the "routeid" intent extra in onCreate; it stays empty if no extra was given.
	 */
	private String routeId = "";
	/**
	 * Rows of the overview grid, filled in a fixed order by each fill method, so a given grid
	 * position always shows the same figure.
	 */
	List<HashMap<String, String>> overviewItems = new ArrayList<HashMap<String,String>>();
	List<HashMap<String, String>> engineItems = new ArrayList<HashMap<String,String>>();
	List<HashMap<String, String>> rankItems = new ArrayList<HashMap<String,String>>();
	HashMap<String, String> tempItem = new HashMap<String, String>();
	/**
	 * These three maps are fields rather than fresh maps per fill, so the same instance is added
	 * again on each refill. A key not written during a fill keeps the value from an earlier one.
	 */
	HashMap<String, String> totalOilItem = new HashMap<String, String>();
	HashMap<String, String> oilUseItem = new HashMap<String, String>();
	HashMap<String, String> oilCostItem = new HashMap<String, String>();
	
	
	/**
	 * Inflates the layout, reads shared state and the route id, fills the row lists once, and only
	 * then binds the grids to adapters. This order means no notify call is needed for the first
	 * display.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_tab2);
        tripInfo = ExitApplication.getInstance().getRouteHelper();
        // Both formats come from resources, so their patterns decide how the stored route strings
        // must look for parsing to succeed.
        timeFormat= new SimpleDateFormat(DriverTab2Activity.this.getString(R.string.dateformat10));
        dateTimeFormat = new SimpleDateFormat(DriverTab2Activity.this.getString(R.string.dateformat06));
		
        locationView = (TextView) this.findViewById(R.id.title_addr1);
		destinationView = (TextView) this.findViewById(R.id.title_addr2);
		timeView = (TextView) this.findViewById(R.id.title_time);
		
        backButton = (Button) findViewById(R.id.btnBack);
        Drawable[] drawables = backButton.getCompoundDrawables();
        // Only the left drawable (index 0) is resized to 30 dp square; the other three are passed
        // back unchanged.
        drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));//xml文件没办法控制其大小，只有在画面加载完成后改变左侧drawable的大小
        backButton.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        backButton.setOnClickListener(new BackClickListener2(this));
        
        userSetting = ExitApplication.getInstance().getUserSetting();
        // Null when the intent carries no "routeid" extra; the emptiness check below treats that
        // the same as an empty id.
        routeId = getIntent().getStringExtra("routeid");
    	
    	// An empty id or any of "0", "-1", "-2", "-3" skips the database and shows placeholders.
    	// Any other id, for example "57", is looked up for the current user.
    	if(StringUtils2.isEmpty(routeId)
    			|| "0".equals(routeId) 
    			|| "-1".equals(routeId) 
    			|| "-2".equals(routeId) 
    			|| "-3".equals(routeId) ){
    		
    		showPlaceholders();
		}else{
			// The record is loaded here only to test that it exists; showRouteData loads it again
			// with the same id and user.
			Cs_car_route cs_car_route = routeLoader.findByIdAndUsid(routeId, getUserId());
			if(cs_car_route != null){
				showRouteData();
			}else{
				showPlaceholders();
			}
		}
		
        cgGrid = (MyGridView) this.findViewById(R.id.grid_cg);
        clxnGrid = (MyGridView) this.findViewById(R.id.grid_clxn);
        ssGrid = (MyGridView) this.findViewById(R.id.grid_ss);
        //设置点击item后的背景色，定义背景色透明
        cgGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        clxnGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        ssGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        
        // Adapter and list pairs: overview to cgGrid, engine rows to clxnGrid, ranking rows to
        // ssGrid.
        overviewAdapter = new GridItemAdapter(this,overviewItems);
        detailAdapter = new GridItemAdapter(this,engineItems);
        speedAdapter = new GridItemAdapter(this,rankItems);
        
        
        cgGrid.setAdapter(overviewAdapter);
        clxnGrid.setAdapter(detailAdapter);
        ssGrid.setAdapter(speedAdapter);
        
        
	}

	/**
	 * Registers for the "km.dataservice" and "loginorout" actions before the base class starts.
	 * The receiver is handed this activity.
	 */
	@Override
	@SuppressLint({ "SimpleDateFormat", "Override" })
	protected void onStart() {
		// 注册广播接受者
		receiver = new LoginStateReceiver(DriverTab2Activity.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("km.dataservice");
		filter.addAction("loginorout");
		registerReceiver(receiver, filter);
		super.onStart();
	}

	/**
	 * Must pair with the registration in onStart; the field then holds a receiver that is no
	 * longer registered until the next onStart replaces it.
	 */
	@Override
	protected void onStop() {
		// 注销广播接受者
		unregisterReceiver(receiver);
		super.onStop();
	}
	
	/**
	 * Fills all three row lists from the stored route record. Any parse or null failure is caught,
	 * the partly filled lists are cleared, and placeholders are shown instead.
	 */
	@SuppressLint("SimpleDateFormat") 
	final void showRouteData(){
		try {
			Cs_car_route cs_car_route = routeLoader.findByIdAndUsid(routeId,getUserId());
			
			// Address2 goes to the first title and Address to the second. Either falls back to the
			// loc_fail string when empty.
			if(!StringUtils2.isEmpty(cs_car_route.getAddress2())){
				locationView.setText(cs_car_route.getAddress2());
			}else{
				locationView.setText(DriverTab2Activity.this.getString(R.string.loc_fail));
			}
			
	    	if(!StringUtils2.isEmpty(cs_car_route.getAddress())){
				destinationView.setText(cs_car_route.getAddress());
			}else{
				destinationView.setText(DriverTab2Activity.this.getString(R.string.loc_fail));
			}
	    	
			// A start time that is all blanks leaves the time title unchanged. An end value that
			// fails to parse throws and ends in the placeholder path.
			if(cs_car_route.getStartDt().trim().length() > 0){
				String dateTime1 = dateTimeFormat.format(dateTimeFormat.parse(cs_car_route.getStartDt()));
				Date dateTime2 =  (Date) dateTimeFormat.parse(cs_car_route.getEndDt()).clone();
				String time2 = dateTimeFormat.format(dateTime2);
				// The calendar day of start and end is compared as yyyy-MM-dd text. On the same
				// day the end shows only HH:mm:ss, giving "start    --    18:05:00"; across
				// midnight the end keeps the full dateTimeFormat text.
				String date1 = new SimpleDateFormat("yyyy-MM-dd").format(	dateTimeFormat.parse(cs_car_route.getStartDt()));
				String date2 = new SimpleDateFormat("yyyy-MM-dd").format(	dateTime2);
				if (date1.equals(date2)) {
					time2 = new SimpleDateFormat("HH:mm:ss").format(dateTime2);
				}
				timeView.setText(dateTime1+"    --    "+time2);
			}


			//行驶排名、状况
			tempItem = new HashMap<String, String>();
			// In this fill the three ranking rows carry only "--", because a stored route has no
			// current speed, instant consumption or engine speed.
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_04));
			tempItem.put("text2", "--");
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.speed01));
			rankItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_03));
			tempItem.put("text2", "--");
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.drivertab_text04));
			rankItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_05));
			tempItem.put("text2", "--");
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_20));
			rankItems.add(tempItem);
			

			//综合概览

			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_23));
			// intFormat uses no decimals and DecimalFormat's default half-even rounding, so an
			// average of 42.5 prints "42" and 43.5 prints "44".
			tempItem.put("text2", intFormat.format(cs_car_route.getAvgSpeed()));
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.speed01));
			overviewItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_24));
			tempItem.put("text2", oneDecimalFormat.format(cs_car_route.getOilWearAvg()));
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.drivertab_text04));
			overviewItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_12));
			// Shows the rapid count and the brake count joined by the slant string resource, for
			// example 3 and 5 give "3" + slant + "5".
			tempItem.put("text2", cs_car_route.getRapidNum()+DriverTab2Activity.this.getString(R.string.slant)+cs_car_route.getBrakeNum());
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.drivertab2_order));
			overviewItems.add(tempItem);

			tempItem = new HashMap<String, String>();
			// The length of the warm-up string picks the parser for both the idling and the
			// warm-up values: up to 12 characters uses timeFormat, and a longer text such as a
			// 19-character date-time uses dateTimeFormat.
			SimpleDateFormat sf = cs_car_route.getHotCarDt().length() > 12?
										dateTimeFormat : timeFormat;
			Date dateTime4= (Date) sf.parse(cs_car_route.getIdlingDt()).clone();
			// The hour field is moved back eight hours before formatting, so the printed clock
			// value is eight hours earlier than the parsed one.
			dateTime4.setHours(dateTime4.getHours()-8);
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_21));
			tempItem.put("text2", timeFormat.format(dateTime4));
			tempItem.put("text3", "");
			overviewItems.add(tempItem);

			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_15));
			tempItem.put("text2", twoDecimalFormat.format(cs_car_route.getIdlingOilUse()));
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.l));
			overviewItems.add(tempItem);

			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_28));
			// Idling cost is idling litres times the user's oil price, for example 0.50 L at 7.00
			// gives "3.50". When both oil figures are zero it is forced to "0.00".
			if(cs_car_route.getOilUse()==0 && cs_car_route.getIdlingOilUse()==0){
				tempItem.put("text2", twoDecimalFormat.format(0));
			}
			else{
				tempItem.put("text2", twoDecimalFormat.format(cs_car_route.getIdlingOilUse()*userSetting.getOilPrice()));
			}
			
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.money));
			overviewItems.add(tempItem);

			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_25));

			// Drive time is end minus start minus the parsed idling value, all in milliseconds. It
			// is shifted back eight hours and printed with timeFormat.
			Date dateTime5= new Date(dateTimeFormat.parse(cs_car_route.getEndDt()).getTime()
					- dateTimeFormat.parse(cs_car_route.getStartDt()).getTime()
					- sf.parse(cs_car_route.getIdlingDt()).getTime());
			dateTime5.setHours(dateTime5.getHours()-8);
			String date = timeFormat.format(dateTime5);
			tempItem.put("text2", date);
			tempItem.put("text3", "");
			overviewItems.add(tempItem);

			//行驶油耗

			oilUseItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_26));
			// Driving litres use two decimals, so 3.456 prints "3.46" under half-even rounding.
			oilUseItem.put("text2", twoDecimalFormat.format(cs_car_route.getOilUse()));
			oilUseItem.put("text3", DriverTab2Activity.this.getString(R.string.l));
			overviewItems.add(oilUseItem);

			oilCostItem.put("text1",  DriverTab2Activity.this.getString(R.string.driver_tab2_xml_27));
			// The cost row uses the record's own stored cost rather than litres times price,
			// except that it shows "0.00" when both oil figures are zero.
			if(cs_car_route.getOilUse()==0 && cs_car_route.getIdlingOilUse()==0){
				oilCostItem.put("text2", twoDecimalFormat.format(0));
			}
			else{
				oilCostItem.put("text2", twoDecimalFormat.format(cs_car_route.getOilCost()));
			}

			oilCostItem.put("text3", DriverTab2Activity.this.getString(R.string.money));
			overviewItems.add(oilCostItem);

			tempItem = new HashMap<String, String>();
		     //计算行驶时长
			Date dateTime7 = new Date(
					dateTimeFormat.parse(cs_car_route.getEndDt()).getTime()
				 -  dateTimeFormat.parse(cs_car_route.getStartDt()).getTime());
			dateTime7.setHours(dateTime7.getHours()-8);
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_22));
			// The distance row shows the route length in kilometres with two decimals.
			tempItem.put("text2", twoDecimalFormat.format(cs_car_route.getLength()));
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.kilometer));
			overviewItems.add(tempItem);
			
			//总油耗
			totalOilItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_30));
			// Total litres are driving plus idling oil, for example 3.20 + 0.50 gives "3.70".
			totalOilItem.put("text2", twoDecimalFormat.format((cs_car_route.getOilUse()+cs_car_route.getIdlingOilUse())));
			totalOilItem.put("text3", DriverTab2Activity.this.getString(R.string.liter));
			overviewItems.add(totalOilItem);

			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.statistics_yf));
			if(cs_car_route.getOilUse()==0 && cs_car_route.getIdlingOilUse()==0){
				tempItem.put("text2", twoDecimalFormat.format(0));
			}
			else{
				// Total cost is total litres times the oil price, for example 3.70 L at 7.00 gives
				// "25.90".
				tempItem.put("text2", twoDecimalFormat.format((cs_car_route.getOilUse()+cs_car_route.getIdlingOilUse())*userSetting.getOilPrice()));
			}
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.money));
			overviewItems.add(tempItem);
			

			//发动机参数

			tempItem = new HashMap<String, String>();
			// The first four engine rows (three temperatures and pressure) show "--" for a stored
			// route.
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab1_xml_06));
			tempItem.put("text2", "--");
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.degree));
			engineItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab1_xml_03));
			tempItem.put("text2", "--");
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.degree));
			engineItems.add(tempItem);		
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab1_xml_05));
			tempItem.put("text2", "--");
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.degree));
			engineItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab1_xml_07));
			tempItem.put("text2", "--");
			tempItem.put("text3", "kpa");
			engineItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1",  DriverTab2Activity.this.getString(R.string.driver_tab2_xml_16));
			// The warm-up value is parsed with the same chosen format as the idling value and gets
			// the same eight-hour shift.
			Date dateTime6= (Date) sf.parse(cs_car_route.getHotCarDt()).clone();
			dateTime6.setHours(dateTime6.getHours()-8);
			tempItem.put("text2", timeFormat.format(dateTime6));
			tempItem.put("text3", "");
			engineItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1",  DriverTab2Activity.this.getString(R.string.driver_tab2_xml_17));
			tempItem.put("text2", intFormat.format(cs_car_route.getTopSpeed()));//最高车速
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.speed01));
			engineItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1",  DriverTab2Activity.this.getString(R.string.driver_tab1_xml_04));
			// With a non-blank start the engine time is end minus start, shifted back eight hours.
			// A blank start shows "--".
			if(cs_car_route.getStartDt().trim().length() > 0){//发动机总时间
				
				//计算行驶时长
				Date dateTime19 = new Date(dateTimeFormat.parse(cs_car_route.getEndDt()).getTime()
					 -  dateTimeFormat.parse(cs_car_route.getStartDt()).getTime());
				dateTime19.setHours(dateTime19.getHours()-8);
				
				tempItem.put("text2",timeFormat.format(dateTime19));
			}else {
				tempItem.put("text2", "--");
			}
			
			
			tempItem.put("text3", "");
			engineItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1",  DriverTab2Activity.this.getString(R.string.driver_tab2_xml_31));
			// The carbon row multiplies total litres by 2.7, so 3.70 L gives "9.99" kg with two
			// decimals.
			tempItem.put("text2",twoDecimalFormat.format((cs_car_route.getOilUse()+cs_car_route.getIdlingOilUse())*2.7) );//车辆碳排放
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.kg));
			engineItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			// A ninth engine entry with no keys at all is appended after the eight filled ones.
			engineItems.add(tempItem);
		
			
		}catch (Exception e){
			e.printStackTrace();
			// Clearing first removes rows added before the failure, so the placeholder fill does
			// not land behind a partial set.
			clearItems(this);
			showPlaceholders();
		}
	}
	
	/**
	 * Fills the same rows in the same order as the data fills, with "--", zero times or "0.00",
	 * and sets a zero time range in the title. Both the route address titles and their values are
	 * left as they are.
	 */
	@SuppressLint({ "SimpleDateFormat", "DefaultLocale" }) 
	final void showPlaceholders(){
		// retried until the placeholders have been filled without an exception
		while (true) {
		try {
	
		// Only the time title is reset here; the two address titles keep whatever they held
		// before.
		timeView.setText("00:00:00"+"  -- "+"00:00:00");

		tempItem = new HashMap<String, String>();
		tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_04));
		tempItem.put("text2", "--");
		tempItem.put("text3", DriverTab2Activity.this.getString(R.string.speed01));
		rankItems.add(tempItem);
		
		tempItem = new HashMap<String, String>();
		tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_03));
		tempItem.put("text2", "--");
		tempItem.put("text3", DriverTab2Activity.this.getString(R.string.drivertab_text04));
		rankItems.add(tempItem);
		
		tempItem = new HashMap<String, String>();
		tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_05));
		tempItem.put("text2", "--");
		tempItem.put("text3", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_20));
		rankItems.add(tempItem);
		

		tempItem = new HashMap<String, String>();
		tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_23));
		tempItem.put("text2", "--");
		tempItem.put("text3", DriverTab2Activity.this.getString(R.string.speed01));
		overviewItems.add(tempItem);
		
		tempItem = new HashMap<String, String>();
		tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_24));
		tempItem.put("text2", "--");
		tempItem.put("text3", DriverTab2Activity.this.getString(R.string.drivertab_text04));
		overviewItems.add(tempItem);
		
		tempItem = new HashMap<String, String>();
		tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_12));
		// The rapid/brake count placeholder is the literal "0/0", not built from the slant
		// resource.
		tempItem.put("text2", "0/0");
		tempItem.put("text3", DriverTab2Activity.this.getString(R.string.drivertab2_order));
		overviewItems.add(tempItem);

		tempItem = new HashMap<String, String>();
		tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_21));
		tempItem.put("text2", "00:00:00");
		tempItem.put("text3", "");
		overviewItems.add(tempItem);

		tempItem = new HashMap<String, String>();
		tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_15));
		tempItem.put("text2", "--");
		tempItem.put("text3", DriverTab2Activity.this.getString(R.string.l));
		overviewItems.add(tempItem);

		tempItem = new HashMap<String, String>();
		tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_28));
			tempItem.put("text2", "0.00");
			
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.money));
			overviewItems.add(tempItem);

			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_25));
			tempItem.put("text2", "00:00:00");
			tempItem.put("text3", "");
			overviewItems.add(tempItem);
			
			//行驶油耗
			
			oilUseItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_26));
			oilUseItem.put("text2", "--");
			oilUseItem.put("text3", DriverTab2Activity.this.getString(R.string.l));
			overviewItems.add(oilUseItem);
			
			oilCostItem.put("text1",  DriverTab2Activity.this.getString(R.string.driver_tab2_xml_27));
			// Cost placeholders use twoDecimalFormat on zero, matching the "0.00" that the data
			// fills show for zero oil.
			oilCostItem.put("text2", twoDecimalFormat.format(0));

			oilCostItem.put("text3", DriverTab2Activity.this.getString(R.string.money));
			overviewItems.add(oilCostItem);

			tempItem = new HashMap<String, String>();

			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_22));
			tempItem.put("text2", "--");
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.kilometer));
			overviewItems.add(tempItem);
			
			//总油耗
			totalOilItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab2_xml_30));
			totalOilItem.put("text2", "--");
			totalOilItem.put("text3", DriverTab2Activity.this.getString(R.string.liter));
			overviewItems.add(totalOilItem);

			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.statistics_yf));
			tempItem.put("text2", twoDecimalFormat.format(0));
			
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.money));
			overviewItems.add(tempItem);
			

			//发动机参数
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab1_xml_06));
			tempItem.put("text2", "--");
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.degree));
			engineItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab1_xml_03));
			tempItem.put("text2", "--");
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.degree));
			engineItems.add(tempItem);		
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab1_xml_05));
			tempItem.put("text2", "--");
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.degree));
			engineItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1", DriverTab2Activity.this.getString(R.string.driver_tab1_xml_07));
			tempItem.put("text2", "--");
			tempItem.put("text3", "kpa");
			engineItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1",  DriverTab2Activity.this.getString(R.string.driver_tab2_xml_16));
			tempItem.put("text2", "00:00:00");
			tempItem.put("text3", "");
			engineItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1",  DriverTab2Activity.this.getString(R.string.driver_tab2_xml_17));
			tempItem.put("text2", "--");//最高车速
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.speed01));
			engineItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1",  DriverTab2Activity.this.getString(R.string.driver_tab1_xml_04));
			tempItem.put("text2", "00:00:00");
			tempItem.put("text3", "");
			engineItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			tempItem.put("text1",  DriverTab2Activity.this.getString(R.string.driver_tab2_xml_31));
			tempItem.put("text2","--");//车辆碳排放
			tempItem.put("text3", DriverTab2Activity.this.getString(R.string.kg));
			engineItems.add(tempItem);
			
			tempItem = new HashMap<String, String>();
			engineItems.add(tempItem);
			// Returning from inside the try is the only way out of the loop; reaching it means
			// every row was added without an exception.
			return;
		
			}catch (Exception e) {
				// After a failure the loop starts over without clearing, so rows added before the
				// failure stay in the lists and the next attempt appends to them.
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Clears only the three lists. The shared oil and total maps keep their keys, and the grids
	 * are not notified.
	 */
	static void clearItems(DriverTab2Activity activity) {
		activity.overviewItems.clear();
		activity.engineItems.clear();
		activity.rankItems.clear();
	}
	
	private String getUserId() {
        // The user id comes from the private "zalrovio" preferences. Without a stored "userid" it
        // is "-1", which is what the route lookup then receives.
        SharedPreferences shres = getSharedPreferences("zalrovio", Context.MODE_PRIVATE);
        return shres.getString("userid", "-1");
    }
	
	// fills the grids with the live values of the current trip
	static void showCarState(DriverTab2Activity activity) {
		// Reads CarState and appends three ranking rows, ten overview rows and nine engine
		// entries, in the same positions as the other fills. Any exception clears the lists and
		// shows placeholders.
		try {
			// With no start time the time title is not touched; the rest of the fill still runs.
			if (activity.tripInfo.getStartTime() != null) {
				String startText = activity.dateTimeFormat.format(activity.tripInfo.getStartTime());
				new Date(activity.tripInfo.getEndTime().getTime() - activity.tripInfo.getStartTime().getTime());
				Date endTime = (Date) activity.tripInfo.getEndTime().clone();
				// The end label is built from the trip's end time. It is then compared by calendar
				// date with the start.
				String endText = activity.dateTimeFormat.format(endTime);
				// The same-day test compares the start and end as yyyy-MM-dd text. When they
				// match, the end shows only HH:mm:ss.
				String endShown = new SimpleDateFormat("yyyy-MM-dd").format(activity.tripInfo.getStartTime())
						.equals(new SimpleDateFormat("yyyy-MM-dd").format(endTime))
						? new SimpleDateFormat("HH:mm:ss").format(endTime) : endText;
				// An end time of 0 ms is printed as "00:00:00" instead of a formatted date.
				String endLabel = activity.tripInfo.getEndTime().getTime() == 0L ? "00:00:00" : endShown;
				activity.timeView.setText(startText+"    --    "+endLabel);
			}
			// The first title shows CarState's destination value as is, with no empty check,
			// unlike the second title.
			activity.locationView.setText(activity.tripInfo.getDestination());
			if(!StringUtils2.isEmpty(activity.tripInfo.getDestAddress())){
				activity.destinationView.setText(activity.tripInfo.getDestAddress());
			}else{
				// When the destination address is empty, the second title shows this fixed literal
				// text.
				activity.destinationView.setText("\u524d\u5f80\u76ee\u7684\u5730\u4e2d...");
			}
			// The idling time is cloned before the eight-hour shift, so the Date held by CarState
			// is not changed.
			Date idleTime = (Date) activity.tripInfo.getIdleTime().clone();
			idleTime.setHours(idleTime.getHours()-8);
			String idleText = activity.timeFormat.format(idleTime);
			double idleOilCost;
			String idleOilText;
			// Both branches format the used fuel the same way. Only the cost differs: 0 when the
			// fuel is 0.0, otherwise oil price times fuel, for example 0.40 L at 7.00 gives 2.80.
			if(activity.tripInfo.getFuelUsed() == 0.0){
				idleOilText = activity.twoDecimalFormat.format(activity.tripInfo.getFuelUsed());
				idleOilCost = 0.0;
			}else{
				idleOilText = activity.twoDecimalFormat.format(activity.tripInfo.getFuelUsed());
				idleOilCost = activity.userSetting.getOilPrice()*activity.tripInfo.getFuelUsed();
			}
			activity.tripInfo.getFuelCost();
			// Total litres are oil use plus used fuel, for example 2.10 + 0.40 gives "2.50".
			String totalOilText = activity.twoDecimalFormat.format(activity.tripInfo.getOilUse()+activity.tripInfo.getFuelUsed());
			Date driveTime = (Date) activity.tripInfo.getDriveTime().clone();
			driveTime.setHours(driveTime.getHours()-8);
			
			//行驶排名、状况
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab2_xml_04));
			// The ranking rows show live values: current speed, consumption and engine speed.
			activity.tempItem.put("text2", activity.intFormat.format(activity.tripInfo.getSpeed()));
			activity.tempItem.put("text3", activity.getString(R.string.speed01));
			activity.rankItems.add(activity.tempItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab2_xml_03));
			// When the instant consumption is exactly 0.0, the idle oil rate is shown with the
			// drivertab_text05 unit. Otherwise the instant value is shown with drivertab_text04.
			if(activity.tripInfo.getInstantOilWear() == 0.0){
				activity.tempItem.put("text2", activity.oneDecimalFormat.format(activity.tripInfo.getIdleOilRate()));
				activity.tempItem.put("text3", activity.getString(R.string.drivertab_text05));
			}else{
				activity.tempItem.put("text2", activity.oneDecimalFormat.format(activity.tripInfo.getInstantOilWear()));
				activity.tempItem.put("text3", activity.getString(R.string.drivertab_text04));
			}
			activity.rankItems.add(activity.tempItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab2_xml_05));
			// The engine speed is turned into text by StringUtils2.toStringSafe instead of a
			// number format.
			activity.tempItem.put("text2", StringUtils2.toStringSafe(activity.tripInfo.getRpm()));
			activity.tempItem.put("text3", activity.getString(R.string.driver_tab2_xml_20));
			activity.rankItems.add(activity.tempItem);
			
			//综合概览
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab2_xml_23));
			activity.tempItem.put("text2", activity.intFormat.format(activity.tripInfo.getAvgSpeed()));
			activity.tempItem.put("text3", activity.getString(R.string.speed01));
			activity.overviewItems.add(activity.tempItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab2_xml_24));
			activity.tempItem.put("text2", activity.oneDecimalFormat.format(activity.tripInfo.getOilWearAvg()));
			activity.tempItem.put("text3", activity.getString(R.string.drivertab_text04));
			activity.overviewItems.add(activity.tempItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab2_xml_12));
			// Here the counts are joined with a literal "/", whereas the stored-route fill uses
			// the slant resource.
			activity.tempItem.put("text2", activity.tripInfo.getRapidNum()+"/"+activity.tripInfo.getBrakeNum());
			activity.tempItem.put("text3", activity.getString(R.string.drivertab2_order));
			activity.overviewItems.add(activity.tempItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab2_xml_21));
			activity.tempItem.put("text2", idleText);
			activity.tempItem.put("text3", "");
			activity.overviewItems.add(activity.tempItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab2_xml_15));
			// This row gets the used-fuel figure from CarState, in the position where the
			// stored-route fill shows the route's idling oil.
			activity.tempItem.put("text2", idleOilText);
			activity.tempItem.put("text3", activity.getString(R.string.l));
			activity.overviewItems.add(activity.tempItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab2_xml_28));
			if(activity.tripInfo.getFuelUsed() == 0.0){
				activity.tempItem.put("text2", activity.twoDecimalFormat.format(0L));
			}else{
				activity.tempItem.put("text2", activity.twoDecimalFormat.format(activity.userSetting.getOilPrice()*activity.tripInfo.getFuelUsed()));
			}
			activity.tempItem.put("text3", activity.getString(R.string.money));
			activity.overviewItems.add(activity.tempItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab2_xml_25));
			// A fresh clone of the drive time is shifted back eight hours for this row, separate
			// from the driveTime clone above.
			Date driveTime2 = (Date) activity.tripInfo.getDriveTime().clone();
			driveTime2.setHours(driveTime2.getHours()-8);
			activity.tempItem.put("text2", activity.timeFormat.format(driveTime2));
			activity.tempItem.put("text3", "");
			activity.overviewItems.add(activity.tempItem);
			
			//行驶油耗
			activity.oilUseItem.put("text1", activity.getString(R.string.driver_tab2_xml_26));
			// The driving-oil value is written only when the instant consumption is non-zero.
			// Otherwise the shared map keeps its previous value, such as the "--" a placeholder
			// fill put there.
			if(activity.tripInfo.getInstantOilWear() != 0.0){
				activity.oilUseItem.put("text2", activity.twoDecimalFormat.format(activity.tripInfo.getOilUse()));
			}
			activity.oilUseItem.put("text3", activity.getString(R.string.l));
			activity.overviewItems.add(activity.oilUseItem);
			
			activity.oilCostItem.put("text1", activity.getString(R.string.driver_tab2_xml_27));
			// With zero instant consumption the cost keeps its previous value. Otherwise a zero
			// cost prints "0.00" and any other value is printed with two decimals.
			if(activity.tripInfo.getInstantOilWear() != 0.0){
				if(activity.tripInfo.getFuelCost() == 0.0){
					activity.oilCostItem.put("text2", activity.twoDecimalFormat.format(0L));
				}else{
					activity.oilCostItem.put("text2", activity.twoDecimalFormat.format(activity.tripInfo.getFuelCost()));
				}
			}
			activity.oilCostItem.put("text3", activity.getString(R.string.money));
			activity.overviewItems.add(activity.oilCostItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab2_xml_22));
			activity.tempItem.put("text2", activity.twoDecimalFormat.format(activity.tripInfo.getLength()));
			activity.tempItem.put("text3", activity.getString(R.string.kilometer));
			activity.overviewItems.add(activity.tempItem);
			
			//总油耗
			activity.totalOilItem.put("text1", activity.getString(R.string.driver_tab2_xml_30));
			// The total is written only when its text is non-empty; twoDecimalFormat output always
			// has digits, so this branch is taken.
			if(!StringUtils2.isEmpty(totalOilText)){
				activity.totalOilItem.put("text2", totalOilText);
			}
			activity.totalOilItem.put("text3", activity.getString(R.string.liter));
			activity.overviewItems.add(activity.totalOilItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.statistics_yf));
			// Total cost is the price times used fuel (or 0) plus CarState's fuel cost, for
			// example 2.80 + 14.70 prints "17.50".
			activity.tempItem.put("text2", activity.twoDecimalFormat.format(idleOilCost+activity.tripInfo.getFuelCost()));
			activity.tempItem.put("text3", activity.getString(R.string.money));
			activity.overviewItems.add(activity.tempItem);
			
			//发动机参数
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab1_xml_06));
			// A coolant value of exactly -99.0 shows the notsupport string; any other value is
			// printed with no decimals.
			if(activity.tripInfo.getCoolantTemperature() != -99.0){
				activity.tempItem.put("text2", activity.intFormat.format(activity.tripInfo.getCoolantTemperature()));
			}else{
				activity.tempItem.put("text2", activity.getString(R.string.notsupport));
			}
			activity.tempItem.put("text3", activity.getString(R.string.degree));
			activity.engineItems.add(activity.tempItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab1_xml_03));
			activity.tempItem.put("text2", StringUtils2.toStringSafe(activity.tripInfo.getAmbientTemperature()));
			activity.tempItem.put("text3", activity.getString(R.string.degree));
			activity.engineItems.add(activity.tempItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab1_xml_05));
			// Readings of 0 or below print "0". For example, 300 becomes 26.85 and rounds to "27".
			if(activity.tripInfo.getIntakeTemperature() > 0.0){
				// kelvin to celsius
				activity.tempItem.put("text2", activity.intFormat.format(activity.tripInfo.getIntakeTemperature()-273.15));
			}else{
				activity.tempItem.put("text2", "0");
			}
			activity.tempItem.put("text3", activity.getString(R.string.degree));
			activity.engineItems.add(activity.tempItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab1_xml_07));
			// The pressure is formatted to whole-number text and parsed back before the test: 0.4
			// becomes "0" and shows notsupport, while 101.3 shows "101".
			if(Integer.parseInt(activity.intFormat.format(activity.tripInfo.getBarometricPressure()).toString()) > 0){
				activity.tempItem.put("text2", activity.intFormat.format(activity.tripInfo.getBarometricPressure()));
			}else{
				activity.tempItem.put("text2", activity.getString(R.string.notsupport));
			}
			activity.tempItem.put("text3", "kpa");
			activity.engineItems.add(activity.tempItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab2_xml_16));
			Date warmUpTime = (Date) activity.tripInfo.getHotCarTime().clone();
			warmUpTime.setHours(warmUpTime.getHours()-8);
			activity.tempItem.put("text2", activity.timeFormat.format(warmUpTime));
			activity.tempItem.put("text3", "");
			activity.engineItems.add(activity.tempItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab2_xml_17));
			Date warmUpTime2 = (Date) activity.tripInfo.getHotCarTime().clone();
			warmUpTime2.setHours(warmUpTime2.getHours()-8);
			activity.tempItem.put("text2", activity.intFormat.format(activity.tripInfo.getTopSpeed()));//最高车速
			activity.tempItem.put("text3", activity.getString(R.string.speed01));
			activity.engineItems.add(activity.tempItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab1_xml_04));
			if(activity.tripInfo.getStartTime() != null){//发动机总时间
				// Engine time runs from the start time to the current clock, not to the recorded
				// end time, so it grows on each refill. With no start time the drivertab_text02
				// string is shown.
				Date engineTime = new Date(new Date().getTime() - activity.tripInfo.getStartTime().getTime());
				engineTime.setHours(engineTime.getHours()-8);
				activity.tempItem.put("text2", activity.timeFormat.format(engineTime));
			}else{
				activity.tempItem.put("text2", activity.getString(R.string.drivertab_text02));
			}
			activity.tempItem.put("text3", "");
			activity.engineItems.add(activity.tempItem);
			
			activity.tempItem = new HashMap<String, String>();
			activity.tempItem.put("text1", activity.getString(R.string.driver_tab2_xml_31));
			// The carbon row uses (used fuel + oil use) × 2.7 with one decimal, so 2.50 L gives
			// "6.8" kg.
			activity.tempItem.put("text2", activity.oneDecimalFormat.format((activity.tripInfo.getFuelUsed()+activity.tripInfo.getOilUse())*2.7));//车辆碳排放
			activity.tempItem.put("text3", activity.getString(R.string.kg));
			activity.engineItems.add(activity.tempItem);
			
			activity.tempItem = new HashMap<String, String>();
			// As in the stored-route fill, a ninth engine entry with no keys closes the list.
			activity.engineItems.add(activity.tempItem);
		} catch (Exception e) {
			e.printStackTrace();
			clearItems(activity);
			// The lists are cleared first so the placeholder fill starts empty; the adapters are
			// still not notified here.
			activity.showPlaceholders();
		}
	}
	
	/**
	 * Empties the rows before they are filled again.
	 */
	final void hideUploadClickable() {
		// Leaves the adapters unnotified, so this must be followed by a fill and then
		// showUploadClickable before the grids match the lists.
		clearItems(this);
	}

	/**
	 * Fills the rows with the live values of the current trip.
	 */
	final void showHistoryRouteData() {
		// Appends to whatever the lists hold, so without a clear before it every row would appear
		// twice.
		showCarState(this);
	}

	/**
	 * Shows the refilled rows.
	 */
	final void showUploadClickable() {
		// This is the only step that redraws the grids after the first display in onCreate.
		refreshGrids(this);
	}

	/**
	 * Notifies all three adapters, since any fill touches all three lists.
	 */
	static void refreshGrids(DriverTab2Activity activity) {
		activity.overviewAdapter.notifyDataSetChanged();
		activity.detailAdapter.notifyDataSetChanged();
		activity.speedAdapter.notifyDataSetChanged();
	}
	
}
