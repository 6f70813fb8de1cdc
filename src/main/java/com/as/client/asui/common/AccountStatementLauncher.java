package com.as.client.asui.common;

import com.as.common.messages.ReportRequest;

import java.util.Date;

/**
 * Opens an account statement by asking the server for it.
 */
public final class AccountStatementLauncher {

	private static final AccountStatementLauncher instance = new AccountStatementLauncher();

	public static AccountStatementLauncher getInstance() {
		return instance;
	}

	/**
	 * Sends the statement request for the account (-1 for every account) and period and returns 1;
	 * a from-date after the to-date is refused with an error and gives 0.
	 */
	public int open(long accountId, Date fromDate, Date toDate, String reportType) {
		if (fromDate.after(toDate)) {
			MessageBox.showError(ClientContext.getInstance().getMainFrame(), "From date is after To date");
			return 0;
		}
		ReportRequest request = new ReportRequest();
		request.setAccountId(accountId);
		request.setFromDate(ClientUtils.toSqlDate(fromDate));
		request.setToDate(ClientUtils.toSqlDate(toDate));
		request.setCompanyId(ClientContext.getInstance().getCompanySettings().getCompanyId());
		request.setReportType(reportType);
		ClientContext.getInstance().submit(request);
		return 1;
	}
}
