package com.as.interfaces;

import com.as.common.BaseMessage;

import java.awt.event.MouseEvent;

import javax.swing.ComboBoxModel;

/**
 * The contracts between the shared screens and the models that fill them.
 */
public interface UiFiles {

	/**
	 * The model of a report screen: its columns and cells, its totals, its print options and the
	 * loading of its rows.
	 */
	interface ReportModel {

		void setTableAttributes();

		String[] getColumnNames();

		int getVisibleColumnCount();

		Class getcolumnClass(int column);

		Object getValueAt(int row, int column);

		boolean isCellEditable(int row, int column);

		void setValueAt(Object value, int row, int column);

		boolean showTotalForColumn(int column);

		void tableMouseClickedAction(MouseEvent event);

		void onTableSettled();

		ComboBoxModel getPrintOptions();

		void performAction(int actionId);

		void refreshTable();

		void reloadReport(Boolean consolidated);

		void loadReport(BaseMessage record);
	}
}
