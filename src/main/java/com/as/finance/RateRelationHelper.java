package com.as.finance;

import com.as.client.asui.common.ClientContext;
import com.as.common.Tax;
import com.as.common.messages.RateRelation;
import com.as.common.messages.TaxAssignment;
import com.as.common.messages.TaxUpdateRequest;

import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Asks the user which rate relation a rate-relation tax (id -1) takes, when the company has
 * several, and then applies the tax with it.
 */
public final class RateRelationHelper {

	private static final RateRelationHelper instance = new RateRelationHelper();

	private Vector relations;
	private String reportType;
	private long taxId;
	private Vector rows;

	public static RateRelationHelper getInstance() {
		return instance;
	}

	public void setRelations(Vector relations) {
		this.relations = relations;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public void setTaxId(long taxId) {
		this.taxId = taxId;
	}

	public void setRows(Vector rows) {
		this.rows = rows;
	}

	/**
	 * "MultiRateRelation" stamps the chosen relation on every row and applies the tax through the
	 * tax dialog; "MultiRelation" sends the tax update with the relation. Cancel does nothing.
	 */
	public void open(String mode) {
		RateRelation relation = (RateRelation) JOptionPane.showInputDialog(ClientContext.getInstance().getMainFrame(), "Rate Relation", "Select Rate Relation",
				JOptionPane.QUESTION_MESSAGE, null, relations.toArray(), relations.firstElement());
		if (relation == null) {
			return;
		}
		FinanceSession session = FinanceSession.getInstance();
		if (mode.equals("MultiRateRelation")) {
			for (Object row : rows) {
				((TaxAssignment) row).setRateRelationId(relation.getId());
			}
			Tax tax = null;
			for (Object object : ClientContext.getInstance().getTaxes()) {
				if (((Tax) object).getId() == taxId) {
					tax = (Tax) object;
				}
			}
			session.getDialogFactory().createTaxDialog(false).applyTaxes(rows, tax, reportType);
		} else if (mode.equals("MultiRelation")) {
			TaxUpdateRequest request = new TaxUpdateRequest();
			request.setRateRelationId(relation.getId());
			request.setTaxId(taxId);
			request.setKey(reportType.equals("tax1") ? "AcntItmGrpTax_Tax1" : "AcntItmGrpTax_Tax2");
			request.setRows(rows);
			session.send(request);
		}
	}
}
