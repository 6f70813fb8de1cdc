/*
 * Drives the report selection dialog through the controller from
 * ReportDialogController.getInstance(), always on the Swing thread, and checks the requests that
 * ClientHarness queues. Most cases follow the same path. open hands over any rows, calls
 * setupReport, fills the fixed period, the selection and the boxes. ok or press clicks the default
 * button. check then takes the next queued request, compares its class name and named fields as
 * text, and confirms that the dialog closed. The dialog is read by reflection from the controller,
 * so each case reuses whatever dialog the current controller holds.
 */
package com.as.finance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.ClientContext;
import com.as.client.asui.commonUI.ReportSelectionDialog;
import com.as.common.BaseMessage;
import com.as.common.LedgerEntry;
import com.as.common.messages.AccountSettings;
import com.as.common.messages.ReportRequest;
import com.as.common.messages.TaxAssignment;
import com.as.interfaces.ProgressIndicator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.stream.Stream;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The report selection dialog as the program drives it: setupReport(type), the entries, OK, and the
 * request that reaches the server. Unless a case names them, requests carry the period 2026-04-02
 * to 2026-11-30 entered in every dialog.
 */
class ReportDialogControllerTest {

	/**
	 * Dates in the JSON rows passed to rows() are read as yyyy-MM-dd, so a row such as
	 * {date:'2026-12-20'} gets a Date field.
	 */
	private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

	@BeforeAll
	static void start() throws Exception {
		ClientHarness.start();
	}

	@BeforeEach
	void forgetRequests() throws Exception {
		// Empties the request queue so that nextRequest in a case sees only what that case sent.
		ClientHarness.clearRequests();
		// Closes any progress indicator still running from an earlier case, such as the wait
		// window an LB case leaves until it is answered.
		ClientHarness.onEdt(ProgressIndicator::closeRunning);
	}

	/**
	 * Columns are: the type passed to setupReport, the selection text, the ticked boxes, the
	 * expected request class and the expected fields joined by ';'. An empty column arrives as
	 * null, so the selection is left alone and no box is ticked. For example, "GB | Sundry Debtors
	 * | D" ticks only Detailed and expects groupId=5 with detailed=true.
	 */
	@ParameterizedTest(name = "{0} {1}")
	@CsvSource(delimiter = '|', value = {
			"IA | Interest Received | | ReportRequest | accountId=131;companyId=1;reportType=IA",
			"MA | Cash | | SimpleReportRequest | accountId=101;reportType=MA",
			"GB | Sundry Debtors | D | GroupBalanceRequest | groupId=5;detailed=true",
			"GB | All | | GroupBalanceRequest | groupId=0;detailed=false",
			"TDS | Cash | 4 | ReportRequest | accountId=101;parameter=Cash;detail=12 Market Road;taxableOnly=true;companyId=1;reportType=TDS",
			"TCS | All | | ReportRequest | accountId=0;taxableOnly=false;companyId=1;reportType=TCS",
			"JIR | Cash | | ReportQuery | accountId=101;detailed=false;reportType=JIR",
			"B | State Bank | | ReportRequest | accountId=103;parameter=State Bank;detail=FC Road Branch;companyId=1;reportType=B",
			"Bbook | All | | ReportQuery | accountId=0;values=[103, 104];companyId=1;reportType=B",
			"CBL | City Co-op Bank | | SimpleReportRequest | accountId=104;reportType=CBL",
			// Only Include Cash Book ticked: bank, sale and purchase accounts are left out, cash is not.
			"LB | All | 1 | ReportRequest | groupId=0;parameter=[103, 104, 111, 112, 113, 114, 115, 116, 121, 122];ledgerOptions=ALL;reportType=LB_EXCLUDE",
			"Cbook | All | | ReportQuery | accountId=0;values=[101];companyId=1;reportType=C",
			"SMS_LOG | | | SimpleReportRequest | reportType=SMS_LOG",
			"STOCK_ON_DATE | Cement Bag 50kg | | SimpleReportRequest | itemId=303;fromDate=null;reportType=STOCK_ON_DATE",
			"ITEM_MOVEMENT | River Sand (ton) | 1 | SimpleReportRequest | itemId=304;fromDate=2026-12-17;showDetails=true;reportType=ITEM_MOVEMENT",
			"SD_Return_Claim | Retail Customers | | ReportRequest | accountId=105;userId=-1;reportType=SD_Return_Claim",
			"GSTREVERSE | All | | ReportQuery | values=[124];reportType=GET_REVERSE_TAX_REP",
			"EWAY_LOG_REPORT | | | ReportQuery | reportType=EWAY_LOG",
			"ACCTS | Current Assets | | ReportQuery | groupId=1;values=[101, 102, 103, 104, 105];reportType=GET_ACCOUNT_TRANSACTION_SUM",
			"PAYMENT_PLANNING | | | ReportQuery | reportType=GET_PAYMENT_PLANNING",
			"PVA | Quarterly | | ReportQuery | period=91;reportType=GET_PERIODIC_VOU",
			"Adjustment_discre | | | ReportQuery | reportType=GET_ADJ_DISE",
			"DISHONOUR_CHEQUE | City Co-op Bank | | ReportQuery | accountId=104;reportType=GET_CHQ_DISHON" })
	void sendsTheRequestOfTheType(String type, String selection, String boxes, String request, String fields) throws Exception {
		ReportSelectionDialog d = open(type, null, selection, boxes);
		ok(d);
		check(d, request, fields);
		if (type.equals("LB")) {
			// the wait window stays until the reply comes
			assertTrue(waitWindowShowing());
			// An empty reply completes the outstanding LB request.
			ClientHarness.reply(new BaseMessage());
			// The window closes after the reply rather than at once, so this polls up to 40 times
			// at 50 ms, about two seconds, before giving up.
			for (int i = 0; i < 40 && waitWindowShowing(); i++) {
				Thread.sleep(50);
			}
			assertFalse(waitWindowShowing());
		}
	}

