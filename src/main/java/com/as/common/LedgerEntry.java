package com.as.common;

import java.io.Serializable;
import java.util.Date;

/**
 * One ledger posting of an account, as a bank reconciliation or statement screen lists it.
 */
public class LedgerEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date date;
	private long accountId;
	private long branchId;
	private String msgKey;
	private long sis_id;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public long getAccountId() {
		return accountId;
	}

	public long getBranchId() {
		return branchId;
	}

	public String getMsgKey() {
		return msgKey;
	}

	public long getSis_id() {
		return sis_id;
	}
}
