package com.as.client.asui.common;

import com.as.common.BaseMessage;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

/**
 * A report screen: the report table, a totals line, and the buttons that act through the table's
 * model (Consolidate, the print options with Print, and Refresh). Consolidate stays hidden until a
 * model shows it.
 */
public class ReportPanel extends JPanel {

	private final ReportTable table = new ReportTable(this);
	private final JToggleButton consolidateButton = new JToggleButton("Consolidate");
	private final JComboBox printOptions = new JComboBox();
	private final JLabel totalsLabel = new JLabel(" ");
	private final JLabel loadingLabel = new JLabel("Loading...");

	public ReportPanel() {
		super(new BorderLayout());
		JButton printButton = new JButton("Print");
		JButton refreshButton = new JButton("Refresh");
		consolidateButton.setVisible(false);
		loadingLabel.setVisible(false);
		consolidateButton.addActionListener(e -> table.getModel().reloadReport(consolidateButton.isSelected()));
		printButton.addActionListener(e -> table.getModel().performAction(printOptions.getSelectedIndex()));
		refreshButton.addActionListener(e -> table.getModel().refreshTable());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(consolidateButton);
		buttons.add(printOptions);
		buttons.add(printButton);
		buttons.add(refreshButton);
		buttons.add(loadingLabel);
		JPanel south = new JPanel(new BorderLayout());
		south.add(totalsLabel, BorderLayout.NORTH);
		south.add(buttons, BorderLayout.SOUTH);
		add(new JScrollPane(table.getComponent()), BorderLayout.CENTER);
		add(south, BorderLayout.SOUTH);
	}

	public ReportTable getTable() {
		return table;
	}

	public JToggleButton getConsolidateButton() {
		return consolidateButton;
	}

	/**
	 * Shows that the report is loading until the server's report arrives.
	 */
	public void startLoading() {
		loadingLabel.setVisible(true);
		ClientContext.getInstance().setLoadingPanel(this);
	}

	void finishLoading(BaseMessage report) {
		loadingLabel.setVisible(false);
		table.getModel().loadReport(report);
	}

	void modelChanged() {
		printOptions.setModel(table.getModel().getPrintOptions());
	}

	void showTotals(String text) {
		totalsLabel.setText(text);
	}
}
