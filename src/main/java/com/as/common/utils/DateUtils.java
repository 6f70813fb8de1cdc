package com.as.common.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date rules of the financial year, which runs from 1 April to 31 March.
 */
public final class DateUtils {

	private static final DateUtils instance = new DateUtils();

	public static DateUtils getInstance() {
		return instance;
	}

	/**
	 * Returns 1 April of the financial year that holds the date.
	 */
	public Date getPeriodStart(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		if (calendar.get(Calendar.MONTH) < Calendar.APRIL) {
			year--;
		}
		calendar.clear();
		calendar.set(year, Calendar.APRIL, 1);
		return calendar.getTime();
	}
}
