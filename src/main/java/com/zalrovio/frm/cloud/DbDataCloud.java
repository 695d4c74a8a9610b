/*
 * Moves rows between local SQLite tables and cloud sync payloads. Upload queries pick rows whose
 * cloud_state is not 1; after an upload the clean and delete methods mark states 0 and 2 as 1,
 * fill an empty inputdate with local time and remove state 3 rows. Downloaded JSON arrays go
 * through saveDownloadedRecords, which upserts each record by its key column and rebuilds per-day
 * rows for monthly statistics, while importCloudStatistics replaces car statistics and their speed
 * details in one transaction. All SQL is built as strings and run through the shared DbHelper.
 */
package com.zalrovio.frm.cloud;

import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.zalrovio.dao.StatisticsDayDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.StatisticsDay;
import com.zalrovio.util.Base64Util;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.FileUtil;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.StringUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用于创建SQLite数据批量操作的语句
 */
public final class DbDataCloud {
	/**
	 * One helper shared by every method; importCloudStatistics opens and closes it around its
	 * batch.
	 */
	private DbHelper db = new DbHelper();
	/**
	 * The templates carry the literal word tableName, swapped by String.replace for the real
	 * table; state 1 means synced, so this selects every other state, including null.
	 */
	private String selectUnsyncedSql = "SELECT * FROM tableName WHERE ( cloud_state!=1 OR cloud_state is null )";
	/**
	 * The three usid templates end with the operator, so callers append the user id already
	 * wrapped in single quotes.
	 */
	private String deleteSyncedSql = "DELETE FROM tableName WHERE cloud_state=3  And usid=";
	/**
	 * Only states 0 and 2 are marked; state 3 rows stay as they are, so the following delete still
	 * finds them.
	 */
	private String markSyncedSql = "UPDATE tableName SET cloud_state=1 WHERE (cloud_state=0 or cloud_state=2) and usid=";
	private String stampInputDateSql = "UPDATE tableName SET inputdate=datetime('now','localtime') WHERE ( inputdate is null OR inputdate='') And usid=";

