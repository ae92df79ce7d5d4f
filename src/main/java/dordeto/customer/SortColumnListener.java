/*
 * On a mouse press, finds the clicked column of the owner's table and sorts the owner by that
 * column's model index.
 */
package dordeto.customer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SortColumnListener extends MouseAdapter
{
	private CustomerPanel2 owner;

	SortColumnListener(CustomerPanel2 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void mousePressed(MouseEvent e)
	{
		int index = owner.table.columnAtPoint(e.getPoint());
		int column = owner.table.convertColumnIndexToModel(index);
		
		
		// Outside any column, columnAtPoint gives -1, the conversion keeps it at -1, and no sort
		// happens.
		if (column >= 0) {
			owner.sortByColumn(column);
		}
	}
}
