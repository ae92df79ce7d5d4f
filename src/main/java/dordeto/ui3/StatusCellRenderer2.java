/*
 * Table cell renderer that shows a String cell value as label text with a circle icon. The icon is
 * green when the text equals the translation of id 1 and grey for any other text, an empty value
 * or a non-String value. One JLabel serves every cell, so each call sets its text and icon again.
 */
package dordeto.ui3;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import dordeto.Controller;

public final class StatusCellRenderer2 extends DefaultTableCellRenderer {

	private Controller		controller;
	/**
	 * A single label is reused for every cell, so properties set for one cell stay until they are
	 * set again.
	 */
	private JLabel			label		= new JLabel();

	private ImageIcon			greenIcon;

	private ImageIcon			greyIcon;

	public StatusCellRenderer2 (Controller controller) {
		ImageIcon zoomIcon = new ImageIcon(getClass().getResource("/zoom5.png"));
		ImageIcon yellowIcon = new ImageIcon(getClass().getResource(
				"/circle_yellow20-14.png"));
		greenIcon = new ImageIcon(getClass().getResource("/circle_green20-14.png"));
		greyIcon = new ImageIcon(getClass().getResource("/circle_grey20-14.png"));
		ImageIcon redIcon = new ImageIcon(getClass().getResource("/circle_red20-14.png"));
		this.controller = controller;
	}

	@Override
	public final Component getTableCellRendererComponent (	JTable table,
															Object value,
															boolean isSelected,
															boolean hasFocus,
															int row, int column) {
		// Fetched on every render, so the comparison follows the current translation.
		String curValue = controller.translateId(1);
		String itemValue = "";
		if (value instanceof String) {
			itemValue = (String) value;
		}
		label.setText(itemValue);
		label.setOpaque(true);
		if (!itemValue.isEmpty()) {
			// Taking the colours from the table makes the label match the row's selection
			// highlight.
			if (isSelected) {
				label.setBackground(table.getSelectionBackground());
				label.setForeground(table.getSelectionForeground());
			} else {
				label.setBackground(table.getBackground());
				label.setForeground(table.getForeground());
			}
			// An exact, case-sensitive match is needed for the green icon.
			if (itemValue.equals(curValue)) {
				label.setIcon(greenIcon);
			} else {
				label.setIcon(greyIcon);
			}
		} else {
			label.setIcon(greyIcon);
		}
		return label;
	}
}
