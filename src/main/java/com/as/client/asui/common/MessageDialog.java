/*
 * Shows a blocking information dialog titled Message over the frame; the call returns once it is
 * closed.
 */
package com.as.client.asui.common;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * A plain information message.
 */
public final class MessageDialog {

	private MessageDialog() {
	}

	public static void show(Frame frame, String text) {
		JOptionPane.showMessageDialog(frame, text, "Message", JOptionPane.INFORMATION_MESSAGE);
	}
}
