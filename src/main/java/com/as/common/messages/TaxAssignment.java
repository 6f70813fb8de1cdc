package com.as.common.messages;

import java.io.Serializable;

/**
 * The two tax slots of an account, item or group, and the rate relation that a rate-relation tax
 * takes its rate from.
 */
public class TaxAssignment implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private long tax1Id;
	private long tax2Id;
	private long rateRelationId;

	public long getTax1Id() {
		return tax1Id;
	}

	public void setTax1Id(long tax1Id) {
		this.tax1Id = tax1Id;
	}

	public long getTax2Id() {
		return tax2Id;
	}

	public void setTax2Id(long tax2Id) {
		this.tax2Id = tax2Id;
	}

	public void setRateRelationId(long rateRelationId) {
		this.rateRelationId = rateRelationId;
	}
}
