/*
 * Static helpers only, since the private constructor allows no instances; centring is passed
 * straight on to ClientUtil.
 */
package com.as.client.asui.common;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;

/**
 * Date conversion for requests, and window placement.
 */
public final class ClientUtils {

	private ClientUtils() {
	}

	/**
	 * Keeps the same millisecond instant; null stays null.
	 */
	public static java.sql.Date toSqlDate(Date date) {
		return date == null ? null : new java.sql.Date(date.getTime());
	}

	public static Point centerOnScreen(Dimension size) {
		return ClientUtil.centerOnScreen(size);
	}
}
