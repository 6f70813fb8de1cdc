package com.as.client.asui.common;

import com.as.common.LedgerAccount;
import com.as.common.TaxTransaction;
import com.as.common.messages.PartyAccount;
import com.as.finance.FinanceSession;

import java.math.BigDecimal;

/**
 * GST rules shared by the GST reports: voucher type names and signs, rates, and party marks.
 */
public final class GstHelper {

	private static final GstHelper instance = new GstHelper();

	public static GstHelper getInstance() {
		return instance;
	}

	public static String getVoucherTypeName(String type) {
		switch (type.trim()) {
		case "S":
			return "Sale";
		case "SS":
			return "Service Sale";
		case "SR":
			return "Sale Return";
		case "SSR":
			return "Service Sale Return";
		case "P":
			return "Purchase";
		case "PR":
			return "Purchase Return";
		case "SI":
			return "Service Invoice";
		case "SIR":
			return "Service Invoice Return";
		case "RT":
			return "Reverse Tax";
		default:
			return type;
		}
	}

	/**
	 * The amount as it counts for the voucher type: returns (SR, SSR, PR, SIR) are negative. Null
	 * counts as 0.
	 */
	public static BigDecimal signedAmount(BigDecimal amount, String type) {
		BigDecimal value = amount == null ? BigDecimal.ZERO : amount;
		if (type != null && (type.equals("SR") || type.equals("SSR") || type.equals("PR") || type.equals("SIR"))) {
			return value.negate();
		}
		return value;
	}

	/**
	 * The GST rate, or with cess the cess rate, of the row's account. A row with no account (a
	 * consolidated row) gives a blank when asked to, else 0.
	 */
	public Object getTaxRate(TaxTransaction row, boolean cess, boolean blankWhenNone) {
		LedgerAccount account = FinanceSession.getInstance().getAccount(row.getAccountId());
		if (account == null) {
			return blankWhenNone ? "" : BigDecimal.ZERO;
		}
		return ValueConverter.toDecimal(cess ? account.getCessRate() : account.getTaxRate());
	}

	public String getAccountTypeName(int registrationType) {
		return TaxSettings.getLabel(registrationType);
	}

	/**
	 * True for an account that carries cess.
	 */
	public boolean isCessAccount(long accountId) {
		LedgerAccount account = FinanceSession.getInstance().getAccount(accountId);
		return account != null && account.getCessRate() > 0;
	}

	public boolean isUinHolder(PartyAccount party) {
		String uin = party.getGstProfile().getUin();
		return uin != null && !uin.trim().isEmpty();
	}

	public boolean isReverseCharge(String taxType) {
		return TaxSettings.getLabel(8).equals(taxType);
	}
}
