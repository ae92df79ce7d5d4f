/*
 * On a mouse press, finds the clicked column of the owner's customerTable and sorts the owner by
 * that column's model index.
 */
package dordeto.customer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PictureSortListener extends MouseAdapter
{
	private CustomerPanel owner;

	PictureSortListener(CustomerPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void mousePressed(MouseEvent e)
	{
		int index = owner.customerTable.columnAtPoint(e.getPoint());
		int column = owner.customerTable.convertColumnIndexToModel(index);
		
		
		// Outside any column, columnAtPoint gives -1, the conversion keeps it at -1, and no sort
		// happens.
		if (column >= 0) {
			owner.sortByColumn(column);
		}
	}
}
