package com.as.client.asui.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The audit periods a user can pick, each with its length in days; "Forever" has length 0.
 */
public final class PeriodOptions {

	private static final PeriodOptions instance = new PeriodOptions();

	private static final List<String> NAMES = Arrays.asList("Daily", "Weekly", "Monthly", "Quarterly", "Half Yearly", "Yearly", "Forever");

	private static final int[] DAYS = { 1, 7, 30, 91, 182, 365, 0 };

	public static PeriodOptions getInstance() {
		return instance;
	}

	public ArrayList getPeriods() {
		return new ArrayList(NAMES);
	}

	/**
	 * The number of days of the named period; an unknown name gives 0.
	 */
	public int getPeriodValue(String name) {
		int index = NAMES.indexOf(name);
		return index < 0 ? 0 : DAYS[index];
	}
}