	@Test
	void eachReportsMenuChoiceOpensAFreshDialog() throws Exception {
		// The main window must exist before its menu bar can be read; menu 0 holds the report
		// choices.
		ClientHarness.onEdt(FinanceClient::openMainWindow);
		JMenu menu = ClientContext.getInstance().getMainFrame().getJMenuBar().getMenu(0);
		// Opening and closing Stock On Date first shows that the next choice does not inherit its
		// layout: Interest Calculation must show its from-date field again.
		ClientHarness.onEdt(() -> item(menu, "Stock On Date").doClick());
		ClientHarness.onEdt(dialog()::closeDialog);
		ClientHarness.onEdt(() -> item(menu, "Interest Calculation").doClick());
		ReportSelectionDialog d = dialog();
		assertTrue(d.getFromDateField().isShowing());
		ClientHarness.onEdt(() -> {
			// The period is not filled by open() here, so the to date stays as the dialog set it,
			// which is the 2026-12-17 expected below.
			d.getFromDateField().editor.setText("15/03/2026");
			d.getSelectionCombo().setSelectedText("Interest Received");
		});
		ok(d);
		check(d, "ReportRequest", "fromDate=2026-03-15;toDate=2026-12-17;accountId=131;reportType=IA");
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = { "MA | '' | Please select Account", "MA | Nowhere | Selected Account is not in the list",
			"SD_Return_Claim | Nowhere | Selected Account not exist", "DISHONOUR_CHEQUE | Nowhere | Please select valid Bank" })
	void refusesASelectionNotInTheList(String type, String selection, String error) throws Exception {
		// An empty boxes string unticks every box.
		ReportSelectionDialog d = open(type, null, selection, "");
		// press is handed to ClientHarness.message rather than ok, and its result must equal the
		// expected error text.
		assertEquals(error, ClientHarness.message(() -> press(d)));
		assertTrue(d.isVisible());
		assertNull(ClientHarness.nextRequest());
	}

	@Test
	void aReusedDialogStartsEachTypeFromItsDefaults() throws Exception {
		ReportDialogController controller = ReportDialogController.getInstance();
		// "D1234" ticks all five boxes. Running three other types before TDS shows that TDS still
		// starts from its own defaults: option box hidden, accountId=0, taxableOnly=false and
		// optionSelected=false.
		ReportSelectionDialog d = open("LB", null, "All", "D1234");
		ClientHarness.onEdt(() -> {
			controller.setupReport("Cbook");
			controller.setupReport("STOCK_ON_DATE");
			controller.setupReport("TDS");
			// Only the from date is changed after the last setupReport, so check replaces the
			// default fromDate with 2026-03-15 and still adds toDate=2026-11-30.
			d.getFromDateField().editor.setText("15/03/2026");
		});
		assertTrue(d.getFromDateField().isShowing());
		assertFalse(d.getFirstOptionCheckBox().isVisible());
		ok(d);
		check(d, "ReportRequest", "fromDate=2026-03-15;accountId=0;taxableOnly=false;optionSelected=false;reportType=TDS");
	}

