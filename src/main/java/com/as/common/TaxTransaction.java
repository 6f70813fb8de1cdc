/*
 * Holds one tax posting as a plain serializable bean: values come in through the setters, and no
 * method computes or checks anything. Every amount stays null until something sets it. The amount
 * setters let the same object be rewritten in place, so a reader of cgst or utgst must know
 * whether the object is still raw or already converted. Date and the tax account id have getters
 * but no setters here.
 */
package com.as.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One tax posting. A raw transaction from the server carries the taxable value in cgst and the
 * tax posted to the tax account in utgst; the GST 3B report rewrites both into display form.
 */
public class TaxTransaction implements Serializable {

	/**
	 * Fixed, so serialized postings stay readable between builds as long as the fields keep their
	 * names and types.
	 */
	private static final long serialVersionUID = 1L;

	private Date date;
	private long partyId;
	private long accountId;
	private long taxAccountId;
	private String voucherType;
	/**
	 * What this holds depends on the object's stage, as the class comment describes; no field
	 * records which stage the object is in.
	 */
	private BigDecimal cgst;
	private BigDecimal sgst;
	private BigDecimal igst;
	private BigDecimal utgst;
	private BigDecimal taxableAmount;
	/**
	 * Kept as text, apart from the numeric cessAmount; nothing here keeps the two consistent.
	 */
	private String cess;
	private BigDecimal cessAmount;
	/** The 3B category code. */
	private String oldName;

	public Date getDate() {
		return date;
	}

	public long getPartyId() {
		return partyId;
	}

	public void setPartyId(long partyId) {
		this.partyId = partyId;
	}

	public long getAccountId() {
		return accountId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public long getTaxAccountId() {
		return taxAccountId;
	}

	public String getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(String voucherType) {
		this.voucherType = voucherType;
	}

	public BigDecimal getCgst() {
		return cgst;
	}

	/**
	 * Overwrites in place: on a raw object this replaces the taxable value the server sent, so
	 * read that value first if it is still needed.
	 */
	public void setCgst(BigDecimal cgst) {
		this.cgst = cgst;
	}

	public BigDecimal getSgst() {
		return sgst;
	}

	public void setSgst(BigDecimal sgst) {
		this.sgst = sgst;
	}

	public BigDecimal getIgst() {
		return igst;
	}

	public void setIgst(BigDecimal igst) {
		this.igst = igst;
	}

	public BigDecimal getUtgst() {
		return utgst;
	}

	public void setUtgst(BigDecimal utgst) {
		this.utgst = utgst;
	}

	public BigDecimal getTaxableAmount() {
		return taxableAmount;
	}

	public void setTaxableAmount(BigDecimal taxableAmount) {
		this.taxableAmount = taxableAmount;
	}

	public String getCess() {
		return cess;
	}

	public void setCess(String cess) {
		this.cess = cess;
	}

	public BigDecimal getCessAmount() {
		return cessAmount;
	}

	public void setCessAmount(BigDecimal cessAmount) {
		this.cessAmount = cessAmount;
	}

	public String getOldName() {
		return oldName;
	}

	public void setOldName(String oldName) {
		this.oldName = oldName;
	}
}
