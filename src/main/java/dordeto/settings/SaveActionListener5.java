/*
 * Converts the tax-rate field of UstSatzPanel, stores it in the controller's settings and persists
 * them, then disables the save button until the panel's onAction enables it again.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import dordeto.dto.TmBetrag;

final class SaveActionListener5 implements ActionListener {
	
	/**
	 * Referenz auf das Panel
	 */
	private UstSatzPanel panel;
	
	/**
	 * Konstruktor
	 */
	SaveActionListener5(UstSatzPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		
		// Wert einlesen
		String ust = panel.ustField.getText().trim();
		
		// Umsatzsteuersatz als TmBetrag speichern.
		TmBetrag tmUstSatz = null;
		try {
			
			// If the conversion throws, an error dialog is shown and the method returns before the
			// settings change, so the save button stays enabled for another try.
			tmUstSatz = TmBetrag.getGuiToTmbetrag(panel.controller, ust);
			
		} catch (Exception ex) {
			// Fehlermeldung ausgeben
			JOptionPane.showMessageDialog(panel, panel.controller.translateId(677), panel.controller.translateId(29), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Wert in Einstellungsobjekt speichern und serialisieren.
		panel.controller.getSettings().setUstSatz(tmUstSatz.getTmbetragToDb());
		// saveSettings runs only after the new value is set, so the persisted settings include it.
		panel.controller.saveSettings();
		
		// Erfolgsmeldung ausgeben
		JOptionPane.showMessageDialog(panel, panel.controller.translateId(678), panel.controller.translateId(60), JOptionPane.INFORMATION_MESSAGE);
		panel.saveButton.setEnabled(false);
	}
	
}