	@Test
	void accountStatementSendsCbdThenTheStatementAndRefusesAReversedPeriod() throws Exception {
		ReportSelectionDialog d = open("A", null, "State Bank", "");
		ok(d);
		// The order matters: the CBD request is queued before the statement request, and check
		// takes them in turn.
		check(d, "ReportRequest", "accountId=103;groupId=0;userId=-1;companyId=1;reportType=CBD");
		check(d, "ReportRequest", "accountId=103;companyId=1;reportType=A");
		open("A", null, "State Bank", "");
		// This from date lies after the 2026-11-30 to date set by open, so OK must be refused and
		// the dialog must stay up.
		ClientHarness.onEdt(() -> d.getFromDateField().editor.setText("01/12/26"));
		assertEquals("From date is after To date", ClientHarness.message(() -> press(d)));
		assertTrue(d.isVisible());
		// Drains whatever is left; any request may remain except another statement of type A.
		for (BaseMessage m; (m = ClientHarness.nextRequest()) != null;) {
			assertNotEquals("A", ClientHarness.field(m, "reportType"));
		}
	}

	@Test
	void accountStatementShowsTheChosenAccount() throws Exception {
		ReportSelectionDialog d = open("A", null, "State Bank", "");
		// The label is read by reflection from the combo's infoLabel field. It carries the group,
		// description, address and city of the chosen account.
		assertEquals("<html> <b> Group </b> Bank Accounts<br><b> Desc </b> Current account 00112233<br><b> Address </b>FC Road Branch<br><b> City </b>Pune</html>",
				((JLabel) ClientHarness.field(d.getSelectionCombo(), "infoLabel")).getText());
	}

	@Test
	void cashFlowSendsCashAndBankIdsAndStartsAFreshController() throws Exception {
		ReportDialogController controller = ReportDialogController.getInstance();
		// A null selection leaves the combo as setupReport left it.
		ReportSelectionDialog d = open("Cash_Flow", null, null, "");
		ok(d);
		check(d, "ReportQuery", "values=[101, 103, 104];companyId=1;reportType=CASH_FLOW");
		// After a cash flow report, getInstance returns a different controller.
		assertNotSame(controller, ReportDialogController.getInstance());
	}

	@Test
	void gstReverseIsRefusedWithoutAReverseChargeLedger() throws Exception {
		// The setting object of the one ledger expected to carry reverse charge; its private flag
		// is switched off to leave no such ledger.
		AccountSettings settings = FinanceSession.getInstance().findAccount("Freight Inward (RCM)").getSettings();
		Field reverseCharge = AccountSettings.class.getDeclaredField("reverseCharge");
		reverseCharge.setAccessible(true);
		ReportSelectionDialog d = dialog();
		// The dialog is closed before the flag is changed, so the isVisible check at the end shows
		// that setupReport refused without opening it.
		ClientHarness.onEdt(d::closeDialog);
		reverseCharge.set(settings, false);
		try {
			assertEquals("Reverse Charge not Define for any Ledger", ClientHarness.message(() -> ReportDialogController.getInstance().setupReport("GSTREVERSE")));
		} finally {
			// Restored even on failure, since the GSTREVERSE row of sendsTheRequestOfTheType
			// expects this ledger, as values=[124].
			reverseCharge.set(settings, true);
		}
		assertFalse(d.isVisible());
	}

	@Test
	void groupStatementSendsTheCallersGroup() throws Exception {
		// The group goes in as the single row before setupReport, which GROUP_A needs;
		// parentGroupId=14 comes from that group.
		ReportSelectionDialog d = open("GROUP_A", new Vector(List.of(FinanceSession.getInstance().findGroup("Bank Accounts"))), null, "");
		ok(d);
		check(d, "ReportRequest", "parentGroupId=14;parameter=Bank Accounts;detail=Y;companyId=1;reportType=GROUP_A");
	}

