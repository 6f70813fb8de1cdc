package com.as.common.messages;

import com.as.common.BaseMessage;

import java.util.Vector;

/**
 * Sends a batch of rows for the server to act on; the action code says what to do with them.
 */
public class BulkRequest extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private int actionCode;
	private Vector data;
	private String reportType;

	public void setActionCode(int actionCode) {
		this.actionCode = actionCode;
	}

	public void setData(Vector data) {
		this.data = data;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
}
