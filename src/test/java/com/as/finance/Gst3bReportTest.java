/*
 * Drives the GST 3B screen end to end through ClientHarness. Each test opens the screen in a new
 * frame and answers the client's report request with fixed postings. It then waits for the seven
 * grouped rows to appear. After that it works the panel's own check boxes, buttons and print
 * options, comparing table text, printed lines or dialog cells with figures worked from those
 * postings. Swing work runs on the event thread through onEdt, while the harness plays server and
 * printer.
 */
package com.as.finance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.ClientContext;
import com.as.client.asui.common.ReportPanel;
import com.as.common.TaxTransaction;
import com.as.common.messages.GstReportMessage;
import com.as.common.messages.GstReportRequest;
import com.google.gson.GsonBuilder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The GST 3B screen as Reports > GST 3B opens it: the request goes out on the client's connection,
 * the report comes back on it, and the panel's own table, buttons and print options are worked.
 */
class Gst3bReportTest {

	/**
	 * The period as the screen formats it, used in the border title and the printed header.
	 */
	private static final String PERIOD = "01/04/2026 to 17/12/2026";
	private static final String TITLE = "GST3B Report for the period : " + PERIOD;

	/** Raw postings as the server sends them: cgst is the taxable value, utgst the tax posted to taxAccountId. */
	private static final String[] POSTINGS = {
			// Sharma Traders (201) on Sales GST 18% (111), to SGST (142): two postings, one row
			"{partyId:201,accountId:111,taxAccountId:142,voucherType:'S',cgst:1000,utgst:180}",
			"{partyId:201,accountId:111,taxAccountId:142,voucherType:'S',cgst:500,utgst:90}",
			// Gupta Stores (203, composition), to IGST (143)
			"{partyId:203,accountId:111,taxAccountId:143,voucherType:'S',cgst:1500,utgst:270}",
			// a Service Sale Return on Sales GST 12% (116)
			"{partyId:203,accountId:116,taxAccountId:143,voucherType:'SSR',cgst:100,utgst:12}",
			"{partyId:201,accountId:111,taxAccountId:142,voucherType:'SR',cgst:200,utgst:36}",
			// Purchase GST 18% (121)
			"{partyId:201,accountId:121,taxAccountId:142,voucherType:'P',cgst:2500,utgst:450}",
			// Freight Inward (RCM) at 5% (124)
			"{partyId:201,accountId:124,taxAccountId:142,voucherType:'P',cgst:400,utgst:20}",
			// Sales GST 28% + Cess (114): its SGST posting and its GST Cess (145) posting, one row
			"{partyId:201,accountId:114,taxAccountId:142,voucherType:'S',cgst:1000,utgst:280}",
			"{partyId:201,accountId:114,taxAccountId:145,voucherType:'S',cgst:0,utgst:120,cessAmount:120}" };

	private JFrame frame;
	private GstReportRequest request;

	@BeforeEach
	void open() throws Exception {
		// The harness starts only once per run; clearing drops requests left by earlier tests, so
		// the next one taken is this screen's.
		ClientHarness.start();
		ClientHarness.clearRequests();
		frame = new JFrame();
		ClientHarness.onEdt(() -> {
			FinanceClient.openGst3bReport(frame);
			frame.setSize(1200, 700);
			frame.setVisible(true);
		});
		request = (GstReportRequest) ClientHarness.nextRequest();
		// The reply echoes the request's period and key.
		ClientHarness.reply(report(request, POSTINGS));
		// Nine postings make seven rows: the two 18% Sharma sales merge (1000+500 taxable, 180+90
		// tax), and the 28% posting merges with its cess posting.
		waitFor(() -> table().getRowCount() == 7);
	}

	@AfterEach
	void close() throws Exception {
		// Disposed on the event thread, so a test's frame is gone before the next test opens its
		// own.
		ClientHarness.onEdt(frame::dispose);
	}