	@Test
	void selfStatementSendsTheFirstRowsAccount() throws Exception {
		// Only the first of the two rows feeds the request; the second, account 104, must not
		// appear.
		ReportSelectionDialog d = open("GAB_SELFI", rows(LedgerEntry.class, "[{accountId:103,branchId:2,msgKey:K9,sis_id:7},{accountId:104}]"), null, "");
		ok(d);
		check(d, "ReportRequest", "accountId=103;branchId=2;msg_key=K9;sisId=7;companyId=1;reportType=GAB_SELFI");
	}

	@Test
	void bankReconciliationDatesEveryRowWithTheLatestRowDate() throws Exception {
		ReportDialogController controller = ReportDialogController.getInstance();
		ReportSelectionDialog d = dialog();
		Vector rows = rows(LedgerEntry.class, "[{date:'2026-12-20'},{date:'2027-01-05'},{date:'2026-11-01'}]");
		try {
			ClientHarness.onEdt(() -> {
				// Here setRows comes after setupReport, unlike in open.
				controller.setupReport("BRDATA");
				controller.setRows(rows);
			});
			ok(d);
			BaseMessage m = check(d, "BulkRequest", "actionCode=111;reportType=BRDATA");
			// The latest of the three row dates, 2027-01-05, replaces the date of every row,
			// including the later-listed 2026-11-01.
			assertEquals("[2027-01-05, 2027-01-05, 2027-01-05]", describe(ClientHarness.field(m, "data"), "date"));
		} finally {
			// a later setRows would still read its rows as ledger entries
			controller.clearInstance();
		}
	}

	@Test
	void modifyTaxRefusesAClashAndAppliesTheTax() throws Exception {
		// Row 1 already has tax2Id 3, which is GST 18% (see the tax2 case below), so choosing GST
		// 18% as tax 1 clashes.
		Vector rows = rows(TaxAssignment.class, "[{id:1,tax2Id:3,rateRelationId:2},{id:2,tax1Id:2}]");
		ReportSelectionDialog d = open("Modify Tax-1", rows, "GST 18%", "");
		assertEquals("Same tax in tax 2", ClientHarness.message(() -> press(d)));
		assertTrue(d.isVisible());
		assertNull(ClientHarness.nextRequest());
		open("Modify Tax-1", rows, "GST 5%", "");
		ok(d);
		BaseMessage m = check(d, "TaxUpdateRequest", "taxId=1;key=AcntItmGrpTax_Tax1");
		// Each row now holds tax1Id 1 (GST 5%) and rateRelationId 0. Row 1's earlier
		// rateRelationId of 2 is cleared, giving "1/1/0".
		assertEquals("[1/1/0, 2/1/0]", describe(ClientHarness.field(m, "rows"), "id", "tax1Id", "rateRelationId"));
	}

	@Test
	void modifyTaxAsksWhichRateRelationTheRateRelationTaxTakes() throws Exception {
		ReportSelectionDialog d = open("Modify Tax-1", rows(TaxAssignment.class, "[{id:1},{id:2}]"), "Rate Relation Tax", "");
		// Pressing opens a modal input pane that would block onEdt, so the press is queued and the
		// test thread fetches the pane instead.
		SwingUtilities.invokeLater(() -> press(d));
		JOptionPane pane = ClientHarness.pane();
		Object byQuantity = ClientContext.getInstance().getRateRelations().get(1);
		ClientHarness.onEdt(() -> {
			// Choosing the second rate relation and then setting OK closes the pane. Every row
			// gets tax1Id -1 and rateRelationId 2, and the request carries taxId=-1.
			pane.setInputValue(byQuantity);
			pane.setValue(JOptionPane.OK_OPTION);
		});
		BaseMessage m = check(d, "TaxUpdateRequest", "taxId=-1;key=AcntItmGrpTax_Tax1");
		assertEquals("[1/-1/2, 2/-1/2]", describe(ClientHarness.field(m, "rows"), "id", "tax1Id", "rateRelationId"));
	}

	@ParameterizedTest
	@CsvSource({ "tax1, GST 12%, taxId=2;key=AcntItmGrpTax_Tax1", "tax2, GST 18%, taxId=3;key=AcntItmGrpTax_Tax2" })
	void taxUpdateSendsTheTaxForItsSlot(String type, String tax, String fields) throws Exception {
		Vector rows = rows(TaxAssignment.class, "[{id:4,tax1Id:1}]");
		// The same rows are handed over twice: once here through setTaxRows and again by open
		// through setRows.
		ClientHarness.onEdt(() -> ReportDialogController.getInstance().setTaxRows(rows));
		ReportSelectionDialog d = open(type, rows, tax, "");
		ok(d);
		BaseMessage m = check(d, "TaxUpdateRequest", fields);
		assertEquals("[4]", describe(ClientHarness.field(m, "rows"), "id"));
	}

