/*
 * Prints each image on its own page to the default printer, with the title in bold at the top.
 * Printing goes through LinePrinter.printPages, which reports a failed job to the user.
 */
package com.as.financeprint;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

/**
 * Prints images to the default printer, one a page, under the title.
 */
public class ImageReportPrinter implements Printable {

	private final Vector images;
	private final String title;

	public ImageReportPrinter(Vector images, String title) {
		this.images = images;
		this.title = title;
	}

	public void print() {
		LinePrinter.printPages(this);
	}

	public int print(Graphics graphics, PageFormat format, int pageIndex) {
		// The page count is the number of images; an empty vector prints no page.
		if (pageIndex >= images.size()) {
			return NO_SUCH_PAGE;
		}
		int x = (int) format.getImageableX();
		int y = (int) format.getImageableY();
		graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 10));
		graphics.drawString(title, x, y + graphics.getFontMetrics().getAscent());
		Image image = (Image) images.elementAt(pageIndex);
		double top = graphics.getFontMetrics().getHeight() * 2;
		// Fits the image into the page width and into the height left under the title, never
		// enlarging it. A 1200×800 image on 600 wide and 700 free takes min(1, 0.5, 0.875) = 0.5.
		double scale = Math.min(1, Math.min(format.getImageableWidth() / image.getWidth(null), (format.getImageableHeight() - top) / image.getHeight(null)));
		graphics.drawImage(image, x, (int) (y + top), (int) (image.getWidth(null) * scale), (int) (image.getHeight(null) * scale), null);
		return PAGE_EXISTS;
	}
}
