package com.as.client.asui.common;

import com.as.interfaces.UiFiles.ReportModel;
import com.as.interfaces.cellRenderer.CheckBoxCell;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * The table of a report screen. Its columns and cells come from the report model; rows are ticked
 * in the check-box column, and the ticked rows are what the model's actions work on.
 */
public final class ReportTable {

	private final ReportPanel panel;
	private final TreeSet<Integer> ticked = new TreeSet<Integer>();
	private ReportModel model;
	private Vector rows = new Vector();
	private int checkBoxColumn = -1;

	private final AbstractTableModel tableModel = new AbstractTableModel() {

		public int getRowCount() {
			return model == null ? 0 : rows.size();
		}

		public int getColumnCount() {
			return model == null ? 0 : Math.min(model.getColumnNames().length, model.getVisibleColumnCount());
		}

		public String getColumnName(int column) {
			return model.getColumnNames()[column];
		}

		public Class getColumnClass(int column) {
			return model.getcolumnClass(column);
		}

		public Object getValueAt(int row, int column) {
			return model.getValueAt(row, column);
		}

		public boolean isCellEditable(int row, int column) {
			return model.isCellEditable(row, column);
		}

		public void setValueAt(Object value, int row, int column) {
			model.setValueAt(value, row, column);
		}
	};

	private final JTable table = new JTable(tableModel);

	ReportTable(ReportPanel panel) {
		this.panel = panel;
		table.setDefaultRenderer(CheckBoxCell.class, new CheckBoxCell(ticked::contains));
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				int row = table.rowAtPoint(event.getPoint());
				if (row >= 0 && table.columnAtPoint(event.getPoint()) == checkBoxColumn) {
					toggle(table.convertRowIndexToModel(row));
				}
				model.tableMouseClickedAction(event);
			}
		});
	}

	JTable getComponent() {
		return table;
	}

	ReportModel getModel() {
		return model;
	}

	/**
	 * Makes the model the source of the columns and cells, then lets it set its column attributes.
	 */
	public void setModel(ReportModel model) {
		this.model = model;
		tableModel.fireTableStructureChanged();
		panel.modelChanged();
		model.setTableAttributes();
	}

	/**
	 * Shows the rows, none of them ticked.
	 */
	public void setRows(Vector rows) {
		this.rows = rows == null ? new Vector() : rows;
		ticked.clear();
		tableModel.fireTableDataChanged();
		updateTotals();
		model.onTableSettled();
	}

	/**
	 * The ticked rows' objects, in table order.
	 */
	public Vector getSelectedRows() {
		Vector selected = new Vector();
		for (int row : ticked) {
			selected.add(rows.elementAt(row));
		}
		return selected;
	}

	/**
	 * The first ticked row, or -1 when none is ticked.
	 */
	public int getSelectedIndex() {
		return ticked.isEmpty() ? -1 : ticked.first();
	}

	/**
	 * Makes the column the check-box column, between the given widths.
	 */
	public void setCheckBoxColumn(int column, int minWidth, int maxWidth) {
		checkBoxColumn = column;
		TableColumn tableColumn = table.getColumnModel().getColumn(column);
		tableColumn.setMinWidth(minWidth);
		tableColumn.setMaxWidth(maxWidth);
		tableColumn.setPreferredWidth(maxWidth);
	}

	void toggle(int row) {
		if (!ticked.remove(row)) {
			ticked.add(row);
		}
		table.repaint();
		updateTotals();
	}

	/**
	 * The totals line: the check-box column counts the ticked rows, the other columns the model
	 * names add up their amounts.
	 */
	private void updateTotals() {
		StringBuilder text = new StringBuilder("Total ");
		for (int column = 0; column < tableModel.getColumnCount(); column++) {
			if (!model.showTotalForColumn(column)) {
				continue;
			}
			Object total = ticked.size();
			if (column != checkBoxColumn) {
				BigDecimal sum = BigDecimal.ZERO;
				for (int row = 0; row < rows.size(); row++) {
					Object value = model.getValueAt(row, column);
					if (value instanceof BigDecimal) {
						sum = sum.add((BigDecimal) value);
					}
				}
				total = sum;
			}
			text.append("   ").append(tableModel.getColumnName(column)).append(": ").append(total);
		}
		panel.showTotals(text.toString());
	}
}