	@Test
	void addressPrintPrintsTheRowsOrAsksWhichToPrint(@TempDir Path home) throws Exception {
		String userHome = System.getProperty("user.home");
		// user.home points at the temporary folder so that finance-client.properties is read from
		// there; the finally block puts it back.
		System.setProperty("user.home", home.toString());
		try {
			Vector rows = new Vector(List.of(FinanceSession.getInstance().findAccount("Cash"), FinanceSession.getInstance().findAccount("State Bank")));
			// Box "1" is ticked. With no properties file, pressing prints name, address, city and
			// description for each row in order and closes the dialog.
			ReportSelectionDialog d = open("ADDRESS_PRINT", rows, null, "1");
			assertEquals(List.of("Cash", "12 Market Road", "Pune", "Main cash counter", "State Bank", "FC Road Branch", "Pune", "Current account 00112233"),
					ClientHarness.printed(() -> press(d)));
			assertFalse(d.isVisible());
			// "Ask\ Me" is a properties key containing a space. Once it is true, nothing is
			// printed and an AddressPrintDialog asks which rows to print.
			Files.writeString(home.resolve("finance-client.properties"), "Ask\\ Me=true\n");
			open("ADDRESS_PRINT", rows, null, "1");
			assertEquals(List.of(), ClientHarness.printed(() -> press(d)));
			assertTrue(d.isVisible());
			for (Window window : Window.getWindows()) {
				if (window instanceof AddressPrintDialog && window.isShowing()) {
					List<String> boxes = new ArrayList<String>();
					for (Object box : (Vector) ClientHarness.field(window, "rowBoxes")) {
						boxes.add(((JCheckBox) box).getText() + "/" + ((JCheckBox) box).isSelected());
					}
					// There is one checkbox per row, labelled with name, address and city, and
					// none is ticked.
					assertEquals("[Cash, 12 Market Road, Pune/false, State Bank, FC Road Branch, Pune/false]", boxes.toString());
					ClientHarness.onEdt(window::dispose);
					return;
				}
			}
			// Reached only when no showing AddressPrintDialog was found.
			throw new AssertionError("no address dialog");
		} finally {
			System.setProperty("user.home", userHome);
		}
	}

	@ParameterizedTest
	@CsvSource({ "MODIFY_ADJ_RATE, 2.5, rate=2.5;remarks=null", "MODIFY_ADJ_REMARKS, late fee, rate=0.0;remarks=late fee" })
	void adjustmentChangeSendsTheRowsWithRateOrRemarks(String type, String value, String fields) throws Exception {
		// The rows here are plain ids, 7 and 8, not entities.
		ReportSelectionDialog d = open(type, new Vector(List.of(7L, 8L)), null, "");
		ClientHarness.onEdt(() -> d.getValueField().setText(value));
		ok(d);
		// fromDate and toDate are named as null so that check does not add the period. The field
		// not being set shows as rate=0.0 or remarks=null.
		check(d, "ReportQuery", "values=[7, 8];fromDate=null;toDate=null;reportType=" + type + ";" + fields);
	}

	/**
	 * Takes the first menu entry with exactly this text; get() fails the test if there is none.
	 */
	private static JMenuItem item(JMenu menu, String text) {
		return (JMenuItem) Stream.of(menu.getMenuComponents()).filter(item -> ((JMenuItem) item).getText().equals(text)).findFirst().get();
	}

	private static boolean waitWindowShowing() {
		for (Window window : Window.getWindows()) {
			// The class must be exactly JWindow, so subclasses such as dialogs and frames are not
			// taken for the wait window.
			if (window.getClass() == JWindow.class && window.isShowing()) {
				return true;
			}
		}
		return false;
	}

	private static ReportSelectionDialog dialog() throws Exception {
		// Read through getInstance each time, so after a controller is replaced its new dialog is
		// used.
		return (ReportSelectionDialog) ClientHarness.field(ReportDialogController.getInstance(), "dialog");
	}

