package com.as.interfaces.cellRenderer;

import java.awt.Component;
import java.awt.Insets;
import java.util.function.IntPredicate;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a check-box column: the cell's value (the S.No.) beside a box that is ticked for the
 * ticked rows. No margin and a small gap let a two-digit number fit a 40-pixel column.
 */
public final class CheckBoxCell extends JCheckBox implements TableCellRenderer {

	private final IntPredicate ticked;

	public CheckBoxCell(IntPredicate ticked) {
		this.ticked = ticked;
		setMargin(new Insets(0, 0, 0, 0));
		setIconTextGap(2);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		setText(value == null ? "" : value.toString());
		setSelected(ticked.test(table.convertRowIndexToModel(row)));
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return this;
	}
}
