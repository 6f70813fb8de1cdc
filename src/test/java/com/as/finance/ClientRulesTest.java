package com.as.finance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.ClientHelper;
import com.as.client.asui.common.ClientUtil;
import com.as.client.asui.common.GstHelper;
import com.as.common.BaseMessage;
import com.as.common.TaxTransaction;
import com.as.common.messages.GroupBalanceRequest;
import com.as.common.utils.DateUtils;

import java.awt.Window;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JWindow;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules the reports rest on, and the connection that carries their requests.
 */
class ClientRulesTest {

	@BeforeAll
	static void start() throws Exception {
		ClientHarness.start();
	}

	@Test
	void returnsAreSignedNegativeAndNullCountsAsZero() {
		BigDecimal amount = new BigDecimal("10.50");
		assertEquals(amount, GstHelper.signedAmount(amount, "S"));
		assertEquals(amount, GstHelper.signedAmount(amount, "P"));
		for (String type : Arrays.asList("SR", "SSR", "PR", "SIR")) {
			assertEquals(amount.negate(), GstHelper.signedAmount(amount, type), type);
		}
		assertEquals(BigDecimal.ZERO, GstHelper.signedAmount(null, "SR"));
	}

	@Test
	void financialYearStartsOnFirstApril() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		DateUtils dates = DateUtils.getInstance();
		assertEquals(format.parse("2025-04-01"), dates.getPeriodStart(format.parse("2026-03-31")));
		assertEquals(format.parse("2026-04-01"), dates.getPeriodStart(format.parse("2026-04-01")));
		assertEquals(format.parse("2026-04-01"), dates.getPeriodStart(format.parse("2026-12-17")));
	}

	@Test
	void groupCountsUnderItsAncestors() {
		// Cash-in-hand (12) lies under Current Assets (1), not under Current Liabilities (2).
		assertTrue(ClientHelper.isInGroup(12, 12));
		assertTrue(ClientHelper.isInGroup(12, 1));
		assertFalse(ClientHelper.isInGroup(12, 2));
	}

	@Test
	void copiedRowsChangeWithoutTouchingTheOriginals() {
		TaxTransaction row = new TaxTransaction();
		row.setCgst(BigDecimal.ONE);
		Vector rows = new Vector(Arrays.asList(row));
		((TaxTransaction) ClientUtil.copyVector(rows).firstElement()).setCgst(BigDecimal.TEN);
		assertEquals(BigDecimal.ONE, ((TaxTransaction) rows.firstElement()).getCgst());
	}

	@Test
	void requestReachesTheServerAndTheReplyClosesTheWaitWindow() throws Exception {
		ClientHarness.clearRequests();
		GroupBalanceRequest request = new GroupBalanceRequest();
		request.setGroupId(14);
		request.setReportType("GB");
		ClientHarness.onEdt(() -> FinanceSession.getInstance().sendRequest(request, true));
		BaseMessage received = ClientHarness.nextRequest();
		assertEquals(GroupBalanceRequest.class, received.getClass());
		assertEquals(14L, ClientHarness.field(received, "groupId"));
		assertEquals("GB", ClientHarness.field(received, "reportType"));
		assertTrue(waitWindowShowing());
		ClientHarness.reply(new BaseMessage());
		for (int i = 0; i < 40 && waitWindowShowing(); i++) {
			Thread.sleep(50);
		}
		assertFalse(waitWindowShowing());
	}

	private static boolean waitWindowShowing() {
		for (Window window : Window.getWindows()) {
			if (window instanceof JWindow && window.isShowing()) {
				return true;
			}
		}
		return false;
	}
}
