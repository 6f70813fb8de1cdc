/*
 * Builds the GST 3B report table from a GstReportMessage and drives its printouts. loadReport and
 * reloadReport pass the message to buildReport. buildReport deep-copies it, tags each transaction
 * with a 3B category code from getCategoryName, sums the amounts under a rowKey, and turns each
 * key into one TaxTransaction row, which the panel's table reads through getValueAt. The incoming
 * transactions carry the taxable value in their cgst field and the tax amount in their utgst
 * field. buildReport spreads these into the CGST, SGST, IGST and UTGST columns according to the
 * tax account id. The consolidate button, read by rowKey at build time, decides whether the
 * account id is part of the grouping key. performAction maps each print option to a printer, to a
 * dialog, or to the 3B form, which is built as HTML sections from the selected rows and rendered
 * to images.
 */
package com.as.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.ClientContext;
import com.as.client.asui.common.ClientUtil;
import com.as.client.asui.common.GstHelper;
import com.as.client.asui.common.LabelProvider;
import com.as.client.asui.common.MessageDialog;
import com.as.client.asui.common.ReportPanel;
import com.as.client.asui.common.ValueConverter;
import com.as.common.BaseMessage;
import com.as.common.GstCategory;
import com.as.common.LedgerAccount;
import com.as.common.TaxTransaction;
import com.as.common.messages.GstReportMessage;
import com.as.common.messages.GstReportRequest;
import com.as.common.messages.PartyAccount;
import com.as.financeprint.GstReportPrinter;
import com.as.financeprint.ImageReportPrinter;
import com.as.interfaces.UiFiles.ReportModel;
import com.as.interfaces.cellRenderer.CheckBoxCell;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

/**
 * Serves as the ReportModel behind the report panel's table: the panel asks it for column names,
 * classes, counts and cell values, and the rows vector holds what is shown.
 */
public final class Gst3bReport implements ReportModel {

	/**
	 * Supplies parties, ledger accounts by id and by name, and sends report requests. Every tax
	 * account id compared in this class comes from a getAccountByName lookup on it.
	 */
	private AccountService accountService = null;
	private ReportPanel reportPanel = null;
	/**
	 * Formats the dates in titles, and parses the long ids of grouping keys and the decimal cess
	 * text kept on rows.
	 */
	private ValueConverter converter;
	private String reportTitle;
	private String reportKey;
	/**
	 * Rows the table shows. After a build it names the same vector as consolidatedRows, and
	 * getValueAt indexes into it by row number.
	 */
	private Vector rows;
	private Vector consolidatedRows = new Vector();
	/**
	 * Deep copy of the last message built. reloadReport, the detail print and the period of every
	 * printout all read it, and it stays null until the first build.
	 */
	private GstReportMessage report = null;
	/**
	 * Period of the last build; refreshTable sends copies of these dates back in its request.
	 */
	private Date fromDate;
	private Date toDate;
	/**
	 * Holds, for each grouping key, a table of running totals by tax account id. It is replaced on
	 * each build and read back only in buildReport's row loop.
	 */
	private Hashtable<String, Hashtable<Long, BigDecimal>> taxTotalsByKey = null;
	private Hashtable<String, BigDecimal> valueTotalsByKey = null;
	private  Hashtable<String, BigDecimal> cessTotalsByKey = null;
	
	
	/**
	 * Registers this model with the table and shows the consolidate button. The button's selected
	 * state is read afresh each time rowKey runs, so it shapes every later build.
	 */
	public Gst3bReport(AccountService accountService,ReportPanel reportPanel) {
		this.accountService = accountService;
		this.reportPanel = reportPanel;
		this.converter = ClientContext.getInstance().getConverter();
		this.reportPanel.getTable().setModel(this);
		this.reportPanel.getConsolidateButton().setVisible(true);
		this.reportPanel.getConsolidateButton().setText("Consolidate");
	}

	

	/**
	 * Dispatches the print option chosen from getPrintOptions. Ids 0, 2 and 3 go through
	 * printRows, 1 prints per-transaction detail of the selected rows, and 4 assembles the GST 3B
	 * form. Any other id does nothing.
	 */
	public void performAction(int actionId) {

		switch (actionId) {

		case 0:
			printRows(actionId);
			break;
		case 1:

			Vector detailRows = new Vector();

			// With nothing selected, a dialog is shown and the method returns before any lookup or
			// printing.
			if (this.reportPanel.getTable().getSelectedIndex() < 0) {
				MessageDialog.show(ClientContext.getInstance().getMainFrame(),"Please select at least one row");
				return;
			}

			// The selected rows are consolidated rows made by buildReport. Each one is expanded
			// back into the stored report's transactions that share its grouping key.
			Vector selectedRows = ClientUtil.copyVector(this.reportPanel.getTable().getSelectedRows());

			for (int i = 0; i < selectedRows.size(); i++) {

				TaxTransaction row = (TaxTransaction) selectedRows.elementAt(i);

				// Each selected row scans the whole transaction list, so the work grows with the
				// number of selected rows times the number of transactions.
				Iterator it = ClientUtil.copyVector(report.getTransactions()).iterator();
				while (it.hasNext()) {

					TaxTransaction obj = (TaxTransaction) it.next();
					// rowKey needs the category, and the stored report's transactions do not carry
					// the code worked out during the build, so it is computed again here before
					// the comparison.
					obj.setOldName(getCategoryName(obj));
					// Keys match only when the consolidate button is in the same state as during
					// the build that produced the selected rows. With the button selected,
					// transactions of every account under one party, type and category expand from
					// a single row.
					if (rowKey(row).equals(rowKey(obj))) {

						// The taxable value is moved out of the cgst field first, because the cgst
						// field is overwritten just below.
						obj.setTaxableAmount(AdcNumberFormatter.getDefault().setAmount(obj.getCgst()));
						
						// A posting to the SGST account is split evenly between the two columns.
						// For example, 18.05 halves to 9.025, which HALF_UP rounding to two places
						// turns into 9.03 in both cgst and sgst.
						if(this.accountService.getAccountByName("SGST").getId() == obj.getTaxAccountId()){
							obj.setCgst(AdcNumberFormatter.getDefault().setAmount(obj.getUtgst()).divide(new BigDecimal(2),2,RoundingMode.HALF_UP));
							
							obj.setSgst(AdcNumberFormatter.getDefault().setAmount(obj.getUtgst()).divide(new BigDecimal(2),2,RoundingMode.HALF_UP));

						
						}
						else{
							
							// Tax posted to the CGST account is shown whole in the CGST column.
							obj.setCgst(this.accountService.getAccountByName("CGST").getId() == obj.getTaxAccountId() ? obj.getUtgst() : BigDecimal.ZERO);
							obj.setSgst(BigDecimal.ZERO);
							
						}
						
						// IGST and cess are each filled only when the tax account matches, and
						// zero otherwise. A transaction therefore shows its tax in one column, or
						// in two halves when it is an SGST posting.
						if(this.accountService.getAccountByName("IGST").getId() == obj.getTaxAccountId()){
							
							obj.setIgst(obj.getUtgst());
							
							
						}else{
							obj.setIgst(BigDecimal.ZERO);
							
						}
						if(this.accountService.getAccountByName("GST Cess").getId() == obj.getTaxAccountId()){
							
							// Cess is stored as text, the same form that getValueAt parses back
							// for column 8.
							obj.setCess(ValueConverter.toText(obj.getUtgst()));
							
						}else{
							obj.setCess(ValueConverter.toText(BigDecimal.ZERO));
							
						}
						
						// The UTGST field still holds the posted tax up to this point, and the
						// CGST, SGST, IGST and cess branches above read it. This zeroing therefore has
						// to stay after them. Only a posting to the UTGST account keeps its value
						// here.
						if(this.accountService.getAccountByName("UTGST").getId() == obj.getTaxAccountId()){
							
						
							
						}else{
							obj.setUtgst(BigDecimal.ZERO);
						}
						detailRows.add(obj);
					}
				}

			}

			// The detail rows print with mode 1, which is the action id itself. The plain print of
			// case 0 sets no mode at all.
			GstReportPrinter printer = new GstReportPrinter(detailRows);
			printer.setFromDate(report.getFromDate());
			printer.setToDate(report.getToDate());
			printer.setTitle(this.reportTitle);
			printer.setMode(actionId);
			printer.print();

			break;

		

		case 2:
			
			this.printRows(actionId);
			
			break;
		case 3:
			this.printRows(actionId);
			break;

		case 4:
			
			// The selection check here matters to the eligible ITC builder. That builder fills its
			// totals only inside its loop over the selection, so at least one selected row must
			// reach it.
			if (this.reportPanel.getTable().getSelectedIndex() < 0) {
				MessageDialog.show(ClientContext.getInstance().getMainFrame(),"Please select at least one row");
				return;
			}
			Vector images = new Vector();

			// Sections are added in print order: 3.1, 4 and 5.1 from the selection, then the fixed
			// tables for 5 and 3.2.
			images.add(renderHtmlToImage(buildOutwardSuppliesHtml()));
			images.add(renderHtmlToImage(buildEligibleItcHtml()));
			
			images.add(renderHtmlToImage(buildInterestHtml()));
			
		
			// Section 5 is a fixed layout with empty value cells; nothing from the selection goes
			// into it.
			StringBuilder sbcom = new StringBuilder(1024);
			sbcom.append("<html><body><table border=1>");
			sbcom.append("<tr><td colspan = \"3\"> <b>5. Values of exempt, Nil-rated and non-GST inword Supplies</b></td></tr>");
			sbcom.append("<tr><td>Nature of supplies</td> <td>Inter-State supplies </td><td>Intra-state supplies </td>");
			sbcom.append("<tr><td>1</td> <td>2</td><td>3</td></tr>");
			
			sbcom.append("<tr><td>From a supplier under composition scheme, Exempt and Nil rated supply</td> <td></td><td> </td></tr>");
			sbcom.append("<tr><td>Non GST supply</td> <td></td><td> </td></tr>");
			sbcom.append("<tr><td> Total </td> <td></td><td> </td></tr>");

			sbcom.append("</table></body></html>");

			images.add(renderHtmlToImage(sbcom.toString()));
			
			// Section 3.2 is likewise printed with one blank data row and a blank total, whatever
			// is selected.
			StringBuilder sb = new StringBuilder(1024);
			sb.append("<html><body><table border=1>");
			sb.append("<tr><td colspan = \"7\"> <b>3.2 Of the supplies shown in 3.1 (a), details of inter-state supplies made to unregistered persons, composition taxable person and UIN holders</b></td></tr>");
			sb.append("<tr><td rowspan = \"2\">Place of Supply(State/UT)</td> <td colspan = \"2\">Supplies made to Unregistered Persons</td><td colspan = \"2\">Supplies made to Composition Taxable\nPersons</td><td colspan = \"2\">Supplies made to UIN holders</td>");
			sb.append("<tr><td>Total Taxable value</td> <td>Amount of Integrated\nTax</td><td>Total Taxable value</td><td>Amount of\nIntegrated Tax</td><td>Total Taxable value</td><td>Amount of Integrated\nTax</td></tr>");
			sb.append("<tr><td> 1 </td> <td>2</td><td> 3</td><td> 4</td><td> 5</td><td> 6</td><td> 7</td></tr>");
			
			sb.append("<tr><td>  </td> <td></td><td> </td><td> </td><td> </td><td> </td><td> </td></tr>");
			sb.append("<tr><td> Total </td> <td></td><td> </td><td> </td><td> </td><td> </td><td> </td></tr>");

			sb.append("</table></body></html>");

			images.add(renderHtmlToImage(sb.toString()));
			// The image printout takes its title from the stored report's period rather than from
			// reportTitle.
			ImageReportPrinter imagePrinter = new ImageReportPrinter(images, "GST3B Report from "	+ this.converter.formatDate(report.getFromDate()) + " to "	+ this.converter.formatDate(report.getToDate()));
			
			imagePrinter.print();

			break;

		}

	}
	
