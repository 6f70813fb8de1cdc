package com.as.common.messages;

/**
 * Asks for the tax transactions of a period; the report key names the GST report that shows them.
 */
public class GstReportRequest extends ReportRequest {

	private static final long serialVersionUID = 1L;

	private String reportKey;

	public String getReportKey() {
		return reportKey;
	}

	public void setReportKey(String reportKey) {
		this.reportKey = reportKey;
	}
}
