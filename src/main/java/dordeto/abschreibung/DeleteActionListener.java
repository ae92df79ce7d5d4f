/*
 * Deletes the entry of the single selected row after a yes/no confirmation that names its period,
 * then saves the store and refreshes the panel. Zero or several selected rows give an error dialog
 * instead.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import dordeto.dto.EuerDto;

/**
 * The lookup and the confirmation share one try block. A failing lookup, or a null DTO whose
 * period call throws, is logged and reported, and nothing is removed. Declining the dialog returns
 * before removal.
 */
final class DeleteActionListener implements ActionListener { private EuerListPanel panel; DeleteActionListener(EuerListPanel panel){ super(); this.panel = panel; } @Override public final void actionPerformed(ActionEvent event){ int[] selectedRows; if((selectedRows = this.panel.jTable.getSelectedRows()).length == 1){ int row = selectedRows[0]; EuerDto dto; int answer; try{ dto = this.panel.tableModel.getRowDto(row); if((answer = JOptionPane.showConfirmDialog(null, "Soll die EÜR \"" + dto.ermittleZeitraumAsString() + "\" wirklich gelöscht werden?", this.panel.controller.translateId(60), JOptionPane.YES_NO_OPTION)) != JOptionPane.YES_OPTION){ return; } } catch(Exception ex) { Logger.getLogger(EuerListPanel.class.getName()).log(Level.SEVERE, null, ex); JOptionPane.showMessageDialog(this.panel, "Die EÜR konnte nicht angezeigt werden.", this.panel.controller.translateId(29), JOptionPane.ERROR_MESSAGE); return; } this.panel.controller.getDatabase().getKursService().getEntries().remove(dto); this.panel.controller.getDatabase().getKursService().save(); this.panel.refresh(); } else { JOptionPane.showMessageDialog(this.panel, "Bitte eine Zeile auswählen auswählen.", this.panel.controller.translateId(29), JOptionPane.ERROR_MESSAGE); } } }
