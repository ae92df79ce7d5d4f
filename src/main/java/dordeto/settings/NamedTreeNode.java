/*
 * Swing tree node that builds an IdNameItem user object from its arguments, keeps the id and name,
 * and shows the name as its label.
 */
package dordeto.settings;

import javax.swing.tree.DefaultMutableTreeNode;

public final class NamedTreeNode extends DefaultMutableTreeNode {

  private int id = -1;
  private String name = "";
  
	public NamedTreeNode(final int id, final String name, final String key) {
		super(new IdNameItem(id, name, key));
		this.id = id;
		this.name = name;
	}

	@Override
	public final String toString() {
		return name;
	}

	public final int getId() {
		return this.id;
	}
}
