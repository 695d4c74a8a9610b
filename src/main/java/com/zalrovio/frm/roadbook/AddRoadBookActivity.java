/*
 * Builds a user-defined trip book as a header record plus one child record per day in the chosen
 * date range, then stores it with route statistics and title photos. onCreate must run first. It
 * loads the owner settings and the shared date format, creates the header roadBook with a fresh
 * id, and prepares a default titleItem in titleList. onActivityResult fills the header's start and
 * end times from a picker result under request code 1, and swaps in a chosen title photo under
 * request code 3. The check methods validate the title and both dates before saveRoadBook is
 * called. saveRoadBook imports routes for the range, totals them per day and overall, and writes
 * books, day details and titles.
 */
package com.zalrovio.frm.roadbook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.dao.Cs_myroutebookDao;
import com.zalrovio.dao.MyRouteBookRouteDao;
import com.zalrovio.dao.RouteBookDao;
import com.zalrovio.dao.UserSettingDao;
import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_data_detail;
import com.zalrovio.entity.Cs_myroutebook_detail;
import com.zalrovio.entity.Cs_myroutebook_route;
import com.zalrovio.entity.Cs_myroutebook_title;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.FileUtil;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 新增自定义行程单
 */
public class AddRoadBookActivity extends KMOtherActivity {
	/**
	 * The view fields are looked up once in onCreate and are null before it runs.
	 */
	TextView pageTitleText;// 顶部标题栏
	EditText titleEdit;// 行程名称
	private RelativeLayout titleView;// 行车图片按钮
	Button startTimeButton, endTimeButton;
	RelativeLayout endLayout;
	private RelativeLayout startLayout;
	private LinearLayout changeLayout;
	private ScrollView contentScroll;
	private TextView titleText;
	private Button backButton;
	private LinearLayout timeLayout;
	/** 车主设置 */
	private User_setting userSetting;
	// 行程单
	Cs_myroutebook roadBook;
	// 自定义行程单标题图
	List<Cs_myroutebook_title> titleList;
	/**
	 * Holds the loading dialog shown by showProgressDialog; clearProgressDialog only drops this
	 * reference.
	 */
	Dialog progressDialog;
	/**
	 * Built in onCreate from a string resource; every parse and format of start and end times in
	 * this class goes through it, so picker results must match its pattern.
	 */
	SimpleDateFormat dateFormat;
	/**
	 * The header's title row; onCreate gives it a default image name, and a picked photo renames
	 * it and puts it back as the only entry of titleList.
	 */
	Cs_myroutebook_title titleItem;
	CheckBox checkBox = null;
	/**
	 * Base name of the picked title photo; request code 3 appends the jpg suffix string to it.
	 */
	String imageName = null;
	/**
	 * Path that request code 3 decodes; it must point at the picked image before that result
	 * arrives.
	 */
	String imagePath = null;
	Cs_myroutebookDao bookDao = new Cs_myroutebookDao();
	/** 爱车路书行程数据dao */
	private MyRouteBookRouteDao routeDao = new MyRouteBookRouteDao();
	/** 行程路书行程单数据明细dao */
	private RouteBookDao dataDetailDao = new RouteBookDao();
	/** 用户自定义行程单标题图 */
	private Bitmap titleBitmap = null;
	/** 请求类型:1起始日期，2截止日期 */
	int requestType = -1;
	@SuppressWarnings("unused")
	private int defaultTimeout = 6 * 1000;
	/**
	 * Advanced one second per day in saveRoadBook so that each child book gets a distinct addtime
	 * and map file name.
	 */
	long lastTimeMillis = 0;
	/** 路书照片文件存放目录 */
	private String roadBookDir = Environment
			.getExternalStorageDirectory().toString()
			+ "/.zalrovio/roadbookdata/";
	Handler handler = new RoadBookHandler(this);

