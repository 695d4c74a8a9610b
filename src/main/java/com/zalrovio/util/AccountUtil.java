/*
 * Sums account-book amounts into a two-decimal string and holds one shared current bookkeeping
 * date.
 */
package com.zalrovio.util;

import com.zalrovio.entity.Cs_ac_book;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public final class AccountUtil {
	
	/**
	 * Shared by all callers; stays null until setCurrentDate runs.
	 */
	public static Date currentDate = null;
	
	
	/**
	 * <p>
	 * 计算流水总额
	 * </p>
	 * @param items
	 * @return
	 */
	public static String sumAmount(List<Cs_ac_book> items) {
		String ret = "0.00";
		// Null or empty input gives "0.00"; items of 1.5 and 2.25 give "3.75".
		if (items != null) {
			double total = 0.00;
			for (Cs_ac_book item : items) {
				total += item.getAc_amt();
			}
			ret = new DecimalFormat("0.00").format(total);
		}
		return ret;
	}


	/**
	 * <p>
	 * 设置当前的记帐日期
	 * </p>
	 * @param date
	 */
	public static void setCurrentDate (Date date) {
		
		 AccountUtil.currentDate = date;
	}

	
	
}
