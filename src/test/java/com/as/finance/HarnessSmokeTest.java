package com.as.finance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.as.common.messages.ReportRequest;
import com.as.financeprint.AddressPrinter;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class HarnessSmokeTest {

	@Test
	void sendsAndPrints() throws Exception {
		ClientHarness.start();
		ReportRequest request = new ReportRequest();
		request.setReportType("X");
		FinanceSession.getInstance().send(request);
		assertEquals("X", ClientHarness.field(ClientHarness.nextRequest(), "reportType"));
		Vector rows = new Vector();
		rows.add(FinanceSession.getInstance().findAccount("Cash"));
		List<String> lines = ClientHarness.printed(() -> new AddressPrinter().print(rows));
		System.out.println(lines);
		assertEquals("Cash", lines.get(0));
	}
}