	/**
	 * 本地行程单数据保存
	 * 
	 * @return -1:失败，1：成功
	 */
	final int saveRoadBook() {
		// One child book per day from begin_day to end_day, so both must already be set from the
		// date picker; checkStartTime and checkEndTime guard this.
		List<String> dateList = FileStorageUtil.dateRange(
				roadBook.getBegin_day(), roadBook.getEnd_day());
		List<Cs_myroutebook> cs_myroutebooks = new ArrayList<Cs_myroutebook>();
		List<Cs_myroutebook_detail> cs_myroutebook_details = new ArrayList<Cs_myroutebook_detail>();
		Cs_myroutebook_detail cs_myroutebook_detail = null;
		String startDate = null;
		// Each child's parent_id is the header id. Its detail row carries the header id as book_id
		// and the child id as book_id2, and day_index counts from 1.
		for (int i = 0; i < dateList.size(); i++) {
			lastTimeMillis += 1000;
			startDate = dateList.get(i);
			Cs_myroutebook cs_myroutebook = new Cs_myroutebook();
			cs_myroutebook.setBook_id(IdGenerator.newId());
			cs_myroutebook.setParent_id(roadBook.getBook_id());
			cs_myroutebook.setAddtime(TimeUtil.formatDate(new Date(
					lastTimeMillis), "yyyy-MM-dd HH:mm:ss"));
			// inputdate copies addtime, so both carry the same per-day synthetic timestamp.
			cs_myroutebook.setInputdate(cs_myroutebook.getAddtime());
			cs_myroutebook.setBegin_day(dateList.get(i));
			cs_myroutebook.setStarttime(startDate + " 00:00:00");
			cs_myroutebook.setEnd_day(dateList.get(i));
			cs_myroutebook.setEndtime(startDate + " 23:59:59");
			cs_myroutebook.setData_type(2);
			cs_myroutebook.setChange_status(0);
			cs_myroutebook.setRoute_lock(0);
			cs_myroutebook.setDescription_lock(0);
			cs_myroutebook.setCloud_state(0);
			cs_myroutebook.setUsid(getUserId());
			cs_myroutebook.setUser_id(getUserId());
			cs_myroutebook.setMap_name_lock(0);
			// 为行程明细生成路书图
			cs_myroutebook.setMap_name("m" + TimeUtil.formatDate(new Date(
					lastTimeMillis), "yyyyMMddHHmmss")
					+ ".jpg");
			cs_myroutebook.setTitle_img_lock(0);
			cs_myroutebooks.add(cs_myroutebook);
			// /////////////////////cs_myroutebook_detail///////////////////
			cs_myroutebook_detail = new Cs_myroutebook_detail();
			cs_myroutebook_detail.setBook_detail_id(IdGenerator.newId());
			cs_myroutebook_detail.setBook_id(roadBook.getBook_id());
			cs_myroutebook_detail.setBook_id2(cs_myroutebook.getBook_id());
			cs_myroutebook_detail.setCloud_state(0);
			cs_myroutebook_detail.setDay(cs_myroutebook.getBegin_day());
			cs_myroutebook_detail.setDay_index(i + 1);
			cs_myroutebook_detail.setUsid(getUserId());
			cs_myroutebook_detail.setAddtime(TimeUtil.formatDate(new Date(
					lastTimeMillis), "yyyy-MM-dd HH:mm:ss"));
			cs_myroutebook_detail.setInputdate(cs_myroutebook_detail
					.getAddtime());
			cs_myroutebook_details.add(cs_myroutebook_detail);
		}
		// //////////////////////////////////保存////////////////////////////////
		// 行车路书行程数据表
		// 参数说明
		// 1.行程开始时间
		// 2.行程结束时间
		// 3.行程用户id(user_id)
		// 4.行车路书表新增数据
		routeDao.importCarRoutes(roadBook.getStarttime(), roadBook.getEndtime(),
				getUserId(), cs_myroutebooks);
		// These totals span every day and end up on the header, while the loop below keeps
		// separate per-day sums for each child; routes are read back per child by its book id
		// after the import above.
		double allLength = 0;
		double all_fee = 0;// 行程花费(OilCost + IdlingOilUse * 车主设置油价 + OtherFee)
		long total_time = 0;// 行驶时长总和
		long tripStartTime = 0;// 行程最早开始时间
		long tripEndTime = 0;// 行程最后结束时间
		/** 总计油费 */
		double oilCost_total = 0;
		/** 总计消耗油量 */
		double oilUse_total = 0;
		/** 总计平均速度 */
		double avgSpeed_total = 0;
		/** 总计平均油耗 */
		double oilWareAvg_total = 0;
		/** 实时瞬时最大速度 */
		double topSpeed = 0;
		/** 所有路书行程数目 */
		int routeCount = 0;
		// Any exception here, a date parse or a dao call, makes the method return -1; rows already
		// written by earlier dao calls are not undone here.
		try {
			for (int i = 0; i < cs_myroutebooks.size(); i++) {
				// last_day_address2 holds the city that began the current segment of the address
				// chain, and last_end_address holds the previous route's end city.
				String last_day_address2 = null;
				// 上一段行程的结束城市
				String last_end_address = null;
				String current_day_address2 = null;
				StringBuffer addrBuffer = new StringBuffer();
				Cs_myroutebook cs_myroutebook = cs_myroutebooks.get(i);

				StringBuffer book_route_ids = new StringBuffer();
				List<Cs_myroutebook_route> cs_myroutebook_routes = routeDao
						.findByBookId(cs_myroutebook.getBook_id(), false);
				int n = 0;
				double oilCost = 0;// 决定你用多少钱来加油（元）
				double oilUse = 0;// 总消耗油
				double allFee = 0;
				double avgSpeed = 0;// 平均时速
				double oilWareAvg = 0;// 平均油耗
				double bookTopSpeed = 0;// 当天最大速度
				String start_name = null;
				String end_name = null;
				double length = 0;
				long allRoutedt = 0;
				// A day with no routes, or whose first entry is null, takes the else branch and
				// gets a placeholder route instead of statistics.
				if (cs_myroutebook_routes != null
						&& cs_myroutebook_routes.size() > 0
						&& cs_myroutebook_routes.get(0) != null) {
					routeCount = routeCount + cs_myroutebook_routes.size();
					int k = cs_myroutebook_routes.size();
					for (Iterator<Cs_myroutebook_route> it = cs_myroutebook_routes
							.iterator(); it.hasNext();) {
						Cs_myroutebook_route bookRoute = it.next();
						// current_day_address2 is the city from getAddress (used as the end name
						// below) and current_day_address is the city from getAddress2 (used as the
						// start name).
						current_day_address2 = StringUtils2
								.extractCity(bookRoute.getAddress());
						String current_day_address = StringUtils2
								.extractCity(bookRoute.getAddress2());
						n += 1;
						// Chain example: route 1 goes A to B, then route 2 goes B to C. Route 1
						// appends "A". Route 2's start B equals the last end B, and its end C
						// differs, so "-B" is appended because the segment began at A. The last
						// route then adds "-C", giving "A-B-C". A route starting at D instead
						// would add "-B D".
						if (last_day_address2 == null) {
							addrBuffer.append(current_day_address);
							last_day_address2 = current_day_address;
						} else {
							// 与前一天地址不相同，增加路书介绍
							// 增加昨天最后一个地址
							if (!last_end_address
									.equals(current_day_address))// 与前一次地址不相同
							{

								addrBuffer
										.append("-" + last_end_address);
								addrBuffer.append(" " + current_day_address);

								last_day_address2 = current_day_address;
							} else if (!last_end_address
									.equals(current_day_address2))// 与前一次地址不相同
							{
								if (!last_day_address2.equals(last_end_address))
									addrBuffer
											.append("-" + last_end_address);
							} else {
								current_day_address2 = last_end_address;
							}
						}
						// Only the day's final route (n reaches the list size k) closes the chain
						// with its end city.
						if (n == k) {
							addrBuffer.append("-" + current_day_address2);
						}
						// Collects quoted route ids separated by commas; the string is built but
						// not read later in this method.
						book_route_ids.append("'" + bookRoute.getBook_route_id()
								+ "',");

						String StartDt = bookRoute.getStartDt();
						// tripStartTime is set once, from the first non-empty start time across
						// all days, so it marks the trip's earliest start in list order.
						if (tripStartTime == 0 && !StringUtils2.isEmpty(StartDt))
							tripStartTime = dateFormat.parse(StartDt).getTime();
						if (start_name == null
								&& !StringUtils2.isEmpty(bookRoute.getAddress2())) {
							start_name = bookRoute.getAddress2();
						}
						if (!StringUtils2.isEmpty(bookRoute.getAddress()))
							end_name = bookRoute.getAddress();

						String strDate = bookRoute.getEndDt();
						// Overwritten for every route with an end time, so after all days it holds
						// the last route's end.
						if (!StringUtils2.isEmpty(strDate))
							tripEndTime = dateFormat.parse(strDate).getTime();

						// 本次行程路书总计时长(单位：毫秒)
						if (bookRoute.getStartDt().trim().length() > 0) {
							total_time += (dateFormat.parse(
									bookRoute.getEndDt()).getTime() - dateFormat
									.parse(bookRoute.getStartDt()).getTime());
							allRoutedt += (dateFormat.parse(
									bookRoute.getEndDt()).getTime() - dateFormat
									.parse(bookRoute.getStartDt()).getTime());
						}
						// Per-day sums. Idle fuel is priced with the owner's oil price and added
						// to oil cost, and other fees are added on top for the total fee.
						length += bookRoute.getLength();
						// 决定你用多少钱来加油（元）
						oilCost += (bookRoute.getOilCost() + bookRoute
								.getIdlingOilUse() * userSetting.getOilPrice());
						// 总消耗油
						oilUse += (bookRoute.getOilUse() + bookRoute
								.getIdlingOilUse());
						// 花费（元）
						allFee += (bookRoute.getOilCost()
								+ bookRoute.getIdlingOilUse()
								* userSetting.getOilPrice() + bookRoute
								.getOtherFee());
						// 平均时速
						avgSpeed += bookRoute.getAvgSpeed();
						// 平均油耗
						oilWareAvg += bookRoute.getOilWearAvg();

						// Running maximum of top speed for this day only.
						if (bookRoute.getTopSpeed() > bookTopSpeed) {
							bookTopSpeed = bookRoute.getTopSpeed();
						}
						// Same formulas as the per-day sums, accumulated for the header.
						allLength += bookRoute.getLength();
						// 决定你用多少钱来加油（元）
						oilCost_total += (bookRoute.getOilCost() + bookRoute
								.getIdlingOilUse() * userSetting.getOilPrice());
						// 总消耗油
						oilUse_total += (bookRoute.getOilUse() + bookRoute
								.getIdlingOilUse());
						// 花费（元）
						all_fee += (bookRoute.getOilCost()
								+ bookRoute.getIdlingOilUse()
								* userSetting.getOilPrice() + bookRoute
								.getOtherFee());
						// 平均时速
						avgSpeed_total += bookRoute.getAvgSpeed();
						// 平均油耗
						oilWareAvg_total += bookRoute.getOilWearAvg();
						// Running maximum of top speed over all days.
						double m1 = bookRoute.getTopSpeed();
						double m2 = topSpeed;
						topSpeed = (m1 > m2) ? m1 : topSpeed;
						// Remembers this route's end city for the comparison made at the next
						// route.
						last_end_address = current_day_address2;
					}
					if (cs_myroutebook_routes.size() > 0) {
						long bookRouteStartDt = 0;
						long bookRouteEndDt = 0;
						// 整个行程信息
						if (cs_myroutebook_routes.size() > 0) {
							// The day's span runs from the first route's start to the last route's
							// end, taken in list order rather than by searching for the extremes.
							bookRouteStartDt = dateFormat.parse(
									cs_myroutebook_routes.get(0)
											.getStartDt()).getTime();
							bookRouteEndDt = dateFormat.parse(
									cs_myroutebook_routes.get(
											cs_myroutebook_routes.size() - 1)
											.getEndDt()).getTime();
						}
						cs_myroutebook.setStart_addr(start_name);
						cs_myroutebook.setEnd_addr(end_name);
						// The > 0 guards keep the child's placeholder times of 00:00:00 and
						// 23:59:59 when a time is not set.
						if (bookRouteStartDt > 0)
							cs_myroutebook.setStarttime(dateFormat
									.format(bookRouteStartDt));
						if (bookRouteEndDt > 0)
							cs_myroutebook.setEndtime(dateFormat
									.format(bookRouteEndDt));
						cs_myroutebook.setLength(length);
						cs_myroutebook.setDriver_time(TimeUtil
								.formatClock(allRoutedt));
						cs_myroutebook.setTrip_time(TimeUtil
								.formatClock(bookRouteEndDt - bookRouteStartDt));
						cs_myroutebook.setAll_fee(allFee);
						cs_myroutebook.setOil_fee(oilCost);
						cs_myroutebook.setUserd_fuel(oilUse);
						// Averages are plain means over the day's routes; for example, two routes
						// at 40 and 60 average 50.
						cs_myroutebook
								.setAvg_speed(avgSpeed / cs_myroutebook_routes.size());
						cs_myroutebook
								.setAvg_oilware(oilWareAvg / cs_myroutebook_routes.size());
						cs_myroutebook.setTop_speed(bookTopSpeed);
						cs_myroutebooks.set(i, cs_myroutebook);
						// The day's detail row takes the address chain text and the day's
						// distance.
						cs_myroutebook_detail = cs_myroutebook_details.get(i);
						cs_myroutebook_detail.setContent(addrBuffer.toString());
						cs_myroutebook_detail.setLength(length);
						cs_myroutebook_details.set(i, cs_myroutebook_detail);
					}
				} else {
					// A day without routes gets one empty route row under its child id, with a map
					// name taken from the current time.
					Cs_myroutebook_route route = new Cs_myroutebook_route();
					route.setBook_route_id(IdGenerator.newId());
					route.setBook_id(cs_myroutebook.getBook_id());
					route.setAddTime(TimeUtil.currentTime());
					route.setInputdate(TimeUtil.currentTime());
					route.setUsid(cs_myroutebook.getUsid());
					route.setMapName(TimeUtil.formatNow("yyyyMMddHHmmss")
							+ ".jpg");
					routeDao.insert(route);
				}
			}
			// ////////////////////////////////保存路书头信息////////////////////////////
			// 设置地址
			roadBook.setLength(allLength);
			// 自定义头表记录
			if (roadBook.getBook_type() == 1) {
				if (cs_myroutebooks.size() > 0) {
					roadBook.setEnd_addr(cs_myroutebooks
							.get(cs_myroutebooks.size() - 1).getEnd_addr());
					roadBook.setStart_addr(cs_myroutebooks.get(0)
							.getStart_addr());
				} 
				roadBook.setEndtime(TimeUtil.currentTime());
				roadBook.setEnd_day(roadBook.getEndtime().substring(0, 10));
			} else {
				// 路书记录
				if (cs_myroutebooks.size() > 0) {
					roadBook.setEnd_addr(cs_myroutebooks
							.get(cs_myroutebooks.size() - 1).getEnd_addr());
					roadBook.setStart_addr(cs_myroutebooks.get(0)
							.getStart_addr());
				}
			}
			// 行车总时长
			roadBook.setDriver_time(TimeUtil.formatClock(total_time));
			// 行程总时长
			roadBook.setTrip_time(TimeUtil.formatClock(tripEndTime - tripStartTime));
			// 行程总花费
			roadBook.setAll_fee(all_fee);
			// 总消耗油费
			roadBook.setOil_fee(oilCost_total);
			// 消耗油量
			roadBook.setUserd_fuel(oilUse_total);
			// 平均时速
			if (routeCount > 0) {
				// Header averages divide by the number of routes over all days, not by the number
				// of days.
				roadBook.setAvg_speed(avgSpeed_total / routeCount);
				// 平均油耗
				roadBook.setAvg_oilware(oilWareAvg_total / routeCount);
			} else {
				roadBook.setAvg_oilware(avgSpeed_total);
				roadBook.setAvg_speed(oilWareAvg_total);
			}
			// 最大速度
			roadBook.setTop_speed(topSpeed);
			// The header's inputdate copies its addtime.
			roadBook.setInputdate(roadBook.getAddtime());
			// Appending the header lets it be inserted with the children and be visited by the
			// title loop below.
			cs_myroutebooks.add(roadBook);

			// 保存行车路书数据
			bookDao.insertBooks(cs_myroutebooks);
			// 保存行程路书单明细表数据
			bookDao.insertDetails(cs_myroutebook_details);
			// 保存路书标题
			bookDao.insertTitles(titleList);

			// 为每天行程自动列出照片数据
			long date = System.currentTimeMillis();
			// Names for auto-picked title images come from the dateformat07 pattern applied to a
			// clock value that moves forward for each book.
			java.text.SimpleDateFormat formatter = null;
			Cs_myroutebook_title cs_myroutebook_title = null;
			Cs_myroutebook_data_detail cs_myroutebook_data_detail = null;

			// Covers every child and the header. Titles from titleList were inserted just above,
			// so the query by book id runs after them.
			for (Iterator<Cs_myroutebook> it = cs_myroutebooks.iterator(); it
					.hasNext();) {
				Cs_myroutebook cs_myroutebook = it.next();
				List<Cs_myroutebook_title> cs_myroutebook_titles = bookDao
						.listTitles(cs_myroutebook.getBook_id());
				// The clock moves two seconds per book so that successive names differ whenever
				// the format includes seconds.
				date = date + 2 * 1000;
				formatter = new java.text.SimpleDateFormat(
						getString(R.string.dateformat07));
				String destImageName = formatter.format(date) + ".jpg";
				// Only a book with no title row yet gets an automatic title image.
				if (cs_myroutebook_titles.size() <= 0) {
					List<Cs_myroutebook_route> cs_myroutebook_routes = routeDao
							.findByBookId(cs_myroutebook.getBook_id(), false);
					if (cs_myroutebook_routes.size() > 0) {
						StringBuffer str_book_routes = new StringBuffer();
						for (Cs_myroutebook_route cs_myroutebook_route : cs_myroutebook_routes) {
							str_book_routes
									.append("'" + cs_myroutebook_route.getBook_route_id()
											+ "',");
						}
						// The substring drops the trailing comma. For example, "'x','y'," becomes
						// "'x','y'" before it is passed to the detail lookup.
						List<Cs_myroutebook_data_detail> cs_myroutebook_data_details = dataDetailDao
								.findDetailsByRoutes(str_book_routes.substring(
										0, str_book_routes.length() - 1));
						// Walks the data details in order and uses the first one whose file exists
						// in the photo directory.
						for (Iterator<Cs_myroutebook_data_detail> i = cs_myroutebook_data_details
								.iterator(); i.hasNext();) {
							cs_myroutebook_data_detail = i.next();
							// 拷贝图片
							if (cs_myroutebook_data_details.size() != 0) {
								File file = new File(this.roadBookDir
										+ cs_myroutebook_data_detail
												.getFilename());
								if (file.exists()) {
									// The found photo is copied under the new name, so the title
									// row refers to its own file rather than to the original.
									FileUtil.copyFile(this.roadBookDir
											+ cs_myroutebook_data_detail
													.getFilename(),
											this.roadBookDir + destImageName);
									cs_myroutebook_title = new Cs_myroutebook_title();
									cs_myroutebook_title
											.setAddTime(TimeUtil.currentTime());
									cs_myroutebook_title
											.setBook_id(cs_myroutebook.getBook_id());
									cs_myroutebook_title.setBook_title_id(IdGenerator
											.newId());
									cs_myroutebook_title.setChange_status(0);
									cs_myroutebook_title.setCloud_state(0);
									cs_myroutebook_title
											.setInputdate(TimeUtil.currentTime());
									cs_myroutebook_title.setTitle_img_lock(0);
									cs_myroutebook_title
											.setTitle_img(destImageName);
									cs_myroutebook_title.setUsid(getUserId());
									bookDao.insertTitle(cs_myroutebook_title);
									// Stops after one title so each book gets at most one
									// automatic title from its photos.
									break;
								}
							}

						}
					}else{
						// A book with no routes still gets a title row naming destImageName,
						// although no file is copied for it in this branch.
						cs_myroutebook_title = new Cs_myroutebook_title();
						cs_myroutebook_title
								.setAddTime(TimeUtil.currentTime());
						cs_myroutebook_title
								.setBook_id(cs_myroutebook.getBook_id());
						cs_myroutebook_title.setBook_title_id(IdGenerator
								.newId());
						cs_myroutebook_title.setChange_status(0);
						cs_myroutebook_title.setCloud_state(0);
						cs_myroutebook_title
								.setInputdate(TimeUtil.currentTime());
						cs_myroutebook_title.setTitle_img_lock(0);
						cs_myroutebook_title
								.setTitle_img(destImageName);
						cs_myroutebook_title.setUsid(getUserId());
						bookDao.insertTitle(cs_myroutebook_title);
					}
				}
			}
			// 1 means every step above finished without an exception.
			return 1;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return -1;
	}

	/**
	 * 显示等待对话框
	 * 
	 * @param message
	 */
	final void showProgressDialog(String message) {
		// LoadingDialog.showLoading creates the dialog and updateMessage is called statically, so
		// the message goes to the dialog just shown; the user may cancel it.
		LoadingDialog dialog = LoadingDialog.showLoading(this);
		LoadingDialog.updateMessage(message);
		dialog.setCancelable(true);
		this.progressDialog = dialog;
		this.progressDialog.show();
	}

	/**
	 * 清除等待对话框引用
	 */
	final void clearProgressDialog() {
		// Only the reference is dropped; dismissing the dialog is left to the caller.
		this.progressDialog = null;
	}

	/**
	 * 检查行程名称
	 * 
	 * @return
	 */
	final boolean checkTitle() {
		// Fails with a toast when the title is empty or longer than 100 characters, so exactly 100
		// passes.
		boolean valid = false;
		String title = titleEdit.getText().toString();
		if (StringUtils2.isEmpty(title)) {
			Toast.makeText(this, R.string.enter_title, Toast.LENGTH_LONG).show();
		} else if (title.length() > 100) {
			Toast.makeText(this, R.string.can_enter_100, Toast.LENGTH_LONG).show();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * 检查开始日期
	 * 
	 * @return
	 */
	final boolean checkStartTime() {
		// The button still showing the roadbook_add_xml_07 placeholder text counts as no start
		// date chosen.
		boolean valid = true;
		String startText = StringUtils2.toStringSafe(startTimeButton.getText());
		if (StringUtils2.isEmpty(startText)
				|| getString(R.string.roadbook_add_xml_07).equals(startText)) {
			Toast.makeText(this, R.string.enter_startdate, Toast.LENGTH_LONG).show();
			valid = false;
		}
		return valid;
	}

	/**
	 * 检查截止日期
	 * 
	 * @return
	 */
	final boolean checkEndTime() {
		boolean valid = false;
		// Requires both a stored end time on roadBook and a button text other than the
		// roadbook_add_xml_08 placeholder; when no end time is stored, the button is reset to that
		// placeholder.
		if (StringUtils2.isEmpty(roadBook.getEndtime())) {
			endTimeButton.setText(getString(R.string.roadbook_add_xml_08));
			Toast.makeText(this, R.string.enter_enddate, Toast.LENGTH_LONG).show();
		} else {
			String endText = StringUtils2.toStringSafe(endTimeButton.getText());
			if (!StringUtils2.isEmpty(endText)
					&& !getString(R.string.roadbook_add_xml_08).equals(endText)) {
				valid = true;
			} else {
				Toast.makeText(this, R.string.enter_enddate, Toast.LENGTH_LONG).show();
			}
		}
		return valid;
	}

	/**
	 * 获取用户id
	 * 
	 * @return
	 */
	public final String getUserId() {
		// Returns "-1" when no user id is stored in the "zalrovio" preferences, and that value is
		// then written into every record's user fields.
		return this.getSharedPreferences("zalrovio", 0).getString("userid", "-1");
	}

	/**
	 * 返回后page数据获取加载处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results other than RESULT_OK are ignored. Request code 1 carries a picked date, chosen
		// as start or end by requestType, and request code 3 follows a photo pick.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				try {
					// 开始时间
					if (requestType == 1) {
						// Only reached when requestType is 1, which the start-date listener is
						// expected to set before it launches the picker.
						String StartDt = data.getStringExtra("StartDt");
						if (!StringUtils2.isEmpty(StartDt)) {
							// The first ten characters with dashes removed give a yyyyMMdd
							// integer, so comparing it with today's in the same form rejects any
							// future day while allowing today.
							String dateStr = StartDt
									.substring(0, 10)
									.replace("-", "");
							int dateInt = Integer.parseInt(dateStr);
							int dateNow = Integer.parseInt(TimeUtil
									.formatNow("yyyyMMdd"));
							if (dateInt > dateNow) {
								Toast.makeText(this,
										getString(R.string.DateWidget_03),
										2000).show();
								// This break leaves the switch, so the rejected date changes
								// nothing.
								break;
							}
							// 如果用户选择过截止日期 需和截止日期比较
							if (!StringUtils2.isEmpty(roadBook.getEndtime())) {
								// Once an end time exists, a start later than it is rejected with
								// roadbook_add_xml_12 and the earlier start is kept.
								long startDt = dateFormat.parse(StartDt)
										.getTime();
								long endDt = dateFormat.parse(
										roadBook.getEndtime()).getTime();
								if (startDt > endDt) {
									Toast.makeText(this,
											R.string.roadbook_add_xml_12,
											Toast.LENGTH_LONG).show();
								} else {
									// begin_day is the date part of the picked time and feeds the
									// per-day split in saveRoadBook.
									roadBook.setStarttime(StartDt);
									roadBook.setBegin_day(StartDt.substring(0,10));
									startTimeButton.setText(getString(R.string.roadbook_add_xml_06)
											+ " : " + StartDt);
								}
							} else {
								roadBook.setStarttime(StartDt);
								roadBook.setBegin_day(StartDt.substring(0,10));
								startTimeButton.setText(getString(R.string.roadbook_add_xml_06)
										+ " : " + StartDt);
							}
						}
					}
					// 结束日期
					else if (requestType == 2) {// 结束日期
						// The end-date branch mirrors the start one, with the same future-day
						// check.
						String EndDt = data.getStringExtra("EndDt");
						if (!StringUtils2.isEmpty(EndDt)) {
							String dateStr = EndDt.substring(0, 10).replace(
									"-", "");
							int dateInt = Integer.parseInt(dateStr);
							int dateNow = Integer.parseInt(TimeUtil
									.formatNow("yyyyMMdd"));
							if (dateInt > dateNow) {
								Toast.makeText(this,
										getString(R.string.DateWidget_03),
										2000).show();
								break;
							}
							// 如果用户选择过开始日期 需和开始日期比较
							if (!StringUtils2.isEmpty(roadBook.getStarttime())) {
								// Here startDt holds the picked end and endDt holds the stored
								// start; an end earlier than the start is rejected.
								long startDt = dateFormat.parse(EndDt)
										.getTime();
								long endDt = dateFormat.parse(
										roadBook.getStarttime()).getTime();
								if (startDt < endDt) {
									Toast.makeText(this,
											R.string.roadbook_add_xml_12,
											Toast.LENGTH_LONG).show();
								} else {
									// end_day is the date part of the picked end time.
									roadBook.setEndtime(EndDt);
									roadBook.setEnd_day(EndDt.substring(0,10));
									endTimeButton.setText(getString(R.string.roadbook_add_xml_09)
											+ " : " + EndDt);
								}
							} else {
								roadBook.setEndtime(EndDt);
								roadBook.setEnd_day(EndDt.substring(0,10));
								endTimeButton.setText(getString(R.string.roadbook_add_xml_09)
										+ " : " + EndDt);
							}
						}
					}
				} catch (ParseException ex) {
					// A result that does not match dateFormat is logged and leaves roadBook
					// unchanged.
					ex.printStackTrace();
				}
				break;
			// 照片
			case 3:
				// 如果对象还在，则首先释放图片资源
				if (this.titleBitmap != null && !this.titleBitmap.isRecycled()) {
					// 回收并且置为null
					this.titleBitmap.recycle();
					// The previous photo bitmap is recycled before a new one is decoded, so two
					// are not held at once.
					this.titleBitmap = null;
				}
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 2 decodes at half width and half height, a quarter of the
					// pixels; running out of memory leaves titleBitmap null and skips the update.
					options.inSampleSize = 2;
					titleBitmap = BitmapFactory
							.decodeFile(imagePath, options);
				} catch (OutOfMemoryError err) {
					err.printStackTrace();
				}
				// On success the photo becomes the header background, the hint text is hidden, and
				// titleList is reduced to titleItem renamed to the picked image.
				if (titleBitmap != null) {
					BitmapDrawable bDrawable = new BitmapDrawable(titleBitmap);
					titleView.setBackgroundDrawable(bDrawable);
					titleText.setVisibility(View.GONE);
					titleList.clear();
					titleItem.setTitle_img(imageName
							+ getString(R.string.jpg));
					titleList.add(titleItem);
					Toast.makeText(this, R.string.save_success,
							Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * This method is called once when the activity is created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// userSetting and dateFormat are loaded first because saveRoadBook and onActivityResult
		// depend on them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roadbook_add);
		// The oil price in these settings prices idle fuel in saveRoadBook.
		userSetting = new UserSettingDao().findByUserId(getUserId());
		dateFormat = new SimpleDateFormat(getString(R.string.dateformat06));
		changeLayout = (LinearLayout) this.findViewById(R.id.changeBtn);
		changeLayout.setVisibility(View.VISIBLE);
		pageTitleText = (TextView) this.findViewById(R.id.page_title_text);
		// 行程标题
		titleEdit = (EditText) this.findViewById(R.id.texttitle);
		// 行车单图片按钮
		titleView = (RelativeLayout) this.findViewById(R.id.title_view);
		startTimeButton = (Button) this.findViewById(R.id.startTime);
		endTimeButton = (Button) this.findViewById(R.id.endTime);
		backButton = (Button) this.findViewById(R.id.btnBack);
		timeLayout = (LinearLayout) this.findViewById(R.id.TimeLayout);
		contentScroll = (ScrollView) this.findViewById(R.id.scroll);
		titleText = (TextView) this.findViewById(R.id.titletext);
		startLayout = (RelativeLayout) this.findViewById(R.id.start_lay);
		endLayout = (RelativeLayout) this.findViewById(R.id.end_lay);
		this.findViewById(R.id.contentlin).setVisibility(View.GONE);
		this.findViewById(R.id.sizelin).setVisibility(View.GONE);
		checkBox = (CheckBox) this.findViewById(R.id.cb);
		// 路书对象
		roadBook = new Cs_myroutebook();
		// The header gets its id here, and every child, detail and title row later links to it;
		// data_type 1 marks the header, while children use 2.
		roadBook.setBook_id(IdGenerator.newId());
		roadBook.setUser_id(getUserId());
		roadBook.setUsid(getUserId());
		roadBook.setData_type(1);
		// 设置为自定义行程单
		roadBook.setBook_type(0);
		// 目录不存在，需要先创建目录
		File dir = new File(Environment
				.getExternalStorageDirectory().toString()
				+ "/.zalrovio/roadbookdata/");
		// The photo directory is created up front because the default title image and any copied
		// photos are written into it.
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// titleList starts with only the default title item and is inserted as a whole in
		// saveRoadBook.
		this.titleList = new ArrayList<Cs_myroutebook_title>();

		this.titleItem = new Cs_myroutebook_title();
		this.titleItem.setBook_id(this.roadBook.getBook_id());
		this.titleItem.setBook_title_id(IdGenerator.newId());
		this.titleItem.setChange_status(0);
		this.titleItem.setCloud_state(0);
		this.titleItem.setTitle_img_lock(0);
		this.titleItem.setUsid(getUserId());
		// A new item has no image yet, so this branch writes a default title image file named
		// after the current second.
		if (StringUtils2.isEmpty(this.titleItem.getTitle_img())) {
			String title_img = TimeUtil.formatDate(
					new Date(System.currentTimeMillis()), "yyyyMMddHHmmss")
					+ ".jpg";
			// The raw drawable's bytes are copied unchanged into the photo directory; on an IO
			// error the item still names the file, which may then be missing.
			InputStream inputStream = getResources().openRawResource(
					R.drawable.roadbooktitle);
			try {
				byte[] readAll = AddRoadBookActivity.readAll(inputStream);
				String path = Environment
						.getExternalStorageDirectory().toString()
						+ "/.zalrovio/roadbookdata/" + title_img;
				FileOutputStream fos = new FileOutputStream(new File(path));
				fos.write(readAll);
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			this.titleItem.setTitle_img(title_img);
			this.titleList.add(this.titleItem);
			this.titleText.setText(getString(R.string.roadbook2_xml_01));
		}
	
		//设置按钮图标大小
		Drawable drawable_spotlist = backButton.getCompoundDrawables()[0];
		// The back button's left drawable, which the layout must supply, is resized to 30 dp
		// square and set back with the other three drawables unchanged.
		drawable_spotlist.setBounds(0, 0,
				StringUtils2.dpToPx(this, 30.0F),
				StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(drawable_spotlist,
				backButton.getCompoundDrawables()[1],
				backButton.getCompoundDrawables()[2],
				backButton.getCompoundDrawables()[3]);
		// Click, focus and check listeners get this activity so they can reach its fields and
		// methods.
		backButton.setOnClickListener(new BackClickListener2(this,this,"AddRoadBookActivity:btnBack"));
		titleEdit.setOnFocusChangeListener(new TitleFocusListener(this));
		//行车路书照片按钮监听事件
		titleView.setOnClickListener(new AddTitlePhotoClickListener(this));
		//行车路书开始日期按钮监听事件
		startLayout.setOnClickListener(new DateWidgetClickListener(this));
		//行车路书截至日期按钮监听事件
		endLayout.setOnClickListener(new StartDateClickListener(this));
		//行车路书ok按钮监听事件
		Button btnOk = (Button) this.findViewById(R.id.btnOk);
		// The OK button's listener gets both the activity and a tag string naming the button.
		btnOk.setOnClickListener(new AddRoadBookSaveTask(this,this,"AddRoadBookActivity:btnOk"));
		//行车路书选择事件
		checkBox.setOnCheckedChangeListener(new BookTypeCheckListener(this));
	}

	/**
	 * 销毁的时候回收图片
	 */
	@Override
	protected void onDestroy() {
		// Releases the photo bitmap when the screen is destroyed, since onActivityResult may have
		// left one decoded.
		if (this.titleBitmap != null && !this.titleBitmap.isRecycled()) {
			// 回收并且置为null
			this.titleBitmap.recycle();
			this.titleBitmap = null;
		}
		super.onDestroy();
	}

	/**
	 * 将字节流转换为字节数组
	 * 
	 * @param inputStream
	 * @return
	 * @throws IOException
	 */
	private static byte[] readAll(InputStream inputStream) throws IOException {
		// Reads one byte at a time until read returns -1, then returns everything collected; the
		// input stream is not closed here.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int b;
		while ((b = inputStream.read()) != -1) {
			baos.write(b);
		}
		byte[] bytes = baos.toByteArray();
		baos.close();
		return bytes;
	}
	
}
