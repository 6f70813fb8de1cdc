package com.as.client.asui.commonUI;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * An editable combo to pick a name from, with an information label beside it. A change of the
 * selection runs the given action.
 */
public class SelectionCombo extends JPanel {

	private final JComboBox<Object> combo = new JComboBox<Object>();

	public final JTextField editor;

	private final JLabel infoLabel = new JLabel();

	public SelectionCombo(Runnable onSelectionChange) {
		super(new BorderLayout(5, 0));
		combo.setEditable(true);
		editor = (JTextField) combo.getEditor().getEditorComponent();
		combo.addActionListener(e -> onSelectionChange.run());
		add(combo, BorderLayout.CENTER);
		add(infoLabel, BorderLayout.EAST);
	}

	public void setItems(List items) {
		combo.setModel(new DefaultComboBoxModel<Object>(items.toArray()));
		infoLabel.setText("");
	}

	public void setItems(String item) {
		setItems(List.of(item));
	}

	/**
	 * Fills the combo, with "All" as the first item when withAll is set.
	 */
	public void loadItems(boolean withAll, List items) {
		DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<Object>(items.toArray());
		if (withAll) {
			model.insertElementAt("All", 0);
			model.setSelectedItem("All");
		}
		combo.setModel(model);
		infoLabel.setText("");
	}

	/**
	 * The text in the combo's editor.
	 */
	public String getSelectedText() {
		return editor.getText();
	}

	public void setSelectedText(String text) {
		combo.setSelectedItem(text);
	}

	public void setInfoText(String html) {
		infoLabel.setText(html);
		Window window = SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			window.pack();
		}
	}

	public boolean hasItem(String text) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (text.equals(String.valueOf(combo.getItemAt(i)))) {
				return true;
			}
		}
		return false;
	}

	public void requestFocus() {
		editor.requestFocus();
	}
}
