/*
 * Formats GST report rows as fixed-width text lines and hands them to LinePrinter, with the title
 * and period as header lines. Each row's six amounts are signed for its voucher type and added
 * into running totals. In the default layout every row gets its own line. Mode 2 first sums rows
 * per 3B code in a sorted map and prints one line per code. Both layouts end with a total line.
 */
package com.as.financeprint;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.ClientContext;
import com.as.client.asui.common.GstHelper;
import com.as.common.TaxTransaction;
import com.as.finance.FinanceSession;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Prints GST report rows: one line per row (party, voucher type, 3B category and the signed
 * amounts) with totals at the end. Mode 2 prints one line per 3B category with its sums instead.
 * The 6-point font lets whole voucher type names, and amounts each after a space, fit the page.
 */
public class GstReportPrinter extends LinePrinter {

	/**
	 * Six amounts, each right-aligned in 11 characters after a space, so a column never runs into
	 * the one before.
	 */
	private static final String AMOUNTS = " %11s %11s %11s %11s %11s %11s";

	private final Vector rows;
	private Date fromDate;
	private Date toDate;
	private String title;
	private int mode;

	public GstReportPrinter(Vector rows) {
		this.rows = rows;
		setFontSize(6);
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void print() {
		String period = "Period: " + ClientContext.getInstance().getConverter().formatDate(fromDate) + " to " + ClientContext.getInstance().getConverter().formatDate(toDate);
		// Mode 2 chooses the category layout; any other mode prints one line per row.
		print(Arrays.asList(title, period), mode == 2 ? categoryLines() : rowLines());
	}

	private List<String> rowLines() {
		List<String> lines = new ArrayList<String>();
		// The text columns take 18+23+7 = 48 characters, which the Total label below pads to so
		// the amounts line up.
		lines.add(String.format("%-18s%-23s%-7s" + AMOUNTS, "Party", "Type", "3B", "Taxable", "CGST", "SGST", "IGST", "UTGST", "Cess"));
		BigDecimal[] totals = amounts(null);
		for (Object object : rows) {
			TaxTransaction row = (TaxTransaction) object;
			String party = FinanceSession.getInstance().getParty(row.getPartyId()).getName();
			String type = row.getVoucherType() == null ? "" : GstHelper.getVoucherTypeName(row.getVoucherType());
			BigDecimal[] amounts = amounts(row);
			add(totals, amounts);
			// The party is cut to 17 characters so a space always parts it from the type; a
			// missing party or voucher type prints blank.
			lines.add(String.format("%-18.17s%-23s%-7s", party == null ? "" : party, type, row.getOldName()) + format(amounts));
		}
		lines.add(String.format("%-48s", "Total") + format(totals));
		return lines;
	}

	private List<String> categoryLines() {
		// String keys keep the codes in text order, so 3.1.a, 3.2.b and 4.A.5 print in that order;
		// a null code becomes the key "null".
		TreeMap<String, BigDecimal[]> byCategory = new TreeMap<String, BigDecimal[]>();
		for (Object object : rows) {
			TaxTransaction row = (TaxTransaction) object;
			add(byCategory.computeIfAbsent(String.valueOf(row.getOldName()), code -> amounts(null)), amounts(row));
		}
		List<String> lines = new ArrayList<String>();
		lines.add(String.format("%-10s" + AMOUNTS, "3B", "Taxable", "CGST", "SGST", "IGST", "UTGST", "Cess"));
		BigDecimal[] totals = amounts(null);
		for (String code : byCategory.keySet()) {
			add(totals, byCategory.get(code));
			lines.add(String.format("%-10s", code) + format(byCategory.get(code)));
		}
		lines.add(String.format("%-10s", "Total") + format(totals));
		return lines;
	}

	/**
	 * The row's taxable value, CGST, SGST, IGST, UTGST and cess, signed for its voucher type; no
	 * row gives zeros.
	 */
	private static BigDecimal[] amounts(TaxTransaction row) {
		if (row == null) {
			// A fresh zero array on each call, so every total or category sum gets its own
			// accumulator.
			return new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
		}
		// Cess arrives as text and is parsed through the client's converter; the other amounts are
		// already decimals.
		BigDecimal cess = ClientContext.getInstance().getConverter().parseDecimal(row.getCess());
		BigDecimal[] amounts = { row.getTaxableAmount(), row.getCgst(), row.getSgst(), row.getIgst(), row.getUtgst(), cess };
		for (int i = 0; i < amounts.length; i++) {
			amounts[i] = GstHelper.signedAmount(amounts[i], row.getVoucherType());
		}
		return amounts;
	}

	private static void add(BigDecimal[] totals, BigDecimal[] amounts) {
		for (int i = 0; i < totals.length; i++) {
			totals[i] = totals[i].add(amounts[i]);
		}
	}

	private static String format(BigDecimal[] amounts) {
		// Each amount is rounded by the shared number formatter, and the resulting Object array
		// fills the six AMOUNTS slots as varargs.
		return String.format(AMOUNTS, Arrays.stream(amounts).map(AdcNumberFormatter.getDefault()::setAmount).toArray());
	}
}
