/*
 * Builds a non-modal report selection dialog whose rows share one two-column grid, and leaves what
 * the entries mean to the ReportDialogListener. The constructor lays out every row, hides the four
 * unnamed option boxes and the value row, and binds OK to the listener's submitReport and the
 * selection combo to its updateAccountInfo. The getters expose each part, so a report type can
 * retitle, show or read it.
 */
package com.as.client.asui.commonUI;

import com.as.client.asui.common.ClientContext;
import com.as.interfaces.ReportDialogListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The report selection dialog that the report types share: a heading, the period, a selection,
 * option boxes and a value field. OK hands the entries to the listener; the listener shapes the
 * dialog for each report type.
 */
public class ReportSelectionDialog extends JDialog {

	private final JPanel contentPanel = new JPanel(new GridBagLayout());
	private final JLabel headingLabel = new JLabel();
	private final JLabel fromDateLabel = new JLabel("From Date");
	private final DateField fromDateField = new DateField();
	private final JLabel toDateLabel = new JLabel("To Date");
	private final DateField toDateField = new DateField();
	private final JLabel selectionLabel = new JLabel("Selection");
	private final SelectionCombo selectionCombo;
	private final JCheckBox detailedCheckBox = new JCheckBox("Detailed");
	private final JCheckBox firstOptionCheckBox = new JCheckBox();
	private final JCheckBox secondOptionCheckBox = new JCheckBox();
	private final JCheckBox thirdOptionCheckBox = new JCheckBox();
	private final JCheckBox fourthOptionCheckBox = new JCheckBox();
	private final JLabel valueLabel = new JLabel("Value");
	private final JTextField valueField = new JTextField(10);

	public ReportSelectionDialog(Frame owner, ReportDialogListener listener) {
		super(owner, false);
		selectionCombo = new SelectionCombo(listener::updateAccountInfo);
		// Only the to-date gets a reference date: it starts filled with the session date and falls
		// back to it when unreadable, while an unreadable from-date gives null.
		toDateField.setReferenceDate(ClientContext.getInstance().getSessionInfo().getCurrentDate());
		contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		addRow(headingLabel, null);
		addRow(fromDateLabel, fromDateField);
		addRow(toDateLabel, toDateField);
		addRow(selectionLabel, selectionCombo);
		addRow(detailedCheckBox, null);
		addRow(firstOptionCheckBox, secondOptionCheckBox);
		addRow(thirdOptionCheckBox, fourthOptionCheckBox);
		addRow(valueLabel, valueField);
		// These start hidden and, apart from the value label, carry no text, so a report type that
		// uses one must both show it and name it.
		for (Component hidden : new Component[] { firstOptionCheckBox, secondOptionCheckBox, thirdOptionCheckBox, fourthOptionCheckBox, valueLabel, valueField }) {
			hidden.setVisible(false);
		}
		JButton okButton = new JButton("OK");
		JButton cancelButton = new JButton("Cancel");
		// OK leaves the dialog open; only Cancel, or a caller of closeDialog, hides it.
		okButton.addActionListener(e -> listener.submitReport());
		cancelButton.addActionListener(e -> closeDialog());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		getRootPane().setDefaultButton(okButton);
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	private void addRow(Component left, Component right) {
		GridBagConstraints constraints = new GridBagConstraints();
		// The row index is the count of components placed so far, so two-part rows skip a number:
		// heading 0, From Date 1, To Date 3, Selection 5, Detailed 7, the option pairs 8 and 10,
		// Value 12; the skipped rows stay empty and the order holds.
		constraints.gridy = contentPanel.getComponentCount();
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(3, 3, 3, 3);
		// A lone component spans both columns; in a pair only the right one gets weightx, so the
		// fields take any extra width.
		constraints.gridwidth = right == null ? 2 : 1;
		contentPanel.add(left, constraints);
		if (right != null) {
			constraints.gridx = 1;
			constraints.weightx = 1;
			contentPanel.add(right, constraints);
		}
	}

	public JPanel getContentPanel() {
		return contentPanel;
	}

	public JLabel getHeadingLabel() {
		return headingLabel;
	}

	public JLabel getFromDateLabel() {
		return fromDateLabel;
	}

	public DateField getFromDateField() {
		return fromDateField;
	}

	public JLabel getToDateLabel() {
		return toDateLabel;
	}

	public DateField getToDateField() {
		return toDateField;
	}

	public JLabel getSelectionLabel() {
		return selectionLabel;
	}

	public SelectionCombo getSelectionCombo() {
		return selectionCombo;
	}

	public JCheckBox getDetailedCheckBox() {
		return detailedCheckBox;
	}

	public JCheckBox getFirstOptionCheckBox() {
		return firstOptionCheckBox;
	}

	public JCheckBox getSecondOptionCheckBox() {
		return secondOptionCheckBox;
	}

	public JCheckBox getThirdOptionCheckBox() {
		return thirdOptionCheckBox;
	}

	public JCheckBox getFourthOptionCheckBox() {
		return fourthOptionCheckBox;
	}

	public JLabel getValueLabel() {
		return valueLabel;
	}

	public JTextField getValueField() {
		return valueField;
	}

	/**
	 * Hides rather than disposes, so the same dialog can be shown again with its entries.
	 */
	public void closeDialog() {
		setVisible(false);
	}
}
