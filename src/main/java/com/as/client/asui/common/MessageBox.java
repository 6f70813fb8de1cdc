/*
 * Shows blocking option-pane dialogs titled Error or Warning over the parent; each call returns
 * only once the user closes it.
 */
package com.as.client.asui.common;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Error and warning messages.
 */
public final class MessageBox {

	private MessageBox() {
	}

	public static void showError(Component parent, String text) {
		JOptionPane.showMessageDialog(parent, text, "Error", JOptionPane.ERROR_MESSAGE);
	}

	public static void showWarning(Component parent, String text) {
		JOptionPane.showMessageDialog(parent, text, "Warning", JOptionPane.WARNING_MESSAGE);
	}
}
