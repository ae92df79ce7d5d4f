/*
 * Opens the entry dialog only when the "md_usta" module is active in the payment plan. Otherwise
 * it offers to open the module list and does nothing more.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import dordeto.ModuleDialog;

/**
 * The dialog gets a null DTO and a NewRefreshCallback, so the list panel refreshes whenever the
 * dialog invokes that callback.
 */
final class AddActionListener implements ActionListener { private EuerListPanel panel; AddActionListener(EuerListPanel panel){ super(); this.panel = panel; } @Override public final void actionPerformed(ActionEvent event){ int answer; if(!this.panel.controller.getDatabase().getZahlungsPlan().isActive("md_usta")){ if((answer = JOptionPane.showConfirmDialog(null, "Kostenpflichtiges Modul \"Umsatzsteuervoranmeldung\" ist nicht aktiv.\nWollen Sie das Modul installieren?", this.panel.controller.translateId(60), JOptionPane.YES_NO_OPTION)) == JOptionPane.YES_OPTION){ ModuleDialog.openModuleList(this.panel.controller); } } else { EuerDialog dialog; (dialog = new EuerDialog(this.panel.controller, null, new NewRefreshCallback(this.panel))).setVisible(true); } } }
