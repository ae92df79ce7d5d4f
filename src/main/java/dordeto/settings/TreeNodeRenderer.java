/*
 * Draws each settings tree entry with the icon whose path is the name of the entry's IdNameItem,
 * falling back to a fixed address icon.
 */
package dordeto.settings;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import dordeto.util.Helpers;

/**
 * Renders the settings tree entries with the icon stored in their item.
 */
final class TreeNodeRenderer extends DefaultTreeCellRenderer
{
	TreeNodeRenderer(SettingsPanel context)
	{
	}

	/**
	 * Falls back to the address icon when the item has no icon path.
	 */
	@Override
	public final Component getTreeCellRendererComponent(JTree tree,
	                                                    Object o,
	                                                    boolean isSelected,
	                                                    boolean expanded,
	                                                    boolean leaf,
	                                                    int row,
	                                                    boolean hasFocus)
	{
		DefaultMutableTreeNode ten = (DefaultMutableTreeNode)o;
		IdNameItem item = (IdNameItem)ten.getUserObject();

		// A null or empty name selects the fallback icon.
		if ((item.getName() == null) || item.getName().isEmpty())
		{
			setLeafIcon(Helpers.loadIcon("16_16/address_16_16.png"));
			setOpenIcon(Helpers.loadIcon("16_16/address_16_16.png"));
			setClosedIcon(Helpers.loadIcon("16_16/address_16_16.png"));
		}
		else
		{
			// All three icons get the same image, so an entry looks the same whether leaf, open or
			// closed; the icons are loaded on every call.
			setLeafIcon(Helpers.loadIcon(item.getName()));
			setOpenIcon(Helpers.loadIcon(item.getName()));
			setClosedIcon(Helpers.loadIcon(item.getName()));
		}

		// The icons are set before the call because the superclass picks among them when it
		// configures the component.
		return super.getTreeCellRendererComponent(tree, o, isSelected, expanded, leaf, row, hasFocus);
	}
}
