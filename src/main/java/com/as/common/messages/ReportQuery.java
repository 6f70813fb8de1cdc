package com.as.common.messages;

import java.util.Vector;

/**
 * A report request that also carries a list of values (ids or rows), a detail flag, a period
 * value, a rate or remarks.
 */
public class ReportQuery extends ReportRequest {

	private static final long serialVersionUID = 1L;

	private boolean detailed;
	private Vector values;
	private long period;
	private double rate;
	private String remarks;

	public void setDetailed(boolean detailed) {
		this.detailed = detailed;
	}

	public void setValues(Vector values) {
		this.values = values;
	}

	public void setPeriod(long period) {
		this.period = period;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
