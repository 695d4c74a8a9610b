/*
 * Loads and saves yearly driving totals for each user and car in km_statistics_year. Both query
 * methods turn result rows into StatisticsYear objects through fromRow. updateYear rewrites the
 * numeric totals of an existing row found by id and sets cloud_state to 2. insertYear adds a full
 * row whose last two columns are filled with date('now') and 0.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.StatisticsYear;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class YearStatisticsDao {

	private DbHelper database = new DbHelper();

	/**
	 * Numeric columns pass through toStringOrZero and then a parse, so any text that is not a
	 * number throws NumberFormatException.
	 */
	private static StatisticsYear fromRow(HashMap<String, Object> row) {
		StatisticsYear yearObject = new StatisticsYear();
		yearObject.setDid(StringUtils2.toStringSafe(row.get("id")));
		yearObject.setUserid(StringUtils2.toStringSafe(row.get("userid")));
		yearObject.setCarid(StringUtils2.toStringSafe(row.get("carid")));
		// A row with an empty date is given the current year, formatted as four digits by the yyyy
		// pattern.
		if (StringUtils2.isEmpty(StringUtils2.toStringSafe(row.get("date")))) {
			yearObject.setDate(TimeUtil.formatNow("yyyy"));
		} else {
			yearObject.setDate(StringUtils2.toStringSafe(row.get("date")));
		}
		yearObject.setOiluse(Double.parseDouble(StringUtils2.toStringOrZero(row
				.get("oiluse"))));
		yearObject.setMomey(Double.parseDouble(StringUtils2.toStringOrZero(row
				.get("momey"))));
		// score, maxspeed and time use parseInt, so a stored decimal such as 12.5 throws instead
		// of being rounded.
		yearObject.setScore(Integer.parseInt(StringUtils2.toStringOrZero(row
				.get("score"))));
		yearObject.setKm(Double.parseDouble(StringUtils2.toStringOrZero(row
				.get("km"))));
		yearObject.setMaxspeed(Integer.parseInt(StringUtils2
				.toStringOrZero(row.get("maxspeed"))));
		yearObject.setTime(Integer.parseInt(StringUtils2.toStringOrZero(row
				.get("time"))));
		return yearObject;
	}

	public StatisticsYear findYear(String date, String userId,
			String carId) {
		// A blank key returns null without querying, which is the same result as finding no row.
		if (StringUtils2.isEmpty(date) || StringUtils2.isEmpty(userId)
				|| StringUtils2.isEmpty(carId)) {
			return null;
		}
		StatisticsYear statisticsYear = null;
		String args[] = { date, userId, carId };
		List<HashMap<String, Object>> rows = database.queryWithArgs(
				"SELECT * FROM km_statistics_year where date = ? and userid = ? and carid = ?",
				args);
		// Each row overwrites the previous result, so when several rows match, the last one
		// returned is kept.
		for (HashMap<String, Object> row : rows) {
			statisticsYear = fromRow(row);
		}
		return statisticsYear;
	}

	public List<StatisticsYear> findYears(String userId, String carId) {
		List<StatisticsYear> statisticsYears = new ArrayList<StatisticsYear>();
		// Blank ids give an empty list, not null.
		if (userId != null && !"".equals(userId) && carId != null
				&& !"".equals(carId)) {
			String args[] = { userId, carId };
			List<HashMap<String, Object>> rows = database.queryWithArgs(
					"SELECT * FROM km_statistics_year where userid = ? and carid = ?",
					args);
			for (HashMap<String, Object> row : rows) {
				StatisticsYear statisticsYear = fromRow(row);
				statisticsYears.add(statisticsYear);
			}
		}
		return statisticsYears;
	}

	public void updateYear(StatisticsYear statisticsYear) {
		if (statisticsYear != null) {
			// Argument order must follow the placeholders: six totals first, then the id for the
			// WHERE clause, while userid, carid and date stay unchanged.
			String args[] = {
					StringUtils2.toStringSafe(statisticsYear.getOiluse()),
					StringUtils2.toStringSafe(statisticsYear.getMomey()),
					StringUtils2.toStringSafe(statisticsYear.getScore()),
					StringUtils2.toStringSafe(statisticsYear.getKm()),
					StringUtils2.toStringSafe(statisticsYear.getMaxspeed()),
					StringUtils2.toStringSafe(statisticsYear.getTime()),
					StringUtils2.toStringSafe(statisticsYear.getDid()) };
			database.executeWithArgs(
					"update km_statistics_year set oiluse = ?,momey = ?,score = ?,km = ?,maxspeed = ?,time = ?,cloud_state=2 where id = ?",
					args);
		}
	}

	public void insertYear(StatisticsYear statisticsYear) {
		if (statisticsYear != null) {
			// The insert has no column list, so these ten values plus date('now') and 0 must line
			// up in order with all twelve table columns, and the id is supplied here.
			String args[] = {
					StringUtils2.toStringSafe(statisticsYear.getDid()),
					StringUtils2.toStringSafe(statisticsYear.getUserid()),
					StringUtils2.toStringSafe(statisticsYear.getCarid()),
					StringUtils2.toStringSafe(statisticsYear.getDate()),
					StringUtils2.toStringSafe(statisticsYear.getOiluse()),
					StringUtils2.toStringSafe(statisticsYear.getMomey()),
					StringUtils2.toStringSafe(statisticsYear.getScore()),
					StringUtils2.toStringSafe(statisticsYear.getKm()),
					StringUtils2.toStringSafe(statisticsYear.getMaxspeed()),
					StringUtils2.toStringSafe(statisticsYear.getTime()) };
			database.executeWithArgs(
					"insert into km_statistics_year values(?,?,?,?,?,?,?,?,?,?,date('now'),0)",
					args);
		}
	}
}
