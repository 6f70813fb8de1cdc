package com.as.finance;

import com.as.client.asui.common.ClientContext;
import com.as.common.BaseMessage;
import com.as.common.LedgerAccount;
import com.as.common.messages.Account;
import com.as.common.messages.PartyAccount;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Looks up the company's accounts and parties, and sends messages to the server.
 */
public class AccountService {

	/**
	 * The account with this name, or null.
	 */
	public Account getAccountByName(String name) {
		for (Object object : ClientContext.getInstance().getAccounts()) {
			Account account = (Account) object;
			if (account.getName().equals(name)) {
				return account;
			}
		}
		return null;
	}

	/**
	 * The account with this id, or null.
	 */
	public LedgerAccount getAccount(long id) {
		for (Object object : ClientContext.getInstance().getAccounts()) {
			if (((Account) object).getId() == id) {
				return (Account) object;
			}
		}
		return null;
	}

	/**
	 * The party with this id; a party id of 0 or an unknown id gives a blank party, whose GST
	 * profile is empty.
	 */
	public PartyAccount getParty(long id) {
		for (Object object : ClientContext.getInstance().getParties()) {
			if (((PartyAccount) object).getId() == id) {
				return (PartyAccount) object;
			}
		}
		return new PartyAccount();
	}

	public void send(BaseMessage message) {
		ClientContext.getInstance().submit(message);
	}

	public static Border createTitledBorder(String title) {
		return BorderFactory.createTitledBorder(title);
	}
}
