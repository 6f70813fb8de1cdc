/*
 * Carries a period's transactions back from the server, with the period bounds and the report key,
 * so the reply names the report and the dates it covers.
 */
package com.as.common.messages;

import com.as.common.BaseMessage;

import java.util.Date;
import java.util.Vector;

/**
 * The server's answer to a GstReportRequest: the raw tax transactions of the period.
 */
public class GstReportMessage extends BaseMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty Vector, so a reply with no postings gives an empty list, unless
	 * setTransactions is given null.
	 */
	private Vector transactions = new Vector();
	private Date fromDate;
	private Date toDate;
	private String reportKey;

	public Vector getTransactions() {
		return transactions;
	}

	public void setTransactions(Vector transactions) {
		this.transactions = transactions;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getReportKey() {
		return reportKey;
	}

	public void setReportKey(String reportKey) {
		this.reportKey = reportKey;
	}
}
