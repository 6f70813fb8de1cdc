package com.as.common.messages;

/**
 * A report request for one account or item.
 */
public class SimpleReportRequest extends ReportRequest {

	private static final long serialVersionUID = 1L;

	private long itemId;
	private boolean showDetails;

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public void setShowDetails(boolean showDetails) {
		this.showDetails = showDetails;
	}
}
