/*
 * Reads and writes monthly rollups in km_statistics_month, keyed by userid, carid and "yyyy-mm"
 * date, each linked to a year row through yearid. StatisticsDayDao drives it during accumulation:
 * insertMonth creates rows, updateMonth rewrites totals, and updateCloudState sets the flag
 * column. Inserts write 0 into the last column, while updateMonth always writes cloud_state 2.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.StatisticsMonth;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 某用户某车的每月行车统计
 * 
 */
public final class StatisticsMonthDao {
	private DbHelper db;

	public StatisticsMonthDao() {
		db = new DbHelper();
	}

	/**
	 * The row's id column becomes did; malformed numeric text makes the parse calls throw.
	 */
	private static StatisticsMonth toStatisticsMonth(HashMap map) {
		StatisticsMonth m = new StatisticsMonth();
		m.setDid(StringUtils2.toStringSafe(map.get("id")));
		m.setUserid(StringUtils2.toStringSafe(map.get("userid")));
		m.setCarid(StringUtils2.toStringSafe(map.get("carid")));
		m.setDate(StringUtils2.toStringSafe(map.get("date")));
		m.setOiluse(Double.parseDouble(StringUtils2.toStringOrZero(map
				.get("oiluse"))));
		m.setMomey(Double.parseDouble(StringUtils2.toStringOrZero(map
				.get("momey"))));
		m.setScore(Integer.parseInt(StringUtils2.toStringOrZero(map
				.get("score"))));
		m.setKm(Double.parseDouble(StringUtils2.toStringOrZero(map.get("km"))));
		m.setMaxspeed(Integer.parseInt(StringUtils2.toStringOrZero(map
				.get("maxspeed"))));
		m.setTime(Integer.parseInt(StringUtils2.toStringOrZero(map
				.get("time"))));
		m.setYearid(StringUtils2.toStringSafe(map.get("yearid")));
		return m;
	}

	/**
	 * 查找一条月信息
	 * 
	 * @param date
	 *            年月，格式：yyyy-mm
	 * @param userid
	 *            用户id
	 * @param carid
	 *            车辆id
	 * @return 某月的统计
	 */
	public StatisticsMonth findMonth(String date, String userid, String carid) {
		StatisticsMonth m = null;
		// Returns null without querying if any key is empty; "limit 1" returns at most one row
		// even if several share the same date, user and car.
		if (StringUtils2.isEmpty(date) || StringUtils2.isEmpty(userid)
				|| StringUtils2.isEmpty(carid)) {
			return m;
		}
		List<HashMap> list = db
				.queryWithArgs(
						"SELECT * FROM km_statistics_month where date = ? and userid = ? and carid = ? limit 1",
						new String[] { date, userid, carid });

		for (HashMap map : list) {
			m = toStatisticsMonth(map);
		}
		return m;
	}
	
	/**
	 * 更新一条月信息，并标记云记录状态为已更新
	 * 
	 * @param month 月信息
	 */
	public void updateMonth(StatisticsMonth month) {
		if (month != null) {
			// Rewrites all totals and sets cloud_state to 2 in one statement keyed by did; date,
			// userid, carid and yearid stay as they are.
			db.executeWithArgs(
					"update km_statistics_month set oiluse = ?,momey = ?,score = ?,km = ?,maxspeed = ?,time = ?,cloud_state=2 where id = ?", new String[] {
							StringUtils2.toStringSafe(month.getOiluse()),
							StringUtils2.toStringSafe(month.getMomey()),
							StringUtils2.toStringSafe(month.getScore()),
							StringUtils2.toStringSafe(month.getKm()),
							StringUtils2.toStringSafe(month.getMaxspeed()),
							StringUtils2.toStringSafe(month.getTime()),
							StringUtils2.toStringSafe(month.getDid())});
		}
	}
	
	/**
	 * 变更对应统计表的云记录状态
	 *  
	 * @param sid 月统计id
	 * @param state 云记录状态
	 */
	public void updateCloudState(String sid, String state) {
		// Does nothing when sid is empty, for example when a day row carries no monthid.
		if(StringUtils2.isEmpty(sid))
			return ;
		// Failures are caught and printed, so a caller continues as if the flag had been written.
		try{
			db.executeWithArgs(
					"update km_statistics_month set cloud_state=? where id = ?", new String[] {state,sid});
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("更新表km_statistics_month的cloud_state字段失败！");
		}
	}
	

	/**
	 * 查询某用户某车一年的行车统计
	 * 
	 * @param yearStr
	 *            年统计ID
	 * @param userId
	 *            用户ID
	 * @param carId
	 *            车辆ID
	 * @return 行车统计列表
	 */
	public final List<StatisticsMonth> findMonths(String yearStr, String userId,
			String carId) {
		List<StatisticsMonth> ms = new ArrayList<StatisticsMonth>();
		if (StringUtils2.isEmpty(yearStr) || StringUtils2.isEmpty(userId)
				|| StringUtils2.isEmpty(carId)) {
			return ms;
		}

		// Filters on yearid, so yearStr must be a year row's id, not a "yyyy" string; with no
		// ORDER BY, the query sets no row order.
		List<HashMap> list = db
				.queryWithArgs(
						"SELECT * FROM km_statistics_month where yearid = ? and userid = ? and carid = ?",
						new String[] { yearStr, userId, carId });

		for (HashMap map : list) {
			ms.add(toStatisticsMonth(map));
		}
		return ms;
	}

	/**
	 * 插入一条月信息
	 * 
	 * @param month
	 *            月信息
	 */
	public void insertMonth(StatisticsMonth month) { // 插入一条信息
		if (month != null) {
			// A positional insert: the caller-set did is the row id, date('now') fills the 11th
			// column, yearid fills the 12th, and the last column is the literal 0.
			db.executeWithArgs(
					"insert into km_statistics_month values(?,?,?,?,?,?,?,?,?,?,date('now'),?,0)",
					new String[] { StringUtils2.toStringSafe(month.getDid()),
							StringUtils2.toStringSafe(month.getUserid()),
							StringUtils2.toStringSafe(month.getCarid()),
							StringUtils2.toStringSafe(month.getDate()),
							StringUtils2.toStringSafe(month.getOiluse()),
							StringUtils2.toStringSafe(month.getMomey()),
							StringUtils2.toStringSafe(month.getScore()),
							StringUtils2.toStringSafe(month.getKm()),
							StringUtils2.toStringSafe(month.getMaxspeed()),
							StringUtils2.toStringSafe(month.getTime()),
							StringUtils2.toStringSafe(month.getYearid())});
		}
	}
}
