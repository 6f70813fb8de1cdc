package com.as.client.asui.common;

import com.as.common.messages.Account;
import com.as.common.messages.Item;

import java.util.Collections;
import java.util.Vector;

/**
 * The names that fill the selection combos.
 */
public final class ComboDataProvider {

	private static final ComboDataProvider instance = new ComboDataProvider();

	public static ComboDataProvider getInstance() {
		return instance;
	}

	public Vector getAccountNames(Vector accounts) {
		return getNames(accounts, false);
	}

	public Vector getAllAccountNames() {
		return getAccountNames(AccountRegistry.getInstance().getAllAccounts());
	}

	/**
	 * The names of the accounts, in list order or sorted.
	 */
	public Vector getNames(Vector accounts, boolean sorted) {
		Vector names = new Vector();
		for (Object account : accounts) {
			names.add(((Account) account).getName());
		}
		if (sorted) {
			Collections.sort(names);
		}
		return names;
	}

	/**
	 * The names of the items of an item group; group 0 gives every item.
	 */
	public Vector getItemNames(long groupId, boolean sorted) {
		Vector names = new Vector();
		for (Object object : ClientContext.getInstance().getItems()) {
			Item item = (Item) object;
			if (groupId == 0 || item.getGroupId() == groupId) {
				names.add(item.getName());
			}
		}
		if (sorted) {
			Collections.sort(names);
		}
		return names;
	}
}