	/**
	 * Hands the rows over (before setupReport, as GROUP_A needs), sets the type up and enters the
	 * period, the selection and the ticked boxes: D detailed, 1 to 4 the option boxes.
	 */
	private static ReportSelectionDialog open(String type, Vector rows, String selection, String boxes) throws Exception {
		ReportDialogController controller = ReportDialogController.getInstance();
		ReportSelectionDialog d = dialog();
		ClientHarness.onEdt(() -> {
			if (rows != null) {
				// Rows must be in place before setupReport, since some types read them there.
				controller.setRows(rows);
			}
			controller.setupReport(type);
			// The period is set after setupReport so that the type's own defaults cannot overwrite
			// it.
			d.getFromDateField().setDate(date("2026-04-02"));
			d.getToDateField().setDate(date("2026-11-30"));
			if (selection != null) {
				d.getSelectionCombo().setSelectedText(selection);
			}
			JCheckBox[] all = { d.getDetailedCheckBox(), d.getFirstOptionCheckBox(), d.getSecondOptionCheckBox(), d.getThirdOptionCheckBox(), d.getFourthOptionCheckBox() };
			for (int i = 0; i < all.length; i++) {
				// Box i is ticked when boxes contains the i-th character of "D1234". For example,
				// "4" ticks only the fourth option, and null or "" unticks all five so earlier
				// ticks never carry over.
				all[i].setSelected(boxes != null && boxes.indexOf("D1234".charAt(i)) >= 0);
			}
		});
		return d;
	}

	/** Presses OK on the Swing thread; ClientHarness.message and invokeLater take press. */
	private static void ok(ReportSelectionDialog d) throws Exception {
		ClientHarness.onEdt(() -> press(d));
	}

	private static void press(ReportSelectionDialog d) {
		// Clicks whichever button is the root pane's default, as Enter would.
		d.getRootPane().getDefaultButton().doClick();
	}

	/**
	 * Checks the next request's class and fields (a report request's period too, unless named) and
	 * that the dialog has closed.
	 */
	private static BaseMessage check(ReportSelectionDialog d, String type, String fields) throws Exception {
		BaseMessage m = ClientHarness.nextRequest();
		// A missing request fails here rather than as a NullPointerException below.
		assertNotNull(m, "no request");
		assertEquals(type, m.getClass().getSimpleName());
		if (m instanceof ReportRequest) {
			// Only instances of ReportRequest get the shared period prepended, and only for dates
			// the case does not name. For example, "fromDate=2026-03-15;…" still gains
			// toDate=2026-11-30.
			fields = (fields.contains("fromDate=") ? "" : "fromDate=2026-04-02;") + (fields.contains("toDate=") ? "" : "toDate=2026-11-30;") + fields;
		}
		for (String pair : fields.split(";")) {
			// A limit of 2 keeps any further '=' inside the value.
			String[] field = pair.split("=", 2);
			// Values are compared as text from text(), and the field name is used as the failure
			// message.
			assertEquals(field[1], text(ClientHarness.field(m, field[0])), field[0]);
		}
		// An empty task through onEdt lets events already queued on the Swing thread run first, so
		// a pending close is settled before the visibility check.
		ClientHarness.onEdt(() -> {
		});
		assertFalse(d.isVisible(), "dialog left open");
		return m;
	}

	/** The named fields of each row, joined by "/". */
	private static String describe(Object rows, String... names) throws Exception {
		List<String> described = new ArrayList<String>();
		for (Object row : (Vector) rows) {
			List<String> values = new ArrayList<String>();
			for (String name : names) {
				values.add(text(ClientHarness.field(row, name)));
			}
			// For example, a row with id 1, tax1Id 1 and rateRelationId 0 becomes "1/1/0", and the
			// list prints as "[1/1/0, 2/1/0]".
			described.add(String.join("/", values));
		}
		return described.toString();
	}

	private static Vector rows(Class<?> type, String json) {
		// arrayType() turns the row class into its array class, such as TaxAssignment[], so Gson
		// builds the rows in one call. The result is copied into a Vector as the controller takes
		// it.
		return new Vector(List.of((Object[]) GSON.fromJson(json, type.arrayType())));
	}

	private static Date date(String text) {
		try {
			// Parses to midnight local time, the same form text() formats back.
			return new SimpleDateFormat("yyyy-MM-dd").parse(text);
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException(text, e);
		}
	}

	private static String text(Object value) {
		// Dates print as yyyy-MM-dd and anything else through String.valueOf, so a null field
		// reads "null", matching expectations such as fromDate=null.
		return value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd").format(value) : String.valueOf(value);
	}
}
