/*
 * Moves data from the old database into the new one in two transactions. The first runs INSERT
 * statements that copyData builds row by row into sqlList, covering only the table groups that the
 * version passed to the constructor allows, plus per-user tables when a user id is given. The
 * second runs the defaults and clean-up statements from fixUpSql. The constructor opens both
 * databases read-write, and migrate closes them in its finally block, so after one migrate call
 * the instance has no open database left.
 */
package com.zalrovio.frm.update;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 从旧版本数据库(km_old.db)迁移数据到新库(km_base.db)
 */
public final class OldDbMigrator {
	private SQLiteDatabase oldDb;
	private SQLiteDatabase newDb;
	private int version;
	/**
	 * Filled by copyData and fixUpSql and run by executeTwice. migrate clears it before each of
	 * its two batches.
	 */
	public List<String> sqlList = new ArrayList<String>(); // 需要执行的sql语句
	// 需要补充inputdate的表
	public String[] cars = { "cs_cars", "collision", "",
			"checkhistory", "", "cs_user_info", "km_cs_myroutebook",
			"km_cs_myroutebook_data", "km_cs_myroutebook_data_detail", "km_cs_myroutebook_detail",
			"km_cs_myroutebook_route", "km_cs_myroutebook_title", "km_cs_routebookdata",
			"km_cs_routebookdata_detail" };

	public String SQL_CSCARS_COPY = "";

	// 所有版本共有的表
	public String[] lastTables = { "", "", "", "", "", "", "" };
	// v11以上版本才有
    public String[] lastTables_11 = { "", "", "", "", "", "", "", "" };
	// v14以上版本才有
    public String[] lastTables_14 = { "", "", "", "", "" };
	// 按用户复制的表
	public String[] commTables = { "" };
	public String userIdCondition = "";
	// v17以上版本才有
	public String[] lastTables_17 = { "" };

	/**
	 * "tablename" is replaced with each entry of cars. The condition matches SQL NULL, an empty
	 * string and the literal text 'null'.
	 */
	public String inputDateUpdateSql = "UPDATE tablename  SET inputdate = datetime('now','localtime') where inputdate='null'  OR inputdate ='' OR inputdate is null";

	public String newDbPath = "/data/data/com.zalrovio.frm/files/km_base.db";
	public String oldDbPath = "/mnt/sdcard/.zalrovio/km_old.db";

