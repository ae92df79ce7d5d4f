package dordeto.settings;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Fills a JMenu and, in parallel, a NamedTreeNode tree. Each entry gets the same id in both, so a
 * menu click and a tree node refer to the same item.
 */
public class MenuBuilder {
	// Variables
	private JMenu menu; // Menü, dem die Einträge hinzugefügt werden
	SettingsPanel owner;
	
	// Constructor
	public MenuBuilder(SettingsPanel p_owner, JMenu p_pop){
		this.owner = p_owner;
		this.menu = p_pop; // Speichert Instanz in Instanzvariable
	}
	
	/**
	 * Add a item (based on NamedTreeNode) to a item-list. 
	 * Add a separator to the menu.
	 *  
	 * @param parent - Parent element.
	 * @param itemID - ID of that element.
	 * @param itemCaption - Description on that element.
	 * @param itemImageName - Image near to the caption.
	 * @return the created NamedTreeNode 
	 */
	public final NamedTreeNode addItemWithSeparator(
			NamedTreeNode parent,
			int itemID, 
			String itemCaption, 
			String itemImageName){
		// Create register item entry.
		NamedTreeNode item1 = new NamedTreeNode(itemID, itemCaption, itemImageName);
		// Add to parrent element.
		parent.add(item1);
		
		// Add a separator to the menu.
		this.menu.add(new JPopupMenu.Separator());
		
		// The separator only goes into the menu; the new tree node gets none.
		return item1;
	}
	
	/**
	 * Adds a tree node under p_parent plus a matching menu item whose click reports p_id through
	 * RowActionListener.
	 */
	public final void addMenuItem(
			NamedTreeNode p_parent, 
			int p_id, 
			String p_text,
			String p_iconname){
		
		// Knoten anlegen
		NamedTreeNode item = new NamedTreeNode(p_id, p_text, p_iconname);
		// Dem Elternelement hinzufügen
		p_parent.add(item);
		// Add the items to the menu.
		JMenuItem m = new JMenuItem();
		m.setText(p_text);
		// Gibt es einen Icon-Namen 
		if (p_iconname != null){
			// A null or empty icon name leaves the menu item without an icon.
			if(p_iconname.length() > 0){
				// Ressourcenpfad des Icons
				String c = "/" + p_iconname;
 				// The icon name is resolved from the classpath root.
 				URL fileC = MenuBuilder.class.getResource(c);
				// Anlegen Icon 
				Icon i = new ImageIcon (fileC);
				// Zuordnen Icon 
				m.setIcon(i);
			}
		}
		
		// Aktion beim Anklicken des Eintrags.
		m.addActionListener(new RowActionListener(this, p_id));
		// Add entry to the menu
		this.menu.add(m);		
	}	
	
}
