package com.as.client.asui.common;

import com.as.client.asui.commonUI.SelectionCombo;
import com.as.common.Tax;
import com.as.common.messages.Account;

import java.util.Collections;
import java.util.Vector;

/**
 * Tax and bank lists for the report and tax screens.
 */
public final class TaxListHelper {

	private static final TaxListHelper instance = new TaxListHelper();

	public static TaxListHelper getInstance() {
		return instance;
	}

	/**
	 * Fills the combo with the tax names. Tax 1 is required, so "no tax" (id 0) is left out of its
	 * list; the other slot may be cleared with it.
	 */
	public void fillTaxes(SelectionCombo combo, boolean required, boolean sorted) {
		Vector names = new Vector();
		for (Object object : ClientContext.getInstance().getTaxes()) {
			Tax tax = (Tax) object;
			if (!required || tax.getId() != 0) {
				names.add(tax.getName());
			}
		}
		if (sorted) {
			Collections.sort(names);
		}
		combo.setItems(names);
	}

	public Vector getBankAccountIds() {
		Vector ids = new Vector();
		for (Object account : AccountRegistry.getInstance().getBankAccounts()) {
			ids.add(((Account) account).getId());
		}
		return ids;
	}
}
