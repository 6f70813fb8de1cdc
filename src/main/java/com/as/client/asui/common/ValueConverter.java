package com.as.client.asui.common;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Turns dates and numbers into the text the screens show, and that text back into values. Blank
 * or unreadable numbers count as zero.
 */
public final class ValueConverter {

	public String formatDate(Date date) {
		return date == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(date);
	}

	public BigDecimal parseDecimal(String text) {
		try {
			return new BigDecimal(text.trim());
		} catch (RuntimeException e) {
			return BigDecimal.ZERO;
		}
	}

	public long parseLong(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static String toText(BigDecimal amount) {
		return amount == null ? "0" : amount.toPlainString();
	}

	public static BigDecimal toDecimal(double rate) {
		return BigDecimal.valueOf(rate);
	}
}
