/*
 * Opens the dialog for the single selected row and passes it a callback that refreshes the panel.
 * Any other selection count gives an error dialog.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import dordeto.dto.EuerDto;

/**
 * Failures while fetching the DTO or while building and showing the dialog are logged at SEVERE
 * under the EuerListPanel logger and reported with an error dialog.
 */
final class ShowActionListener implements ActionListener { private EuerListPanel panel; ShowActionListener(EuerListPanel panel){ super(); this.panel = panel; } @Override public final void actionPerformed(ActionEvent event){ int[] selectedRows; if((selectedRows = this.panel.jTable.getSelectedRows()).length == 1){ int row = selectedRows[0]; try{ EuerDto dto = this.panel.tableModel.getRowDto(row); EuerDialog dialog; (dialog = new EuerDialog(this.panel.controller, dto, new EuerRefreshCallback(this.panel))).setVisible(true); } catch(Exception ex) { Logger.getLogger(EuerListPanel.class.getName()).log(Level.SEVERE, null, ex); JOptionPane.showMessageDialog(this.panel, "Die EÜR konnte nicht angezeigt werden.", this.panel.controller.translateId(29), JOptionPane.ERROR_MESSAGE); return; } } else { JOptionPane.showMessageDialog(this.panel, "Bitte eine Zeile auswählen auswählen.", this.panel.controller.translateId(29), JOptionPane.ERROR_MESSAGE); } } }
