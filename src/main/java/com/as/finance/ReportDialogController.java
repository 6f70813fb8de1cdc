/*
 * Drives one shared report selection dialog. setupReport records a report code in reportType and
 * rearranges the dialog's date fields, labels, option boxes and selection combo for that code.
 * submitReport later reads the same widgets, resolves the combo text to an account, group, item or
 * tax through the session, and sends the matching request message. Callers pass row data through
 * setRows and setTaxRows, which the group, ledger entry, tax assignment, address and adjustment
 * codes read. One controller is kept in a static field, built on demand by getInstance and dropped
 * by clearInstance or after a cash flow request.
 */
package com.as.finance;

import com.as.client.asui.common.AccountRegistry;
import com.as.client.asui.common.AccountStatementLauncher;
import com.as.client.asui.common.ClientContext;
import com.as.client.asui.common.ClientHelper;
import com.as.client.asui.common.ClientUtils;
import com.as.client.asui.common.ComboDataProvider;
import com.as.client.asui.common.Labels;
import com.as.client.asui.common.MessageBox;
import com.as.client.asui.common.PeriodOptions;
import com.as.client.asui.common.SelectionValidator;
import com.as.client.asui.common.TaxListHelper;
import com.as.client.asui.common.TaxSettings;
import com.as.client.asui.commonUI.ReportSelectionDialog;
import com.as.common.LedgerEntry;
import com.as.common.Tax;
import com.as.common.messages.Account;
import com.as.common.messages.AccountGroup;
import com.as.common.messages.BulkRequest;
import com.as.common.messages.GroupBalanceRequest;
import com.as.common.messages.Item;
import com.as.common.messages.ReportQuery;
import com.as.common.messages.ReportRequest;
import com.as.common.messages.SimpleReportRequest;
import com.as.common.messages.TaxAssignment;
import com.as.common.messages.TaxUpdateRequest;
import com.as.common.utils.DateUtils;
import com.as.common.utils.UserPreferences;
import com.as.financeprint.AddressPrinter;
import com.as.interfaces.ProgressIndicator;
import com.as.interfaces.ReportDialogListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.JCheckBox;

/**
 * Serves as the listener of the selection dialog it builds: the constructor passes this controller
 * to the dialog factory, so the dialog and the controller are created together and live together.
 */
public final class ReportDialogController implements ReportDialogListener {
	
 /**
  * Session used to look up accounts, groups, items and taxes by the text typed in the combo, and
  * to send every request built in submitReport.
  */
 private final FinanceSession session;
 
 /**
  * The one dialog this controller configures and reads. setupReport reuses it for every report
  * code, so each call first resets the widgets that other codes may have changed.
  */
 private final ReportSelectionDialog dialog;

 /**
  * Client helper from the context; submitReport uses it to parse the value field as an int
  * (address print font size) and as a double (adjustment rate).
  */
 private final ClientHelper formatter;

 /**
  * Report code chosen by the last setupReport call. It selects the branch in submitReport, gates
  * updateAccountInfo to "A", and makes setRows adjust the date for "BRDATA". It is null until
  * setupReport has run.
  */
 private String reportType;

 /**
  * Caller-supplied rows whose element type depends on the code: AccountGroup for "GROUP_A",
  * LedgerEntry for "GAB_SELFI" and "BRDATA", and TaxAssignment for the modify tax codes. The
  * vector is passed on whole for "tax1"/"tax2", address printing and the adjustment codes.
  */
 private Vector rows;

 /**
  * Rows read only by "tax1"/"tax2", where the first element is checked for a clash with the tax
  * already in the other slot.
  */
 private Vector taxRows;

 /**
  * Lazily built by getInstance. clearInstance and the cash flow branch of submitReport set it back
  * to null, so the next getInstance builds a new controller with a new dialog.
  */
 private static ReportDialogController sharedInstance = null;

 private final SelectionValidator validator = new SelectionValidator();

