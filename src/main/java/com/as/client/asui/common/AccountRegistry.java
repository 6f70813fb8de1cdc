package com.as.client.asui.common;

import com.as.common.messages.Account;
import com.as.common.messages.RateRelation;

import java.util.Vector;

/**
 * The company's accounts by kind, and its rate relations.
 */
public final class AccountRegistry {

	private static final AccountRegistry instance = new AccountRegistry();

	public static AccountRegistry getInstance() {
		return instance;
	}

	public Vector getAllAccounts() {
		return ClientContext.getInstance().getAccounts();
	}

	public Vector getBankAccounts() {
		return getAccountsOfBook("B");
	}

	public Vector getCashAccounts() {
		return getAccountsOfBook("C");
	}

	public Vector getInterestAccounts() {
		Vector accounts = new Vector();
		for (Object account : getAllAccounts()) {
			if (((Account) account).getSettings().isInterest()) {
				accounts.add(account);
			}
		}
		return accounts;
	}

	/**
	 * The ids of the accounts in the group or any group under it.
	 */
	public Vector getAccountIdsOfGroup(long groupId) {
		Vector ids = new Vector();
		for (Object account : getAllAccounts()) {
			if (ClientHelper.isInGroup(((Account) account).getGroupId(), groupId)) {
				ids.add(((Account) account).getId());
			}
		}
		return ids;
	}

	public Vector getRateRelations() {
		return ClientContext.getInstance().getRateRelations();
	}

	/**
	 * The id of the only rate relation; 0 when there are several, so the user picks one, and -1
	 * when there is none.
	 */
	public long getRateRelationId() {
		Vector relations = getRateRelations();
		if (relations.isEmpty()) {
			return -1;
		}
		return relations.size() == 1 ? ((RateRelation) relations.firstElement()).getId() : 0;
	}

	private Vector getAccountsOfBook(String bookType) {
		Vector accounts = new Vector();
		for (Object account : getAllAccounts()) {
			if (bookType.equals(((Account) account).getBookType())) {
				accounts.add(account);
			}
		}
		return accounts;
	}
}
