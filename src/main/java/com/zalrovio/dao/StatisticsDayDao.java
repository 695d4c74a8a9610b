/*
 * Keeps per-day driving totals for one user and car in km_statistics_day, and keeps the monthly
 * and yearly rollups in step through StatisticsMonthDao and YearStatisticsDao.
 * accumulateStatistics is the main path: it finds or creates the year, month and day rows for a
 * trip's date. It adds oiluse, momey, score, km and time, and keeps the larger maxspeed. Rows are
 * linked by ids, since a day carries monthid and yearid and a month carries yearid. Each insert
 * through insertDayRow, and each day update, also sets the owning month's cloud_state to 2.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.StatisticsDay;
import com.zalrovio.entity.StatisticsMonth;
import com.zalrovio.entity.StatisticsYear;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 某用户某车的每天行车统计
 * 
 */
public final class StatisticsDayDao {
	
	private DbHelper db;
	
	/** 构造器  */
	public StatisticsDayDao() {
		db = new DbHelper();
	}
	
	/**
	 * The row's id column becomes did; decimal columns go through Double.parseDouble and integer
	 * columns through Integer.parseInt, both of which throw on malformed text.
	 */
	private static StatisticsDay toStatisticsDay(HashMap map) {
		StatisticsDay day = new StatisticsDay();
		day.setDid(StringUtils2.toStringSafe(map.get("id")));
		day.setUserid(StringUtils2.toStringSafe(map.get("userid")));
		day.setCarid(StringUtils2.toStringSafe(map.get("carid")));
		day.setDate(StringUtils2.toStringSafe(map.get("date")));
		day.setOiluse(Double.parseDouble(StringUtils2.toStringOrZero(map.get("oiluse"))));
		day.setMomey(Double.parseDouble(StringUtils2.toStringOrZero(map.get("momey"))));
		day.setScore(Integer.parseInt(StringUtils2.toStringOrZero(map.get("score"))));
		day.setKm(Double.parseDouble(StringUtils2.toStringOrZero(map.get("km"))));
		day.setMaxspeed(Integer.parseInt(StringUtils2.toStringOrZero(map.get("maxspeed"))));
		day.setTime(Integer.parseInt(StringUtils2.toStringOrZero(map.get("time"))));
		day.setMonthid(StringUtils2.toStringSafe(map.get("monthid")));
		day.setYearid(StringUtils2.toStringSafe(map.get("yearid")));
		return day;
	}

