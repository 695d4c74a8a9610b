/*
 * Formats and parses dates, durations and clock strings with SimpleDateFormat patterns, making a
 * new formatter on each call. Durations are built as parts from seconds upward and then joined in
 * reverse, so larger units print first.
 */
package com.zalrovio.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 时间格式化
 * </p>
 */
@SuppressLint("SimpleDateFormat")
public final class TimeUtil {

	/**
	 * <p>
	 * 获取当前时间
	 * </p>
	 * 
	 * @return
	 */
	public static String currentTime () {
		Date nowdate = new Date();
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return d.format(nowdate);
	}

	/**
	 * <p>
	 * 秒转为中文时间
	 * </p>
	 * 
	 * @param seconds 秒
	 * @return 数字+中文
	 */
	public static String formatChineseDuration (long seconds) {
		List<String> res = new ArrayList<String>();
		if (seconds < 60) {
			res.add(seconds + "秒");
		} else {
			// Parts are collected smallest unit first and zero parts are skipped: 3725 gives 5秒,
			// 2分, 1小时, printed as 1小时2分5秒, while 3600 gives just 1小时.
			if ((seconds % 60) > 0) {
				// 剩下的秒
				res.add((seconds % 60) + "秒");
			}

			long min = seconds / 60;
			if (min < 60) {
				res.add(min + "分");
			} else {
				if ((min % 60) > 0) {
					// 剩下的分
					res.add((min % 60) + "分");
				}
				long hour = min / 60;
				if (hour < 24) {
					res.add(hour + "小时");
				} else {
					if ((hour % 24) > 0) {
						// 剩下的小时
						res.add((hour % 24) + "小时");
					}
					long day = hour / 24;
					// Days have no larger unit, so 100 days print as 100天.
					res.add(day + "天");
				}
			}

		}

		StringBuffer retSb = new StringBuffer();
		for (int i = res.size() - 1; i >= 0; i--) {
			retSb.append(res.get(i));
		}

		return retSb.toString();
	}

	/**
	 * <br>
	 * 根据传入的格式化字符串，将毫秒时间格式化为字符串
	 * @param time 毫秒
	 * @param format 格式化
	 * @return String
	 */
	public static String formatTime(long time,String format){
		
		// A null format or an invalid pattern returns null.
		String ret = null;
		try {
			Date date = new Date(time);
			if(format != null){
				SimpleDateFormat myFmt3=new SimpleDateFormat(format);
				ret = myFmt3.format(date);
			}
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * <br>
	 * 根据传入的格式化字符串，将当前时间类型的数据格式化为字符串
	 * @param format 格式化
	 * @return String
	 */
	public static String formatNow(String format){
		
		String ret = "";
		// Unlike formatTime, a null or invalid format returns empty text.
		if(format == null){
			return ret;
		}
		
		Date date = new Date();
		try {
			SimpleDateFormat myFmt3=new SimpleDateFormat(format);
			ret = myFmt3.format(date);
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * <br>
	 * 根据传入的格式化字符串，将Date类型的数据格式化为字符串
	 * @param date Date日期
	 * @param format 格式化
	 * @return String
	 */

	public static String formatDate(Date date,String format){
		
		String ret = null;
		try {
			if(format != null){
				SimpleDateFormat myFmt3=new SimpleDateFormat(format);
				ret = myFmt3.format(date);
			}
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return ret;
	}
	
	/**
	 * <br>
	 * 格式化时间字符串为Date
	 * @param dateStr
	 * @param format
	 * @return
	 */
	public static Date parseDate(String dateStr, String format) {
		
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		// Empty or unparseable text returns the current time, not null.
		Date ret = new Date();
		if (dateStr != null && dateStr.length() > 0){
			try {
				ret = formatter.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	    return ret;
	}

	/**
	 * <p>
	 * 转换时间为毫秒值
	 * </p>
	 * @param dateStr
	 * @return
	 */
	public static long parseDateTimeToMillis(String dateStr) {
		if(dateStr == null){
			return 0L;
		}
		// "HH" is the 24-hour field, so values like "12:30:00" and "13:00:00" are read as the
		// time of day they show.
		String format = "yyyy-MM-dd HH:mm:ss";
	    SimpleDateFormat formatter = new SimpleDateFormat(format);
	    // Null gives 0, but unparseable text gives the current time in milliseconds; parsing uses
	    // the device's default time zone.
	    Date ret = new Date();
	    try {
	    	ret = formatter.parse(dateStr);
	    } catch (ParseException e) {
	    	e.printStackTrace();
	    }
	    return ret.getTime();
	}

	/**
	 * <p>
	 * 格式化毫秒为时钟
	 * </p>
	 * @param millis
	 * @return
	 */
	public static String formatClock (long millis) {
		// Multiplying by 0.001 and casting drops the fraction, so 1999 ms counts as 1 second.
		long seconds = (long) (millis * 0.001);
		List<String> res = new ArrayList<String>();
		// Under a minute the hours and minutes are fixed at 00: 5000 ms gives 00:00:05.
		if (seconds < 60) {
			if (seconds < 10) {
				res.add("0" + seconds);
			} else {
				res.add(seconds + "");
			}
			res.add(":");
			res.add("00:00");
		} else {
			// Each unit is padded to two digits and the parts are reversed: 125000 ms gives
			// 00:02:05 and 3725000 ms gives 01:02:05.
			if ((seconds % 60) >= 0) {
				// 剩下的秒
				if ((seconds % 60) < 10) {
					res.add("0" + (seconds % 60));
				} else {
					res.add((seconds % 60) + "");
				}
				res.add(":");
			}

			long min = seconds / 60;
			if (min < 60) {
				if (min < 10) {
					res.add("0" + min);
				} else {
					res.add(min + "");
				}
				res.add(":");
				res.add("00");
			} else {
				if ((min % 60) >= 0) {
					// 剩下的分
					if ((min % 60) < 10) {
						res.add("0" + (min % 60));
					} else {
						res.add((min % 60) + "");
					}
				}
				res.add(":");
				long hour = min / 60;
				// Hours are not capped, so 100 hours or more print with three or more digits.
				if (hour < 10) {
					res.add("0" + hour);
				} else {
					res.add(hour + "");
				}
			}

		}

		StringBuffer retSb = new StringBuffer();
		for (int i = res.size() - 1; i >= 0; i--) {
			retSb.append(res.get(i));
		}

		return retSb.toString();	
	}

	/**
	 * <p>
	 * 格式化时钟为秒数
	 * </p>
	 * @param timeStr
	 * @return
	 */
	public static long parseClockToSeconds (String timeStr) {
		// Expects exactly hours:minutes:seconds, the form formatClock writes: 01:02:05 gives 3725;
		// fewer parts or a non-number throws.
		String[] arr = timeStr.split(":");
		long ret = Integer.parseInt(arr[0]) * 60 * 60 + Integer.parseInt(arr[1]) * 60
				+ Integer.parseInt(arr[2]);
		return ret;
	}
	
	
	
}
