package com.zalrovio.util;

import java.util.UUID;

/**
 * Row ids, the checks on them, and the fixed lists the screens and the cloud sync share.
 */
public final class IdGenerator {

	/** The tables the cloud sync uploads and restores; idColumns holds each one's key column. */
	public static final String[] tableNames = { "checkhistory", "collisionhistory",
			"cs_car_route", "km_cs_routebookdata", "km_cs_routebookdata_detail",
			"km_cs_myroutebook", "km_cs_myroutebook_data", "km_cs_myroutebook_data_detail",
			"km_cs_myroutebook_detail", "km_cs_myroutebook_route", "km_cs_myroutebook_title" };

	public static final String[] idColumns = { "id", "id", "Id", "DataID", "DataDetailID",
			"BookID", "BookDataID", "BookDetailID", "BookDetailID", "BookRouteID", "BookTitleID" };

	/** Plate prefixes of the provinces; ids holds each one's region code, in the same order. */
	public static final String[] provinces = { "京", "津", "冀", "晋", "蒙", "辽", "吉", "黑",
			"沪", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川",
			"贵", "云", "藏", "陕", "甘", "青", "宁", "新" };

	public static final String[] ids = { "110000", "120000", "130000", "140000", "150000",
			"210000", "220000", "230000", "310000", "320000", "330000", "340000", "350000",
			"360000", "370000", "410000", "420000", "430000", "440000", "450000", "460000",
			"500000", "510000", "520000", "530000", "540000", "610000", "620000", "630000",
			"640000", "650000" };

	/** Videos are listed by their recording time. */
	public static final int videoTimeId = 1;

	private static long lastClickTime;

	public static String newId() {
		return UUID.randomUUID().toString();
	}

	/** A stored user id counts when it is neither empty nor "-1". */
	public static boolean isValidId(String userId) {
		return !StringUtils2.isEmpty(userId) && !"-1".equals(userId);
	}

	/** True for a click within half a second of the one before. */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}
}
