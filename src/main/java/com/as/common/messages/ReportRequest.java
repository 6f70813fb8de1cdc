/*
 * Collects the parameters of one report request through setters, each of which overwrites a single
 * field. Only the two dates can be read back here, so the other values serve as payload for the
 * receiver. Subclasses add their own fields, such as GstReportRequest's report key.
 */
package com.as.common.messages;

import com.as.common.BaseMessage;

import java.util.Date;

/**
 * A request for a report over a period. The server picks the report by its type; the other fields
 * narrow it down as the type needs.
 */
public class ReportRequest extends BaseMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null unless set; the GST 3B request built in FinanceClient never calls setReportType
	 * and names its report through the subclass's report key instead.
	 */
	private String reportType;
	/**
	 * The period bounds are the only fields with getters, so code holding a request can read back
	 * the dates it asks for. FinanceClient sets them from the financial year start to the current
	 * date.
	 */
	private Date fromDate;
	private Date toDate;
	/**
	 * Id fields default to 0 when never set, so the receiver sees 0 for every filter the caller
	 * left out.
	 */
	private long companyId;
	private long accountId;
	private long groupId;
	private long parentGroupId;
	private long userId;
	private long branchId;
	private String msg_key;
	private long sisId;
	private String parameter;
	private String detail;
	private boolean taxableOnly;
	private boolean optionSelected;
	private String ledgerOptions;

	public void setReportType(String reportType) {
		this.reportType = reportType;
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

	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setParentGroupId(long parentGroupId) {
		this.parentGroupId = parentGroupId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setBranchId(long branchId) {
		this.branchId = branchId;
	}

	public void setMsg_key(String msg_key) {
		this.msg_key = msg_key;
	}

	public void setSisId(long sisId) {
		this.sisId = sisId;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setTaxableOnly(boolean taxableOnly) {
		this.taxableOnly = taxableOnly;
	}

	public void setOptionSelected(boolean optionSelected) {
		this.optionSelected = optionSelected;
	}

	public void setLedgerOptions(String ledgerOptions) {
		this.ledgerOptions = ledgerOptions;
	}
}
