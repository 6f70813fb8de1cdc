package com.as.common;

/**
 * A ledger account with its GST rates. The tax code is 0 for an account that carries no GST.
 */
public class LedgerAccount extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private long id;
	private int taxCode;
	private double taxRate;
	private double cessRate;

	public long getId() {
		return id;
	}

	public int getTaxCode() {
		return taxCode;
	}

	public double getTaxRate() {
		return taxRate;
	}

	public double getCessRate() {
		return cessRate;
	}
}
