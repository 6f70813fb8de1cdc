package com.as.finance;

import com.as.common.Tax;
import com.as.common.messages.TaxAssignment;
import com.as.common.messages.TaxUpdateRequest;

import java.util.Vector;

/**
 * Applies a chosen tax to tax assignment rows and sends the change to the server.
 */
public final class TaxDialog {

	private final FinanceSession session;
	private final boolean showProgress;

	TaxDialog(FinanceSession session, boolean showProgress) {
		this.session = session;
		this.showProgress = showProgress;
	}

	/**
	 * Puts the tax into slot 1 ("Modify Tax-1") or slot 2 ("Modify Tax-2") of each row and sends the
	 * rows in a TaxUpdateRequest.
	 */
	public void applyTaxes(Vector rows, Tax tax, String reportType) {
		boolean firstSlot = reportType.equals("Modify Tax-1");
		for (Object row : rows) {
			if (firstSlot) {
				((TaxAssignment) row).setTax1Id(tax.getId());
			} else {
				((TaxAssignment) row).setTax2Id(tax.getId());
			}
		}
		TaxUpdateRequest request = new TaxUpdateRequest();
		request.setTaxId(tax.getId());
		request.setKey(firstSlot ? "AcntItmGrpTax_Tax1" : "AcntItmGrpTax_Tax2");
		request.setRows(rows);
		session.sendRequest(request, showProgress);
	}
}
