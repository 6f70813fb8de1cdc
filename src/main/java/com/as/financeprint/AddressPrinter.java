package com.as.financeprint;

import com.as.client.asui.common.ClientContext;
import com.as.common.messages.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Prints one address block per account: name, address and city, with the description under the
 * detail option and the company's name above under the logo option.
 */
public class AddressPrinter extends LinePrinter {

	private boolean printLogo;
	private boolean printDetail;

	public AddressPrinter() {
		setFontSize(13);
	}

	public void setOptions(boolean printLogo, boolean printDetail) {
		this.printLogo = printLogo;
		this.printDetail = printDetail;
	}

	public void print(Vector rows) {
		List<String> lines = new ArrayList<String>();
		for (Object row : rows) {
			Account account = (Account) row;
			if (printLogo) {
				lines.add(ClientContext.getInstance().getCompanySettings().getName());
			}
			lines.add(account.getName());
			addLine(lines, account.getAddress());
			addLine(lines, account.getCity());
			if (printDetail) {
				addLine(lines, account.getDescription());
			}
			lines.add("");
		}
		print(new ArrayList<String>(), lines);
	}

	private static void addLine(List<String> lines, String text) {
		if (text != null && !text.isEmpty()) {
			lines.add(text);
		}
	}
}
