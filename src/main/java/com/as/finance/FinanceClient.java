/*
 * Starts the client in a fixed order. main loads the company data named by the first argument,
 * reads the server host and port from client.properties on the classpath and connects; only then
 * does it queue the main window on the Swing event thread. The Reports menu has one item for each
 * REPORTS row, each resetting the shared ReportDialogController before setting up its report type.
 * A further GST 3B item replaces the frame's content with a report panel and requests the
 * financial year up to the current date.
 */
package com.as.finance;

import com.as.client.asui.common.ClientContext;
import com.as.client.asui.common.ReportPanel;
import com.as.common.messages.GstReportRequest;
import com.as.common.utils.DateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Starts the client: loads the company data file named by the first argument, connects to the
 * server named in client.properties and opens the main window with the Reports menu.
 */
public final class FinanceClient {

	/** The report types that need no rows from another screen, with their menu names. */
	private static final String[][] REPORTS = { { "IA", "Interest Calculation" }, { "MA", "Material Account" }, { "GB", "Group Balance" },
			{ "A", "Account Statement" }, { "TDS", "TDS Generation" }, { "TCS", "TCS Generation" }, { "JIR", "Service Invoice Report" },
			{ "B", "Bank Reconciliation" }, { "Bbook", "Bank Book" }, { "CBL", "Cheque Clearing List" }, { "LB", "Ledger Book" },
			{ "Cbook", "Cash Book" }, { "SMS_LOG", "SMS Log Report" }, { "STOCK_ON_DATE", "Stock On Date" }, { "ITEM_MOVEMENT", "Item Movement" },
			{ "SD_Return_Claim", "Claim Report" }, { "Cash_Flow", "Cash Flow" }, { "GSTREVERSE", "GST Reverse" }, { "EWAY_LOG_REPORT", "EWay Bill Log" },
			{ "ACCTS", "Account Transaction Summary" }, { "PAYMENT_PLANNING", "Payment Planning" }, { "PVA", "Periodical Voucher Audit" },
			{ "Adjustment_discre", "Adjustment Discrepancy" }, { "DISHONOUR_CHEQUE", "Dishonour Cheque" } };

	private FinanceClient() {
	}

	public static void main(String[] args) throws IOException {
		// Needs args[0]; with no argument this throws before anything connects.
		ClientContext context = ClientContext.load(args[0]);
		Properties settings = new Properties();
		try (InputStream in = FinanceClient.class.getResourceAsStream("/client.properties")) {
			// If the resource is missing, getResourceAsStream returns null and load throws a
			// NullPointerException.
			settings.load(in);
		}
		// A missing server.port reaches parseInt as null and throws NumberFormatException.
		context.connect(settings.getProperty("server.host"), Integer.parseInt(settings.getProperty("server.port")));
		SwingUtilities.invokeLater(FinanceClient::openMainWindow);
	}

	static void openMainWindow() {
		JFrame frame = new JFrame(ClientContext.getInstance().getCompanySettings().getName());
		// Registered before any menu action can run, because the dialogs created later take this
		// frame as their owner.
		ClientContext.getInstance().setMainFrame(frame);
		JMenu menu = new JMenu("Reports");
		for (String[] report : REPORTS) {
			JMenuItem item = new JMenuItem(report[1]);
			item.addActionListener(e -> {
				ReportDialogController.getInstance().clearInstance();
				// The first element of the row is the type code and the second the menu label:
				// choosing Ledger Book passes "LB".
				ReportDialogController.getInstance().setupReport(report[0]);
			});
			menu.add(item);
		}
		JMenuItem gst3b = new JMenuItem("GST 3B");
		gst3b.addActionListener(e -> openGst3bReport(frame));
		menu.add(gst3b);
		JMenuBar bar = new JMenuBar();
		bar.add(menu);
		frame.setJMenuBar(bar);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(1200, 700);
		frame.setVisible(true);
	}

	/**
	 * Shows the GST 3B report screen and asks the server for the current financial period.
	 */
	static void openGst3bReport(JFrame frame) {
		ReportPanel panel = new ReportPanel();
		// Constructed with the panel before the request is sent; no reference to it is kept here.
		new Gst3bReport(FinanceSession.getInstance(), panel);
		frame.setContentPane(panel);
		frame.revalidate();
		Date today = ClientContext.getInstance().getSessionInfo().getCurrentDate();
		GstReportRequest request = new GstReportRequest();
		// A January current date gives 1 April of the previous calendar year, and a May one gives
		// 1 April of the same year.
		request.setFromDate(DateUtils.getInstance().getPeriodStart(today));
		request.setToDate(today);
		request.setReportKey("GST3B");
		FinanceSession.getInstance().send(request);
		// Loading starts only after send has returned.
		panel.startLoading();
	}
}