	/**
	 * Turns any value into an SQL string literal with inner single quotes doubled; numbers are
	 * therefore written as quoted text too.
	 */
	private static String quoteValue(final Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Wraps a column name in double quotes and doubles any inner double quote, so JSON keys such
	 * as key still work as identifiers.
	 */
	private static String quoteColumn(final String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Upserts one downloaded record, using the IdGenerator.idColumns entry at the same index as
	 * the table in IdGenerator.tableNames as the key column. An unknown table leaves the index at
	 * -1, so the lookup throws and the caller's per-record catch drops the record. Empty values
	 * never reach the SQL, so an update leaves those columns unchanged.
	 */
	private void saveRecord(final String tableName, final HashMap map) {
		int i = 0;

		for (i = 0; i < IdGenerator.tableNames.length; i++) {
			if (IdGenerator.tableNames[i].equals(tableName)) {
				break;
			}
		}
		// 未找到表名时下标为-1
		if (i == IdGenerator.tableNames.length) {
			i = -1;
		}

		final String id = IdGenerator.idColumns[i];

		String findSql = "";
		// cs_car_route records carry their key under Id, every other table under id.
		if ("cs_car_route".equals(tableName)) {
			findSql = "SELECT * FROM " + tableName + " WHERE "
					+ id + "= "
					+ quoteValue(map.get("Id"));
		} else {
			findSql = "SELECT * FROM " + tableName + " WHERE "
					+ id + "= "
					+ quoteValue(map.get("id"));
		}

		// An existing row with that key turns the save into an UPDATE; otherwise the record is
		// inserted.
		final List<HashMap> existRecords = db.queryWithArgs(findSql, null);

		if ((existRecords != null) && (existRecords.size() > 0)) {

			StringBuffer updateSql = new StringBuffer();// 数据更新Sql语句主体
			String idUpdateWhere = null;// 按ID更新的条件语句

			updateSql.append("UPDATE ");
			updateSql.append(tableName);
			updateSql.append(" SET ");

			final Set<String> keySet = map.keySet();

			for (String key : keySet) {

				final String Tablefield = StringUtils2
						.toStringSafe(map.get(key));
				if (!StringUtils2.isEmpty(Tablefield)) {
					// The key field becomes the WHERE clause rather than a SET assignment; Lock1
					// is left out of updates.
					if ("id".equals(key) || "Id".equals(key)) {// 如果是id字段，则生成修饰的主体sql语句
						idUpdateWhere = " WHERE " + id + "="
								+ quoteValue(Tablefield);
					} else if ("Lock1".equals(key)) {
						continue;
					} else {
						updateSql.append(quoteColumn(key) + "="
								+ quoteValue(Tablefield) + " ,");
					}

				}
			}
			// Every assignment is followed by a space and a comma, so removing the last comma
			// leaves the assignments ready for the WHERE clause.
			if (updateSql.toString().endsWith(",")) {// 删除最后一个","
				updateSql.deleteCharAt(updateSql.toString().length() - 1);
			}
			if (!StringUtils2.isEmpty(idUpdateWhere)) {// 将UPDATE语句主体和修饰语句拼接
				updateSql.append(idUpdateWhere);
			}
			// 执行一条数据的修改
			db.execute(updateSql.toString());

		} else {
			// 插入数据的拼接语句
			StringBuffer sb1 = new StringBuffer();// 字段名
			StringBuffer sb2 = new StringBuffer();// 字段值
			String tempTablefield;
			String key;// json数据的key值
			for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				key = entry.getKey() + "";
				// On insert the cloud key id is renamed to the local key column and Lock1 to Lock.
				if ("id".equals(key)) {// 云端ID字段名为‘id’，替换为本地表的ID字段名
					key = id;
				} else if ("Lock1".equals(key)) {
					key = "Lock";
				}

				tempTablefield = entry.getValue() + "";// 字段值，数据
				if (!StringUtils2.isEmpty(tempTablefield)) {// 不为空，输出，否则不输出
					sb1.append(quoteColumn(key) + ",");
					sb2.append(quoteValue(tempTablefield) + ",");
				}
			}
			// sb1 and sb2 grow by one entry per non-empty value, so trimming both together keeps
			// columns and values aligned.
			if (sb1.toString().endsWith(",")) {// 删除最后一个","
				sb1.deleteCharAt(sb1.toString().length() - 1);
				sb2.deleteCharAt(sb2.toString().length() - 1);
			}
			final StringBuffer insertTypeSql = new StringBuffer();// 插入数据拼接完整sql语句最终结果

			insertTypeSql.append("INSERT INTO ");
			insertTypeSql.append(tableName);
			insertTypeSql.append(" (");
			insertTypeSql.append(sb1.toString());
			insertTypeSql.append(" )  VALUES (");
			insertTypeSql.append(sb2.toString());
			insertTypeSql.append(" )");

			// 执行一条数据的存储
			db.execute(insertTypeSql.toString());

		}
	}

	/**
	 * Upserts one statistics record keyed by id. For a month record (isYear false) the keys momey1
	 * to momey31 are per-day amounts kept out of the row and later written as StatisticsDay rows,
	 * while plain momey stays a column. A month record must carry id, yearid, carid and date,
	 * since each is read with toString.
	 */
	private void saveStatisticsRecord(final String tableName,
			final HashMap map, final String userid, final boolean isYear) {

		String yearid = null;
		String carid = null;
		String date = null;
		StringBuffer delSql = new StringBuffer();
		StatisticsDayDao daysDao = new StatisticsDayDao();
		Map<String, String> monthsMap = new HashMap();
		String monthid = null;

		if (!isYear) {// 非年度才执行
			daysDao = new StatisticsDayDao();
			monthid = map.get("id").toString();
			yearid = map.get("yearid").toString();
			carid = map.get("carid").toString();
			date = map.get("date").toString();
			// Prepared now, this delete runs only after the month row is saved.
			delSql.append("DELETE FROM km_statistics_day WHERE monthid = "
					+ quoteValue(monthid) + " and userid = "
					+ quoteValue(userid));
		}

		final String id = "id";
		final String findSql = "SELECT * FROM " + tableName + " WHERE " + id
				+ "= " + quoteValue(map.get("id"));
		final List<HashMap> existRecords = db.queryWithArgs(findSql, null);

		if ((existRecords != null) && (existRecords.size() > 0)) {

			StringBuffer updateSql = new StringBuffer(); // 数据更新Sql语句主体
			updateSql.append("UPDATE ");
			updateSql.append(tableName);
			updateSql.append(" SET ");

			final Set<String> keySet = map.keySet();

			for (String key : keySet) {

				final String tableField = StringUtils2.toStringSafe(map
						.get(key));
				if (!StringUtils2.isEmpty(tableField)) {
					// momey5 counts as a day amount; momey alone is the month's own column.
					boolean isDay = key.startsWith("momey") && !"momey".equals(key);
					if (isDay) {
						monthsMap.put(key, tableField);
					} else {
						updateSql.append(quoteColumn(key) + "="
								+ quoteValue(tableField) + " ,");
					}
				}
			}
			if (updateSql.toString().endsWith(",")) {
				// 删除最后一个","
				updateSql.deleteCharAt(updateSql.toString().length() - 1);
			}
			// Follows the space left after the trailing comma is removed, giving text like ...='x'
			// WHERE id = 'y'.
			String idUpdateWhere = "WHERE " + id + " = "
					+ quoteValue(map.get("id"));// 按ID更新的条件语句
			if (!StringUtils2.isEmpty(idUpdateWhere)) {
				// 将UPDATE语句主体和修饰语句拼接
				updateSql.append(idUpdateWhere);
			}
			// 执行一条数据的修改
			db.execute(updateSql.toString());

		} else {
			// 插入数据的拼接语句
			StringBuffer sb1 = new StringBuffer();// 字段名
			StringBuffer sb2 = new StringBuffer();// 字段值

			for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				String key = entry.getKey() + "";
				boolean isDay = key.startsWith("momey") && !"momey".equals(key);
				String tempTablefield = entry.getValue() + "";// 字段值，数据
				if (!StringUtils2.isEmpty(tempTablefield)) { // 不为空，输出，否则不输出
					if (isDay) {
						monthsMap.put(key, tempTablefield);
					} else {
						sb1.append(quoteColumn(key) + ",");
						sb2.append(quoteValue(tempTablefield) + ",");
					}
				}
			}
			if (sb1.toString().endsWith(",")) {// 删除最后一个","
				sb1.deleteCharAt(sb1.toString().length() - 1);
				sb2.deleteCharAt(sb2.toString().length() - 1);
			}
			final StringBuffer insertTypeSql = new StringBuffer();// 插入数据拼接完整sql语句最终结果

			insertTypeSql.append("INSERT INTO ");
			insertTypeSql.append(tableName);
			insertTypeSql.append(" (");
			insertTypeSql.append(sb1.toString());
			insertTypeSql.append(" )  VALUES (");
			insertTypeSql.append(sb2.toString());
			insertTypeSql.append(" )");

			// 执行一条数据的存储
			db.execute(insertTypeSql.toString());

		}

		// Deleting first makes a repeated download replace the month's days instead of duplicating
		// them. Day i is stored as date plus a dash plus i with no padding, so day 7 appends -7;
		// days without an amount get no row. A non-numeric amount throws after the month row and
		// the delete have already run.
		if (!isYear) {
			db.execute(delSql.toString());
			StatisticsDay day;
			for (int i = 1; i < 32; i++) {
				String momeys = monthsMap.get("momey" + i);
				if (!StringUtils2.isEmpty(momeys)) {
					double momey = Double.parseDouble(StringUtils2
							.toStringOrZero(momeys));
					day = new StatisticsDay();
					day.setCarid(carid);
					day.setDate(date + "-" + i);
					day.setMomey(momey);
					day.setMonthid(monthid);
					day.setUserid(userid);
					day.setYearid(yearid);
					daysDao.insertDay(day);
				}
			}
		}
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param path
	 * @return
	 */
	public static boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * 图片转String
	 * 
	 * @param path
	 * @return
	 */
	public static String encodeImageToBase64(String path) {
		// Returns null when the file is missing or conversion fails; an undecodable file makes
		// decodeFile return null, so compress throws and the catch logs it.
		String base64 = null;
		try {
			if (fileExists(path)) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				// Re-encodes as JPEG at quality 100 whatever the source format, so the Base64 text
				// always holds JPEG data.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				base64 = Base64Util.encode(baos.toByteArray());
				// Only the byte array is needed from here, so the bitmap's pixels are released
				// right away.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("DbDataCloud", "图片转换为String失败");
		}
		return base64;
	}

	/**
	 * 读取路线数据文件
	 * 
	 * @param fileName
	 *            文件名
	 * @return
	 */
	public static String readRouteDataFile(String fileName) {
		// Resolves the name under the hidden route data folder on external storage; returns an
		// empty string if reading fails.
		String result = "";
		String sdcardPath = Environment.getExternalStorageDirectory()
				.toString();
		fileName = sdcardPath + "/.zalrovio/routedata/" + fileName;
		try {
			result = FileUtil.readFileToString(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 查询需要上传的数据
	 * 
	 * @param tableName
	 *            表名
	 * @param userid
	 *            用户ID
	 * @return 结果集
	 */
	public final List<HashMap> queryByUser(final String tableName,
			final String userid) {
		List<HashMap> res = null;
		try {
			// Filters on the usid column; km_cs_myroutebook also drops rows whose BookType is 1. A
			// failing query yields an empty list.
			String select_sql = selectUnsyncedSql.replace("tableName",
					tableName)
					+ " and usid = '" + userid + "' ";

			if ("km_cs_myroutebook".equals(tableName)) {
				select_sql = select_sql + " and BookType!=1";
			}

			res = db.query(select_sql);
		} catch (Exception e) {
			e.printStackTrace();
			res = new ArrayList<HashMap>();
		}
		return res;
	}

	/**
	 * 查询需要上传的数据
	 * 
	 * @param tableName
	 *            表名
	 * @param userid
	 *            用户ID
	 * @return 结果集
	 */
	public final List<HashMap> queryByUserAndCar(final String tableName,
			final String userid, final String carid) {
		// Unlike queryByUser, this filters on userid and carid columns and lets exceptions reach
		// the caller.
		String select_sql = selectUnsyncedSql.replace("tableName", tableName)
				+ " and userid = '" + userid + "' and carid = '" + carid + "'";

		return db.queryWithArgs(select_sql, null);
	}

	/**
	 * 批量删除已经上传至服务器的数据
	 * 
	 * @param userid
	 *            用户ID
	 */
	public final void deleteUserData(final String userid) {
		final int len = IdGenerator.tableNames.length;
		int i = 0;
		String sql = "";
		// For each table the order is mark, stamp, delete, each limited to this user's usid.
		for (i = 0; i < len; i++) {// 标记上传数据
			sql = markSyncedSql.replace("tableName", IdGenerator.tableNames[i])
					+ "'" + userid + "'";
			db.execute(sql);
			// 插值传入时间
			sql = stampInputDateSql.replace("tableName",
					IdGenerator.tableNames[i])
					+ "'" + userid + "'";
			db.execute(sql);
			// 删除已标记的数据
			sql = deleteSyncedSql.replace("tableName", IdGenerator.tableNames[i])
					+ "'" + userid + "'";
			db.execute(sql);
		}
		// 修改用户SYNC状态
		sql = "UPDATE cs_user_info SET cloud_state=1";
		db.execute(sql);
	}

	/**
	 * 清洗车辆统计表数据
	 * 
	 * @param userid
	 *            用户ID
	 */
	public final void cleanCarStatistics(final String userid) {
		// Same mark, stamp, delete sequence on km_car_statistics keyed by userid; here rows with a
		// null state are marked as well.
		String sql = "UPDATE km_car_statistics SET cloud_state=1"
				// 标记上传数据
				+ " WHERE (cloud_state=0 or cloud_state=2 or cloud_state is null) and userid='"
				+ userid + "'";
		db.execute(sql);
		// 插值传入时间
		sql = "UPDATE km_car_statistics SET inputdate=datetime('now','localtime')"
				+ " WHERE ( inputdate is null OR inputdate='') And userid='"
				+ userid + "'";
		db.execute(sql);
		// 删除已标记的数据
		sql = "DELETE FROM km_car_statistics WHERE cloud_state=3  And userid='"
				+ userid + "'";
		db.execute(sql);
	}

	/**
	 * 载入下载的数据
	 * 
	 * @param tableName
	 *            表名
	 * @param jsonData
	 *            数据
	 * @param userid
	 *            用户ID
	 */
	public final void saveDownloadedRecords(final String tableName,
			final String jsonData, final String userid) {
		// Expects a JSON array of objects, one per row.
		List jsonList = JsonUtil.parseJsonArray(jsonData);

		String sql2 = "SELECT * FROM sqlite_master WHERE type='table' and name='"
				+ tableName + "'";
		new DbHelper().getCreateSql(sql2);

		// Each record is saved inside its own try, so a failure is logged and the loop moves on;
		// records already written stay written.
		for (Iterator iter = jsonList.iterator(); iter.hasNext();) {
			try {
				// Month and year statistics take the statistics path; every other table takes the
				// generic upsert.
				HashMap<?, ?> map = new HashMap((Map) iter.next());
				if ("km_statistics_month".equals(tableName)) {
					this.saveStatisticsRecord(tableName, map, userid, false);
				} else if ("km_statistics_year".equals(tableName)) {
					this.saveStatisticsRecord(tableName, map, userid, true);
				} else {
					this.saveRecord(tableName, map);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("DbDataCloud", "插入数据库语句异常");
			}
		}
	}

	/**
	 * 清洗年度月度统计表数据
	 * 
	 * @param userid
	 *            用户ID
	 */
	public final void cleanYearMonthStatistics(final String userid) {
		// The car filter comes from the user's own record, so only that car's rows are cleaned.
		final UserInfoDao userinfoDao = new UserInfoDao();
		String carid = userinfoDao.findUserById(userid).getCar_id();

		// Applies mark, stamp and delete to km_statistics_year first, then to km_statistics_month,
		// each scoped to this user and car.
		String sql = "UPDATE km_statistics_year SET cloud_state=1"
				// 标记上传数据
				+ " WHERE (cloud_state=0 or cloud_state=2 or cloud_state is null) and userid='"
				+ userid + "' and carid='" + carid + "'";
		db.execute(sql);
		// 插值传入时间
		sql = "UPDATE km_statistics_year SET inputdate=datetime('now','localtime')"
				+ " WHERE ( inputdate is null OR inputdate='') And userid='"
				+ userid + "' and carid='" + carid + "'";
		db.execute(sql);
		// 删除已标记的数据
		sql = "DELETE FROM km_statistics_year WHERE cloud_state=3  And userid='"
				+ userid + "' and carid='" + carid + "'";
		db.execute(sql);

		// 标记上传数据
		sql = "UPDATE km_statistics_month SET cloud_state=1"
				+ " WHERE (cloud_state=0 or cloud_state=2 or cloud_state is null) and userid='"
				+ userid + "' and carid='" + carid + "'";
		db.execute(sql);
		// 插值传入时间
		sql = "UPDATE km_statistics_month SET inputdate=datetime('now','localtime')"
				+ " WHERE ( inputdate is null OR inputdate='') And userid='"
				+ userid + "' and carid='" + carid + "'";
		db.execute(sql);
		// 删除已标记的数据
		sql = "DELETE FROM km_statistics_month WHERE cloud_state=3  And userid='"
				+ userid + "' and carid='" + carid + "'";
		db.execute(sql);

	}

	/**
	 * 查询需要上传的数据
	 * 
	 * @param userid
	 *            用户ID
	 * @return 结果集
	 */
	public final List<HashMap> queryUnsyncedCarStatistics(final String userid) {
		List<HashMap> list = new ArrayList<HashMap>();
		String sql;
		try {
			// 1=1 only lets each later condition start with and. An exception returns the empty
			// list.
			sql = "SELECT * FROM km_car_statistics WHERE 1=1 and (cloud_state!=1 OR cloud_state is null) and userid = '"
					+ userid + "' ";
			list = db.queryWithArgs(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("查询表km_car_statistics的数据时失败！");
		}

		return list;
	}

	/**
	 * 查询统计明细数据
	 * 
	 * @param statisticsid
	 *            统计ID
	 * @return 结果集
	 */
	public final List<HashMap> queryCarStatisticsDetails(final String statisticsid) {
		List<HashMap> list = new ArrayList<HashMap>();
		String sql;
		try {
			// Returns every detail row linked to the given statistics id, or an empty list on
			// failure.
			sql = "SELECT * FROM km_car_statistics_detail WHERE 1=1 and "
					+ "statisticsid = '" + statisticsid + "' ";
			list = db.queryWithArgs(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("查询表km_car_statistics_detail的数据时失败！");
		}

		return list;
	}

	/**
	 * 将云端数据保存到本地数据库
	 * 
	 * @param cloudStatistics
	 * @return
	 */
	public final boolean importCloudStatistics(final String cloudStatistics) {

		try {
			List<String> statisticsSqls = new ArrayList<String>();
			List<String> detailSqls = new ArrayList<String>();
			List<String> delStatisticsSqls = new ArrayList<String>();
			List<String> delDetailSqls = new ArrayList<String>();

			// t_km_statistics and t_km_statistics2 are parallel arrays: element i of the second
			// supplies oil-use values for element i of the first, so a shorter second array throws
			// and the method returns false.
			Map<String, String> cloudMaps = JsonUtil.jsonToMap(cloudStatistics);
			String statistics = cloudMaps.get("t_km_statistics");
			String detail = cloudMaps.get("t_km_statistics2");

			List statisticsList = JsonUtil.parseJsonArray(statistics);
			List detailList = JsonUtil.parseJsonArray(detail);

			// An empty or missing statistics array returns true without touching the database. All
			// SQL is collected first and run later in one transaction.
			if (statisticsList != null && statisticsList.size() > 0) {

				for (int i = 0; i < statisticsList.size(); i++) {
					Map tempSta = (Map) statisticsList.get(i);
					Map tempDet = (Map) detailList.get(i);

					String id = (String) tempSta.get("id");
					String userid = (String) tempSta.get("userid");
					String carid = (String) tempSta.get("carid");
					String months = (String) tempSta.get("months");
					String km = (String) tempSta.get("km");
					String hours = (String) tempSta.get("hours");
					String avgoiluse = (String) tempSta.get("avgoiluse");
					String cloud_state = (String) tempSta.get("cloud_state");
					StringBuilder sb1 = new StringBuilder();
					StringBuilder sb2 = new StringBuilder();
					StringBuilder condition = new StringBuilder();
					condition.append(" where ");

					// A record is imported only when userid, carid and months are all non-empty;
					// these three form the match condition, and a record missing one is skipped.
					if (!StringUtils2.isEmpty(userid)) {
						condition.append(" userid=" + quoteValue(userid) + " ");
						sb1.append(" userid,");
						sb2.append(quoteValue(userid) + ",");
						if (!StringUtils2.isEmpty(carid)) {
							condition.append(" AND carid=" + quoteValue(carid)
									+ " ");
							sb1.append(" carid,");
							sb2.append(quoteValue(carid) + ",");
							if (!StringUtils2.isEmpty(months)) {
								condition.append(" AND months="
										+ quoteValue(months) + " ");
								sb1.append(" months,");
								sb2.append(quoteValue(months) + ",");
								if (!StringUtils2.isEmpty(id)) {
									sb1.append(" id,");
									sb2.append(quoteValue(id) + ",");
								}

								if (!StringUtils2.isEmpty(km)) {
									sb1.append(" km,");
									sb2.append(quoteValue(km) + ",");
								}

								if (!StringUtils2.isEmpty(hours)) {
									sb1.append(" hours,");
									sb2.append(quoteValue(hours) + ",");
								}

								if (!StringUtils2.isEmpty(avgoiluse)) {
									sb1.append(" avgoiluse,");
									sb2.append(quoteValue(avgoiluse) + ",");
								}

								if (!StringUtils2.isEmpty(cloud_state)) {
									sb1.append(" cloud_state,");
									sb2.append(quoteValue(cloud_state) + ",");
								} else {
									sb1.append(" cloud_state,");
									// A missing cloud_state is stored as '1', so imported rows
									// count as already synced.
									sb2.append("'1',");
								}

								// Matching reads the database as it was before this import. When a
								// row matches, it and its details are queued for deletion, with
								// the details found through the existing row's id, which may
								// differ from the incoming id.
								String sql = "SELECT * FROM km_car_statistics "
										+ condition.toString();
								List<HashMap> list = db.queryWithArgs(sql,
										null);
								if (list != null && list.size() > 0) {
									String delSql1 = "DELETE FROM km_car_statistics "
											+ condition.toString();
									delStatisticsSqls.add(delSql1);
									HashMap map = list.get(0);
									String statisticsid = StringUtils2
											.toStringSafe(map.get("id"));
									String delDetailSql = "DELETE FROM km_car_statistics_detail where statisticsid="
											+ quoteValue(statisticsid);
									delDetailSqls.add(delDetailSql);
								}

								String columns = sb1.toString().trim();
								if (columns.endsWith(",")) {
									columns = columns.substring(0,
											columns.length() - 1);
								}
								String values = sb2.toString().trim();
								if (values.endsWith(",")) {
									values = values.substring(0,
											values.length() - 1);
								}

								final StringBuffer insertTypeSql = new StringBuffer();// 插入数据拼接完整sql语句最终结果

								insertTypeSql
										.append("INSERT INTO km_car_statistics (");
								insertTypeSql.append(columns);
								insertTypeSql.append(" )  VALUES (");
								insertTypeSql.append(values);
								insertTypeSql.append(" )");
								statisticsSqls.add(insertTypeSql.toString());

								// 下面开始导入明细表数据
								for (int j = 0; j <= 120; j++) {
									String tspeed = StringUtils2
											.toStringSafe(tempSta.get("speed"
													+ j));
									String toiluse = StringUtils2
											.toStringSafe(tempDet.get("speed"
													+ j));
									if (StringUtils2.isEmpty(tspeed)
											&& StringUtils2.isEmpty(toiluse)) {
										continue;
									}
									String sql2 = "INSERT INTO km_car_statistics_detail "
											+ "(id,statisticsid,speed,oiluse,key)"
											+ "VALUES ('"
											+ IdGenerator.newId()
											+ "', "
											+ quoteValue(id)
											+ ", '"
											+ j
											+ "', "
											+ quoteValue(tspeed)
											+ ", "
											+ quoteValue(toiluse) + ")";
									detailSqls.add(sql2);
								}

							}
						}
					}

				}

				// Old statistics and old details are deleted before the new rows are inserted. Any
				// exception skips setTransactionSuccessful and returns false, and finally always
				// ends the transaction and closes the helper.
				try {
					db.open();
					db.beginTransaction();
					for (String sql : delStatisticsSqls) {
						db.executeIfOpen(sql);
					}

					for (String sql : delDetailSqls) {
						db.executeIfOpen(sql);
					}

					for (String sql : statisticsSqls) {
						db.executeIfOpen(sql);
					}
					for (String sql : detailSqls) {
						db.executeIfOpen(sql);
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					return false;
				} finally {
					db.endTransaction();
					db.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 批量删除已经上传至服务器的碰撞记录
	 * 
	 * @param userid
	 *            用户ID
	 */
	public final void deleteCollisionHistory(final String userid) {
		// Same mark, stamp, delete sequence as deleteUserData, applied to collisionhistory by
		// usid.
		String sql = "";

		// 标记上传数据
		sql = markSyncedSql.replace("tableName", "collisionhistory")
				+ "'" + userid + "'";
		db.execute(sql);
		// 插值传入时间
		sql = stampInputDateSql.replace("tableName", "collisionhistory")
				+ "'" + userid + "'";
		db.execute(sql);
		// 删除已标记的数据
		sql = deleteSyncedSql.replace("tableName", "collisionhistory")
				+ "'" + userid + "'";
		db.execute(sql);
	}
}