	/**
	 * Shared path for actions 0, 2 and 3 on the selected rows. Action 0 prints them, 2 prints them
	 * in mode 2, and 3 opens the tax-payable dialog, centred, and hands the rows to it after
	 * setVisible. Any other id does nothing once the selection check has passed.
	 */
	private void printRows(int actionId){
		
		if (this.reportPanel.getTable().getSelectedIndex() < 0) {
			MessageDialog.show(ClientContext.getInstance().getMainFrame(),"Please select at least one row");
			return;
		}
		Vector rows = ClientUtil.copyVector(this.reportPanel.getTable().getSelectedRows());
		if (rows != null) {
			
			if(actionId == 0){
			
				GstReportPrinter printer = new GstReportPrinter(rows);
				printer.setFromDate(report.getFromDate());
				printer.setToDate(report.getToDate());
				printer.setTitle(this.reportTitle);
				printer.print();
				
			}else if(actionId == 2){
				
				GstReportPrinter printer = new GstReportPrinter(rows);
				printer.setFromDate(report.getFromDate());
				printer.setToDate(report.getToDate());
				printer.setMode(2);
				printer.setTitle(this.reportTitle);
				printer.print();
				
			}else if(actionId == 3){
				
				GstTaxPayableDialog taxPayableDialog = new GstTaxPayableDialog();
				taxPayableDialog.setLocation(ClientUtil.centerOnScreen(taxPayableDialog.getSize()));
				taxPayableDialog.setTitle("GST 3b Tax-Payable Dialog: www.bookkeeper.example");
				taxPayableDialog.setVisible(true);
				taxPayableDialog.setRows(rows);
				
			}
			
		}
		
	}

	/**
	 * Rebuilds from the stored deep copy without sending a new request. The grouping follows the
	 * consolidate button as it is now, because rowKey reads it during the rebuild.
	 */
	public void reloadReport(Boolean consolidated) {
		this.buildReport(report);
	}

	/**
	 * The options are listed in the same order as cases 0 to 4 of performAction: Print, Print
	 * Details, Print Category, the GST % summary dialog, and the GST 3B form.
	 */
	public ComboBoxModel getPrintOptions() {

		return new DefaultComboBoxModel(new String[] { "Print","Print Details","Print Category", "GST Summary GST % Wise","GST 3B" });

	}

	/**
	 * The record is cast, so it must be a GstReportMessage. buildReport has already handed the
	 * rows to the table, and this line sets the same vector again.
	 */
	public void loadReport(BaseMessage record) {

		buildReport((GstReportMessage) record);
		this.reportPanel.getTable().setRows(rows);
	}

	public void onTableSettled() {

	}

	/**
	 * Totals are requested for the serial-number column and for the amount columns 3 to 8. The
	 * text columns and the two rate columns, 9 and 13, get no total.
	 */
	public boolean showTotalForColumn(int column) {
		switch (column) {

		case 0:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:

			return true;

		}

		return false;
	}

