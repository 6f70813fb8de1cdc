package com.as.interfaces;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * A small "please wait" window over the owner that stays until the server's next reply arrives.
 */
public final class ProgressIndicator {

	private static ProgressIndicator running;

	private final JWindow window;

	private ProgressIndicator(Window owner, boolean indeterminate) {
		window = new JWindow(owner);
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createEtchedBorder());
		panel.add(new JLabel("Please wait..."), BorderLayout.NORTH);
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(indeterminate);
		panel.add(bar, BorderLayout.CENTER);
		window.setContentPane(panel);
		window.pack();
		window.setLocationRelativeTo(owner);
	}

	public static ProgressIndicator create(Window owner, boolean indeterminate) {
		return new ProgressIndicator(owner, indeterminate);
	}

	public void start() {
		closeRunning();
		running = this;
		window.setVisible(true);
	}

	/**
	 * Closes the running indicator, if any; the connection calls this on every reply.
	 */
	public static void closeRunning() {
		if (running != null) {
			running.window.dispose();
			running = null;
		}
	}
}
