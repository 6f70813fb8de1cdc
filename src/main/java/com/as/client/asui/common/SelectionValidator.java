package com.as.client.asui.common;

import com.as.client.asui.commonUI.SelectionCombo;

/**
 * Checks that a selection combo holds one of its own items.
 */
public final class SelectionValidator {

	/**
	 * False, after an error naming the label and with the focus back on the combo, when the text is
	 * empty or not one of the combo's items.
	 */
	public static boolean isValid(SelectionCombo combo, String label) {
		String text = combo.getSelectedText();
		if (text == null || text.trim().isEmpty()) {
			MessageBox.showError(combo, "Please select " + label);
		} else if (!combo.hasItem(text)) {
			MessageBox.showError(combo, "Selected " + label + " is not in the list");
		} else {
			return true;
		}
		combo.editor.requestFocus();
		return false;
	}
}
