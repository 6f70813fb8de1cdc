package com.as.common.messages;

/**
 * Asks for the balances of a group (0 for every group) over a period, detailed or not.
 */
public class GroupBalanceRequest extends ReportQuery {

	private static final long serialVersionUID = 1L;
}
