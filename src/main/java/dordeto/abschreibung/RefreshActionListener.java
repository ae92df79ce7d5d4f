/*
 * Reloads the rows from the store before firing fireTableDataChanged, so the table redraws from
 * the new list, then calls showEuer(null).
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener { private EuerListPanel panel; RefreshActionListener(EuerListPanel panel){ super(); this.panel = panel; } @Override public final void actionPerformed(ActionEvent event){ this.panel.tableModel.reloadRows(); this.panel.tableModel.fireTableDataChanged(); this.panel.showEuer(null); } }
