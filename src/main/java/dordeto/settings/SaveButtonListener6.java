/*
 * Handles a click on the panel's save button. It parses the five last-number fields as integers,
 * copies them and their prefixes into the panel's shared settings object, saves it through the
 * controller, stores the employee prefix and number as preferences, disables the button and shows
 * a success message; any exception instead shows an error message.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class SaveButtonListener6
		implements
			ActionListener {
	private NumberSettingsPanel panel;

	/**
	 * Konstruktor.
	 *
	 * @param enclosing
	 *            the instance of the panel this is in
	 */
	SaveButtonListener6(final NumberSettingsPanel enclosing) {
		panel = enclosing;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// A number that cannot be parsed, such as "12a", throws NumberFormatException: earlier
		// values remain set in the settings object but unsaved, and the button stays enabled.
		try {
			// Nummern in die Einstellungen zurückschreiben
			// Rechnungsnummer setzen
			final int nrRech = Integer
					.parseInt(panel.invoiceNrField.getText().trim());
			panel.settings.setLastRechnungsNr(nrRech);
			String txt = panel.invoicePrefixField.getText();
			panel.settings.setPraefixRechnung(txt);

			// Ausgabennummer
			final int nrAus = Integer
					.parseInt(panel.expenseNrField.getText().trim());
			panel.settings.setLastAusgabenNr(nrAus);
			txt = panel.expensePrefixField.getText();
			panel.settings.setPraefixAusgaben(txt);
			// Dokumentennummer
			final int nrDok = Integer
					.parseInt(panel.documentNrField.getText().trim());
			panel.settings.setLastDokumentNr(nrDok);
			txt = panel.documentPrefixField.getText();
			panel.settings.setPraefixDokument(txt);
			// Kundennummer
			final int nr = Integer
					.parseInt(panel.customerNrField.getText().trim());
			txt = panel.customerPrefixField.getText();
			panel.settings.setMaxKundenNr(nr);
			panel.settings.setPraefixKunden(txt);
			// Vertragsnummer
			final int nrVer = Integer
					.parseInt(panel.contractNrField.getText().trim());
			txt = panel.contractPrefixField.getText();
			panel.settings.setLastVertragNr(nrVer);
			panel.settings.setPraefixVertrag(txt);
			// Einstellungen speichern
			panel.app.saveSettings();
			// Mitarbeiternummer als Preference speichern
			{
				final String pr = panel.employeePrefixField.getText();
				// The employee number is trimmed but not parsed, so any text is stored.
				final String num = panel.employeeNrField.getText().trim();
				panel.app.setPreference("lohnkonto.ma.pr", pr);
				panel.app.setPreference("lohnkonto.ma.nr", num);
			}

			panel.saveButton.setEnabled(false);
			JOptionPane.showMessageDialog(panel,
					panel.app.translateId(330),
					panel.app.translateId(60),
					JOptionPane.INFORMATION_MESSAGE);
		} catch (final Exception e) {
			JOptionPane.showMessageDialog(panel,
					panel.app.translateId(331),
					panel.app.translateId(29),
					JOptionPane.ERROR_MESSAGE);
		}

	}
}
