package com.as.finance;

import com.as.client.asui.common.ClientContext;
import com.as.common.BaseMessage;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Joins the client as the program does: the example company loaded, the connection open to a
 * socket of the test's own, whose received requests the tests read. Also reads the message
 * dialogs the client shows, and what it prints (through a PostScript print service).
 */
final class ClientHarness {

	private static final LinkedBlockingQueue<BaseMessage> requests = new LinkedBlockingQueue<BaseMessage>();
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private static volatile ObjectOutputStream replies;
	private static boolean started;

	private ClientHarness() {
	}

	/** Loads the company and connects the client, once. */
	static synchronized void start() throws Exception {
		if (!started) {
			started = true;
			ClientContext.load("stubs/company.json");
			ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
			Thread accept = new Thread(() -> {
				try (Socket socket = server.accept()) {
					replies = new ObjectOutputStream(socket.getOutputStream());
					replies.flush();
					ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
					while (true) {
						requests.add((BaseMessage) in.readObject());
					}
				} catch (Exception e) {
					// the test run is over
				}
			});
			accept.setDaemon(true);
			accept.start();
			ClientContext.getInstance().connect("localhost", server.getLocalPort());
			StreamPrintService printer = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(null, "application/postscript")[0].getPrintService(printed);
			PrintServiceLookup.registerServiceProvider(new PrintServiceLookup() {
				public PrintService getDefaultPrintService() {
					return printer;
				}

				public PrintService[] getPrintServices() {
					return new PrintService[] { printer };
				}

				public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
					return getPrintServices();
				}

				public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
					return new MultiDocPrintService[0];
				}
			});
		}
	}

	/** The next request the client sent, or null when none came within two seconds. */
	static BaseMessage nextRequest() throws InterruptedException {
		return requests.poll(2, TimeUnit.SECONDS);
	}

	/** Forgets requests sent so far. */
	static void clearRequests() {
		requests.clear();
	}

	/** Writes a reply to the client, as the server does. */
	static synchronized void reply(BaseMessage message) throws Exception {
		replies.writeObject(message);
		replies.reset();
		replies.flush();
	}

	/** Reads a field of a message by name, as the server stand-in prints it. */
	static Object field(Object object, String name) throws Exception {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Runs the action on the Swing thread and waits for it. */
	static void onEdt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/**
	 * Runs the action on the Swing thread without waiting, then closes the message dialog it shows
	 * and returns the message; null when no message came within two seconds.
	 */
	static String message(Runnable action) throws Exception {
		SwingUtilities.invokeLater(action);
		JOptionPane pane = pane();
		if (pane == null) {
			return null;
		}
		String text = String.valueOf(pane.getMessage());
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		return text;
	}

	/** The option pane the client shows, or null when none came within two seconds. */
	static JOptionPane pane() throws Exception {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane pane) {
					return pane;
				}
			}
		}
		onEdt(() -> {
		});
		return null;
	}

	/** Runs the action and returns the text lines it printed, in page order. */
	static List<String> printed(Runnable action) throws Exception {
		synchronized (printed) {
			printed.reset();
		}
		onEdt(action);
		Matcher matcher = Pattern.compile("<([0-9a-f]*)> [-0-9.]+ [-0-9.]+ [-0-9.]+ S").matcher(printed.toString(StandardCharsets.ISO_8859_1));
		List<String> lines = new ArrayList<String>();
		while (matcher.find()) {
			String hex = matcher.group(1);
			byte[] bytes = new byte[hex.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			lines.add(new String(bytes, StandardCharsets.ISO_8859_1));
		}
		return lines;
	}
}