	@Test
	void loadShowsThePeriodGroupedBySignedRows() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		assertEquals("2026-04-01 2026-12-17 GST3B", day.format(request.getFromDate()) + " " + day.format(request.getToDate()) + " " + request.getReportKey());
		// Tax posted to the SGST account is split in halves, 270 into 135 and 135, while the IGST
		// account keeps it whole; returns come out negative.
		assertEquals(List.of(
				"Sharma Traders|Sale|1500.00|135.00|135.00|0.00|0.00|0.00|18.0|Regular|Sale|3.1.a|0.0",
				"Sharma Traders|Sale|1000.00|140.00|140.00|0.00|0.00|120.00|28.0|Regular|Sale|3.1.a|12.0",
				"Sharma Traders|Sale Return|-200.00|-18.00|-18.00|0.00|0.00|0.00|18.0|Regular|Sale Return|3.1.a|0.0",
				"Gupta Stores|Sale|1500.00|0.00|0.00|270.00|0.00|0.00|18.0|Composition|Sale|3.2.b|0.0",
				"Gupta Stores|Service Sale Return|-100.00|0.00|0.00|-12.00|0.00|0.00|12.0|Composition|Service Sale|3.2.b|0.0",
				"Sharma Traders|Purchase|2500.00|225.00|225.00|0.00|0.00|0.00|18.0|Regular|Purchase|4.A.5|0.0",
				"Sharma Traders|Purchase|400.00|10.00|10.00|0.00|0.00|0.00|5.0|Regular|Purchase|4.A.5|0.0"), rows());
		// Taxable 1500+1000-200+1500-100+2500+400 = 6600, CGST 135+140-18+225+10 = 492, IGST
		// 270-12 = 258.
		assertEquals("Total S.No.: 0 Taxable Amount: 6600.00 CGST: 492.00 SGST: 492.00 IGST: 258.00 UTGST: 0.00 Cess: 120.00",
				squash(find(JLabel.class, l -> l.getText().startsWith("Total")).getText()));
		assertEquals(TITLE, ((TitledBorder) ((JComponent) frame.getContentPane()).getBorder()).getTitle());
		// before 1 April, the year began the April before
		Date today = ClientContext.getInstance().getSessionInfo().getCurrentDate();
		long sessionDate = today.getTime();
		// The session date is moved in place to 31 March 2027, so the screen must take 1 April
		// 2026 as the year start; the finally puts it back for later tests.
		today.setTime(day.parse("2027-03-31").getTime());
		try {
			ClientHarness.onEdt(() -> FinanceClient.openGst3bReport(frame));
			assertEquals("2026-04-01", day.format(((GstReportRequest) ClientHarness.nextRequest()).getFromDate()));
		} finally {
			today.setTime(sessionDate);
		}
	}

	@Test
	void consolidateGroupsWithoutTheAccountAndBack() throws Exception {
		List<String> byAccount = rows();
		ClientHarness.onEdt(() -> button("Consolidate").doClick());
		// Consolidated, Sharma's sales join as 1500+1000 = 2500 with CGST 135+140 = 275, and the
		// purchases as 2500+400 = 2900; the rate and last columns go blank.
		assertEquals(List.of(
				"Sharma Traders|Sale|2500.00|275.00|275.00|0.00|0.00|120.00||Regular|Sale|3.1.a|",
				"Sharma Traders|Sale Return|-200.00|-18.00|-18.00|0.00|0.00|0.00||Regular|Sale Return|3.1.a|",
				"Gupta Stores|Sale|1500.00|0.00|0.00|270.00|0.00|0.00||Composition|Sale|3.2.b|",
				"Gupta Stores|Service Sale Return|-100.00|0.00|0.00|-12.00|0.00|0.00||Composition|Service Sale|3.2.b|",
				"Sharma Traders|Purchase|2900.00|235.00|235.00|0.00|0.00|0.00||Regular|Purchase|4.A.5|"), rows());
		ClientHarness.onEdt(() -> button("Consolidate").doClick());
		// A second click brings back the by-account rows exactly.
		assertEquals(byAccount, rows());
	}

	@Test
	void refreshAsksForTheSameReportWithConsolidateOff() throws Exception {
		ClientHarness.onEdt(() -> button("Consolidate").doClick());
		ClientHarness.clearRequests();
		ClientHarness.onEdt(() -> button("Refresh").doClick());
		GstReportRequest again = (GstReportRequest) ClientHarness.nextRequest();
		assertEquals(List.of(request.getFromDate(), request.getToDate(), "GST3B"), List.of(again.getFromDate(), again.getToDate(), again.getReportKey()));
		// Refresh also turns Consolidate off; the fresh request is answered so the table fills
		// again before the frame closes.
		assertFalse(button("Consolidate").isSelected());
		ClientHarness.reply(report(again, POSTINGS));
		waitFor(() -> table().getRowCount() == 7);
	}

	@Test
	void printPrintsTheTickedRowsOrAsksForOne() throws Exception {
		asksForARow("Print");
		// Rows 0, 3 and 4 give taxable 1500+1500-100 = 2900 and IGST 270-12 = 258.
		tick(0, 3, 4);
		assertEquals(List.of(TITLE, "Period: " + PERIOD, "Party Type 3B Taxable CGST SGST IGST UTGST Cess",
				"Sharma Traders Sale 3.1.a 1500.00 135.00 135.00 0.00 0.00 0.00",
				"Gupta Stores Sale 3.2.b 1500.00 0.00 0.00 270.00 0.00 0.00",
				"Gupta Stores Service Sale Return 3.2.b -100.00 0.00 0.00 -12.00 0.00 0.00",
				"Total 2900.00 135.00 135.00 258.00 0.00 0.00"), print("Print"));
	}

	@Test
	void printDetailsSplitsThePostingsBehindTheTickedRows() throws Exception {
		List<String> shown = rows();
		tick(1, 3);
		// Row 1 prints as its two postings, the 1000 sale and the 120 cess on zero taxable, and
		// row 3 stays one line, so taxable totals 1000+1500 = 2500.
		assertEquals(List.of(TITLE, "Period: " + PERIOD, "Party Type 3B Taxable CGST SGST IGST UTGST Cess",
				"Sharma Traders Sale 3.1.a 1000.00 140.00 140.00 0.00 0.00 0.00",
				"Sharma Traders Sale 3.1.a 0.00 0.00 0.00 0.00 0.00 120.00",
				"Gupta Stores Sale 3.2.b 1500.00 0.00 0.00 270.00 0.00 0.00",
				"Total 2500.00 140.00 140.00 270.00 0.00 120.00"), print("Print Details"));
		// split on copies: regrouped, the table is unchanged
		ClientHarness.onEdt(() -> button("Consolidate").doClick());
		ClientHarness.onEdt(() -> button("Consolidate").doClick());
		// Regrouping the rows and finding the table unchanged shows the detail print split copies,
		// not the shown rows.
		assertEquals(shown, rows());
		// a posting to the CGST account, and a purchase on no account from the unregistered customer
		ClientHarness.onEdt(() -> button("Refresh").doClick());
		ClientHarness.reply(report((GstReportRequest) ClientHarness.nextRequest(), "{partyId:201,accountId:116,taxAccountId:141,voucherType:'S',cgst:500,utgst:30}",
				"{partyId:202,accountId:999,taxAccountId:142,voucherType:'P',cgst:300,utgst:0}"));
		waitFor(() -> table().getRowCount() == 2);
		tick(0, 1);
		// The posting to the CGST account keeps its 30 as CGST alone, and the purchase from party
		// 202 on account 999 falls in 5.0.1; subList skips title, period and column header.
		assertEquals(List.of("Sharma Traders Sale 3.1.a 500.00 30.00 0.00 0.00 0.00 0.00", "Walk-in Customer Purchase 5.0.1 300.00 0.00 0.00 0.00 0.00 0.00"),
				print("Print Details").subList(3, 5));
	}

	@Test
	void printCategorySumsEachCategory() throws Exception {
		tick(0, 1, 2, 3, 5);
		// 3.1.a sums rows 0, 1 and 2: 1500+1000-200 = 2300, CGST 135+140-18 = 257 and the 120
		// cess. 3.2.b has only row 3, because row 4 is not ticked.
		assertEquals(List.of(TITLE, "Period: " + PERIOD, "3B Taxable CGST SGST IGST UTGST Cess",
				"3.1.a 2300.00 257.00 257.00 0.00 0.00 120.00",
				"3.2.b 1500.00 0.00 0.00 270.00 0.00 0.00",
				"4.A.5 2500.00 225.00 225.00 0.00 0.00 0.00",
				"Total 6300.00 482.00 482.00 270.00 0.00 120.00"), print("Print Category"));
	}

	@Test
	void gstSummaryShowsThePayablePerGstRate() throws Exception {
		tick(1, 2, 3, 4, 5, 6);
		ClientHarness.onEdt(() -> choose("GST Summary GST % Wise"));
		GstTaxPayableDialog dialog = null;
		// Searched among all windows; the showing payable dialog is kept.
		for (Window window : Window.getWindows()) {
			if (window instanceof GstTaxPayableDialog && window.isShowing()) {
				dialog = (GstTaxPayableDialog) window;
			}
		}
		List<String> lines = new ArrayList<String>();
		JTable table = find(dialog, JTable.class, t -> true);
		for (int row = 0; row < table.getRowCount(); row++) {
			lines.add(String.format("%s %s %s %s %s", table.getValueAt(row, 0), table.getValueAt(row, 1), table.getValueAt(row, 2), table.getValueAt(row, 3), table.getValueAt(row, 4)));
		}
		ClientHarness.onEdt(dialog::dispose);
		// At 18%, taxable -200+1500+2500 = 3800, output -36+270 = 234, input 450 and payable -216.
		// The 28% line holds 280 without the cess. The total payable is 502-470 = 32.
		assertEquals(List.of("5.0 400.00 0.00 20.00 -20.00", "12.0 -100.00 -12.00 0.00 -12.00", "18.0 3800.00 234.00 450.00 -216.00", "28.0 1000.00 280.00 0.00 280.00",
				"Total 5100.00 502.00 470.00 32.00"), lines);
	}

	@Test
	void gst3bPrintsFivePagesUnderTheTitle() throws Exception {
		asksForARow("GST 3B");
		tick(0, 1, 2, 3, 5);
		// Only the five page titles come through as text, so the 3.1 and 4 figures are checked in
		// the HTML the report model builds, reached by reflection.
		assertEquals(Collections.nCopies(5, "GST3B Report from " + PERIOD), print("GST 3B"));
		// the figures of the 3.1 and 4 pages
		Object report = ClientHarness.field(((ReportPanel) frame.getContentPane()).getTable(), "model");
		// The 3.1 line repeats category 3.1.a's 2300, 257, 257 and 120 cess with no IGST; the ITC
		// line is the 450 tax of the ticked 2500 purchase, halved.
		assertTrue(page(report, "buildOutwardSuppliesHtml").contains("</td> <td>2300.00</td><td>0.00</td><td>257.00</td><td>257.00</td><td>120.00</td>"));
		assertTrue(page(report, "buildEligibleItcHtml").contains("(5) All other ITC </td> <td>0.00</td><td>225.00</td><td>225.00</td>"));
	}

	/** Prints with nothing ticked: nothing is printed, and the client asks for a row. */
	private void asksForARow(String option) throws Exception {
		// Printing runs inside invokeAndWait and the client's message dialog holds it there, so
		// another thread reads and closes the message; its empty action only starts the watch.
		FutureTask<String> message = new FutureTask<String>(() -> ClientHarness.message(() -> {
		}));
		new Thread(message).start();
		assertEquals(List.of(), print(option));
		assertEquals("Please select at least one row", message.get());
	}

	private static String page(Object report, String builder) throws Exception {
		Method build = Gst3bReport.class.getDeclaredMethod(builder);
		build.setAccessible(true);
		return (String) build.invoke(report);
	}

	private static GstReportMessage report(GstReportRequest request, String... postings) {
		Vector<TaxTransaction> transactions = new Vector<TaxTransaction>();
		for (String posting : postings) {
			// Gson's fromJson reads the postings leniently, so unquoted names and single quotes
			// parse.
			transactions.add(new GsonBuilder().setDateFormat("yyyy-MM-dd").create().fromJson(posting, TaxTransaction.class));
		}
		GstReportMessage report = new GstReportMessage();
		report.setFromDate(request.getFromDate());
		report.setToDate(request.getToDate());
		report.setReportKey(request.getReportKey());
		report.setTransactions(transactions);
		return report;
	}

	/** The table's rows, columns 1 to 13 joined by '|'. */
	private List<String> rows() throws Exception {
		List<String> rows = new ArrayList<String>();
		ClientHarness.onEdt(() -> {
			JTable table = table();
			for (int row = 0; row < table.getRowCount(); row++) {
				StringJoiner line = new StringJoiner("|");
				// Column 0, the check-box S.No. cell, is left out.
				for (int column = 1; column < table.getColumnCount(); column++) {
					line.add(String.valueOf(table.getValueAt(row, column)));
				}
				rows.add(line.toString());
			}
		});
		return rows;
	}

	/** Ticks the rows by clicking their check-box cells. */
	private void tick(int... rows) throws Exception {
		ClientHarness.onEdt(() -> {
			JTable table = table();
			for (int row : rows) {
				Rectangle cell = table.getCellRect(row, 0, false);
				// A synthetic click at the centre of the column 0 cell ticks the row as a user
				// would; the numbers are view rows.
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, cell.x + cell.width / 2, cell.y + cell.height / 2, 1, false));
			}
		});
	}

	/** Chooses the print option and presses Print. */
	private void choose(String option) {
		find(JComboBox.class, c -> true).setSelectedItem(option);
		button("Print").doClick();
	}

	/** The lines printed by the print option, with runs of spaces made one. */
	private List<String> print(String option) throws Exception {
		List<String> lines = new ArrayList<String>();
		for (String line : ClientHarness.printed(() -> choose(option))) {
			lines.add(squash(line));
		}
		return lines;
	}

	private static String squash(String text) {
		return text.trim().replaceAll("\\s+", " ");
	}

	private JTable table() {
		return find(JTable.class, t -> true);
	}

	private AbstractButton button(String text) {
		return find(AbstractButton.class, b -> text.equals(b.getText()));
	}

	private <T> T find(Class<T> type, Predicate<T> test) {
		return find(frame.getContentPane(), type, test);
	}

	/**
	 * Depth-first through the component tree, returning the first match in component order, or
	 * null when nothing matches.
	 */
	private static <T> T find(Container parent, Class<T> type, Predicate<T> test) {
		for (Component child : parent.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container) child, type, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		boolean[] met = new boolean[1];
		// Up to 100 polls 50 ms apart, about five seconds, each reading the condition on the event
		// thread where the table changes.
		for (int i = 0; i < 100 && !met[0]; i++) {
			Thread.sleep(50);
			ClientHarness.onEdt(() -> met[0] = condition.getAsBoolean());
		}
		assertTrue(met[0], "the report did not arrive");
	}
}
