/*
 * Opens the SQLite file km_base.db in the app's files folder, building it from a bundled schema
 * script on first start, and runs statements and queries on it. query, queryWithArgs, execute,
 * executeWithArgs and getCreateSql each use the connection that open() left live if there is one,
 * else open their own, and close it when done, so a connection from open() lasts for one such
 * call. executeIfOpen and the transaction methods leave the connection open, so a transaction runs
 * as open(), beginTransaction, executeIfOpen calls, setTransactionSuccessful, endTransaction, then
 * close(). Query rows come back as HashMaps from column name to string value.
 */
package com.zalrovio.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DbHelper {
	/** Folder of km_base.db; createDatabase sets it to the app's own files folder at start. */
	private static String filesPath = "/data/data/com.zalrovio.frm/files/";
	/**
	 * Copied from filesPath when the helper is built, so a helper made before createDatabase keeps
	 * the default folder.
	 */
	private String databasePath = "";
	/**
	 * Connection from open(); null or closed otherwise, and closed again by the next query,
	 * execute or close call.
	 */
	private SQLiteDatabase database;
	private String databaseName = "km_base.db";
	private String emptyText = "";

	public DbHelper(){
		this.databasePath = filesPath;
	}

	/**
	 * Run once at start: points every DbHelper at the app's files folder and, when km_base.db is
	 * not there yet, creates it from the schema in assets/km_base.sql.
	 */
	public static synchronized void createDatabase(Context context) {
		filesPath = context.getFilesDir().getPath() + "/";
		File file = new File(filesPath, "km_base.db");
		// An existing file is used as it is; the schema script is not run again.
		if (file.exists()) {
			return;
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		try {
			InputStream in = context.getAssets().open("km_base.sql");
			ByteArrayOutputStream schema = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				schema.write(buffer, 0, n);
			}
			in.close();
			// All statements run in one transaction, so a failing one rolls back the rest before
			// the catch deletes the file.
			db.beginTransaction();
			try {
				// The script is split at every semicolon, so no statement may hold one inside a
				// string or trigger body; blank pieces, such as the text after the last semicolon,
				// are skipped.
				for (String sql : schema.toString("UTF-8").split(";")) {
					if (sql.trim().length() > 0) {
						db.execSQL(sql);
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			// A schema that cannot be read or run leaves no file, so the next start tries again.
			e.printStackTrace();
			db.close();
			file.delete();
			return;
		}
		db.close();
	}
	
	
	/**
	 * <p>
	 * 执行查询并把结果转换成List，并关闭Cursor
	 * </p>
	 * @param database
	 * @param sql
	 * @return
	 */
	private static List<HashMap> queryMaps(
			 final SQLiteDatabase database,final String sql) {
		List<HashMap> queryResult = new ArrayList<HashMap>();
		// openDatabase returns null when the file cannot be opened, which lands here as an empty
		// list.
		if( database == null ||sql == null || sql.length() == 0){
			return queryResult;
		}
		Cursor cursor = database.rawQuery(sql, (String[]) null);
		while (cursor.moveToNext()) {
			int columnsCount = cursor.getColumnCount();
			HashMap tempHashMap = new HashMap();
			for (int i = 0; i < columnsCount; i++) {
				try {
					String columnName = cursor.getColumnName(i);
					String itemValue = cursor.getString(i);
					// Columns that StringUtils2.isEmpty flags by name or by value are left out of
					// the row map.
					if( StringUtils2.isEmpty(columnName) || StringUtils2.isEmpty(itemValue)){
						continue;
					}
					// Only the first column is checked for these ID names and only later columns
					// for Lock, so SELECT BookID, Lock gives keys id and Lock1, while a leading
					// Lock column keeps its name.
					if (i == 0){
						
						if("BookID".equals(columnName) || 
								"BookDataID".equals(columnName)|| 
								"BookDetailID".equals(columnName) || 
								"BookRouteID".equals(columnName)|| 
								"BookTitleID".equals(columnName)||  
								"DataID".equals(columnName)||  
								"DataDetailID".equals(columnName) ){
							columnName = "id";
						}
						
					} else { 
						if("Lock".equals(columnName)){
							columnName = "Lock1";
						}
					}
					// A repeated column name overwrites the earlier value in the same row.
					tempHashMap.put(columnName, itemValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			queryResult.add(tempHashMap);
		}
		cursor.close();
		return queryResult;
	}

	private static List<HashMap> queryMapsWithArgs(
			final SQLiteDatabase database, final String sql, final String[] args) {
		List<HashMap> queryResult = new ArrayList<HashMap>();
		if (database == null || sql == null || sql.length() == 0) {
			return queryResult;
		}
		Cursor cursor = database.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			int columnsCount = cursor.getColumnCount();
			HashMap tempHashMap = new HashMap();
			for (int i = 0; i < columnsCount; i++) {
				try {
					// Unlike queryMaps, column names are kept as they are and no column is
					// skipped.
					tempHashMap.put(cursor.getColumnName(i), cursor.getString(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			queryResult.add(tempHashMap);
		}
		cursor.close();
		return queryResult;
	}

	/**
	 * <p>
	 * 关闭数据库操作
	 * </p>
	 */
	private static void closeDatabase(SQLiteDatabase database) {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}


	/**
	 * <p>
	 * 打开数据库操作
	 * </p>
	 */
	private synchronized SQLiteDatabase openDatabase() {
		// Returns null when the file cannot be opened read-write, so every caller must allow for a
		// null connection.
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(this.databasePath
					+ this.databaseName, null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}

	/**
	 * <p>
	 * 支持创建table,intsert,只适用于少量数据更改操作，
	 * </p>
	 * @param sql
	 * @param param
	 * @return
	 */
	public final int executeWithArgs (String sql, final String[] param) {
		// In this branch an execSQL exception reaches the caller; the else branch prints and
		// swallows it.
		if (this.database != null && this.database.isOpen()) {
			this.database.execSQL(sql, param);
			DbHelper.closeDatabase(this.database);
		} else {
			SQLiteDatabase db = this.openDatabase();
			try {
				db.execSQL(sql, param);
			} catch (Exception e) {
				e.printStackTrace();
			}
			DbHelper.closeDatabase(db);
		}
		return -1;
	}

	/**
	 * <p>
	 * 执行查询操作
	 * </p>
	 * @param sql
	 * @return
	 */
	public final List<HashMap> query (String sql) {
		List<HashMap> queryResult;
		if (this.database != null && this.database.isOpen()) {
			queryResult = DbHelper.queryMaps(this.database,sql);
			DbHelper.closeDatabase(this.database);
		} else {
			SQLiteDatabase db = this.openDatabase();
			queryResult = DbHelper.queryMaps(db,sql);
			DbHelper.closeDatabase(db);
		}
		return queryResult;
	}

	/**
	 * <p>
	 * 打开数据库
	 * </p>
	 */
	public final void open () {
		// A live connection is kept, so calling open twice reuses the same one.
		if (this.database == null
				|| (this.database != null && !this.database.isOpen())) {
			this.database = this.openDatabase();
		}
	}

	/**
	 * <p>
	 * 执行查询操作
	 * </p>
	 * @param sql
	 * @return
	 */
	public final <T extends HashMap> List<T> queryWithArgs (String sql,String[] param) {
		List queryResult;
		if (this.database != null && this.database.isOpen()) {
			queryResult = DbHelper.queryMapsWithArgs(this.database,sql,param);
			DbHelper.closeDatabase(this.database);
		} else {
			SQLiteDatabase db = this.openDatabase();
			queryResult = DbHelper.queryMapsWithArgs(db,sql,param);
			DbHelper.closeDatabase(db);
		}
		return queryResult;
	}

	/**
	 * <p>
	 * 执行关闭操作
	 * </p>
	 */
	public final void close () {
		DbHelper.closeDatabase(this.database);
	}

	/**
	 * <p>
	 * 创建table,intsert,只适用于少量数据更改操作，自动关闭数据库连接
	 * </p>
	 * @param sql 执行的添加或更新SQL语句
	 */
	public final void execute (String sql) {
		if (sql == null || sql.length() == 0) {
			return;
		}
		if (this.database != null && this.database.isOpen()) {
			this.database.execSQL(sql);
			DbHelper.closeDatabase(this.database);
		} else {
			SQLiteDatabase db = this.openDatabase();
			try {
				db.execSQL(sql);
			} catch (Exception e) {
				e.printStackTrace();
			}
			DbHelper.closeDatabase(db);
		}
	}

	/**
	 * <p>
	 * 执行查询，返回首行的sql列（如建表SQL）
	 * </p>
	 * @param sql
	 * @return
	 */
	public final String getCreateSql (String sql) {
		// Reads the column named sql from the first row, as in a sqlite_master lookup, and returns
		// empty text when there is no row.
		String createSQL = this.emptyText;
		if (sql == null || sql.length() == 0) {
			return createSQL;
		}
		if (this.database != null && this.database.isOpen()) {
			Cursor cursor = this.database.rawQuery(sql, (String[]) null);
			if (cursor.moveToNext()) {
				createSQL = cursor.getString(cursor
						.getColumnIndex("sql"));
			}
			cursor.close();
			DbHelper.closeDatabase(this.database);
		} else {
			SQLiteDatabase db = this.openDatabase();
			try {
				Cursor cursor = db.rawQuery(sql, (String[]) null);
				if (cursor.moveToNext()) {
					createSQL = cursor.getString(cursor
							.getColumnIndex("sql"));
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DbHelper.closeDatabase(db);
		}
		return createSQL;
	}

	/**
	 * Needs open() first, with no closing query or execute call in between, or database is null or
	 * closed.
	 */
	public final void beginTransaction () {
		this.database.beginTransaction();
	}

	public final void endTransaction () {
		this.database.endTransaction();
	}


	/**
	 * Runs nothing when no connection is open and leaves an open one open, which is what lets
	 * statements share one transaction.
	 */
	public final void executeIfOpen (String sql) {
		if (sql == null || sql.length() == 0) {
			return;
		}

		if (this.database != null && this.database.isOpen()) {
			this.database.execSQL(sql);
		}
	}

	public final void setTransactionSuccessful () {
		this.database.setTransactionSuccessful();
		
	}
}
