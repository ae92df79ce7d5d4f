/*
 * On a menu action, tells the menu builder's owner to select the node and then show the page at
 * the same stored index.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RowActionListener
    implements ActionListener
{
    private int index;
    private MenuBuilder owner;

    RowActionListener(MenuBuilder owner, int index)
    {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        owner.owner.selectNode(index);
        owner.owner.showPage(index);
    }

}
