/*
 * Sums GST report rows into one line per GST rate, plus a grand total, and shows them in a
 * non-modal table dialog. Each row's taxable value and tax are signed for the voucher type. The
 * tax counts as output or input according to the voucher type lists. Payable is output less input,
 * worked only when a line is added.
 */
package com.as.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.ClientContext;
import com.as.client.asui.common.GstHelper;
import com.as.common.TaxTransaction;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The GST payable per GST %: taxable value, output tax (sales and reverse tax), input tax
 * (purchases) and payable (output less input), with a total line. Lines come in order of rate.
 */
public class GstTaxPayableDialog extends JDialog {

	private static final List<String> OUTPUT_TYPES = Arrays.asList("S", "SS", "SR", "SSR", "RT");
	private static final List<String> INPUT_TYPES = Arrays.asList("P", "SI", "PR", "SIR");

	private final DefaultTableModel model = new DefaultTableModel(new Object[] { "GST %", "Taxable Value", "Output Tax", "Input Tax", "Payable" }, 0);

	public GstTaxPayableDialog() {
		super(ClientContext.getInstance().getMainFrame(), false);
		getContentPane().add(new JScrollPane(new JTable(model)));
		setSize(600, 300);
	}

	public void setRows(Vector rows) {
		// Rate keys compare as numbers, not text, so 5.0 comes before 12.0 and 18.0, where as text
		// 12.0 would lead. An empty rate sorts first. Keys equal in value, such as 5 and 5.0,
		// share one line under the label that came first.
		TreeMap<String, BigDecimal[]> byRate = new TreeMap<String, BigDecimal[]>(
				Comparator.comparing((String rate) -> rate.isEmpty() ? null : new BigDecimal(rate), Comparator.nullsFirst(Comparator.naturalOrder())));
		BigDecimal[] total = { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
		for (Object object : rows) {
			TaxTransaction row = (TaxTransaction) object;
			String type = row.getVoucherType();
			// Tax is CGST+SGST+IGST+UTGST with null parts skipped, signed like the taxable value;
			// cess is left out, so a 28% row with 140+140 and 120 cess counts 280.
			BigDecimal tax = GstHelper.signedAmount(sum(row.getCgst(), row.getSgst(), row.getIgst(), row.getUtgst()), type);
			// A voucher type in neither list adds its taxable value but no output or input tax.
			BigDecimal[] amounts = {
					GstHelper.signedAmount(row.getTaxableAmount(), type),
					OUTPUT_TYPES.contains(type) ? tax : BigDecimal.ZERO,
					INPUT_TYPES.contains(type) ? tax : BigDecimal.ZERO };
			BigDecimal[] line = byRate.computeIfAbsent(String.valueOf(GstHelper.getInstance().getTaxRate(row, false, true)),
					rate -> new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO });
			// Each amount goes both to its rate's line and to the total, so the total line is the
			// sum of the rate lines.
			for (int i = 0; i < amounts.length; i++) {
				line[i] = line[i].add(amounts[i]);
				total[i] = total[i].add(amounts[i]);
			}
		}
		// Clearing first makes a later call replace the lines instead of adding to them.
		model.setRowCount(0);
		for (String rate : byRate.keySet()) {
			addLine(rate, byRate.get(rate));
		}
		addLine("Total", total);
	}

	private void addLine(String label, BigDecimal[] amounts) {
		AdcNumberFormatter rounding = AdcNumberFormatter.getDefault();
		// Payable is worked from the unrounded sums and then rounded, for example output 234 less
		// input 450 gives -216.
		model.addRow(new Object[] { label, rounding.setAmount(amounts[0]), rounding.setAmount(amounts[1]), rounding.setAmount(amounts[2]),
				rounding.setAmount(amounts[1].subtract(amounts[2])) });
	}

	private static BigDecimal sum(BigDecimal... amounts) {
		BigDecimal sum = BigDecimal.ZERO;
		for (BigDecimal amount : amounts) {
			sum = amount == null ? sum : sum.add(amount);
		}
		return sum;
	}
}
