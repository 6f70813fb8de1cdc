package com.as.finance;

import com.as.common.TaxTransaction;

import java.util.Comparator;

/**
 * Orders the grouped rows of the GST 3B report by 3B category code, then party, voucher type and
 * account.
 */
public final class Gst3bRowComparator implements Comparator<Object> {

	public Gst3bRowComparator(Gst3bReport report) {
	}

	public int compare(Object first, Object second) {
		TaxTransaction a = (TaxTransaction) first;
		TaxTransaction b = (TaxTransaction) second;
		int order = String.valueOf(a.getOldName()).compareTo(String.valueOf(b.getOldName()));
		if (order == 0) {
			order = Long.compare(a.getPartyId(), b.getPartyId());
		}
		if (order == 0) {
			order = String.valueOf(a.getVoucherType()).compareTo(String.valueOf(b.getVoucherType()));
		}
		return order != 0 ? order : Long.compare(a.getAccountId(), b.getAccountId());
	}
}