	/**
	 * SQLiteDatabase.openDatabase throws if it cannot open a file, so construction fails when
	 * either database is absent.
	 */
	public OldDbMigrator(int version) {
		this.version = version;
		oldDb = SQLiteDatabase.openDatabase(oldDbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		newDb = SQLiteDatabase.openDatabase(newDbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}
	//统一执行SQL语句
	private void executeTwice(SQLiteDatabase db) {
		// Every queued statement runs inside one transaction, and the list is run once per call.
		// If any execSQL throws, setTransactionSuccessful is skipped, endTransaction rolls back
		// the whole batch, and the exception reaches the caller.
		try {
			db.beginTransaction();

			for (String sql : sqlList) {
				db.execSQL(sql);
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * A table is copied only when it exists in the old database and the new database holds a
	 * CREATE statement for it. Tables missing from either side are skipped without a statement.
	 * The where clause is a whole query template whose "tablename" text is replaced and run
	 * against the old database.
	 */
	private void copyData(String[] tables, String whereClause)
			//copy表
	{
		for (int i = 0; i < tables.length; i++) {
			// 判断表是否存在
			String querySql = "SELECT * FROM sqlite_master WHERE type='table' and name='"
					+ tables[i] + "'";
			Cursor mCursor = oldDb.rawQuery(querySql, null);
			if (mCursor.moveToNext()) {
				mCursor.close();
			} else {
				continue;
			}

			String SQL = whereClause.toString().replace("tablename",
					tables[i]);

			// 获取最新版本表中字段名，把新表中没有的字段删除
			Cursor csCursor = newDb
					.rawQuery(
							"SELECT * FROM sqlite_master WHERE type='table' and name='"
									+ tables[i] + "'", null);

			String createSql = null; // 新版本建表语句
			if (csCursor.moveToNext()) {
				createSql = csCursor.getString(csCursor.getColumnIndex("sql"));
			}
			csCursor.close();

			if (!StringUtils2.isEmpty(createSql)) {
				Cursor oldCursor = oldDb.rawQuery(SQL, null);

				while (oldCursor.moveToNext()) {
					int columnCount = oldCursor.getColumnCount();
					StringBuffer columns = new StringBuffer();
					StringBuffer values = new StringBuffer();
					for (int j = 0; j < columnCount; j++) {
						// A column is kept when its name occurs anywhere in the new CREATE text as
						// a plain substring. For example, an old column "id" passes whenever "id"
						// appears in any column name there.
						if (createSql.indexOf(oldCursor.getColumnName(j)) != -1) {
							// NULL values and the text "null" are left out of the INSERT, so those
							// columns take the new table's defaults.
							if (oldCursor.getString(j) != null
									&& !"null".equals(oldCursor.getString(j))) {
								columns.append(oldCursor.getColumnName(j) + ",");
								// Every value is inserted as a quoted string with single quotes
								// doubled, so it's becomes 'it''s'.
								values.append("'" + oldCursor.getString(j).replace("'", "''")
										+ "',");
							}
						}
					}
					// 删除最后的一个逗号“,”
					if (columns.toString().endsWith(",")) {
						// If no column qualified, both lists stay empty and the statement is
						// queued with empty parentheses.
						columns.deleteCharAt(columns.toString().length() - 1);
						values.deleteCharAt(values.toString().length() - 1);
					}
					// 拼接导入新表的SQL
					StringBuffer sb = new StringBuffer();
					sb.append("INSERT INTO " + tables[i]).append(" (")
							.append(columns.toString()).append(" )  VALUES (")
							.append(values.toString()).append(" )");
					sqlList.add(sb.toString());
				}
				oldCursor.close();
			}
		}
	}

	/**
	 * These statements run only after the copied rows are committed, so they also correct the
	 * imported data.
	 */
	private void fixUpSql(String userId) {
		// 1. 设置默认值, 用户设置表
		sqlList.add("UPDATE user_setting SET attr1='40' WHERE attr1 ISNULL OR attr1='' OR attr1='null' ");
		sqlList.add("UPDATE user_setting SET attr2='950' WHERE attr2 ISNULL OR attr2='' OR attr2='null' ");

		// 2. 用户没有设置记录时插入默认设置
		if(!StringUtils2.isEmpty(userId) && !"-1".equals(userId)){
			// The lookup sees the user_setting rows committed by the first batch, so a copied
			// settings row prevents the default insert.
			Cursor cursor=newDb.rawQuery("SELECT * FROM user_setting where userid=?", new String[] { userId });
			if(cursor==null || cursor.getCount()==0)
			{
				// The user id is quoted with doubled single quotes. The other 18 values form a
				// full default row in the table's column order, with null for the first column.
				sqlList.add("INSERT INTO user_setting VALUES (null,'"+userId.replace("'", "''")+"', 1, 1, 1, 0, 90, 7.5, 1, null, null, null, 1, null, 1, 1, 40, 950.0, null)");
			}
			cursor.close();
		}

		// 3. inputdate为空时默认系统当前时间
		for (int i = 0; i < cars.length; i++) {
			sqlList.add(inputDateUpdateSql
					.replace("tablename", cars[i]));
		}
		
		// 5. 删除cs_car表异常数据,厂商id和厂商name为空
		sqlList.add("DELETE FROM cs_cars WHERE fct_name is null OR fct_name='null' OR fct_name='' OR fct_id is null OR fct_id='null' OR fct_id='' ");		
		
		// 7. Myroutebook表平均速度和油耗为NaN时置0
		sqlList.add("UPDATE km_cs_myroutebook SET AvgSpeed=0 WHERE AvgSpeed ='NaN' ");
		sqlList.add("UPDATE km_cs_myroutebook SET AvgOilWear=0 WHERE AvgOilWear ='NaN' ");
		
		// 8. ShareUrlPrivate、ReviewTime、ShareStatus为空时设置默认值
		sqlList.add("UPDATE cs_car_route SET ShareUrlPrivate='51' WHERE ShareUrlPrivate ='null' OR ShareUrlPrivate='' OR ShareUrlPrivate is null");
		sqlList.add("UPDATE km_cs_myroutebook SET ShareUrlPrivate='40' WHERE ShareUrlPrivate ='null' OR ShareUrlPrivate='' OR ShareUrlPrivate is null");
		
		sqlList.add("UPDATE cs_car_route SET ReviewTime='0' WHERE ReviewTime ='null' OR ReviewTime='' OR ReviewTime is null");
		sqlList.add("UPDATE km_cs_myroutebook SET ShareStatus='0' WHERE ShareStatus ='null' OR ShareStatus='' OR ShareStatus is null");
		sqlList.add("UPDATE km_cs_myroutebook SET ReviewTime='0' WHERE ReviewTime ='null' OR ReviewTime='' OR ReviewTime is null");
	}

	/**
	 * Order: the copy batch is committed first, then fixUpSql builds its statements against the
	 * updated new database and they run as a second transaction. A failure in the second batch
	 * leaves the first one committed.
	 */
	public final void migrate(String userId) {
		sqlList.clear();
		try {

			copyData(lastTables, SQL_CSCARS_COPY);
			if (version >= 11) {
				copyData(lastTables_11, SQL_CSCARS_COPY);
			}
			if (version >= 14) {
				copyData(lastTables_14, SQL_CSCARS_COPY);
			}
	        if(version >=17){
                copyData(lastTables_17, SQL_CSCARS_COPY);
	        }
			// An empty id or "-1", the default that SysUpdateService.getUserId returns, means no
			// user, so the per-user tables are not copied.
			if(!StringUtils2.isEmpty(userId) && !"-1".equals(userId)){
				copyData(commTables, userIdCondition + "'" + userId + "'");
			}
			executeTwice(newDb);
			sqlList.clear();
			fixUpSql(userId);
			executeTwice(newDb);
		} catch (Exception e) {
			throw e;
		} finally {
			// Both databases are closed whether migrate succeeds or throws.
			if (newDb != null && newDb.isOpen()) {
				newDb.close();
			}
			if (oldDb != null && oldDb.isOpen()) {
				oldDb.close();
			}
		}
	}
}
