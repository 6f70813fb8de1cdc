/*
 * Stand-in for the finance server, for trying the client without the real one. It listens on
 * localhost, takes each client connection on its own thread and reads the client's messages
 * (Java-serialized BaseMessage objects). Every request is printed as one line with its class name
 * and fields. A GstReportRequest is answered with a GstReportMessage holding the company file's
 * transactions dated within the requested period; any other request gets an empty BaseMessage.
 *
 * Started from the repository folder, with the client's classes and Gson on the class path:
 *   java -cp target/classes:<gson jar> stubs/FinanceServer.java stubs/company.json [port]
 * The port defaults to 5055.
 */

import com.as.common.BaseMessage;
import com.as.common.TaxTransaction;
import com.as.common.messages.GstReportMessage;
import com.as.common.messages.GstReportRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Vector;

public class FinanceServer {

	private static TaxTransaction[] transactions;

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: java stubs/FinanceServer.java <company.json> [port]");
			System.exit(1);
		}
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 5055;
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
		try (Reader reader = new FileReader(args[0])) {
			JsonObject company = gson.fromJson(reader, JsonObject.class);
			transactions = company.has("transactions")
					? gson.fromJson(company.get("transactions"), TaxTransaction[].class)
					: new TaxTransaction[0];
		}
		try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
			System.out.println("Finance server stand-in listening on localhost:" + port + " with "
					+ transactions.length + " transactions");
			while (true) {
				Socket socket = server.accept();
				new Thread(() -> serve(socket)).start();
			}
		}
	}

	private static void serve(Socket socket) {
		try (socket) {
			ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			out.flush();
			ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()));
			while (true) {
				Object request = in.readObject();
				System.out.println(describe(request));
				out.writeObject(answer(request));
				out.reset();
				out.flush();
			}
		} catch (IOException | ClassNotFoundException e) {
			// the client closed the connection or sent something unreadable
		}
	}

	private static BaseMessage answer(Object request) {
		if (!(request instanceof GstReportRequest)) {
			return new BaseMessage();
		}
		GstReportRequest gstRequest = (GstReportRequest) request;
		LocalDate from = day(gstRequest.getFromDate());
		LocalDate to = day(gstRequest.getToDate());
		Vector<TaxTransaction> found = new Vector<TaxTransaction>();
		for (TaxTransaction transaction : transactions) {
			LocalDate date = day(transaction.getDate());
			if (date != null && (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to))) {
				found.add(transaction);
			}
		}
		GstReportMessage reply = new GstReportMessage();
		reply.setFromDate(gstRequest.getFromDate());
		reply.setToDate(gstRequest.getToDate());
		reply.setReportKey(gstRequest.getReportKey());
		reply.setTransactions(found);
		return reply;
	}

	/** The day of a date; the copy is needed because a java.sql.Date has no toInstant. */
	private static LocalDate day(Date date) {
		return date == null ? null : new Date(date.getTime()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}

	private static String describe(Object object) {
		StringBuilder line = new StringBuilder(object.getClass().getSimpleName());
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				try {
					field.setAccessible(true);
					line.append(' ').append(field.getName()).append('=').append(field.get(object));
				} catch (ReflectiveOperationException | RuntimeException e) {
					line.append(' ').append(field.getName()).append("=?");
				}
			}
		}
		return line.toString();
	}
}
