/*
 * Keeps one shared session for the client. It finds accounts, groups, items and taxes by exact
 * name in the loaded client context. It also sends requests to the server and hands out a dialog
 * factory built around itself.
 */
package com.as.finance;

import com.as.client.asui.common.ClientContext;
import com.as.common.BaseMessage;
import com.as.common.Tax;
import com.as.common.messages.Account;
import com.as.common.messages.AccountGroup;
import com.as.common.messages.Item;
import com.as.interfaces.ProgressIndicator;

/**
 * The user's session: lookups by name, requests to the server and the dialogs the screens open.
 */
public final class FinanceSession extends AccountService {

	/**
	 * Created eagerly with the class, so getInstance returns this one object every time.
	 */
	private static final FinanceSession instance = new FinanceSession();

	private final DialogFactory dialogFactory = new DialogFactory(this);

	public static FinanceSession getInstance() {
		return instance;
	}

	public Account findAccount(String name) {
		return getAccountByName(name);
	}

	public AccountGroup findGroup(String name) {
		// A linear scan: the first group whose name equals the argument exactly, case included,
		// wins, and null means no match.
		for (AccountGroup group : ClientContext.getInstance().getGroupsById().values()) {
			if (group.getName().equals(name)) {
				return group;
			}
		}
		return null;
	}

	public Item findItem(String name) {
		// The same exact-name scan over the context's items, cast from its untyped collection;
		// taxes below work alike.
		for (Object item : ClientContext.getInstance().getItems()) {
			if (((Item) item).getName().equals(name)) {
				return (Item) item;
			}
		}
		return null;
	}

	public Tax findTax(String name) {
		for (Object tax : ClientContext.getInstance().getTaxes()) {
			if (((Tax) tax).getName().equals(name)) {
				return (Tax) tax;
			}
		}
		return null;
	}

	/**
	 * Sends the message; with showProgress a wait window stays up until the server replies.
	 */
	public void sendRequest(BaseMessage message, boolean showProgress) {
		// The request goes out first, then the wait window opens over the main window; it stays
		// until ProgressIndicator.closeRunning disposes it.
		send(message);
		if (showProgress) {
			ProgressIndicator.create(ClientContext.getInstance().getMainWindow(), true).start();
		}
	}

	public DialogFactory getDialogFactory() {
		return dialogFactory;
	}
}
