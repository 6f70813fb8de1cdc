package com.as.common.messages;

import com.as.common.LedgerAccount;

/**
 * A ledger account of the company. The book type marks the books it belongs to: "S" sale, "P"
 * purchase, "B" bank and "C" cash.
 */
public class Account extends LedgerAccount {

	private static final long serialVersionUID = 1L;

	private String name;
	private String address;
	private String city;
	private String description;
	private long groupId;
	private String bookType;
	private AccountSettings settings = new AccountSettings();

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getDescription() {
		return description;
	}

	public long getGroupId() {
		return groupId;
	}

	public String getBookType() {
		return bookType;
	}

	public AccountSettings getSettings() {
		return settings;
	}
}
