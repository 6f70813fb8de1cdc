package com.as.finance;

import com.as.client.asui.common.ClientContext;
import com.as.client.asui.commonUI.ReportSelectionDialog;
import com.as.interfaces.ReportDialogListener;

/**
 * Creates the dialogs that the report screens share.
 */
public final class DialogFactory {

	private final FinanceSession session;

	DialogFactory(FinanceSession session) {
		this.session = session;
	}

	public ReportSelectionDialog createSelectionDialog(ReportDialogListener listener) {
		return new ReportSelectionDialog(ClientContext.getInstance().getMainFrame(), listener);
	}

	/**
	 * A tax dialog whose updates show the wait window when showProgress is set.
	 */
	public TaxDialog createTaxDialog(boolean showProgress) {
		return new TaxDialog(session, showProgress);
	}
}
