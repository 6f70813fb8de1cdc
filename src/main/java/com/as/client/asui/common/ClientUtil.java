package com.as.client.asui.common;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Vector;

/**
 * Copies of rows, dates and messages, and window placement.
 */
public final class ClientUtil {

	private ClientUtil() {
	}

	/**
	 * Returns a new Vector holding deep copies of the rows, so the caller may change them freely.
	 */
	public static Vector copyVector(Vector rows) {
		if (rows == null) {
			return null;
		}
		Vector copy = new Vector(rows.size());
		for (Object row : rows) {
			copy.add(deepCopy(row));
		}
		return copy;
	}

	public static Date copyDate(Date date) {
		return date == null ? null : new Date(date.getTime());
	}

	/**
	 * Copies a serializable object and everything it holds.
	 */
	public static Object deepCopy(Object object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(object);
			}
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
				return in.readObject();
			}
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalArgumentException("Cannot copy " + object, e);
		}
	}

	/**
	 * The top left corner that centres a window of the given size on the screen.
	 */
	public static Point centerOnScreen(Dimension size) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		return new Point(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
	}
}
