package com.as.common.messages;

import com.as.common.BaseMessage;

import java.util.Vector;

/**
 * Puts a tax into one slot of the given rows; the key names the slot.
 */
public class TaxUpdateRequest extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private long taxId;
	private long rateRelationId;
	private String key;
	private Vector rows;

	public void setTaxId(long taxId) {
		this.taxId = taxId;
	}

	public void setRateRelationId(long rateRelationId) {
		this.rateRelationId = rateRelationId;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setRows(Vector rows) {
		this.rows = rows;
	}
}
