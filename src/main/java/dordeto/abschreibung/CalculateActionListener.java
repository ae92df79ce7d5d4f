package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import dordeto.InvoiceHtmlBuilder;
import dordeto.ModuleDialog;
import dordeto.dto.EuerDto;

/**
 * Without the VAT module the user must agree to install it, otherwise nothing is calculated. After
 * the module list is opened, the calculation still runs for the selected row. A null row is
 * skipped without any message. Errors while calculating, saving or refreshing are logged and
 * reported to the user; a failed calculation is neither saved nor reported as done.
 */
final class CalculateActionListener implements ActionListener { private EuerListPanel panel; CalculateActionListener(EuerListPanel panel){ super(); this.panel = panel; } @Override public final void actionPerformed(ActionEvent event){ if(!this.panel.controller.getDatabase().getZahlungsPlan().isActive("md_usta")){ int answer; if((answer = JOptionPane.showConfirmDialog(null, "Kostenpflichtiges Modul \"Umsatzsteuervoranmeldung\" ist nicht aktiv. Nicht alle Felder werden angezeigt.\nWollen Sie das Modul installieren?", this.panel.controller.translateId(60), JOptionPane.YES_NO_OPTION)) != JOptionPane.YES_OPTION){ return; } ModuleDialog.openModuleList(this.panel.controller); } int[] selectedRows; if((selectedRows = this.panel.jTable.getSelectedRows()).length == 1){ int row = selectedRows[0]; try{ EuerDto dto; if((dto = this.panel.tableModel.getRowDto(row)) != null){ InvoiceHtmlBuilder.calculateEuer(this.panel.controller, dto); this.panel.controller.getDatabase().getKursService().save(); this.panel.refresh(); this.panel.controller.showMessage("Umsatzsteuervoranmeldung ist berechnet."); } } catch(Exception ex) { Logger.getLogger(EuerListPanel.class.getName()).log(Level.SEVERE, null, ex); JOptionPane.showMessageDialog(this.panel, "Die EÜR konnte nicht angezeigt werden.", this.panel.controller.translateId(29), JOptionPane.ERROR_MESSAGE); return; } } else { JOptionPane.showMessageDialog(this.panel, "Bitte eine Zeile auswählen auswählen.", this.panel.controller.translateId(29), JOptionPane.ERROR_MESSAGE); } } }