 /**
  * Stores the code, resets the dialog to a baseline, makes it visible and then applies per-code
  * settings. The baseline shows both dates (editable, not range restricted), the Detailed box
  * unchecked, the four option boxes hidden and cleared, and the value field hidden. Most branches
  * end in the shared resize and pack at the end. "A", "GROUP_A", "B"/"Bbook", "LB" and the two tax
  * families pack on their own and return. An unknown code returns without setting a title or
  * resizing.
  */
 public final void setupReport(String type) {
  // Assigned before the reverse charge check, so even when that check returns early, reportType
  // already holds "GSTREVERSE".
  reportType = type;
  if (type != null && type.equals("GSTREVERSE")) {
   // With no reverse-charge ledgers configured there is nothing to report on, so a warning is
   // shown and the dialog is never made visible.
   if (TaxSettings.getReverseChargeLedgers().size() <= 0) {
    MessageBox
      .showWarning(
        dialog,
        new StringBuilder()
          .append(TaxSettings.getLabel(8))
          .append(" not Define for any Ledger")
          .toString());

    return;
   }
  }

  dialog.requestFocus();
  dialog.getFromDateField().editor.requestFocus();
  dialog.getFromDateField().setEnabled(true);
  dialog.getFromDateField().setVisible(true);
  dialog.getFromDateField().setRangeRestricted(false);
  dialog.getFromDateField().setDateEditable(true);
  dialog.getDetailedCheckBox().setVisible(true);
  dialog.getDetailedCheckBox().setSelected(false);
  // Each code turns on only the option boxes it uses, so all four are hidden and unchecked here to
  // drop state left on the shared dialog by an earlier report.
  for (JCheckBox box : new JCheckBox[] { dialog.getFirstOptionCheckBox(), dialog.getSecondOptionCheckBox(), dialog.getThirdOptionCheckBox(), dialog.getFourthOptionCheckBox() }) {
   box.setVisible(false);
   box.setSelected(false);
  }
  dialog.getValueLabel().setVisible(false);
  // The adjustment codes rename this label to "Adj Rate" or "Adj Remarks", so its text is restored
  // for the codes that follow.
  dialog.getValueLabel().setText("Value");
  dialog.getValueField().setVisible(false);
  dialog.getToDateField().setVisible(true);
  dialog.getSelectionCombo().setVisible(true);
  dialog.getHeadingLabel().setVisible(true);
  dialog.getToDateLabel().setVisible(true);
  dialog.getFromDateLabel().setVisible(true);
  dialog.getFromDateLabel().setText("From Date");
  dialog.getToDateLabel().setText("To Date");
  dialog.getSelectionLabel().setVisible(true);
  dialog.getSelectionLabel().setText("Selection");
  // Base heading that most branches extend; for "IA" it becomes "Select Period for Interest
  // Calculation". The tax and adjustment branches replace it outright.
  dialog.getHeadingLabel().setText("Select Period for ");
  // The from-date field takes the session's current date as its reference date.
  dialog.getFromDateField().setReferenceDate(
    ClientContext.getInstance()
      .getSessionInfo().getCurrentDate());

  // Shown before the per-code setup, so titles, items and visibility are changed on a visible
  // dialog; the pack at the end of each path then resizes it to fit.
  dialog.setVisible(true);

  // Interest calculation lists only interest accounts and hides the Detailed box.
  if (type != null && type.equals("IA")) {
   dialog.setTitle("Interest Calculation");
   dialog.getHeadingLabel()
     .setText(
       dialog.getHeadingLabel().getText()
         + "Interest Calculation");
   dialog.getSelectionCombo().setItems(
     ComboDataProvider.getInstance().getAccountNames(
       AccountRegistry
         .getInstance()
         .getInterestAccounts()));
   dialog.getDetailedCheckBox().setVisible(false);
  } else if (type.trim().equals("MA")) {
   dialog.setTitle("Material Account");
   dialog.getSelectionLabel().setText("Account");
   dialog.getSelectionCombo().setItems(
     ComboDataProvider.getInstance().getAllAccountNames());
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "Material Account");
   dialog.getDetailedCheckBox().setVisible(false);
  } else if (type.equals("GB")) {
   dialog.setTitle("Group Balance");
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "Group Balance");
   dialog.getDetailedCheckBox().setText("Detailed");
   ArrayList groupNames = ClientContext
     .getInstance()
     .getGroupNames();
   groupNames.add("All");
   dialog.getSelectionCombo().setItems(groupNames);
  } else if (type.equals("A")) {
   dialog.getSelectionCombo().editor.requestFocus();
   dialog.setTitle("Account Statement");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "Account Statement");
   dialog.getSelectionLabel().setText("Account");
   dialog.getSelectionCombo().setItems(
     ComboDataProvider.getInstance().getAccountNames(
       AccountRegistry
         .getInstance()
         .getAllAccounts()));
   dialog.setSize(dialog.getContentPanel().getSize());
   dialog.pack();
   dialog.getSelectionCombo().editor.requestFocus();
   return;
  } else if (type.equals("GROUP_A")) {
   dialog.getSelectionCombo().editor.requestFocus();
   dialog.setTitle("Group Statement");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "Group Statement");
   dialog.getSelectionLabel().setText("Group");
   // Without rows the combo is left with whatever items it held before.
   if (rows != null) {
    AccountGroup group = (AccountGroup) rows
      .firstElement();
    dialog.getSelectionCombo().setItems(group.getName());
   }
   dialog.setSize(dialog.getContentPanel().getSize());
   dialog.pack();
   dialog.getSelectionCombo().editor.requestFocus();
   return;
  } else if (type.equals("GAB_SELFI")) {
   dialog.getSelectionCombo().editor.requestFocus();
   dialog.setTitle("Account Statement");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "Account Statement");
   dialog.getSelectionLabel().setVisible(false);
   dialog.getSelectionCombo().setVisible(false);
  } else if (type.equals("TDS")) {
   dialog.getSelectionCombo().editor.requestFocus();
   dialog.setTitle("TDS Generation");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getFourthOptionCheckBox().setVisible(true);
   dialog.getFourthOptionCheckBox().setText("Taxable Amt");
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "Account Statement");
   dialog.getSelectionLabel().setText("Account");
   dialog.getSelectionCombo().loadItems(true, ComboDataProvider.getInstance().getNames(ClientContext.getInstance().getAccounts(), true));
  } else if (type.equals("TCS")) {
   dialog.getSelectionCombo().editor.requestFocus();
   dialog.setTitle("TCS Generation");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getFourthOptionCheckBox().setVisible(true);
   dialog.getFourthOptionCheckBox().setText("Taxable Amt");
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "Account Statement");
   dialog.getSelectionLabel().setText("Account");
   dialog.getSelectionCombo().loadItems(true, ComboDataProvider.getInstance().getNames(ClientContext.getInstance().getAccounts(), true));
  } else if (type.equals("JIR")) {
   dialog.setTitle("Service Invoice Report");
   dialog.getSelectionLabel().setText("Account");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "Service Invoice");
   dialog.getSelectionCombo().loadItems(true, ComboDataProvider.getInstance().getAllAccountNames());
   dialog.getSelectionCombo().setSelectedText("All");
  } else if (type.equals("B") || type.equals("Bbook")) {
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getFromDateField().setRangeRestricted(true);
   if (type.equals("B")) {
    dialog.setTitle("Bank Reconciliation");
    dialog.getSelectionCombo()
      .setItems(
        ComboDataProvider.getInstance().getAccountNames(
          AccountRegistry.getInstance().getBankAccounts()));
    dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "Bank Reconciliation");
   } else if (type.equals("Bbook")) {
    dialog.setTitle("Bank " + Labels.getInstance().translate("Book"));
    dialog.getSelectionCombo().loadItems(true, ComboDataProvider.getInstance().getNames(AccountRegistry.getInstance().getBankAccounts(), true));
    dialog.getSelectionCombo().setSelectedText("All");
    dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "Bank " + Labels.getInstance().translate("Book"));
   }
   dialog.setSize(dialog.getContentPanel().getSize());
   dialog.pack();
   return;

  } else if (reportType.trim().equals("CBL")) {
   dialog.setTitle("Cheque Clearing List");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "Bank" + Labels.getInstance().translate("Book"));
   dialog.getSelectionCombo().loadItems(true, ComboDataProvider.getInstance().getNames(AccountRegistry.getInstance().getBankAccounts(), true));
  } else if (type.equals("LB")) {
   dialog.getFirstOptionCheckBox().setVisible(true);
   dialog.getSecondOptionCheckBox().setVisible(true);
   dialog.getThirdOptionCheckBox().setVisible(true);
   dialog.getFourthOptionCheckBox().setVisible(true);
   dialog.getFirstOptionCheckBox().setText("Include Cash Book");
   dialog.getSecondOptionCheckBox().setText("Include Bank Book");
   dialog.getThirdOptionCheckBox().setText("Include Sale Book");
   dialog.getFourthOptionCheckBox().setText("Include Purchase Book");
   dialog.getFirstOptionCheckBox().setSelected(
     UserPreferences.getInstance().getBoolean(
       "Chkbox1",
       false));
   dialog.getSecondOptionCheckBox().setSelected(
     UserPreferences.getInstance().getBoolean(
       "Chkbox2",
       false));
   dialog.getThirdOptionCheckBox().setSelected(
     UserPreferences.getInstance().getBoolean(
       "Chkbox3",
       false));
   dialog.getFourthOptionCheckBox().setSelected(
     UserPreferences.getInstance().getBoolean(
       "Chkbox4",
       false));
   dialog.setTitle("Ledger " + Labels.getInstance().translate("Book"));
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getDetailedCheckBox().setText("Detailed");
   dialog.getDetailedCheckBox().setSelected(false);
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "Ledger " + Labels.getInstance().translate("Book"));
   // The group names are copied into a new list before "All" is appended, and "All" is
   // preselected; submitReport then treats "All" as group id 0 plus an exclusion list.
   ArrayList groupNames = new ArrayList();
   groupNames.addAll(ClientContext
     .getInstance()
     .getGroupNames());
   groupNames.add("All");
   dialog.getSelectionCombo().setItems(groupNames);
   dialog.getSelectionCombo().setSelectedText("All");
   dialog.pack();
   return;
  } else if (type.equals("Cbook")) {
   dialog.setTitle("Cash " + Labels.getInstance().translate("Book"));
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "Cash " + Labels.getInstance().translate("Book"));
   dialog.getSelectionCombo().loadItems(true, ComboDataProvider.getInstance().getNames(AccountRegistry.getInstance().getCashAccounts(), true));
   dialog.getSelectionCombo().setSelectedText("All");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getFromDateField().setRangeRestricted(true);

  } else if (type.equals("BRDATA")) {
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getToDateField().setVisible(false);
   dialog.getSelectionCombo().setVisible(false);
   dialog.getHeadingLabel().setVisible(false);
   dialog.getToDateLabel().setVisible(false);
   dialog.getSelectionLabel().setVisible(false);
   dialog.getFromDateLabel().setText("Select Date");
   dialog.setTitle("Bank Reconciliation Statement");

  } else if (type.equals("SMS_LOG")) {
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "SMS Log Report");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getSelectionCombo().setVisible(false);
   dialog.getSelectionLabel().setVisible(false);
   dialog.setTitle("SMS Log Report");
  } else if (type.equals("STOCK_ON_DATE")) {
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "Stock On date");
   dialog.getFromDateLabel().setVisible(false);
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getFromDateField().setVisible(false);
   dialog.getToDateLabel().setText("As On");
   dialog.getSelectionCombo().loadItems(true, ComboDataProvider.getInstance().getItemNames(0L, true));
   dialog.setTitle("Stock On Date");
  } else if (type.equals("ITEM_MOVEMENT")) {
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "Item movement report");
   dialog.getFromDateLabel().setVisible(false);
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getFirstOptionCheckBox().setVisible(false);
   dialog.getFromDateField().setVisible(false);
   dialog.getToDateLabel().setText("As On");
   dialog.getSelectionCombo().loadItems(true, ComboDataProvider.getInstance().getItemNames(0L, true));
   dialog.setTitle("Item movement report");
  } else if (type.equals("SD_Return_Claim")) {
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "Claim Report");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getSelectionCombo().loadItems(true, ComboDataProvider.getInstance().getAllAccountNames());
   dialog.setTitle("Claim report");
   dialog.getSelectionLabel().setVisible(true);
   dialog.getSelectionLabel().setText("Ledger A/C");
  } else if (type.equals("Cash_Flow")) {
   dialog.getSelectionCombo().editor.requestFocus();
   dialog.setTitle("Cash Flow");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getHeadingLabel()
     .setText(
       dialog.getHeadingLabel().getText()
         + "Cash Flow Report");
   dialog.getSelectionLabel().setVisible(false);
   dialog.getSelectionCombo().setVisible(false);
  } else if (type.equals("GSTREVERSE")) {
   dialog.getSelectionCombo().editor.requestFocus();
   dialog.setTitle("GST Reverse");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "GST Reverse");
   dialog.getSelectionLabel().setText("Account");
   dialog.getFromDateField().setDate(DateUtils.getInstance().getPeriodStart(new Date()));
   dialog.getSelectionCombo().loadItems(true, ComboDataProvider.getInstance().getNames(TaxSettings.getInstance().getReverseChargeLedgers(), true));
  } else if (type.equals("Modify Tax-1") || type.equals("Modify Tax-2")) {
   dialog.getSelectionCombo().editor.requestFocus();
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getToDateField().setVisible(false);
   dialog.getFromDateField().setVisible(false);
   dialog.getFromDateLabel().setVisible(false);
   dialog.getToDateLabel().setVisible(false);
   dialog.setTitle("Modify Taxes");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getHeadingLabel().setText("Modify Taxes");
   dialog.getSelectionLabel().setText("Taxes");
   if (type.equals("Modify Tax-1")) {
    TaxListHelper.getInstance().fillTaxes(dialog.getSelectionCombo(), true,
      true);
   } else {
    TaxListHelper.getInstance().fillTaxes(dialog.getSelectionCombo(), false,
      true);
   }
   dialog.setSize(dialog.getContentPanel().getSize());
   dialog.pack();
   return;
  } else if (type.equals("tax1") || type.equals("tax2")) {
   dialog.getSelectionCombo().editor.requestFocus();
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getToDateField().setVisible(false);
   dialog.getFromDateField().setVisible(false);
   dialog.getFromDateLabel().setVisible(false);
   dialog.getToDateLabel().setVisible(false);
   dialog.setTitle("Modify Taxes");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getHeadingLabel().setText("Modify Taxes");
   dialog.getSelectionLabel().setText("Taxes");
   if (type.equals("tax1")) {
    TaxListHelper.getInstance().fillTaxes(dialog.getSelectionCombo(), true,
      true);
   } else {
    TaxListHelper.getInstance().fillTaxes(dialog.getSelectionCombo(), false, true);
   }
   dialog.setSize(dialog.getContentPanel().getSize());

   dialog.pack();
   return;
  } else if (type.equals("EWAY_LOG_REPORT")) {
   dialog.getHeadingLabel().setText(dialog.getHeadingLabel().getText() + "EWAY BILL Log Report");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getSelectionCombo().setVisible(false);
   dialog.getSelectionLabel().setVisible(false);
   dialog.setTitle("EWay Bill Log Report");
  } else if (type.equals("ACCTS")) {
   dialog.setTitle("Account Transaction Summary");
   dialog.getSelectionLabel().setText("Account");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getSelectionCombo().setVisible(true);
   dialog.getHeadingLabel()
     .setText(
       dialog.getHeadingLabel().getText()
         + "<<Account Transaction Summary>>");
   dialog.getSelectionCombo().setItems(
     ClientContext.getInstance()
       .getGroupNames());
  } else if (type.equals("PAYMENT_PLANNING")) {
   dialog.setTitle("Payment Planning Report");
   dialog.getSelectionLabel().setVisible(false);
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getSelectionCombo().setVisible(false);
   dialog.getHeadingLabel()
     .setText(
       dialog.getHeadingLabel().getText()
         + "< Payment Planning Report >");
  } else if (type != null && type.equals("PVA")) {
   dialog.setTitle("Periodical Voucher Audit");
   dialog.getHeadingLabel()
     .setText(
       dialog.getHeadingLabel().getText()
         + "Periodical Voucher Audit");
   ArrayList periods = PeriodOptions.getInstance().getPeriods();
   periods.remove("Forever");
   dialog.getSelectionCombo().setItems(periods);
   dialog.getDetailedCheckBox().setVisible(false);
  } else if (reportType.trim().equals("Adjustment_discre")) {
   dialog.getSelectionLabel().setVisible(false);
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getSelectionCombo().setVisible(false);
   dialog.getFromDateField().setDate(DateUtils.getInstance().getPeriodStart(new Date()));
   dialog.setTitle("Adjustment Discrepancy Report");
   dialog.getHeadingLabel()
     .setText(
       dialog.getHeadingLabel().getText()
         + "< Adjustment Discrepancy Report >");
  } else if (reportType.trim().equals("DISHONOUR_CHEQUE")) {
   dialog.getSelectionLabel().setVisible(true);
   dialog.getSelectionLabel().setText("Bank");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getSelectionCombo().setVisible(true);
   dialog.getFromDateField().setDate(DateUtils.getInstance().getPeriodStart(new Date()));
   dialog.getSelectionCombo()
     .loadItems(true, ComboDataProvider.getInstance().getAccountNames(AccountRegistry.getInstance().getBankAccounts()));
   dialog.setTitle("Dishonour Cheque Report");
   dialog.getHeadingLabel()
     .setText(
       dialog.getHeadingLabel().getText()
         + "< Dishonour Cheque Report >");
  } else if (reportType.trim().equals("ADDRESS_PRINT")) {
   dialog.getSelectionLabel().setVisible(false);
   dialog.getToDateLabel().setVisible(false);
   dialog.getFromDateLabel().setVisible(false);
   dialog.getSelectionLabel().setText("Bank");
   dialog.getValueLabel().setVisible(true);
   dialog.getValueField().setVisible(true);
   dialog.getValueField().setText("13");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getSecondOptionCheckBox().setVisible(true);
   dialog.getSecondOptionCheckBox().setText("Print Logo");
   dialog.getFirstOptionCheckBox().setVisible(true);
   dialog.getFirstOptionCheckBox().setText("Print Detail");
   dialog.getSelectionCombo().setVisible(false);
   dialog.getFromDateField().setVisible(false);
   dialog.getToDateField().setVisible(false);
   dialog.setTitle("Print Address");
   dialog.getHeadingLabel()
     .setText(dialog.getHeadingLabel().getText() + "< Print Address >");
  } else if (reportType.trim().equals("MODIFY_ADJ_RATE")
    || reportType.trim().equals("MODIFY_ADJ_REMARKS")) {
   dialog.getSelectionLabel().setVisible(false);
   dialog.getToDateLabel().setVisible(false);
   dialog.getFromDateLabel().setVisible(false);
   dialog.getValueLabel().setVisible(true);
   dialog.getValueField().setVisible(true);
   dialog.getValueField().setText("");
   dialog.getDetailedCheckBox().setVisible(false);
   dialog.getSecondOptionCheckBox().setVisible(false);
   dialog.getFirstOptionCheckBox().setVisible(false);
   dialog.getSelectionCombo().setVisible(false);
   dialog.getFromDateField().setVisible(false);
   dialog.getToDateField().setVisible(false);
   if (reportType.trim().equals("MODIFY_ADJ_RATE")) {
    dialog.getValueLabel().setText("Adj Rate");
    dialog.setTitle("Modify Rate");
    dialog.getHeadingLabel()
      .setText("< Modify Rate >");
   } else {
    dialog.getValueLabel().setText("Adj Remarks");
    dialog.setTitle("Modify Adj. Remarks");
    dialog.getHeadingLabel().setText(
      "< Modify Adj. Remarks >");
   }
  } else {
   return;
  }
  // Shared tail: the size is taken from the content panel before pack recomputes the preferred
  // size.
  dialog.setSize(dialog.getContentPanel().getSize());
  dialog.pack();
 }

 /**
  * Dispatches on reportType. Branches that validate the combo return early on failure, leaving the
  * dialog open for correction. Otherwise the combo text is resolved through the session, the two
  * date fields are converted with ClientUtils.toSqlDate, and the request is sent before the dialog
  * closes. Some branches open another dialog, print directly or hand rows to a helper instead. An
  * unknown code does nothing.
  */
 public final void submitReport() {
  if (reportType != null && reportType.equals("IA")) {
   // SelectionValidator.isValid checks the combo under the given caption; on false the method
   // stops with the dialog still open.
   if (!SelectionValidator.isValid(dialog
     .getSelectionCombo(), "Selection"))
    return;
   ReportRequest request = new ReportRequest();
   Account account = null;
   if ((account = session
     .findAccount(dialog.getSelectionCombo().getSelectedText())) == null) {
    String message = "Selected Account not exist \n";
    message += account == null || account
      .getFailMessage() == null ? ""
      : account.getFailMessage();
    MessageBox.showError(dialog, message);
    return;
   }

   // Interest calculation sends the account id, the date range, the company id and the code itself
   // as report type.
   request.setAccountId(account.getId());
   request.setFromDate(ClientUtils
     .toSqlDate(
       dialog
         .getFromDateField()
         .getDate()));

   request.setToDate(ClientUtils
     .toSqlDate(
       dialog
         .getToDateField()
         .getDate()));
   request.setCompanyId(ClientContext
     .getInstance()
     .getCompanySettings().getCompanyId());
   request.setReportType(reportType);
   session.send(request);
   dialog.closeDialog();
  } else if (reportType.trim().equals("MA")) {
   if (!SelectionValidator.isValid(dialog
     .getSelectionCombo(), "Account"))
    return;
   SimpleReportRequest simpleRequest = new SimpleReportRequest();
   simpleRequest.setAccountId(session
     .findAccount(dialog.getSelectionCombo().getSelectedText()).getId());

   simpleRequest.setReportType(reportType);

   simpleRequest.setFromDate(ClientUtils
     .toSqlDate(
       dialog
         .getFromDateField()
         .getDate()));
   simpleRequest.setToDate(ClientUtils
     .toSqlDate(
       dialog
         .getToDateField()
         .getDate()));
   session.send(simpleRequest);
   dialog.closeDialog();
  } else if (reportType.equals("GB")) {
   AccountGroup group = null;
   if (!SelectionValidator.isValid(dialog
     .getSelectionCombo(), "Selection"))
    return;
   GroupBalanceRequest groupRequest = new GroupBalanceRequest();
   if (dialog.getSelectionCombo().getSelectedText() != null
     && dialog.getSelectionCombo().getSelectedText()
       .equals("All")) {
    if (dialog.getDetailedCheckBox().isSelected()) {
     groupRequest.setDetailed(true);
    } else {
     groupRequest.setDetailed(false);
    }
    groupRequest.setGroupId(0);
   } else {
    try {
     // When findGroup returns null, group.getId() throws a NullPointerException; the catch below
     // turns it into the error message and stops.
     if ((group = session
       .findGroup(dialog.getSelectionCombo()
         .getSelectedText())) != null) {
      if (dialog.getDetailedCheckBox().isSelected()) {
       groupRequest.setDetailed(true);
      } else {
       groupRequest.setDetailed(false);
      }
     }
     groupRequest.setGroupId(group.getId());
    } catch (Exception e) {
     String message = "Selected Account not exist \n";
     message += group == null || group
       .getFailMessage() == null ? ""
       : group.getFailMessage();
     MessageBox.showError(dialog, message);
     return;
    }
   }
   groupRequest.setFromDate(ClientUtils
     .toSqlDate(
       dialog
         .getFromDateField()
         .getDate()));
   groupRequest.setToDate(ClientUtils
     .toSqlDate(
       dialog
         .getToDateField()
         .getDate()));
   // Unlike the other branches, this request goes through sendRequest with a true flag rather than
   // send.
   session.sendRequest(groupRequest, true);
   dialog.closeDialog();
  } else if (reportType != null && reportType.equals("JIR")) {
   if (!SelectionValidator.isValid(dialog
     .getSelectionCombo(), "Account"))
    return;
   ReportQuery reportRequest = new ReportQuery();
   // "All" maps to account id 0. A name that matches no account is refused before any request is
   // built, and a match is looked up a second time to read its id.
   if (dialog.getSelectionCombo().getSelectedText().equals("All")) {
    reportRequest.setAccountId(0);
   } else if (session.findAccount(dialog
     .getSelectionCombo().getSelectedText()) == null) {
    MessageBox.showError(dialog, "Selected Account not exist");
    return;

   } else {
    reportRequest.setAccountId(session
      .findAccount(dialog.getSelectionCombo().getSelectedText())
      .getId());
   }
   if (dialog.getDetailedCheckBox().isSelected()) {
    reportRequest.setDetailed(true);
   } else {
    reportRequest.setDetailed(false);
   }
   reportRequest
     .setFromDate(ClientUtils
       .toSqlDate(
         dialog
           .getFromDateField()
           .getDate()));
   reportRequest
     .setToDate(ClientUtils
       .toSqlDate(
         dialog
           .getToDateField()
           .getDate()));
   reportRequest.setReportType(reportType);
   session.send(reportRequest);
   dialog.closeDialog();
  } else if (reportType != null && reportType.equals("A")) {
   // The account is looked up before validation; it stays null for "All" or for an unknown name.
   Account account = session
     .findAccount(dialog.getSelectionCombo().getSelectedText());
   if (!SelectionValidator.isValid(dialog
     .getSelectionCombo(), "Account"))
    return;
   // When the company enables the statement UI, a "CBD" request is also sent. An admin user (user
   // type "A") sends user id -1, and any other user sends their own id.
   if (ClientContext.getInstance().getCompanySettings()
     .isStatementUiEnabled()) {
    ReportRequest request = new ReportRequest();
    if (dialog.getSelectionCombo().getSelectedText().equals("All")) {
     request.setAccountId(0);
    } else if (account != null) {
     request.setAccountId(account
       .getId());
    }
    request.setGroupId(0);
    request.setReportType("CBD");
    request.setFromDate(ClientUtils
      .toSqlDate(
        dialog
          .getFromDateField()
          .getDate()));
    request.setToDate(ClientUtils
      .toSqlDate(
        dialog
          .getToDateField()
          .getDate()));
    request.setCompanyId(ClientContext
      .getInstance()
      .getCompanySettings().getCompanyId());
    if (ClientContext.getInstance()
      .getUserType().trim()
      .equals("A")) {
     request.setUserId(-1);
    } else {
     request.setUserId(ClientContext.getInstance()
       .getCurrentUser().getId());
    }
    session.send(request);
   }

   // The statement launcher gets -1 for "All" and the account id otherwise. The dialog closes only
   // when open returns 1, so for any other result it stays up.
   if (AccountStatementLauncher.getInstance().open(
     dialog.getSelectionCombo().getSelectedText()
       .equals("All") ? -1L
       : account.getId(),
     dialog.getFromDateField().getDate(),
     dialog.getToDateField().getDate(),
     reportType) == 1) {
    dialog.closeDialog();
   }
  } else if (reportType != null && reportType.equals("GROUP_A")) {
   // Needs rows holding an AccountGroup first. Its id, name and detail become the parent group,
   // parameter and detail of the request, which goes through ClientContext.submit rather than the
   // session. With rows null nothing is sent and the dialog stays open.
   if (rows != null) {
    ReportRequest request = new ReportRequest();
    AccountGroup group = (AccountGroup) rows
      .firstElement();
    if (group == null)
     return;

    request.setParentGroupId(group.getId());
    request.setParameter(group.getName());
    request.setDetail(group.getDetail());

    request.setFromDate(ClientUtils
      .toSqlDate(
        dialog
          .getFromDateField()
          .getDate()));
    request.setToDate(ClientUtils
      .toSqlDate(
        dialog
          .getToDateField()
          .getDate()));
    request.setCompanyId(ClientContext
      .getInstance()
      .getCompanySettings().getCompanyId());
    request.setReportType(reportType);
    ClientContext.getInstance().submit(request);
    dialog.closeDialog();
   }
  } else if (reportType != null && reportType.equals("GAB_SELFI")) {
   // The first LedgerEntry in rows supplies the account, branch, message key and sis id for the
   // request, so the caller must set rows before submitting.
   ReportRequest request = new ReportRequest();
   LedgerEntry entry = (LedgerEntry) rows
     .get(0);
   if (rows != null) {
    request.setAccountId(entry.getAccountId());
   }
   request.setFromDate(ClientUtils
     .toSqlDate(
       dialog
         .getFromDateField()
         .getDate()));
   request.setToDate(ClientUtils
     .toSqlDate(
       dialog
         .getToDateField()
         .getDate()));
   request.setCompanyId(ClientContext
     .getInstance()
     .getCompanySettings().getCompanyId());
   request.setBranchId(entry.getBranchId());
   request.setMsg_key(entry.getMsgKey());
   request.setSisId(entry.getSis_id());
   request.setReportType(reportType);
   session.send(request);
   dialog.closeDialog();
  } else if (reportType != null && reportType.equals("Cash_Flow")) {
   ReportQuery evRequest = new ReportQuery();
   // These are the cash accounts in group 12 plus every bank account id. collectCashAccountIds
   // returns a fresh vector, so addAll changes no registry list.
   Vector accountIds = collectCashAccountIds();
   accountIds.addAll(TaxListHelper.getInstance().getBankAccountIds());
   evRequest.setValues(accountIds);
   evRequest.setFromDate(ClientUtils
     .toSqlDate(
       dialog
         .getFromDateField()
         .getDate()));
   evRequest.setToDate(ClientUtils
     .toSqlDate(
       dialog
         .getToDateField()
         .getDate()));
   // The request is sent as "CASH_FLOW". Afterwards the singleton is dropped and the dialog
   // disposed instead of closed, so the next getInstance builds a new controller and dialog.
   evRequest.setReportType("CASH_FLOW");
   evRequest.setCompanyId(ClientContext
     .getInstance()
     .getCompanySettings().getCompanyId());
   session.send(evRequest);
   sharedInstance = null;
   dialog.dispose();
  } else if (reportType != null
    && ((reportType.equals("TDS")) || reportType
      .equals("TCS"))) {
   if (!SelectionValidator.isValid(dialog
     .getSelectionCombo(), "Account"))
    return;
   ReportRequest request = new ReportRequest();
   // "All" maps to account id 0. A found account adds its name as parameter and its address as
   // detail. An unknown name still sends the request without setting those three fields.
   if (dialog.getSelectionCombo().getSelectedText().equals("All")) {
    request.setAccountId(0);
   } else {
    Account account;
    if ((account = session.findAccount(dialog
      .getSelectionCombo().getSelectedText())) != null) {
     request.setAccountId(account
       .getId());
     request.setParameter(
       dialog.getSelectionCombo().getSelectedText());
     request.setDetail(account
       .getAddress());
    }
   }
   request.setFromDate(ClientUtils
     .toSqlDate(
       dialog
         .getFromDateField()
         .getDate()));
   request.setToDate(ClientUtils
     .toSqlDate(
       dialog
         .getToDateField()
         .getDate()));
   request.setCompanyId(ClientContext
     .getInstance()
     .getCompanySettings().getCompanyId());
   request.setReportType(reportType);
   // The fourth option box, labelled "Taxable Amt" by setupReport, becomes the taxable-only flag;
   // the third box becomes the option flag.
   request.setTaxableOnly(dialog.getFourthOptionCheckBox()
     .isSelected());
   request.setOptionSelected(dialog.getThirdOptionCheckBox()
     .isSelected());
   session.send(request);
   dialog.closeDialog();
  } else if (reportType != null
    && reportType.equals("Bbook")) {
   if (!SelectionValidator.isValid(dialog
     .getSelectionCombo(), "Selection"))
    return;
   ReportQuery evRequest = new ReportQuery();
   // For "All", account id 0 is sent together with every bank account id as values. A single bank
   // sends just its id.
   if (dialog.getSelectionCombo().getSelectedText().equals("All")) {
    evRequest.setAccountId(0);
    evRequest
      .setValues(TaxListHelper
        .getInstance()
        .getBankAccountIds());
   } else if (session.findAccount(dialog
     .getSelectionCombo().getSelectedText()) == null) {
    MessageBox.showError(dialog, "Selected Account not exist");
    return;

   } else {
    evRequest.setAccountId(session
      .findAccount(dialog.getSelectionCombo().getSelectedText())
      .getId());
   }
   if (dialog.getDetailedCheckBox().isSelected()) {
    evRequest.setDetailed(true);
   } else {
    evRequest.setDetailed(false);
   }
   evRequest
     .setFromDate(ClientUtils
       .toSqlDate(
         dialog
           .getFromDateField()
           .getDate()));
   evRequest
     .setToDate(ClientUtils
       .toSqlDate(
         dialog
           .getToDateField()
           .getDate()));
   evRequest
     .setCompanyId(ClientContext
       .getInstance()
       .getCompanySettings().getCompanyId());
   // The bank book goes to the server under report type "B".
   evRequest.setReportType("B");
   session.send(evRequest);
   dialog.closeDialog();
  } else if (reportType != null
    && reportType.equals("Cbook")) {
   if (!SelectionValidator.isValid(dialog
     .getSelectionCombo(), "Selection"))
    return;
   ReportQuery evRequest = new ReportQuery();
   // For "All", the values are the cash account ids in group 12 from collectCashAccountIds, and no
   // account id is set. A single account sends its id, and the report type sent is "C".
   if (dialog.getSelectionCombo().getSelectedText().equals("All")) {
    evRequest
      .setValues(collectCashAccountIds());
   } else if (session.findAccount(dialog
     .getSelectionCombo().getSelectedText()) == null) {
    MessageBox.showError(dialog, "Selected Account not exist");
    return;

   } else {
    evRequest.setAccountId(session
      .findAccount(dialog.getSelectionCombo().getSelectedText())
      .getId());
   }
   if (dialog.getDetailedCheckBox().isSelected()) {
    evRequest.setDetailed(true);
   } else {
    evRequest.setDetailed(false);
   }
   evRequest
     .setFromDate(ClientUtils
       .toSqlDate(
         dialog
           .getFromDateField()
           .getDate()));
   evRequest
     .setToDate(ClientUtils
       .toSqlDate(
         dialog
           .getToDateField()
           .getDate()));
   evRequest.setReportType("C");
   evRequest
     .setCompanyId(ClientContext
       .getInstance()
       .getCompanySettings().getCompanyId());
   session.send(evRequest);
   dialog.closeDialog();
  } else if (reportType.equals("B")) {
   if (!SelectionValidator.isValid(dialog
     .getSelectionCombo(), "Selection"))
    return;
   ReportRequest request = new ReportRequest();
   request.setAccountId(session.findAccount(
     dialog.getSelectionCombo().getSelectedText()).getId());
   request.setParameter(
     dialog.getSelectionCombo().getSelectedText());
   request.setDetail(session
     .findAccount(dialog.getSelectionCombo().getSelectedText())
     .getAddress());
   request.setFromDate(ClientUtils
     .toSqlDate(
       dialog
         .getFromDateField()
         .getDate()));
   request.setToDate(ClientUtils
     .toSqlDate(
       dialog
         .getToDateField()
         .getDate()));
   request.setCompanyId(ClientContext
     .getInstance()
     .getCompanySettings().getCompanyId());
   request.setReportType(reportType);
   session.send(request);
   dialog.closeDialog();
  } else if (reportType.trim().equals("CBL")) {
   if (!SelectionValidator.isValid(dialog
     .getSelectionCombo(), "Selection"))
    return;
   SimpleReportRequest simpleRequest = new SimpleReportRequest();
   simpleRequest.setFromDate(ClientUtils
     .toSqlDate(
       dialog
         .getFromDateField()
         .getDate()));
   simpleRequest.setToDate(ClientUtils
     .toSqlDate(
       dialog
         .getToDateField()
         .getDate()));
   // The cheque clearing list treats "All" as account id 0; otherwise the account must exist.
   if (dialog.getSelectionCombo().getSelectedText()
     .equals("All")) {
    simpleRequest.setAccountId(0);
   } else {
    Account account;
    if ((account = session
      .findAccount(dialog.getSelectionCombo()
        .getSelectedText())) == null) {
     String message = "Selected Account not exist \n";
     message += account == null || account
       .getFailMessage() == null ? ""
       : account.getFailMessage();
     MessageBox.showError(dialog, message);
     return;
    }
    simpleRequest.setAccountId(account.getId());
   }
   simpleRequest.setReportType(reportType);
   session.send(simpleRequest);
   dialog.closeDialog();
  } else if (reportType != null
    && reportType.equals("LB")) {
   if (!SelectionValidator.isValid(dialog
     .getSelectionCombo(), "Selection"))
    return;
   ReportRequest request = new ReportRequest();
   if (dialog.getSelectionCombo().getSelectedText().equals("All")) {
    request.setGroupId(0);
    // Bank accounts sit in group 14 and cash accounts in group 12, the group that
    // collectCashAccountIds also picks from.
    boolean includeBankBook = dialog.getSecondOptionCheckBox()
      .isSelected();
    boolean includeCashBook = dialog.getFirstOptionCheckBox()
      .isSelected();
    boolean includeSaleBook = dialog.getThirdOptionCheckBox()
      .isSelected();
    boolean includePurchaseBook = dialog.getFourthOptionCheckBox()
      .isSelected();
    // collect ids of accounts whose books are not included
    Vector idsVector = new Vector();
    for (int i = 0; i < ClientContext
      .getInstance().getAccounts().size(); i++) {
     Account account = (Account) ClientContext
       .getInstance()
       .getAccounts()
       .elementAt(i);
     if (!includeBankBook
       && ClientHelper
         .isInGroup(account.getGroupId(),
           14L)) {
      idsVector.add(account
        .getId());
     }
     if (!includeCashBook
       && ClientHelper
         .isInGroup(account.getGroupId(),
           12L)) {
      idsVector.add(account
        .getId());
     }
     // For the sale book the book type is trimmed before comparing with "S"; the purchase test
     // compares with "P" untrimmed. Accounts whose settings mark them excluded are skipped by both
     // tests.
     if (!includeSaleBook
       && account.getBookType() != null
       && account.getBookType().trim()
         .equals("S")
       && !account
         .getSettings().isExcluded()) {
      idsVector.add(account
        .getId());
     }
     if (!includePurchaseBook
       && account.getBookType() != null
       && account.getBookType()
         .equals("P")
       && !account
         .getSettings().isExcluded()) {
      idsVector.add(account
        .getId());
     }
    }
    // The ids go out as Vector.toString text: ids 5 and 9 become "[5, 9]". With no ids to exclude
    // the parameter is null.
    request
      .setParameter(idsVector.size() > 0 ? idsVector
        .toString()
        : null);
   } else {
    // For one group, the group must exist, and its id replaces the 0 used for "All".
    AccountGroup group = null;
    if ((group = session
      .findGroup(dialog.getSelectionCombo().getSelectedText())) == null) {
     String message = "Selected Group not exist \n";
     message += group == null || group
       .getFailMessage() == null ? ""
       : group.getFailMessage();
     MessageBox.showError(dialog, message);
     return;
    }
    request.setGroupId(group.getId());
   }
   request.setFromDate(ClientUtils
     .toSqlDate(
       dialog
         .getFromDateField()
         .getDate()));
   request.setToDate(ClientUtils
     .toSqlDate(
       dialog
         .getToDateField()
         .getDate()));
   // Both paths send "LB_EXCLUDE" with the company's ledger options. A progress indicator is
   // started on the main window after the dialog closes.
   request.setReportType("LB_EXCLUDE");
   request.setLedgerOptions(ClientContext
     .getInstance()
     .getCompanySettings().getLedgerOptions());
   session.send(request);
   dialog.closeDialog();
   ProgressIndicator.create(ClientContext.getInstance().getMainWindow(), true).start();
  } else if (reportType != null
    && reportType.equals("BRDATA")) {
   // Every row in rows gets the chosen from date written into it in place, then the rows are sent
   // together as a BulkRequest with action code 111 and type "BRDATA".
   Vector entries = new Vector();
   for (int i = 0; i < rows.size(); i++) {
    LedgerEntry entry = (LedgerEntry) rows
      .elementAt(i);
    entry.setDate(ClientUtils
      .toSqlDate(
        dialog
          .getFromDateField()
          .getDate()));
    entries.add(entry);
   }
   BulkRequest brRequest = new BulkRequest();
   brRequest.setActionCode(111);
   brRequest.setData(entries);
   brRequest.setReportType("BRDATA");
   session.send(brRequest);
   dialog.closeDialog();
  } else if (reportType != null
    && reportType.equals("SMS_LOG")) {
   // The SMS log request carries only the date range and the code.
   SimpleReportRequest simpleRequest = new SimpleReportRequest();
   simpleRequest.setFromDate(ClientUtils
     .toSqlDate(
       dialog
         .getFromDateField()
         .getDate()));
   simpleRequest.setToDate(ClientUtils
     .toSqlDate(
       dialog
         .getToDateField()
         .getDate()));
   simpleRequest.setReportType(reportType);
   session.send(simpleRequest);
   dialog.closeDialog();
  } else if (reportType != null
    && reportType.equals("STOCK_ON_DATE")) {
   if (!SelectionValidator.isValid(dialog
     .getSelectionCombo(), "Item"))
    return;
   SimpleReportRequest simpleRequest = new SimpleReportRequest();
   // "All" maps to item id 0, and a named item must exist. The report type is set twice, both
   // times to "STOCK_ON_DATE", and only the to date is sent.
   if (dialog.getSelectionCombo().getSelectedText()
     .equals("All")) {
    simpleRequest.setItemId(0);
   } else {
    Item item = null;
    if ((item = session
      .findItem(dialog.getSelectionCombo()
        .getSelectedText())) == null) {
     String message = "Selected Item not exist \n";
     message += item == null || item
       .getFailMessage() == null ? ""
       : item.getFailMessage();
     MessageBox.showError(dialog, message);
     return;
    }
    simpleRequest.setItemId(item.getId());
   }
   simpleRequest.setReportType("STOCK_ON_DATE");
   simpleRequest.setToDate(ClientUtils
     .toSqlDate(
       dialog
         .getToDateField()
         .getDate()));
   simpleRequest.setReportType(reportType);
   session.send(simpleRequest);
   dialog.closeDialog();
  } else if (reportType != null
    && reportType.equals("ITEM_MOVEMENT")) {
   if (!SelectionValidator.isValid(dialog
     .getSelectionCombo(), "Item"))
    return;
   SimpleReportRequest simpleRequest = new SimpleReportRequest();
   // For item movement, "All" maps to item id 0 and an unknown item is refused. The from date is
   // the session's current date, and the first option box gives the show-details flag.
   if (dialog.getSelectionCombo().getSelectedText()
     .equals("All")) {
    simpleRequest.setItemId(0);
   } else {
    Item item = null;
    if ((item = session
      .findItem(dialog.getSelectionCombo()
        .getSelectedText())) == null) {
     MessageBox.showError(dialog, "Selected Item not exist");
     return;
    }
    simpleRequest.setItemId(item.getId());
   }
   simpleRequest.setReportType("ITEM_MOVEMENT");
   simpleRequest.setFromDate(ClientContext
     .getInstance()
     .getSessionInfo().getCurrentDate());
   simpleRequest.setToDate(ClientUtils
     .toSqlDate(
       dialog
         .getToDateField()
         .getDate()));
   simpleRequest.setShowDetails(dialog.getFirstOptionCheckBox()
     .isSelected());
   simpleRequest.setReportType(reportType);
   session.send(simpleRequest);
   dialog.closeDialog();
  } else if (reportType != null
    && reportType.equals("SD_Return_Claim")) {
   ReportRequest request = new ReportRequest();

   // No selection check runs here; "All" is matched after trimming and maps to account id 0, and a
   // name with no account is refused.
   if (!dialog.getSelectionCombo().getSelectedText().trim()
     .equals("All")) {
    if (session.findAccount(dialog.getSelectionCombo().getSelectedText()) == null) {
     MessageBox.showError(dialog, "Selected Account not exist");
     return;
    }
    request.setAccountId(session
      .findAccount(dialog.getSelectionCombo().getSelectedText())
      .getId());
   } else {
    request.setAccountId(0);
   }
   request.setFromDate(ClientUtils
     .toSqlDate(
       dialog
         .getFromDateField()
         .getDate()));
   request.setToDate(ClientUtils
     .toSqlDate(
       dialog
         .getToDateField()
         .getDate()));
   // An admin user (user type "A") sends user id -1; any other user sends their own id.
   if (ClientContext.getInstance().getUserType().trim()
     .equals("A")) {
    request.setUserId(-1);
   } else {
    request.setUserId(ClientContext.getInstance()
      .getCurrentUser().getId());
   }
   request.setReportType(reportType);
   session.send(request);
   dialog.closeDialog();
  } else if (reportType != null
    && reportType.equals("GSTREVERSE")) {
   if (!SelectionValidator.isValid(dialog
     .getSelectionCombo(), "Account"))
    return;
   ReportQuery evRequest = new ReportQuery();
   // For "All" every reverse-charge ledger id is sent. For a single account its id is sent, and an
   // unknown name leaves the vector empty. The request goes out as "GET_REVERSE_TAX_REP".
   Vector iDsVector = new Vector();

   if (dialog.getSelectionCombo().getSelectedText()
     .equals("All")) {
    iDsVector = getReverseChargeLedgerIds();
   } else {
    Account account = session
      .findAccount(dialog.getSelectionCombo().getSelectedText());
    if (account != null) {
     iDsVector.add(account
       .getId());
    }
   }
   evRequest.setValues(iDsVector);
   evRequest
     .setFromDate(ClientUtils
       .toSqlDate(
         dialog
           .getFromDateField()
           .getDate()));
   evRequest
     .setToDate(ClientUtils
       .toSqlDate(
         dialog
           .getToDateField()
           .getDate()));

   evRequest.setReportType("GET_REVERSE_TAX_REP");
   session.send(evRequest);
   dialog.closeDialog();
  } else if (reportType.equals("Modify Tax-1")
    || reportType.equals("Modify Tax-2")) {
   if (!SelectionValidator.isValid(dialog
     .getSelectionCombo(), "Taxes"))
    return;
   Tax selectedTax = null;
   // An unknown tax shows an error with no parent window, then refocuses the combo and selects its
   // text so the user can retype.
   if ((selectedTax = session
     .findTax(dialog.getSelectionCombo().getSelectedText())) == null) {
    MessageBox.showError(null, "Please select Valid Tax");
    dialog.getSelectionCombo().requestFocus();
    dialog.getSelectionCombo().editor.selectAll();
    return;
   }
   Vector selectedRows = new Vector();
   TaxAssignment record = null;
   // Each TaxAssignment row is checked against the other tax slot. For "Modify Tax-2" with
   // selected tax id 7, a row whose tax 1 id is 7 stops everything with "Same tax in tax 1". A
   // slot holding 0 never clashes.
   for (int i = 0; i < rows.size(); i++) {
    record = (TaxAssignment) rows
      .elementAt(i);
    if (reportType
      .equals("Modify Tax-2")) {
     if (record.getTax1Id() == selectedTax
       .getId()
       && record.getTax1Id() != 0) {
      MessageBox.showError(dialog,
        "Same tax in tax 1");
      return;
     }
    } else {
     if (record.getTax2Id() == selectedTax
       .getId()
       && record.getTax2Id() != 0) {
      MessageBox.showError(dialog,
        "Same tax in tax 2");
      return;
     }
    }
    // Tax id -1 needs a rate relation. A positive registry id is stored on the row. An id of 0
    // hands all rows to RateRelationHelper ("MultiRateRelation"), closes this dialog and stops the
    // loop. A negative id is refused.
    if (selectedTax.getId() == -1) {
     long rateRelationID = AccountRegistry
       .getInstance().getRateRelationId();
     if (rateRelationID > 0) {
      record
        .setRateRelationId(rateRelationID);
     } else if (rateRelationID == 0) {
      RateRelationHelper relationHelper = RateRelationHelper
        .getInstance();
      relationHelper
        .setRelations(AccountRegistry
          .getInstance()
          .getRateRelations());
      relationHelper
        .setReportType(reportType);
      relationHelper
        .setTaxId(selectedTax
          .getId());
      relationHelper
        .setRows(rows);
      relationHelper
        .open("MultiRateRelation");
      dialog.closeDialog();
      return;
     } else {
      MessageBox
        .showError(
          null,
          "Rate Relation not define.");
      return;
     }
    }
    // A real tax (id above 0) clears the row's rate relation id to 0.
    if (selectedTax.getId() > 0) {
     record.setRateRelationId(0);
    }
    selectedRows.add(record);
   }
   // Once every row has passed, the dialog closes and the collected rows go to a tax dialog from
   // the factory through applyTaxes, together with the tax and the code.
   dialog.closeDialog();
   session
     .getDialogFactory().createTaxDialog(false)
     .applyTaxes(selectedRows, selectedTax,
       reportType);
  } else if (reportType.equals("tax1")
    || reportType.equals("tax2")) {
   if (!SelectionValidator.isValid(dialog
     .getSelectionCombo(), "Taxes"))
    return;
   // These codes need taxRows. Only its first record is checked for a clash with the other tax
   // slot, while the update itself is sent with rows.
   if (taxRows == null || taxRows.size() <= 0) {
    MessageBox.showError(dialog, "No data to show");
    return;
   }
   TaxAssignment record = (TaxAssignment) taxRows
     .elementAt(0);
   TaxUpdateRequest taxRequest = new TaxUpdateRequest();
   Tax selectedTax = session
     .findTax(dialog.getSelectionCombo().getSelectedText());
   if (reportType.equals("tax2")) {
    if (record.getTax1Id() == selectedTax
      .getId()
      && record.getTax1Id() != 0) {
     MessageBox.showError(dialog,
       "Same tax in tax 1");
     return;
    }
   } else {
    if (record.getTax2Id() == selectedTax
      .getId()
      && record.getTax2Id() != 0) {
     MessageBox.showError(dialog,
       "Same tax in tax 2");
     return;
    }
   }
   // Tax id -1 follows the same rate relation rules as the modify tax codes, except that the
   // helper is opened with "MultiRelation" and the relation id goes on the request rather than on
   // each row.
   if (selectedTax.getId() == -1) {
    long rateRelationID = AccountRegistry
      .getInstance().getRateRelationId();
    if (rateRelationID > 0) {
     taxRequest
       .setRateRelationId(rateRelationID);

    } else if (rateRelationID == 0) {
     RateRelationHelper relationHelper = RateRelationHelper
       .getInstance();
     relationHelper
       .setRelations(AccountRegistry
         .getInstance()
         .getRateRelations());
     relationHelper
       .setReportType(reportType);
     relationHelper
       .setTaxId(selectedTax
         .getId());
     relationHelper
       .setRows(rows);
     relationHelper
       .open("MultiRelation");
     dialog.closeDialog();
     return;
    } else {
     MessageBox
       .showError(null,
         "Rate Relation not define.");
     return;
    }
   }
   if (selectedTax.getId() > 0) {
    taxRequest.setRateRelationId(0);
   }
   taxRequest.setTaxId(selectedTax
     .getId());
   // The key sent tells the server which tax slot to update: "AcntItmGrpTax_Tax1" for "tax1" and
   // "AcntItmGrpTax_Tax2" for "tax2".
   if (reportType.equals("tax1")) {
    taxRequest
      .setKey("AcntItmGrpTax_Tax1");
   } else {
    taxRequest
      .setKey("AcntItmGrpTax_Tax2");
   }
   taxRequest.setRows(rows);
   session.send(taxRequest);
   dialog.closeDialog();
  } else if (reportType != null
    && reportType.equals("EWAY_LOG_REPORT")) {
   ReportQuery reportRequest = new ReportQuery();
   reportRequest
     .setFromDate(ClientUtils
       .toSqlDate(
         dialog
           .getFromDateField()
           .getDate()));
   reportRequest
     .setToDate(ClientUtils
       .toSqlDate(
         dialog
           .getToDateField()
           .getDate()));
   // The e-way bill log request carries only the date range, under "EWAY_LOG".
   reportRequest.setReportType("EWAY_LOG");
   session.send(reportRequest);
   dialog.closeDialog();
  } else if (reportType != null
    && reportType.equals("ACCTS")) {
   AccountGroup group = null;
   // The combo text must name a group. An unknown name selects the text and refocuses the combo so
   // it can be corrected.
   if ((group = session
     .findGroup(dialog.getSelectionCombo().getSelectedText())) == null) {
    MessageBox
      .showError(
        dialog,
        "Please select Valid Account Group");
    dialog.getSelectionCombo().editor.selectAll();
    dialog.getSelectionCombo().requestFocus();
    return;
   }
   ReportQuery evRequest = new ReportQuery();
   evRequest
     .setFromDate(ClientUtils
       .toSqlDate(
         dialog
           .getFromDateField()
           .getDate()));
   evRequest
     .setToDate(ClientUtils
       .toSqlDate(
         dialog
           .getToDateField()
           .getDate()));
   // The account ids of the chosen group are sent as values, along with the group id, under
   // "GET_ACCOUNT_TRANSACTION_SUM".
   evRequest
     .setValues(AccountRegistry
       .getInstance()
       .getAccountIdsOfGroup(group.getId()));
   evRequest.setGroupId(group.getId());
   evRequest
     .setReportType("GET_ACCOUNT_TRANSACTION_SUM");
   session.send(evRequest);
   dialog.closeDialog();
  } else if (reportType.equals("PAYMENT_PLANNING")) {
   // Payment planning sends only the date range, under "GET_PAYMENT_PLANNING".
   ReportQuery evRequest = new ReportQuery();
   evRequest
     .setFromDate(ClientUtils
       .toSqlDate(
         dialog
           .getFromDateField()
           .getDate()));
   evRequest
     .setToDate(ClientUtils
       .toSqlDate(
         dialog
           .getToDateField()
           .getDate()));
   evRequest
     .setReportType("GET_PAYMENT_PLANNING");
   session.send(evRequest);
   dialog.closeDialog();
  } else if (reportType.trim().equals("Adjustment_discre")) {
   // Adjustment discrepancy sends only the date range, under "GET_ADJ_DISE".
   ReportQuery evRequest = new ReportQuery();
   evRequest
     .setFromDate(ClientUtils
       .toSqlDate(
         dialog
           .getFromDateField()
           .getDate()));
   evRequest
     .setToDate(ClientUtils
       .toSqlDate(
         dialog
           .getToDateField()
           .getDate()));
   evRequest
     .setReportType("GET_ADJ_DISE");
   session.send(evRequest);
   dialog.closeDialog();
  } else if (reportType != null
    && reportType.equals("PVA")) {
   ReportQuery evRequest = new ReportQuery();
   evRequest
     .setFromDate(ClientUtils
       .toSqlDate(
         dialog
           .getFromDateField()
           .getDate()));
   evRequest
     .setToDate(ClientUtils
       .toSqlDate(
         dialog
           .getToDateField()
           .getDate()));
   evRequest
     .setReportType("GET_PERIODIC_VOU");
   // The chosen period text is converted by PeriodOptions into the value sent alongside the date
   // range.
   evRequest
     .setPeriod(PeriodOptions
       .getInstance().getPeriodValue(
         dialog.getSelectionCombo().getSelectedText()));
   session.send(evRequest);
   dialog.closeDialog();
  } else if (reportType.trim().equals(
    "DISHONOUR_CHEQUE")) {
   long bankId = 0;
   // "All" keeps bank id 0, and a chosen bank that is no account, or whose id is 0, is refused.
   if (!dialog.getSelectionCombo().getSelectedText().trim()
     .equals("All")) {
    Account bank = session.findAccount(
      dialog.getSelectionCombo().getSelectedText()
        .trim());
    if (bank == null || (bankId = bank.getId()) == 0) {
     MessageBox.showError(null,
       "Please select valid Bank");
     dialog.getSelectionCombo().requestFocus();
     dialog.getSelectionCombo().editor.selectAll();
     return;
    }
   }
   ReportQuery evRequest = new ReportQuery();
   evRequest
     .setFromDate(ClientUtils
       .toSqlDate(
         dialog
           .getFromDateField()
           .getDate()));
   evRequest
     .setToDate(ClientUtils
       .toSqlDate(
         dialog
           .getToDateField()
           .getDate()));
   // bankId is 0 for "All", and otherwise the id of the resolved bank.
   evRequest
     .setReportType("GET_CHQ_DISHON");
   evRequest.setAccountId(bankId);
   session.send(evRequest);
   dialog.closeDialog();
  } else if (reportType.trim().equals("ADDRESS_PRINT")) {
   // With the "Ask Me" preference set, a separate AddressPrintDialog opens centred in ask mode
   // with the rows, and this dialog is not closed on that path.
   if (UserPreferences.getInstance().hasOption("Ask Me")) {
    AddressPrintDialog addressPrint = new AddressPrintDialog(
      session, false);
    addressPrint
      .setLocation(ClientUtils
        .centerOnScreen(addressPrint
          .getSize()));
    addressPrint.setAskMode(true);
    addressPrint.setRows(rows);
    addressPrint.setVisible(true);
   } else {
    // Otherwise the rows are printed directly, with logo from the second box, detail from the
    // first and font size parsed from the value field. The dialog closes even when there are no
    // rows to print.
    if (rows.size() > 0) {
     AddressPrinter printer = new AddressPrinter();
     printer
       .setOptions(dialog
         .getSecondOptionCheckBox()
         .isSelected(),
         dialog.getFirstOptionCheckBox()
           .isSelected());
     printer.setFontSize(formatter
       .toInt(dialog
         .getValueField().getText()));
     printer.print(rows);
    }
    dialog.closeDialog();
   }
   return;
  } else if (reportType.trim().equals("MODIFY_ADJ_RATE")
    || reportType.trim()
      .equals("MODIFY_ADJ_REMARKS")) {
   // The caller's rows are sent as values, with either the value parsed as a rate or the raw text
   // as remarks, and the code as report type.
   ReportQuery reportRequest = new ReportQuery();
   reportRequest.setValues(rows);
   if (reportType.trim().equals("MODIFY_ADJ_RATE")) {
    reportRequest.setRate(formatter
      .toDouble(dialog.getValueField()
        .getText()));
   } else {
    reportRequest.setRemarks(dialog.getValueField()
      .getText());
   }
   reportRequest.setReportType(reportType);
   session.send(reportRequest);
   dialog.closeDialog();
   return;
  } else {
   return;
  }
 }

 /**
  * Returns a new vector of the reverse-charge ledger ids in list order, empty when none are
  * configured; callers can change it without touching the settings list.
  */
 private static Vector getReverseChargeLedgerIds() {
  Vector iDsVector = new Vector();
  for (int i = 0; i < TaxSettings.getInstance()
    .getReverseChargeLedgers().size(); i++) {
   Account account = (Account) TaxSettings.getInstance()
     .getReverseChargeLedgers().elementAt(i);
   iDsVector.add(account.getId());
  }
  return iDsVector;
 }

 /**
  * Only for account statements: builds HTML info for the account named in the combo. It starts
  * with the group name, found from the account's group id in the context's id map, then adds Desc,
  * Address and City lines only for non-null fields. An unknown name clears the info text to "".
  * The account is looked up through FinanceSession.getInstance() rather than the session field.
  */
 public final void updateAccountInfo() {
  if (reportType.equals("A")) {
   Account account = FinanceSession.getInstance().findAccount(
     dialog.getSelectionCombo().getSelectedText());
   dialog.getSelectionCombo()
     .setInfoText(account == null ? ""
       : "<html> <b> Group </b> "
         + ClientContext
           .getInstance()
           .getGroupsById()
           .get(account.getGroupId()).getName()
         + (account.getDescription() == null ? ""
           : "<br><b> Desc </b> "
             + account.getDescription())
         + (account.getAddress() == null ? ""
           : "<br><b> Address </b>"
             + account.getAddress())
         + (account.getCity() == null ? ""
           : "<br><b> City </b>"
             + account.getCity()) + "</html>"

     );
  }

 }

 /**
  * Private, so instances come only from getInstance. The dialog is built by the session's factory
  * with this controller as its listener, then centred using the size it has at creation.
  */
 private ReportDialogController(FinanceSession session) {
  this.session = session;
  dialog = session.getDialogFactory().createSelectionDialog(this);
  formatter = ClientContext.getInstance().getClientHelper();
  dialog.setLocation(ClientUtils.centerOnScreen(dialog
    .getSize()));
 }

 /**
  * Builds the controller on first use, bound to FinanceSession.getInstance(), and returns that
  * same object until sharedInstance is cleared.
  */
 public static ReportDialogController getInstance() {
  if (sharedInstance == null) {
   sharedInstance = new ReportDialogController(FinanceSession.getInstance());
  }
  return sharedInstance;
 }

 /**
  * Only forgets the shared reference; this controller's dialog is neither closed nor disposed
  * here.
  */
 public final void clearInstance() {
  sharedInstance = null;
 }

 public final void setTaxRows(Vector vector) {
  taxRows = vector;
 }

 /**
  * For "BRDATA", the from date becomes the latest row date later than the session's current date.
  * With the current day 10 and rows dated days 8, 12 and 11, it ends on day 12; if no row is
  * later, it stays at the current date. This runs only when reportType is already "BRDATA", so
  * setupReport must come first.
  */
 public final void setRows(Vector vector) {
  rows = vector;
  if (reportType != null && reportType.equals("BRDATA")) {
   Date date = ClientContext.getInstance().getSessionInfo()
     .getCurrentDate();
   for (LedgerEntry row : (Vector<LedgerEntry>) vector) {
    // Date.compareTo returns 1 only when the row date is later, so equal or earlier dates keep the
    // running maximum.
    if (row.getDate() != null && row.getDate().compareTo(date) == 1) {
     date = row.getDate();
    }
   }
   dialog.getFromDateField().setDate(date);
  }
 }

 /**
  * Keeps only the registry's cash accounts that sit in group 12, returning their ids in a new
  * vector. The cash flow branch appends bank ids to it, and the cash book sends it for "All".
  */
 private Vector collectCashAccountIds() {
  Vector iDs = new Vector();
  Vector accounts = AccountRegistry.getInstance().getCashAccounts();
  for (int i = 0; i < accounts.size(); i++) {
   Account account = (Account) accounts.elementAt(i);
   if (ClientContext.getInstance().getClientHelper().isInGroup(account.getGroupId(),
     12L)) {
    iDs.add(account.getId());
   }
  }
  return iDs;
 }
}