	/**
	 * Returns fourteen names, which match getVisibleColumnCount and getcolumnClass index for
	 * index. Adding a column means changing all three, plus the switch in getValueAt.
	 */
	public String[] getColumnNames() {
		return new String[] { "S.No.", "Book",LabelProvider.getInstance().getLabel("Type"),"Taxable Amount", "CGST","SGST", "IGST","UTGST","Cess","GST %","Account Type", "Voucher","U/B", "Cess Rate" };
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public int getVisibleColumnCount() {
		return 14;
	}

	public Class getcolumnClass(int column) {

		// Index 0 is the check box column that setTableAttributes sets up. Asking for a column
		// past 13 throws ArrayIndexOutOfBoundsException.
		Class[] types = { CheckBoxCell.class,String.class,String.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class,String.class,String.class,String.class,String.class };

		return types[column];
	}

	/**
	 * Reads one cell of the row at that index. Amount columns are returned only when the voucher
	 * type is present, passed through GstHelper.signedAmount with that type; otherwise, and for
	 * any index outside rows, the cell is an empty string.
	 */
	public Object getValueAt(int row, int column) {

		if (row < 0 || row >= this.rows.size()) {
			return "";
		}
		TaxTransaction obj = (TaxTransaction) rows.elementAt(row);

		switch (column) {

		// Serial numbers start at 1 and follow the sorted order that buildReport left in rows.
		case 0:
			return row + 1;
		case 1:

			// A party id of zero or less, as on rows built from such keys, shows no name instead
			// of looking up a party.
			if (obj.getPartyId() > 0)
				return accountService.getParty(obj.getPartyId()).getName();
			return "";

		case 2:

			if(obj.getVoucherType()!=null){
				
				return GstHelper.getVoucherTypeName(obj.getVoucherType());
			}
			return "";

		case 3:
			
			if(obj.getVoucherType()!=null){
				
				// Column 3 reads taxableAmount, which buildReport filled from the summed cgst
				// field values of the group.
				return GstHelper.signedAmount(AdcNumberFormatter.getDefault().setAmount(obj.getTaxableAmount()),obj.getVoucherType());
			}
			return "";

		case 4:
			
			if(obj.getVoucherType()!=null){
				
				return GstHelper.signedAmount(AdcNumberFormatter.getDefault().setAmount(obj.getCgst()),obj.getVoucherType());
			}
			return "";

		case 5:
			
			if(obj.getVoucherType()!=null){
				
				return GstHelper.signedAmount(AdcNumberFormatter.getDefault().setAmount(obj.getSgst()),obj.getVoucherType());
			}
			return "";
			
		case 6:
			
			if(obj.getVoucherType()!=null){
				
				return GstHelper.signedAmount(AdcNumberFormatter.getDefault().setAmount(obj.getIgst()),obj.getVoucherType());
			}
			return "";
			
		case 7:
			
			if(obj.getVoucherType()!=null){
				
				return GstHelper.signedAmount(AdcNumberFormatter.getDefault().setAmount(obj.getUtgst()),obj.getVoucherType());
			}
			return "";
		 case 8:
			 
			 if(obj.getVoucherType()!=null){
					
					// Cess is kept as text on the row, so it is parsed back into a decimal before
					// signing.
					return GstHelper.signedAmount(converter.parseDecimal(obj.getCess()),obj.getVoucherType());
				}
				return "";
		 case 9:			
			
				// Columns 9 and 13 both come from getTaxRate. They differ only in the second
				// argument, false here and true for column 13.
				return GstHelper.getInstance().getTaxRate(obj,false,true);
				
		 case 10:		 
			
			if (obj.getPartyId() > 0){
				
				// The account type is looked up through the party's GST profile each time this
				// cell is read, not when the row is built.
				return GstHelper.getInstance().getAccountTypeName(accountService.getParty(obj.getPartyId()).getGstProfile().getRegistrationType());
			}else{
				
				return "";
			}
			
		 case 11 : 
			 
			// Voucher codes map to labels. SS and SSR share one label, as do SI and SIR, and any
			// other code or a missing type leaves the cell empty.
			String type = "";
				
				if(obj.getVoucherType()!=null){
					
					String voucherType = obj.getVoucherType();
					
					   if(voucherType != null && voucherType.trim().equals("S")){
						   
						
						type = "Sale";
						
					}else if(voucherType.trim().equals("SS") || voucherType.trim().equals("SSR")){
						
						type = "Service Sale";
						
					}else if(voucherType.trim().equals("P")){
						type = "Purchase";
						
					}else if(voucherType.trim().equals("SI") || voucherType.trim().equals("SIR")){
						type = "Service Invoice";
						
					}else if(voucherType.trim().equals("RT")){
						type = "Reverse Tax";
						
					}else if(voucherType.trim().equals("PR")){
						type = "Purchase Return";
						
					}else if(voucherType.trim().equals("SR")){
						type = "Sale Return";
					}
				
					
				}
			
				return type;
		case 12 : 
			
			// Holds the GST 3B category code, taken from the last part of the grouping key in
			// buildReport.
			return obj.getOldName();
			
		case 13 : 
			
			return GstHelper.getInstance().getTaxRate(obj,true,true);
		}// Switch ends here

		return "";

	}// getValueAt ends here

	

	
	
	public void setTableAttributes() {

		this.reportPanel.getTable().setCheckBoxColumn(0, 40, 40);
		
	}

	public String getReportTitle() {
		return reportTitle;
	}

	
	public void getAddBtnAction(){
		
	}



	public void tableMouseClickedAction(MouseEvent arg0) {
		
		
	}



	/**
	 * Clears the consolidate button first, so a build that follows groups by account again. It
	 * then asks for the same period and report key, sending copies of the stored dates, and calls
	 * startLoading once send has returned.
	 */
	public void refreshTable() {

		this.reportPanel.getConsolidateButton().setSelected(false);
		
		GstReportRequest request = new GstReportRequest();
		request.setFromDate(ClientUtil.copyDate(fromDate));
		request.setToDate(ClientUtil.copyDate(toDate));
		request.setReportKey(reportKey);
		
		this.accountService.send(request);
		
		this.reportPanel.startLoading();

		
	}



	public void setValueAt(Object arg0, int arg1, int arg2) {
		
		
	}



	public String getParentName() {
		return this.getClass().getName();
	}

	/**
	 * Rebuilds the consolidated rows from the given report.
	 * */
	private void buildReport(GstReportMessage message) {

		// The stored copy is what reloadReport rebuilds from. The
		// category codes set in the loop below go onto the transactions of the message passed in,
		// not onto this copy.
		this.report = (GstReportMessage) ClientUtil.deepCopy(message);
		// The title and border use the copied report's period, and the same title string goes to
		// every GstReportPrinter.
		this.reportTitle = "GST3B Report for the period : "+this.converter.formatDate(report.getFromDate()) + " to "
						+ this.converter.formatDate(report.getToDate());
		this.reportPanel.setBorder(AccountService.createTitledBorder(this.reportTitle));
		this.fromDate = report.getFromDate();
		this.toDate = report.getToDate();
		// The report key is taken from the message passed in; refreshTable sends it back
		// unchanged.
		this.reportKey = message.getReportKey();
		
		// The grouping state is rebuilt from scratch on every build. Each transaction is added
		// under its rowKey. taxTotalsByKey sums the utgst field per tax account id,
		// valueTotalsByKey sums the cgst field (the taxable value), and cessTotalsByKey sums
		// getCessAmount for cess accounts only. The first transaction of a key finds no entry, so
		// null is passed to setAmount as the previous total.
		consolidatedRows = new Vector();
		// Hashtable for holding the Taxes And Amount With CategoryWise
		taxTotalsByKey = new Hashtable<String, Hashtable<Long, BigDecimal>>();

		// Hashtable for holding the Taxables Amount CategoryWise
		valueTotalsByKey = new Hashtable<String, BigDecimal>();

		// Hashtable for holding the Cess Amounts CategoryWise
		cessTotalsByKey = new Hashtable<String, BigDecimal>();

		// Getting the Information All Of The Transactions
		for (int i = 0; i < message.getTransactions().size(); i++) {

			// Accessing Current Transaction
			TaxTransaction transaction = (TaxTransaction) message.getTransactions().elementAt(i);

			// Adding The Category Name To Transaction Object
			transaction.setOldName(getCategoryName(transaction));

			/******************* Grouping Of Taxes Amount Starts Here ******************/

			// Getting the Taxes Details Mapped With Account Code
			Hashtable<Long, BigDecimal> taxAmounts = taxTotalsByKey.get(rowKey(transaction));

			// if the Taxable Amounts Details don't exist then it will generate
			// a empty hashtable for storing the tax values
			if (taxAmounts == null)
				taxAmounts = new Hashtable<Long, BigDecimal>();

			// Getting the Tax Value Mapped With Account Code
			BigDecimal taxAmount = taxAmounts.get(transaction.getTaxAccountId());

			// Adding the current tax amount to the running total of this
			// category and tax account.
			BigDecimal totalTaxAmount = AdcNumberFormatter.getDefault().setAmount(taxAmount).add(AdcNumberFormatter.getDefault().setAmount(transaction.getUtgst()));

			// Grouping of Cess Amount
			if (GstHelper.getInstance().isCessAccount(transaction.getAccountId())) {

				// Getting the Cess Amount stored at particular category
				BigDecimal cessAmount = cessTotalsByKey.get(rowKey(transaction));

				// Adding the current Cess Amount value in prev value
				BigDecimal totalCessAmount =AdcNumberFormatter.getDefault().setAmount(cessAmount).add(AdcNumberFormatter.getDefault().setAmount(transaction.getCessAmount()));

				// Re-storing the Cess value
				cessTotalsByKey.put(rowKey(transaction),AdcNumberFormatter.getDefault().setAmount(totalCessAmount));

			}

			// Re-storing the taxes value
			taxAmounts.put(transaction.getTaxAccountId(), totalTaxAmount);
			// Putting the table back matters only for a key seen for the first time. For an
			// existing key it stores the same object again.
			taxTotalsByKey.put(rowKey(transaction), taxAmounts);

			/******************* Grouping Of Taxes Amount Ends Here ******************/

			/******************* Grouping Of Taxables Amount Starts Here ******************/

			// Getting the Taxables Amount stored at particular category
			BigDecimal value = valueTotalsByKey.get(rowKey(transaction));

			// Adding the current taxables Amount value in previous value
			value =AdcNumberFormatter.getDefault().setAmount(value).add(AdcNumberFormatter.getDefault().setAmount(transaction.getCgst()));

			// Re-storing the value
			valueTotalsByKey.put(rowKey(transaction), value);

			/******************* Grouping Of Taxables Amount Ends Here ******************/

		}// end of for loop

		// Keys are party#account#type#category, or party#type#category when consolidated

		for (Map.Entry<String, Hashtable<Long, BigDecimal>> entry : taxTotalsByKey.entrySet()) {
			
			// Accessing a particular gst category
			String key = entry.getKey();
			Hashtable<Long, BigDecimal> taxAmounts = entry.getValue();

			TaxTransaction row = new TaxTransaction();
			// The split relies on no part, including the category code, containing a # of its own.
			// The positions line up because the keys were built by rowKey earlier in this same
			// call.
			String keyParts[] = key.split("#");

			// Accessing all the Information about a particular entity
			row.setPartyId(this.converter.parseLong(keyParts[0]));

			
			this.accountService.getParty(row.getPartyId()).getGstProfile();
			
			// This branch reads the same button state that rowKey used for these keys, so the full
			// form yields four parts and the consolidated form three.
			if(!this.reportPanel.getConsolidateButton().isSelected()){
				
				row.setAccountId(this.converter.parseLong(keyParts[1]));
				row.setVoucherType(keyParts[2]);
				
				row.setOldName(keyParts[3]);
				
			}else{
				
				// Consolidated rows carry account id 0, because one row can span several accounts.
				row.setAccountId(0L);
				row.setVoucherType(keyParts[1]);
				
				row.setOldName(keyParts[2]);
				
				
			}
			
			
			// Example with a CGST-account total of 10.00 and an SGST-account total of 18.05: sgst
			// becomes 9.03 and cgst becomes 10.00 + 9.03 = 19.03. Each SGST total is thus shared
			// between both columns, while CGST totals stay whole in cgst.
			BigDecimal cgst = taxAmounts.get(accountService.getAccountByName("CGST").getId());
			 cgst = AdcNumberFormatter.getDefault().setAmount(cgst);
			
			BigDecimal sgst = taxAmounts.get(accountService.getAccountByName("SGST").getId());
			BigDecimal sum = cgst
					.add(AdcNumberFormatter.getDefault().setAmount(sgst).divide(new BigDecimal(2),2, RoundingMode.HALF_UP));
			
			row.setCgst(sum);
			
			 sum = AdcNumberFormatter.getDefault().setAmount(sgst).divide(new BigDecimal(2),2, RoundingMode.HALF_UP);
			
			row.setSgst(sum);
			
			// IGST and UTGST account totals pass into their own columns unchanged. The cess column
			// is filled from cessTotalsByKey instead of from this table.
			BigDecimal igst = taxAmounts.get(accountService.getAccountByName("IGST").getId());
			 sum = AdcNumberFormatter.getDefault().setAmount(igst);
			
			row.setIgst(sum);
			
			BigDecimal utgst = taxAmounts.get(accountService.getAccountByName("UTGST").getId());
			 sum = AdcNumberFormatter.getDefault().setAmount(utgst);
			
			row.setUtgst(sum);
		
			// rowKey(row) rebuilds the same key as entry.getKey(), because row now holds the
			// same party, account, type and category. That is how this group's cess and taxable
			// totals are found. A group without a cess account gets null here, and that null is
			// what setAmount receives.
			BigDecimal totalCess = cessTotalsByKey.get(rowKey(row));

			sum = AdcNumberFormatter.getDefault().setAmount(totalCess);
			
			// Cess goes onto the row as text, matching getValueAt and formatRow, which parse it
			// back.
			row.setCess(sum.toString());

			BigDecimal totalValue = valueTotalsByKey.get(rowKey(row));

			sum =AdcNumberFormatter.getDefault().setAmount(totalValue);
			// The taxable amount is the group's sum of cgst field values, gathered in
			// valueTotalsByKey under the same key.
			row.setTaxableAmount(sum);
			
			
			
			
			consolidatedRows.add(row);
			
			
			
		}
		// Row order is decided by Gst3bRowComparator, which is given this model; getValueAt
		// numbers the rows in this sorted order.
		Collections.sort(consolidatedRows, new Gst3bRowComparator(this));
		
		// From here on, rows and consolidatedRows name the same vector, and the table receives
		// that vector directly.
		this.rows = consolidatedRows;
		this.reportPanel.getTable().setRows(rows);
		
	}

	/**
	 * Example: party 12, account 340, voucher type S and category 3.1.a give 12#340#S#3.1.a, or
	 * 12#S#3.1.a with the button selected. A null voucher type or category is joined as the text
	 * null. Dropping the account id in consolidated mode is what merges one party's rows across
	 * accounts.
	 */
	private String rowKey(TaxTransaction obj) {

		if(!this.reportPanel.getConsolidateButton().isSelected()){
			return (obj.getPartyId() + "#" + obj.getAccountId() + "#" + obj.getVoucherType()+ "#"+obj.getOldName());
		}else{
			return (obj.getPartyId() + "#" + obj.getVoucherType() + "#"+obj.getOldName());
		}
		
	}
	
	
	/**
	 * 
	 * Returns the GST 3B category code for the given transaction object.
	 * 
	 * @param obj
	 * @return
	 */
	
	private String getCategoryName(TaxTransaction obj){
		
		// Party and ledger account are looked up by the transaction's ids. The party's GST profile
		// decides most branches, while the account, which may be null, supplies only its tax code
		// and rate.
		PartyAccount party = this.accountService.getParty(obj.getPartyId());
		
		LedgerAccount account = this.accountService.getAccount(obj.getAccountId());
		

		// For sales and their returns, registration types above 1 select a 3.2 code or 3.1.d.
		// Types 1 and below select 3.1.a, b or c from the ledger account.
		if(obj.getVoucherType()!= null && (obj.getVoucherType().equals("S") || obj.getVoucherType().equals("SS") || obj.getVoucherType().equals("SR") || obj.getVoucherType().equals("SSR"))){
			
			if(party.getGstProfile().getRegistrationType() > 1){
				
				if(party.getGstProfile().getRegistrationType() == 2){
					// 3.2.b
					return buildGstCodeList().get(9).getCode();
							
				}else if(party.getGstProfile().getRegistrationType() == 8){
					// 3.1.d
					return buildGstCodeList().get(5).getCode();
					
				}else{
					
					// Reached by any registration type above 1 other than 2 and 8, so the UIN
					// check splits every remaining registered type.
					if(GstHelper.getInstance().isUinHolder(party)){
						
						// 3.2.c
						return buildGstCodeList().get(10).getCode();
					}else{
						// 3.2.a
						return buildGstCodeList().get(8).getCode();
						
					}
									
				
				}
				
			}else{
				
				// No account, or a tax code of 0, gives 3.1.c at position 4; otherwise the
				// account's tax rate decides between zero rated and taxable.
				if(account==null || account.getTaxCode() == 0){
					
					return buildGstCodeList().get(4).getCode();
					
				}else{
					// The rate is compared as a double, so any non-zero rate, however small,
					// counts as taxable.
					if(ValueConverter.toDecimal(account.getTaxRate()).doubleValue() == 0){
						// 3.1.b
						return buildGstCodeList().get(3).getCode();
					}else{
						// 3.1.a
						return buildGstCodeList().get(2).getCode();
					}
					
				}
			}
			
		}else if(obj.getVoucherType()!=null && (obj.getVoucherType().equals("P") || obj.getVoucherType().equals("SI") || obj.getVoucherType().equals("PR") || obj.getVoucherType().equals("SIR"))){
			
			// Purchases and their returns from parties of registration type 1 or below go to 5.0.1
			// or to 4.A.5, depending on the account's rate.
			if(party.getGstProfile().getRegistrationType() <=1){
				
				
				// No account, like a tax rate of 0, gives 5.0.1.
				if(account == null || ValueConverter.toDecimal(account.getTaxRate()).doubleValue() == 0){
					// 5.0.1
					
					return buildGstCodeList().get(26).getCode();
					
				}else{
					// 4.A.5
					
					return buildGstCodeList().get(17).getCode();
					
				}
				
				
			}else {
				
				// Reverse charge is judged on the party's tax type and takes precedence over the
				// registration checks below.
				if(GstHelper.getInstance().isReverseCharge(party.getTaxType())){
					// 4.A.1
					return buildGstCodeList().get(13).getCode();
					
				}else{
					
					 // Only types 8 and 4 are mapped here. Any other type without reverse charge
					 // falls out of this branch and reaches the 00 code at the end.
					 if(party.getGstProfile().getRegistrationType() == 8){
						// 4.A.3
						return buildGstCodeList().get(15).getCode();
						
					}else if(party.getGstProfile().getRegistrationType() == 4){
						// 4.A.4
						return buildGstCodeList().get(16).getCode();
						
					}
					
				}
			}
			
		}else if(obj.getVoucherType()!=null && obj.getVoucherType().equals("RT")){
			
			// RT vouchers always go to 3.1.d, the same code that sales to registration type 8
			// receive.
			return buildGstCodeList().get(5).getCode();
			
		}
			
		// Unknown or null voucher types, and unmapped purchase cases, get 00, described as Not
		// Handled.
		return buildGstCodeList().get(0).getCode();
	}

	/**
	 * 
	 * Builds a list of all the supported GST 3B categories.
	 * 
	 * @return
	 */
	private static Vector<GstCategory> buildGstCodeList() {

		// getCategoryName picks codes by position, so this order is a contract. Positions 2 to 6
		// are 3.1.a to e, 8 to 10 are 3.2.a to c, 13 to 17 are 4.A.1 to 5, and 26 is 5.0.1.
		// Inserting or removing any entry, including the repeated 4.B.1 at position 21, shifts
		// those positions. A new list is built on every call.
		Vector<GstCategory> gstCodes = new Vector<GstCategory>();
		
		gstCodes.add(new GstCategory("00", "Not Handled", 0l, "A"));
		
		gstCodes.add(new GstCategory("3.1", "Details of Outward Supplies and inward supplies liable to reverse charge", 3100l, "A"));
		gstCodes.add(new GstCategory("3.1.a", "Outward taxable supplies (other than zero rated, nil rated and exempted)", 3101l, "A"));
		gstCodes.add(new GstCategory("3.1.b", "Outward taxable supplies (zero rated )", 3102l, "A"));
		gstCodes.add(new GstCategory("3.1.c", " Other outward supplies (Nil rated, exempted)", 3103l, "A"));
		gstCodes.add(new GstCategory("3.1.d", "Inward supplies (liable to reverse charge)", 3104l, "A"));
		gstCodes.add(new GstCategory("3.1.e", "Non-GST outward supplies", 3105l, "A"));
		
		gstCodes.add(new GstCategory("3.2", "details of inter-state supplies made to unregistered persons, composition taxable person and UIN holders", 3200l, "A"));
		gstCodes.add(new GstCategory("3.2.a", "Supplies made to Unregistered Persons", 3201l, "A"));
		gstCodes.add(new GstCategory("3.2.b", "Supplies made to Composition Taxable Persons", 3202l, "A"));
		gstCodes.add(new GstCategory("3.2.c", "Supplies made to UIN holders", 3203l, "A"));

		gstCodes.add(new GstCategory("4", "Eligible ITC", 4000l, "A"));
		gstCodes.add(new GstCategory("4.A", "ITC Available (whether in full or part)", 4100l, "A"));
		gstCodes.add(new GstCategory("4.A.1", "Import of goods", 4101l, "A"));
		gstCodes.add(new GstCategory("4.A.2", "Import of services", 4102l, "A"));
		gstCodes.add(new GstCategory("4.A.3", " Inward supplies liable to reverse charge (other than 1 & 2 above)", 4103l, "A"));
		gstCodes.add(new GstCategory("4.A.4", "Inward supplies from ISD", 4104l, "A"));
		gstCodes.add(new GstCategory("4.A.5", "All other ITC", 4105l, "A"));
		
		gstCodes.add(new GstCategory("4.B", "ITC Reversed", 4200l, "A"));
		gstCodes.add(new GstCategory("4.B.1", "As per Rule 42 & 43 of CGST/SGST rules", 4201l, "A"));
		gstCodes.add(new GstCategory("4.B.2", "Others", 4202l, "A"));
		gstCodes.add(new GstCategory("4.B.1", "", 4201l, "A"));
		
		gstCodes.add(new GstCategory("4.D", "Ineligible ITC", 4401l, "A"));
		gstCodes.add(new GstCategory("4.D.1", "As per section 17(5)", 4401l, "A"));
		gstCodes.add(new GstCategory("4.D.2", "Others", 4402l, "A"));
		
		gstCodes.add(new GstCategory("5", "Values of exempt, nil-rated and non-GST inward supplies", 5000l, "A"));
		gstCodes.add(new GstCategory("5.0.1", "From a supplier under composition scheme, Exempt and Nil rated supply", 5001l, "A"));
		gstCodes.add(new GstCategory("5.0.2", "Non GST supply", 5002l, "A"));
		
		gstCodes.add(new GstCategory("5.1", "Interest & late fee payable", 5100l, "A"));
		gstCodes.add(new GstCategory("5.1.1", "Interest", 5101l, "A"));
		gstCodes.add(new GstCategory("5.1.2", "Late fees", 5102l, "A"));

		return gstCodes;
	}

	/** 
	 *  
	 *	Method to build interest and late fees html
	 *
	 * @return
	 */
	private String buildInterestHtml() {

		// Selected rows are grouped by category code. The first row of a code is signed by
		// formatRow and kept; later rows are added into it by mergeRows. Only the 5.1.1 group
		// reaches the table, and a missing code prints as 0.0.
		Vector selectedRows = ClientUtil.copyVector(this.reportPanel.getTable().getSelectedRows());

		HashMap<String, TaxTransaction> data = new HashMap<String, TaxTransaction>();

		// Iterating each selected transactions
		for (int i = 0; i < selectedRows.size(); i++) {

			// Accessing current transaction
			TaxTransaction obj = (TaxTransaction) selectedRows.elementAt(i);

			// Getting category stored into the transaction
			String key = obj.getOldName();

			// Checking existence of object inside hashmap associated with
			// current category
			TaxTransaction o = data.get(key);

			// if the above check evaluates to true then transactions with
			// similar category are merged
			if (o != null) {
				// mergeRows reads the kept row's cessAmount as it stands, so the first row of each
				// group must have gone through formatRow, as the else branch does, before any
				// merge.
				mergeRows(o,obj);
			}
			// If the above checks evaluates to false then transaction and
			// its category as key inside hashmap
			else {
				data.put(key, formatRow(obj));
			}
		}
		StringBuilder sb = new StringBuilder(1024);
		sb.append("<html><body><table border=1>");
		sb.append("<tr><td colspan = \"5\"> <b>5.1 Interest & late fee payable</b></td></tr>");
		sb.append("<tr><td>Description</td> <td>Integrated Tax </td><td>Central Tax </td><td>State/UT Tax </td><td> Cess </td></tr>");
		sb.append("<tr><td>1</td> <td>2</td><td>3</td><td>4</td><td>5</td></tr>");
		// The Interest line shows each grouped value, or the text 0.0 in every cell when no
		// selected row carries code 5.1.1.
		sb.append("<tr><td> Interest </td> <td>"+ (data.containsKey("5.1.1") ? data.get("5.1.1").getIgst():"0.0") + "</td><td>"+ (data.containsKey("5.1.1") ?data.get("5.1.1").getCgst():"0.0") + "</td><td>"+ (data.containsKey("5.1.1")?data.get("5.1.1").getSgst():"0.0") + "</td><td>" + (data.containsKey("5.1.1")?data.get("5.1.1").getCessAmount():"0.0") + "</td>");
		
		sb.append("</table></body></html>");
		return sb.toString();
		}
	
	
	/** 
	 *  
	 *	Method to build eligible itc html 
	 *
	 * @return
	 */
	private String buildEligibleItcHtml() {

		// Uses the same grouping by category code as the other section builders, and works on the
		// selected rows themselves through formatRow and mergeRows.
		Vector selectedRows = ClientUtil.copyVector(this.reportPanel.getTable().getSelectedRows());

		HashMap<String, TaxTransaction> data = new HashMap<String, TaxTransaction>();

		// Iterating each selected transactions
		for (int i = 0; i < selectedRows.size(); i++) {

			// Accessing current transaction
			TaxTransaction obj = (TaxTransaction) selectedRows.elementAt(i);

			// Getting category stored into the transaction
			String key = obj.getOldName();

			// Checking existence of object inside hashmap associated with
			// current category
			TaxTransaction o = data.get(key);

			// if the above check evaluates to true then transactions with
			// similar category are merged
			if (o != null) {
				mergeRows(o,obj);
			}
			// If the above checks evaluates to false then transaction and
			// its category as key inside hashmap
			else {
				data.put(key, formatRow(obj));
			}
		}
		
		// A to D hold IGST, CGST, State/UT tax and cess. Under 4.a each map keeps the sum of 4.A.1
		// to 4.A.5, and under 4.b the sum of 4.B.1 and 4.B.2, with a missing code counting as
		// zero.
		HashMap<String,BigDecimal> A = new HashMap<String, BigDecimal>();
		HashMap<String,BigDecimal> B = new HashMap<String, BigDecimal>();
		HashMap<String,BigDecimal> C = new HashMap<String, BigDecimal>();
		HashMap<String,BigDecimal> D = new HashMap<String, BigDecimal>();
		
		
		
		// Every pass writes the same sums, since they read only data, so the number of passes does
		// not change the result. performAction's selection check ensures at least one pass runs
		// before the net row reads these maps.
		for (int i = 0; i < selectedRows.size(); i++) {
			
			// Adding igst
			A.put("4.a",(data.containsKey("4.A.1") ? data.get("4.A.1").getIgst(): BigDecimal.ZERO).
					add((data.containsKey("4.A.2") ? data.get("4.A.2").getIgst(): BigDecimal.ZERO)).
					add((data.containsKey("4.A.3") ? data.get("4.A.3").getIgst(): BigDecimal.ZERO)).
					add((data.containsKey("4.A.4") ? data.get("4.A.4").getIgst(): BigDecimal.ZERO)).
					add((data.containsKey("4.A.5") ? data.get("4.A.5").getIgst(): BigDecimal.ZERO)));
			
			// Reversed amounts, subtracted below
			 A.put("4.b",(data.containsKey("4.B.1") ? data.get("4.B.1").getIgst(): BigDecimal.ZERO).
						add((data.containsKey("4.B.2") ? data.get("4.B.2").getIgst(): BigDecimal.ZERO)));
					
			 // Adding cgst
			B.put("4.a",(data.containsKey("4.A.1") ? data.get("4.A.1").getCgst(): BigDecimal.ZERO).
						add((data.containsKey("4.A.2") ? data.get("4.A.2").getCgst(): BigDecimal.ZERO)).
						add((data.containsKey("4.A.3") ? data.get("4.A.3").getCgst(): BigDecimal.ZERO)).
						add((data.containsKey("4.A.4") ? data.get("4.A.4").getCgst(): BigDecimal.ZERO)).
						add((data.containsKey("4.A.5") ? data.get("4.A.5").getCgst(): BigDecimal.ZERO)));
			
			 B.put("4.b",(data.containsKey("4.B.1") ? data.get("4.B.1").getCgst(): BigDecimal.ZERO).
						add((data.containsKey("4.B.2") ? data.get("4.B.2").getCgst(): BigDecimal.ZERO)));
						
						
			// Adding sgst
			C.put("4.a",(data.containsKey("4.A.1") ? data.get("4.A.1").getSgst(): BigDecimal.ZERO).
								add((data.containsKey("4.A.2") ? data.get("4.A.2").getSgst(): BigDecimal.ZERO)).
								add((data.containsKey("4.A.3") ? data.get("4.A.3").getSgst(): BigDecimal.ZERO)).
								add((data.containsKey("4.A.4") ? data.get("4.A.4").getSgst(): BigDecimal.ZERO)).
								add((data.containsKey("4.A.5") ? data.get("4.A.5").getSgst(): BigDecimal.ZERO)));	
			
			 C.put("4.b",(data.containsKey("4.B.1") ? data.get("4.B.1").getSgst(): BigDecimal.ZERO).
								add((data.containsKey("4.B.2") ? data.get("4.B.2").getSgst(): BigDecimal.ZERO)));	
			
			 // Adding cess
			D.put("4.a",(data.containsKey("4.A.1") ? data.get("4.A.1").getCessAmount(): BigDecimal.ZERO).
									add((data.containsKey("4.A.2") ? data.get("4.A.2").getCessAmount(): BigDecimal.ZERO)).
									add((data.containsKey("4.A.3") ? data.get("4.A.3").getCessAmount(): BigDecimal.ZERO)).
									add((data.containsKey("4.A.4") ? data.get("4.A.4").getCessAmount(): BigDecimal.ZERO)).
									 add((data.containsKey("4.A.5") ? data.get("4.A.5").getCessAmount(): BigDecimal.ZERO)));	
				
			D.put("4.b",(data.containsKey("4.B.1") ? data.get("4.B.1").getCessAmount(): BigDecimal.ZERO).
									add((data.containsKey("4.B.2") ? data.get("4.B.2").getCessAmount(): BigDecimal.ZERO)));	
						
						
		}
		 
		 
		 StringBuilder sb = new StringBuilder(1024);
		 sb.append("<html><body><table border=1>");
		 sb.append("<tr><td colspan = \"5\"> <b>4. Eligible ITC </b></td></tr>");
		 sb.append("<tr><td>Details</td> <td>Integrated Tax </td><td>Central Tax </td><td>State/UT Tax </td><td> Cess </td></tr>");
		 sb.append("<tr><td>1</td> <td>2</td><td>3</td><td>4</td><td>5</td></tr>");
		 sb.append("<tr><td>(A) ITC Available (Whether in full or part)</td> <td></td><td> </td><td> </td><td> </td></tr>");
		 sb.append("<tr><td>(1) Import of goods</td> <td>"+ (data.containsKey("4.A.1") ? data.get("4.A.1").getIgst() :"0.0") + "</td><td>"+(data.containsKey("4.A.1") ? data.get("4.A.1").getCgst():"0.0")  + "</td><td>" + (data.containsKey("4.A.1")? data.get("4.A.1").getSgst():"0.0" ) + "</td><td>" + (data.containsKey("4.A.1")? data.get("4.A.1").getCessAmount():"0.0" ) + "</td>");
		 sb.append("<tr><td>(2) Import of services</td> <td>"+ (data.containsKey("4.A.2") ? data.get("4.A.2").getIgst() :"0.0") + "</td><td>"+(data.containsKey("4.A.2") ? data.get("4.A.2").getCgst():"0.0")  + "</td><td>" + (data.containsKey("4.A.2")? data.get("4.A.2").getSgst():"0.0" ) + "</td><td>" + (data.containsKey("4.A.2")? data.get("4.A.2").getCessAmount():"0.0" ) + "</td>");
		 sb.append("<tr><td> (3) Inward supplies liable to reverse charge\n (other than 1 &2 above) </td> <td>"+ (data.containsKey("4.A.3") ? data.get("4.A.3").getIgst() :"0.0") + "</td><td>"+(data.containsKey("4.A.3") ? data.get("4.A.3").getCgst():"0.0")  + "</td><td>" + (data.containsKey("4.A.3")? data.get("4.A.3").getSgst():"0.0" ) + "</td><td>" + (data.containsKey("4.A.3")? data.get("4.A.3").getCessAmount():"0.0" ) + "</td>");
		 sb.append("<tr><td> (4) Inward supplies from ISD</td> <td>"+ (data.containsKey("4.A.4") ? data.get("4.A.4").getIgst() :"0.0") + "</td><td>"+(data.containsKey("4.A.4") ? data.get("4.A.4").getCgst():"0.0")  + "</td><td>" + (data.containsKey("4.A.4")? data.get("4.A.4").getSgst():"0.0" ) + "</td><td>" + (data.containsKey("4.A.4")? data.get("4.A.4").getCessAmount():"0.0" ) + "</td>");
		 sb.append("<tr><td> (5) All other ITC </td> <td>"+ (data.containsKey("4.A.5") ? data.get("4.A.5").getIgst() :"0.0") + "</td><td>"+(data.containsKey("4.A.5") ? data.get("4.A.5").getCgst():"0.0")  + "</td><td>" + (data.containsKey("4.A.5")? data.get("4.A.5").getSgst():"0.0" ) + "</td><td>" + (data.containsKey("4.A.5")? data.get("4.A.5").getCessAmount():"0.0" ) + "</td>");
		 sb.append("<tr><td>  (B) ITC Reversed</td> <td></td><td>  </td><td> </td><td> </td></tr>");
		 
		 sb.append("<tr><td> (1) As per Rule 42 & 43 of SGST/CGST rules</td> <td>"+ (data.containsKey("4.B.1") ? data.get("4.B.1").getIgst() :"0.0") + "</td><td>"+(data.containsKey("4.B.1") ? data.get("4.B.1").getCgst():"0.0")  + "</td><td>" + (data.containsKey("4.B.1")? data.get("4.B.1").getSgst():"0.0" ) + "</td><td>" + (data.containsKey("4.B.1")? data.get("4.B.1").getCessAmount():"0.0" ) + "</td>");
		 sb.append("<tr><td> (2) Others</td> <td>"+ (data.containsKey("4.B.2") ? data.get("4.B.2").getIgst() :"0.0") + "</td><td>"+(data.containsKey("4.B.2") ? data.get("4.B.2").getCgst():"0.0")  + "</td><td>" + (data.containsKey("4.B.2")? data.get("4.B.2").getSgst():"0.0" ) + "</td><td>" + (data.containsKey("4.B.2")? data.get("4.B.2").getCessAmount():"0.0" ) + "</td>");
		 
		 // Net ITC per column is 4.a minus 4.b. For example, 500.00 of IGST available and 120.00
		 // reversed prints 380.00 in the Integrated Tax cell.
		 sb.append("<tr><td> (C) Net ITC Available (A)-(B)</td> <td>"+  (A.get("4.a")).subtract((A.get("4.b"))) +"</td><td> " + (B.get("4.a")).subtract((B.get("4.b"))) + " </td><td>" + (C.get("4.a")).subtract((C.get("4.b")))+ " </td><td>" + (D.get("4.a")).subtract((D.get("4.b"))) + " </td></tr>");
		
		sb.append("<tr><td> (D) Ineligible ITC</td> <td></td><td>  </td><td> </td><td> </td></tr>");
		
		sb.append("<tr><td> (1) As per section 17(5) of CGST//SGST Act</td> <td>"+ (data.containsKey("4.D.1") ? data.get("4.D.1").getIgst() :"0.0") + "</td><td>"+(data.containsKey("4.D.1") ? data.get("4.D.1").getCgst():"0.0")  + "</td><td>" + (data.containsKey("4.D.1")? data.get("4.D.1").getSgst():"0.0" ) + "</td><td>" + (data.containsKey("4.D.1")? data.get("4.D.1").getCessAmount():"0.0" ) + "</td>");
		
		
		sb.append("<tr><td> (2) Others</td> <td>"+ (data.containsKey("4.D.2") ? data.get("4.D.2").getIgst() :"0.0") + "</td><td>"+(data.containsKey("4.D.2") ? data.get("4.D.2").getCgst():"0.0")  + "</td><td>" + (data.containsKey("4.D.2")? data.get("4.D.2").getSgst():"0.0" ) + "</td><td>" + (data.containsKey("4.D.2")? data.get("4.D.2").getCessAmount():"0.0" ) + "</td>");
		
		
		 sb.append("</table></body></html>");
		return sb.toString();
		}
	
	/** 
	 *  
	 *	Method to build outward supplies html 
	 *
	 * @return
	 */
	
	private String buildOutwardSuppliesHtml() {

		// Grouped like the other builders. Here the sgst of each group already includes UTGST,
		// added in formatRow and mergeRows, and so does the total in C.
		Vector selectedRows = ClientUtil.copyVector(this.reportPanel.getTable().getSelectedRows());

		HashMap<String, TaxTransaction> data = new HashMap<String, TaxTransaction>();

		// Iterating each selected transactions
		for (int i = 0; i < selectedRows.size(); i++) {

			// Accessing current transaction
			TaxTransaction obj = (TaxTransaction) selectedRows.elementAt(i);

			// Getting category stored into the transaction
			String key = obj.getOldName();

			// Checking existence of object inside hashmap associated with
			// current category
			TaxTransaction o = data.get(key);

			// if the above check evaluates to true then transactions with
			// similar category are merged
			if (o != null) {
				mergeRows(o,obj);
			}
			// If the above checks evaluates to false then transaction and
			// its category as key inside hashmap
			else {
				data.put(key, formatRow(obj));
			}
		}
		
		HashMap<String,BigDecimal> A = new HashMap<String, BigDecimal>();
		HashMap<String,BigDecimal> B = new HashMap<String, BigDecimal>();
		HashMap<String,BigDecimal> C = new HashMap<String, BigDecimal>();
		HashMap<String,BigDecimal> D = new HashMap<String, BigDecimal>();
		HashMap<String,BigDecimal> E = new HashMap<String, BigDecimal>();
		// Totals of the five 3.1 rows per column: A is the taxable value, E IGST, B CGST, C SGST
		// with UTGST, and D the cess. A code with no selected rows counts as zero.
		for (int i = 0; i < selectedRows.size(); i++) {
			
			// Adding taxable values
			A.put("3.1",(data.containsKey("3.1.a") ? data.get("3.1.a").getTaxableAmount(): BigDecimal.ZERO).
						add((data.containsKey("3.1.b") ? data.get("3.1.b").getTaxableAmount(): BigDecimal.ZERO)).
						add((data.containsKey("3.1.c") ? data.get("3.1.c").getTaxableAmount(): BigDecimal.ZERO)).
						add((data.containsKey("3.1.d") ? data.get("3.1.d").getTaxableAmount(): BigDecimal.ZERO)).
						add((data.containsKey("3.1.e") ? data.get("3.1.e").getTaxableAmount(): BigDecimal.ZERO)));
					
			 // Adding igst
			E.put("3.1",(data.containsKey("3.1.a") ? data.get("3.1.a").getIgst(): BigDecimal.ZERO).
						add((data.containsKey("3.1.b") ? data.get("3.1.b").getIgst(): BigDecimal.ZERO)).
						add((data.containsKey("3.1.c") ? data.get("3.1.c").getIgst(): BigDecimal.ZERO)).
						add((data.containsKey("3.1.d") ? data.get("3.1.d").getIgst(): BigDecimal.ZERO)).
						add((data.containsKey("3.1.e") ? data.get("3.1.e").getIgst(): BigDecimal.ZERO)));
						
			
			 B.put("3.1",(data.containsKey("3.1.a") ? data.get("3.1.a").getCgst(): BigDecimal.ZERO).
						add((data.containsKey("3.1.b") ? data.get("3.1.b").getCgst(): BigDecimal.ZERO)).
						add((data.containsKey("3.1.c") ? data.get("3.1.c").getCgst(): BigDecimal.ZERO)).
						add((data.containsKey("3.1.d") ? data.get("3.1.d").getCgst(): BigDecimal.ZERO)).
						add((data.containsKey("3.1.e") ? data.get("3.1.e").getCgst(): BigDecimal.ZERO)));
						
						
			 
			C.put("3.1",(data.containsKey("3.1.a") ? data.get("3.1.a").getSgst(): BigDecimal.ZERO).
						add((data.containsKey("3.1.b") ? data.get("3.1.b").getSgst(): BigDecimal.ZERO)).
						add((data.containsKey("3.1.c") ? data.get("3.1.c").getSgst(): BigDecimal.ZERO)).
						add((data.containsKey("3.1.d") ? data.get("3.1.d").getSgst(): BigDecimal.ZERO)).
						add((data.containsKey("3.1.e") ? data.get("3.1.e").getSgst(): BigDecimal.ZERO)));
						
				
			 
			D.put("3.1",(data.containsKey("3.1.a") ? data.get("3.1.a").getCessAmount(): BigDecimal.ZERO).
						add((data.containsKey("3.1.b") ? data.get("3.1.b").getCessAmount(): BigDecimal.ZERO)).
						add((data.containsKey("3.1.c") ? data.get("3.1.c").getCessAmount(): BigDecimal.ZERO)).
						add((data.containsKey("3.1.d") ? data.get("3.1.d").getCessAmount(): BigDecimal.ZERO)).
						add((data.containsKey("3.1.e") ? data.get("3.1.e").getCessAmount(): BigDecimal.ZERO)));
				
						
			
		}
		 
		 StringBuilder sb = new StringBuilder(1024);
		 sb.append("<html><body><table border=1>");
		 sb.append("<tr><td colspan = \"6\"> <b>3.1 Detail of Outword Supplies and inward Supplies Liable to Reverse Charge </b></td></tr>");
		 sb.append("<tr><td>Nature of Supplies</td> <td>Total Taxable value</td><td>Integrated Tax </td><td>Central Tax </td><td>State/UT Tax </td><td> Cess </td></tr>");
		 sb.append("<tr><td>1</td> <td>2</td><td>3</td><td>4</td><td>5</td><td>6</td></tr>");
		 // Each of the five rows prints the group's values, or 0.0 for a code with no selected
		 // rows. Values appear as BigDecimal text after signedAmount has set their sign.
		 sb.append("<tr><td>(a) Outward Taxable supplies (other than zero\nrated, nil rated and exempted)</td> <td>"+(data.containsKey("3.1.a") ? data.get("3.1.a").getTaxableAmount(): "0.0")+"</td><td>"+ (data.containsKey("3.1.a") ? data.get("3.1.a").getIgst() :"0.0") + "</td><td>"+(data.containsKey("3.1.a") ? data.get("3.1.a").getCgst():"0.0")  + "</td><td>" + (data.containsKey("3.1.a")? data.get("3.1.a").getSgst():"0.0" ) + "</td><td>" + (data.containsKey("3.1.a")? data.get("3.1.a").getCessAmount():"0.0" ) + "</td>");
		 sb.append("<tr><td>(b) Outward Taxable supplies (zero rated )</td> <td>"+(data.containsKey("3.1.b") ? data.get("3.1.b").getTaxableAmount(): "0.0")+"</td><td>"+ (data.containsKey("3.1.b") ? data.get("3.1.b").getIgst() :"0.0") + "</td><td>"+(data.containsKey("3.1.b") ? data.get("3.1.b").getCgst():"0.0") + "</td><td>" + (data.containsKey("3.1.b")? data.get("3.1.b").getSgst():"0.0" ) + "</td><td>" + (data.containsKey("3.1.b")? data.get("3.1.b").getCessAmount():"0.0" ) + "</td>");
		 sb.append("<tr><td>(c) Other Outward Taxable supplies (Nil rated,\nexempted)  </td> <td>"+(data.containsKey("3.1.c") ? data.get("3.1.c").getTaxableAmount(): "0.0")+"</td><td>"+ (data.containsKey("3.1.c") ? data.get("3.1.c").getIgst() :"0.0") + "</td><td>"+(data.containsKey("3.1.c") ? data.get("3.1.c").getCgst():"0.0") + "</td><td>" + (data.containsKey("3.1.c")? data.get("3.1.c").getSgst():"0.0" ) + "</td><td>" + (data.containsKey("3.1.c")? data.get("3.1.c").getCessAmount():"0.0" ) + "</td>");
		 sb.append("<tr><td> (d) Inward supplies (liable to reverse charge) </td> <td>"+(data.containsKey("3.1.d") ? data.get("3.1.d").getTaxableAmount(): "0.0")+"</td><td>"+ (data.containsKey("3.1.d") ? data.get("3.1.d").getIgst() :"0.0") + "</td><td>"+(data.containsKey("3.1.d") ? data.get("3.1.d").getCgst():"0.0") + "</td><td>" + (data.containsKey("3.1.d")? data.get("3.1.d").getSgst():"0.0" ) + "</td><td>" + (data.containsKey("3.1.d")? data.get("3.1.d").getCessAmount():"0.0" ) + "</td>");
		 sb.append("<tr><td> (e) Non-GST Outward supplies</td> <td>"+(data.containsKey("3.1.e") ? data.get("3.1.e").getTaxableAmount(): "0.0")+"</td><td>"+ (data.containsKey("3.1.e") ? data.get("3.1.e").getIgst() :"0.0") + "</td><td>"+(data.containsKey("3.1.e") ? data.get("3.1.e").getCgst():"0.0") + "</td><td>" + (data.containsKey("3.1.e")? data.get("3.1.e").getSgst():"0.0" ) + "</td><td>" + (data.containsKey("3.1.e")? data.get("3.1.e").getCessAmount():"0.0" ) + "</td>");
		
		 // The total row prints the sums gathered above, with the taxable value first and IGST
		 // before CGST, matching the header order.
		 sb.append("<tr><td> Total </td> <td>"+ A.get("3.1")  +"</td><td>" + E.get("3.1") + "</td><td>" + B.get("3.1")  + "</td><td>"+ C.get("3.1") + "</td><td>" +D.get("3.1") + "</td></tr>");
		 sb.append("</table></body></html>");
		return sb.toString();
		}// buildOutwardSuppliesHtml ends here
	
	/**
	 * Returns an image containing html
	 *
	 *@param html
	 *@return
	 */
	
	private static Image renderHtmlToImage(String html) {

		
		// The label is never added to a container. It is sized by hand and painted straight into
		// the image, so its HTML is laid out within 500 by 700 and anything beyond that is cut
		// off.
		JLabel label = new JLabel(html);
		label.setSize(500, 700);

		
		Font f = new Font("Tahoma", Font.BOLD, 11);
		// A new TYPE_INT_RGB image starts out black, so the white fill is what gives the table its
		// background.
		BufferedImage image = new BufferedImage(label.getWidth(), label.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, label.getWidth(), label.getHeight());
		g.setFont(f);
		g.setBackground(Color.yellow);
		label.paint(g);
		// Disposing the graphics context after painting releases it; the image keeps the painted
		// pixels.
		g.dispose();
		return image;

	}
	
	/**
	 * 
	 *Normalises the igst, cgst, sgst, taxable amount and utgst values of the given row by its voucher type.
	 *The sgst field then holds the State/UT tax (SGST and UTGST) and cessAmount the cess.
	 *
	 *@return
	 */
	
	private TaxTransaction formatRow(TaxTransaction obj) {
		// Changes obj in place and returns it, so the map entry and the selected row are the same
		// object. Each amount is signed with the row's own voucher type.
		obj.setIgst(GstHelper.signedAmount(AdcNumberFormatter.getDefault().setAmount(obj.getIgst()),obj.getVoucherType()));
		obj.setCgst(GstHelper.signedAmount(AdcNumberFormatter.getDefault().setAmount(obj.getCgst()),obj.getVoucherType()));

		// The sgst field becomes SGST plus UTGST, and the sum is signed once. The utgst field is
		// still signed and kept on its own further down.
		obj.setSgst(GstHelper.signedAmount(AdcNumberFormatter.getDefault().setAmount(obj.getSgst()).add(AdcNumberFormatter.getDefault().setAmount(obj.getUtgst())),obj.getVoucherType()));
		// The cess text is parsed into cessAmount, which is the field the HTML sections read.
		obj.setCessAmount(GstHelper.signedAmount(converter.parseDecimal(obj.getCess()),obj.getVoucherType()));

		
		obj.setTaxableAmount(GstHelper.signedAmount(obj.getTaxableAmount(),obj.getVoucherType()));

		obj.setUtgst(GstHelper.signedAmount(AdcNumberFormatter.getDefault().setAmount(obj.getUtgst()),obj.getVoucherType()));
		return obj;
	}
	/**
	 * 
	 * Merges the fields of obj2 to obj1
	 *
	 *@param obj1
	 *@param obj2
	 *@return
	 */
	private TaxTransaction mergeRows(TaxTransaction obj1,TaxTransaction obj2){
		
		
		// Adds obj2 into obj1 and returns obj1. obj1 has already been signed by formatRow, while
		// each obj2 value is signed here with obj2's own voucher type, so rows of mixed types
		// under one code add with their own signs.
		obj1.setIgst(AdcNumberFormatter.getDefault().setAmount(obj1.getIgst()).add(GstHelper.signedAmount(AdcNumberFormatter.getDefault().setAmount(obj2.getIgst()),obj2.getVoucherType())));
		
		obj1.setCgst(AdcNumberFormatter.getDefault().setAmount(obj1.getCgst()).add(GstHelper.signedAmount(AdcNumberFormatter.getDefault().setAmount(obj2.getCgst()),obj2.getVoucherType())));


		// As in formatRow, obj2's SGST and UTGST are added before signing and go into obj1's sgst.
		obj1.setSgst(AdcNumberFormatter.getDefault().setAmount(obj1.getSgst()).add(GstHelper.signedAmount(AdcNumberFormatter.getDefault().setAmount(obj2.getSgst()).add(AdcNumberFormatter.getDefault().setAmount(obj2.getUtgst())),obj2.getVoucherType())));
		// obj1's cessAmount is used as it is, with no setAmount around it, so it must already be
		// set, as formatRow does.
		obj1.setCessAmount(obj1.getCessAmount().add(GstHelper.signedAmount(converter.parseDecimal(obj2.getCess()),obj2.getVoucherType())));

		
		
		
		obj1.setTaxableAmount(AdcNumberFormatter.getDefault().setAmount(obj1.getTaxableAmount()).add(GstHelper.signedAmount(obj2.getTaxableAmount(),obj2.getVoucherType())));


		// UTGST is also summed on its own, even though the sgst total above already includes it.
		obj1.setUtgst(AdcNumberFormatter.getDefault().setAmount(obj1.getUtgst()).add(GstHelper.signedAmount(AdcNumberFormatter.getDefault().setAmount(obj2.getUtgst()),obj2.getVoucherType())));
		
		
		
		return obj1;
		
	}
	
}
