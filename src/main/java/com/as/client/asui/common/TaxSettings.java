package com.as.client.asui.common;

import com.as.common.messages.Account;

import java.util.Vector;

/**
 * The GST settings: the labels of the registration types, by number, and the ledgers marked
 * reverse charge.
 */
public final class TaxSettings {

	private static final TaxSettings instance = new TaxSettings();

	private static final String[] LABELS = { "Unregistered", "Regular", "Composition", "Consumer", "Input Service Distributor", "UIN Holder", "SEZ", "Deemed Export", "Reverse Charge" };

	public static TaxSettings getInstance() {
		return instance;
	}

	public static Vector getReverseChargeLedgers() {
		Vector ledgers = new Vector();
		for (Object account : AccountRegistry.getInstance().getAllAccounts()) {
			if (((Account) account).getSettings().isReverseCharge()) {
				ledgers.add(account);
			}
		}
		return ledgers;
	}

	/**
	 * The label of a registration type; a number outside the list gives an empty label.
	 */
	public static String getLabel(int index) {
		return index >= 0 && index < LABELS.length ? LABELS[index] : "";
	}
}