	/**
	 * 查询某用户某车在某月的行车统计
	 * 
	 * @param monthId 月统计ID
	 * @param userId 用户ID
	 * @param carId 车辆ID
	 * @return 行车统计列表
	 */
	public final List<StatisticsDay> findDays(String monthId,String userId,String carId) {
		List<StatisticsDay> result = new ArrayList<StatisticsDay>();
		// If any key is empty, an empty list is returned and no query runs.
		if(StringUtils2.isEmpty(monthId)||StringUtils2.isEmpty(userId)||StringUtils2.isEmpty(carId)){
			return result;
		}
		// Rows come back sorted by the date text, which follows calendar order when days are
		// stored zero-padded as yyyy-mm-dd.
		List<HashMap> list = db.queryWithArgs(
					"SELECT * FROM km_statistics_day where monthid = ? and userid = ? and carid = ? order by date asc", new String[]{monthId,userId,carId});

		for (HashMap map : list) {
			result.add(toStatisticsDay(map));
		}
		return result;
	}
	/**
	 * 将一条行程数据累加到StatisticsDay表中的相应日记录<br/>
	 * 根据调用条件，不存在时，自动插入<br/>
	 * 并且自动更新年份表KmStatisticsYear和月份表KmStatisticsMonth中数据
	 * 
	 * @param day 日统计数据，日期格式yyyy-mm-dd
	 */
	public final void accumulateStatistics(StatisticsDay day) {
		if(day == null)
			return;
		//获得年、月、日
		String ymdStr = day.getDate();
		// The date must split on "-" into year, month and day parts; fewer parts throw
		// ArrayIndexOutOfBoundsException.
		String[] ymdArray = ymdStr.split("-");
		YearStatisticsDao yearDao = new YearStatisticsDao();
		StatisticsMonthDao monthDao = new StatisticsMonthDao();
		StatisticsYear year = yearDao.findYear(ymdArray[0], day.getUserid(), day.getCarid()); // 按用户、车辆、年份查询年信息
		//如果年为空，此时月信息和日信息肯定为空，新增处理
		if(year == null){
			year = new StatisticsYear();
			// A random UUID becomes the year id; the new month and day point to it through yearid.
			year.setDid(UUID.randomUUID().toString());
			year.setOiluse(day.getOiluse());
			year.setMomey(day.getMomey());
			year.setScore(day.getScore());
			year.setKm(day.getKm());
			year.setMaxspeed(day.getMaxspeed());
			year.setTime(day.getTime());
			year.setDate(ymdArray[0]);
			year.setUserid(day.getUserid());
			year.setCarid(day.getCarid());
			//不存在该年信息，则新增
			yearDao.insertYear(year);
			
			StatisticsMonth month = new StatisticsMonth();
			month.setDid(UUID.randomUUID().toString());
			month.setOiluse(day.getOiluse());
			month.setMomey(day.getMomey());
			month.setScore(day.getScore());
			month.setKm(day.getKm());
			month.setMaxspeed(day.getMaxspeed());
			month.setTime(day.getTime());
			month.setDate(ymdArray[0] + "-" + ymdArray[1]);
			month.setUserid(day.getUserid());
			month.setCarid(day.getCarid());
			month.setYearid(year.getDid());
			monthDao.insertMonth(month);
			//补齐当年此前各月的空记录
			for(int i = 1;i<Integer.parseInt(ymdArray[1]);i++){
				StatisticsMonth y = new StatisticsMonth();
				// Months below 10 get a leading zero so the filler dates match the "yyyy-mm" text
				// that findMonth looks up.
				y.setDate(ymdArray[0]+"-"+(i < 10 ? "0" + i : i));
				y.setDid(UUID.randomUUID().toString());
				y.setYearid(year.getDid());
				y.setUserid(day.getUserid());
				y.setCarid(day.getCarid());
				monthDao.insertMonth(y);
			}
			// The links are set before the insert, so insertDayRow flags the new month rather than
			// an empty id.
			day.setMonthid(month.getDid());
			day.setYearid(year.getDid());
			insertDayRow(day);
			//补齐当月此前各天的空记录
			for(int i = 1;i<Integer.parseInt(ymdArray[2]);i++){
				StatisticsDay y = new StatisticsDay();
				y.setDate(ymdArray[0]+"-"+(ymdArray[1])+"-"+(i < 10 ? "0" + i : i));
				y.setMonthid(month.getDid());
				y.setYearid(year.getDid());
				y.setUserid(day.getUserid());
				y.setCarid(day.getCarid());
				insertDayRow(y);
			}
		}else{
			// With an existing year, the month is looked up by "yyyy-mm" text.
			StatisticsMonth month = monthDao.findMonth(ymdArray[0] + "-" + ymdArray[1], day.getUserid(), day.getCarid());
			if(month != null){
				// An existing day has the trip added in: for example, stored km 12.5 plus trip km
				// 3.0 gives 15.5, and stored maxspeed 80 against trip 95 keeps 95.
				StatisticsDay dayTmp = findDay(day.getDate(),day.getUserid(),day.getCarid());
				if(dayTmp != null){
					dayTmp.setOiluse(dayTmp.getOiluse()+day.getOiluse());
					dayTmp.setMomey(dayTmp.getMomey()+day.getMomey());
					dayTmp.setScore(dayTmp.getScore()+day.getScore());
					dayTmp.setKm(dayTmp.getKm()+day.getKm());
					if(dayTmp.getMaxspeed()<day.getMaxspeed()){
						dayTmp.setMaxspeed(day.getMaxspeed());
					}
					dayTmp.setTime(dayTmp.getTime()+day.getTime());
					if(dayTmp!=null){
						// The update is keyed by did, which holds the row's id column.
						db.executeWithArgs(
								"update km_statistics_day set oiluse = ?,momey = ?,score = ?,km = ?,maxspeed = ?,time = ? where id = ?", new String[] {
										dayTmp.getOiluse()+"",
										dayTmp.getMomey()+"",
										dayTmp.getScore()+"",
										dayTmp.getKm()+"",
										dayTmp.getMaxspeed()+"",
										dayTmp.getTime()+"",
										dayTmp.getDid()});
						// 在有数据更新的地方记录更新表标识
						String sid = dayTmp.getMonthid();
						StatisticsMonthDao msd = new StatisticsMonthDao();
						msd.updateCloudState(sid, "2");
					}
				}else{
					// A missing day inside an existing month is inserted with the trip's values;
					// no earlier days are backfilled on this path.
					day.setMonthid(month.getDid());
					day.setYearid(year.getDid());
					insertDayRow(day);
				}
				// The month totals take this trip whether the day row was updated or inserted;
				// updateMonth also sets cloud_state 2.
				month.setOiluse(month.getOiluse()+day.getOiluse());
				month.setMomey(month.getMomey()+day.getMomey());
				month.setScore(month.getScore()+day.getScore());
				month.setKm(month.getKm()+day.getKm());
				if(month.getMaxspeed()<day.getMaxspeed()){
					month.setMaxspeed(day.getMaxspeed());
				}
				month.setTime(month.getTime()+day.getTime());
				monthDao.updateMonth(month);
			}else{
				//如果月为空，此时日信息为空，新增处理。
			
				month = new StatisticsMonth();
				month.setDid(UUID.randomUUID().toString());
				month.setOiluse(day.getOiluse());
				month.setMomey(day.getMomey());
				month.setScore(day.getScore());
				month.setKm(day.getKm());
				month.setMaxspeed(day.getMaxspeed());
				month.setTime(day.getTime());
				month.setDate(ymdArray[0] + "-" + ymdArray[1]);
				month.setUserid(day.getUserid());
				month.setCarid(day.getCarid());
				month.setYearid(year.getDid());
				monthDao.insertMonth(month);
				
				day.setMonthid(month.getDid());
				day.setYearid(year.getDid());
				insertDayRow(day);
			}
			// The year totals are added to only when the year row already existed; a new year was
			// seeded with the trip's values above.
			year.setOiluse(year.getOiluse()+day.getOiluse());
			year.setMomey(year.getMomey()+day.getMomey());
			year.setScore(year.getScore()+day.getScore());
			year.setKm(year.getKm()+day.getKm());
			if(year.getMaxspeed()<day.getMaxspeed()){
				year.setMaxspeed(day.getMaxspeed());
			}
			year.setTime(year.getTime()+day.getTime());
			yearDao.updateYear(year);
		}
	
	}
	/**
	 * 查找一条日信息
	 * 
	 * @param date 日期格式:yyyy-mm-dd
	 * @param userid 用户id
	 * @param carid 车辆id
	 * @return 某一天的统计
	 */
	public StatisticsDay findDay(String date,String userid,String carid) {
		StatisticsDay day = null;
		// Returns null without querying if any key is empty; if several rows match, the last one
		// read is returned.
		if(StringUtils2.isEmpty(date)||StringUtils2.isEmpty(userid)||StringUtils2.isEmpty(carid)){
			return day;
		}
		List<HashMap> list = db.queryWithArgs(
					"SELECT * FROM km_statistics_day where date = ? and userid = ? and carid = ?", new String[]{date,userid,carid});

		for (HashMap map : list) {
			day = toStatisticsDay(map);
		}
		return day;
	}
	/**
	 * 插入一条日信息 
	 * 
	 * @param day 日信息
	 */
	public void insertDay(StatisticsDay day) { // 插入一条信息
		if (day != null) {
			// This is the same positional insert as insertDayRow but leaves the month's
			// cloud_state alone. A fresh UUID is the id and any did on the argument is ignored.
			// SQLite's date('now') fills the 11th column, between time and monthid.
			db.executeWithArgs(
					"insert into km_statistics_day values(?,?,?,?,?,?,?,?,?,?,date('now'),?,?)", new String[] {
							UUID.randomUUID().toString(),
							day.getUserid(),
							day.getCarid(),
							day.getDate(),
							day.getOiluse()+"",
							day.getMomey()+"",
							day.getScore()+"",
							day.getKm()+"",
							day.getMaxspeed()+"",
							day.getTime()+"",
							day.getMonthid(),
							day.getYearid()});
		}
	}	
	
	/**
	 * 插入一条日信息，并标记对应月统计的云记录状态为已更新
	 * 
	 * @param day 日信息
	 */
	private void insertDayRow(StatisticsDay day) { // 插入一条信息
		if (day != null) {
			// Values are bound by position, so they must follow the table's column order.
			db.executeWithArgs(
					"insert into km_statistics_day values(?,?,?,?,?,?,?,?,?,?,date('now'),?,?)", new String[] {
							UUID.randomUUID().toString(),
							day.getUserid(),
							day.getCarid(),
							day.getDate(),
							day.getOiluse()+"",
							day.getMomey()+"",
							day.getScore()+"",
							day.getKm()+"",
							day.getMaxspeed()+"",
							day.getTime()+"",
							day.getMonthid(),
							day.getYearid()});
			//增加一条日表的数据，就要更新月份表的数据了。
			new StatisticsMonthDao().updateCloudState(day.getMonthid(), "2");
		}
		
	}
}
