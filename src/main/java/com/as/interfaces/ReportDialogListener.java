package com.as.interfaces;

/**
 * Told by the report selection dialog when the user confirms it and when the selection changes.
 */
public interface ReportDialogListener {

	void submitReport();

	void updateAccountInfo();
}
