/*
 * Button listener that rebuilds the AssetsPanel table by calling its reloadRows on each click.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AssetsRefreshActionListener implements ActionListener {

    private AssetsPanel owner;

    AssetsRefreshActionListener(AssetsPanel assetsport) {
        this.owner = assetsport;
    }

    @Override
    public final void actionPerformed(ActionEvent ap) {
        this.owner.reloadRows();
    }
}
