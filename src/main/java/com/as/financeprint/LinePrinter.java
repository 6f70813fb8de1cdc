package com.as.financeprint;

import com.as.client.asui.common.ClientContext;
import com.as.client.asui.common.MessageBox;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

/**
 * Prints lines of text in a fixed-width font to the default printer, as many to a page as fit,
 * with the header lines at the top of every page.
 */
abstract class LinePrinter implements Printable {

	private int fontSize = 7;
	private List<String> header = new ArrayList<String>();
	private List<String> lines = new ArrayList<String>();

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	void print(List<String> header, List<String> lines) {
		this.header = header;
		this.lines = lines;
		printPages(this);
	}

	/**
	 * Sends the pages to the default printer; a failure is shown to the user.
	 */
	static void printPages(Printable pages) {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(pages);
		try {
			job.print();
		} catch (PrinterException e) {
			MessageBox.showError(ClientContext.getInstance().getMainFrame(), "Printing failed: " + e.getMessage());
		}
	}

	public int print(Graphics graphics, PageFormat format, int pageIndex) {
		graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, fontSize));
		FontMetrics metrics = graphics.getFontMetrics();
		int lineHeight = metrics.getHeight();
		int perPage = Math.max(1, (int) (format.getImageableHeight() / lineHeight) - header.size() - 1);
		int first = pageIndex * perPage;
		if (first >= lines.size() && pageIndex > 0) {
			return NO_SUCH_PAGE;
		}
		int x = (int) format.getImageableX();
		int y = (int) format.getImageableY() + metrics.getAscent();
		for (String line : header) {
			graphics.drawString(line, x, y);
			y += lineHeight;
		}
		y += lineHeight;
		for (int i = first; i < Math.min(lines.size(), first + perPage); i++) {
			if (!lines.get(i).isEmpty()) {
				graphics.drawString(lines.get(i), x, y);
			}
			y += lineHeight;
		}
		return PAGE_EXISTS;
	}
}
