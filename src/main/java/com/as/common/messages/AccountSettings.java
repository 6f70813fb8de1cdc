package com.as.common.messages;

import java.io.Serializable;

/**
 * The marks an account carries: left out of the ledger book's exclusions, an interest account,
 * and a reverse-charge ledger.
 */
public class AccountSettings implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean excluded;
	private boolean interest;
	private boolean reverseCharge;

	public boolean isExcluded() {
		return excluded;
	}

	public boolean isInterest() {
		return interest;
	}

	public boolean isReverseCharge() {
		return reverseCharge;
	}
}
