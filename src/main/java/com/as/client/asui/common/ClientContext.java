package com.as.client.asui.common;

import com.as.common.BaseMessage;
import com.as.common.Tax;
import com.as.common.messages.Account;
import com.as.common.messages.AccountGroup;
import com.as.common.messages.GstReportMessage;
import com.as.common.messages.Item;
import com.as.common.messages.PartyAccount;
import com.as.common.messages.RateRelation;
import com.as.interfaces.ProgressIndicator;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The loaded company data (read from the company data file, whose format the README gives) and the
 * one connection to the server. Every message goes out through submit; a reader thread takes the
 * replies, closes a running progress indicator and hands a GST report to the panel that is loading.
 */
public final class ClientContext {

	private static ClientContext instance;

	private CompanySettings company = new CompanySettings();
	private SessionInfo session = new SessionInfo();
	private Map<String, String> labels = new HashMap<String, String>();
	private Vector<AccountGroup> groups = new Vector<AccountGroup>();
	private Vector<Account> accounts = new Vector<Account>();
	private Vector<PartyAccount> parties = new Vector<PartyAccount>();
	private Vector<Item> items = new Vector<Item>();
	private Vector<Tax> taxes = new Vector<Tax>();
	private Vector<RateRelation> rateRelations = new Vector<RateRelation>();

	private transient ValueConverter converter = new ValueConverter();
	private transient ClientHelper clientHelper = new ClientHelper();
	private transient JFrame mainFrame;
	private transient ObjectOutputStream out;
	private transient ReportPanel loadingPanel;

	/**
	 * Reads the company data file and makes it the current context.
	 */
	public static ClientContext load(String file) throws IOException {
		try (Reader reader = new FileReader(file)) {
			instance = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().fromJson(reader, ClientContext.class);
		}
		return instance;
	}

	public static ClientContext getInstance() {
		return instance;
	}

	/**
	 * Opens the connection to the server and starts the thread that reads its replies.
	 */
	public void connect(String host, int port) throws IOException {
		Socket socket = new Socket(host, port);
		out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		out.flush();
		ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()));
		Thread reader = new Thread(() -> {
			try {
				while (true) {
					BaseMessage reply = (BaseMessage) in.readObject();
					SwingUtilities.invokeLater(() -> receive(reply));
				}
			} catch (IOException | ClassNotFoundException e) {
				// the server closed the connection
			}
		}, "server-reader");
		reader.setDaemon(true);
		reader.start();
	}

	private void receive(BaseMessage reply) {
		ProgressIndicator.closeRunning();
		if (reply instanceof GstReportMessage && loadingPanel != null) {
			ReportPanel panel = loadingPanel;
			loadingPanel = null;
			panel.finishLoading(reply);
		}
	}

	/**
	 * Writes the message to the server.
	 */
	public synchronized void submit(BaseMessage message) {
		try {
			out.writeObject(message);
			out.reset();
			out.flush();
		} catch (IOException e) {
			MessageBox.showError(mainFrame, "The server cannot be reached: " + e.getMessage());
		}
	}

	void setLoadingPanel(ReportPanel panel) {
		loadingPanel = panel;
	}

	public ValueConverter getConverter() {
		return converter;
	}

	public ClientHelper getClientHelper() {
		return clientHelper;
	}

	public JFrame getMainFrame() {
		return mainFrame;
	}

	public JFrame getMainWindow() {
		return getMainFrame();
	}

	public void setMainFrame(JFrame mainFrame) {
		this.mainFrame = mainFrame;
	}

	public SessionInfo getSessionInfo() {
		return session;
	}

	public CompanySettings getCompanySettings() {
		return company;
	}

	public String getUserType() {
		return session.userType;
	}

	public User getCurrentUser() {
		return session.currentUser;
	}

	public String getLabel(String key) {
		return labels.get(key);
	}

	public Vector getAccounts() {
		return accounts;
	}

	public Vector getParties() {
		return parties;
	}

	public Vector getItems() {
		return items;
	}

	public Vector getTaxes() {
		return taxes;
	}

	public Vector getRateRelations() {
		return rateRelations;
	}

	public ArrayList getGroupNames() {
		ArrayList names = new ArrayList();
		for (AccountGroup group : groups) {
			names.add(group.getName());
		}
		return names;
	}

	public Map<Long, AccountGroup> getGroupsById() {
		Map<Long, AccountGroup> byId = new HashMap<Long, AccountGroup>();
		for (AccountGroup group : groups) {
			byId.put(group.getId(), group);
		}
		return byId;
	}

	/** The company's settings from the data file. */
	public static final class CompanySettings {
		private long companyId;
		private String name;
		private boolean statementUiEnabled;
		private String ledgerOptions;

		public long getCompanyId() {
			return companyId;
		}

		public String getName() {
			return name;
		}

		public boolean isStatementUiEnabled() {
			return statementUiEnabled;
		}

		public String getLedgerOptions() {
			return ledgerOptions;
		}
	}

	/** The working session: its current date and the user logged in. */
	public static final class SessionInfo {
		private Date currentDate = new Date();
		private String userType = "A";
		private User currentUser = new User();

		public Date getCurrentDate() {
			return currentDate;
		}
	}

	/** A user of the company; user type "A" is an administrator. */
	public static final class User {
		private long id;
		private String name;

		public long getId() {
			return id;
		}
	}
}
