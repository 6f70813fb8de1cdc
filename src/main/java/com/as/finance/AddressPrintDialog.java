/*
 * Shows one check box per account address and prints the ticked ones. Call setAskMode before
 * setRows, because setRows gives each box its starting tick from askMode when it creates the box;
 * a later change of mode leaves the existing boxes as they are. The Print button collects the
 * ticked accounts in list order and hands them to AddressPrinter with the logo, detail and font
 * size choices. The dialog then closes.
 */
package com.as.finance;

import com.as.client.asui.common.ClientContext;
import com.as.common.messages.Account;
import com.as.financeprint.AddressPrinter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Lists the addresses to print, each with a box to tick, with the Print Logo, Print Detail and font
 * size options. In ask mode no address starts ticked: the user picks them.
 */
public class AddressPrintDialog extends JDialog {

	private final JPanel addressPanel = new JPanel(new GridLayout(0, 1));
	private final JCheckBox printLogoBox = new JCheckBox("Print Logo");
	private final JCheckBox printDetailBox = new JCheckBox("Print Detail");
	private final JTextField fontSizeField = new JTextField("13", 4);
	/**
	 * Kept parallel to rows: box i belongs to element i of rows, and printTicked relies on this to
	 * map ticks back to accounts.
	 */
	private final Vector<JCheckBox> rowBoxes = new Vector<JCheckBox>();
	private Vector rows = new Vector();
	private boolean askMode;

	public AddressPrintDialog(FinanceSession session, boolean modal) {
		super(ClientContext.getInstance().getMainFrame(), "Print Address", modal);
		JButton printButton = new JButton("Print");
		JButton cancelButton = new JButton("Cancel");
		printButton.addActionListener(e -> printTicked());
		cancelButton.addActionListener(e -> dispose());
		JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT));
		options.add(printLogoBox);
		options.add(printDetailBox);
		options.add(new JLabel("Font Size"));
		options.add(fontSizeField);
		options.add(printButton);
		options.add(cancelButton);
		addressPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JPanel listPanel = new JPanel(new BorderLayout());
		// Placing the grid at NORTH of a BorderLayout keeps the boxes at their natural height
		// instead of stretching them to fill the scroll pane.
		listPanel.add(addressPanel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(listPanel), BorderLayout.CENTER);
		getContentPane().add(options, BorderLayout.SOUTH);
		setSize(560, 320);
	}

	public void setAskMode(boolean askMode) {
		this.askMode = askMode;
	}

	public void setRows(Vector rows) {
		this.rows = rows;
		addressPanel.removeAll();
		rowBoxes.clear();
		for (Object row : rows) {
			Account account = (Account) row;
			// Every row must be an Account, or the cast throws. The label joins name, address and
			// city, so a null part shows as the text null.
			JCheckBox box = new JCheckBox(account.getName() + ", " + account.getAddress() + ", " + account.getCity(), !askMode);
			rowBoxes.add(box);
			addressPanel.add(box);
		}
		addressPanel.revalidate();
	}

	private void printTicked() {
		Vector ticked = new Vector();
		for (int i = 0; i < rowBoxes.size(); i++) {
			if (rowBoxes.get(i).isSelected()) {
				ticked.add(rows.elementAt(i));
			}
		}
		// With nothing ticked no printer is created, but the dialog still closes below.
		if (ticked.size() > 0) {
			AddressPrinter printer = new AddressPrinter();
			printer.setOptions(printLogoBox.isSelected(), printDetailBox.isSelected());
			printer.setFontSize(ClientContext.getInstance().getClientHelper().toInt(fontSizeField.getText()));
			printer.print(ticked);
		}
		dispose();
	}
}
