package dordeto.dto;

import java.io.FileNotFoundException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import dordeto.InvoiceHtmlBuilder;

/**
 * Setup bietet Methoden zum Laden, Speichern und Bearbeiten des Systemkonfiguration.
 */
public final class SettingsStore {

	/** Aktuelle Einstellungen. */
	private EinstellungenDto einstellungen;

	/**
	 * Ctor
	 */
	public SettingsStore() {
		InvoiceHtmlBuilder.logMessage("DATA014 loading...");
		try {
			// A missing file is the only case that falls back to defaults. Any other failure from
			// loadXml propagates unchanged.
			einstellungen = (EinstellungenDto) XmlPersistence.loadXml("DATA014");
			InvoiceHtmlBuilder.logMessage("Setup set.");
		} catch (FileNotFoundException fnf) {
			InvoiceHtmlBuilder.logMessage("Setup created.");

			einstellungen = new EinstellungenDto();
			// Saves the new defaults at once, so the next start finds the file.
			save();
		}
	}

	/**
	 * Speichert die Einstellungen und lädt sie neu.
	 *
	 * <p>Werden sie danach nicht gefunden, wird das Programm beendet.
	 */
	public final void save() {
		// Einstellungen speichern
		XmlPersistence.saveXml("DATA014", einstellungen);

		try {
			// Reloads right after saving, so the held object is whatever was actually read back
			// from storage. If the file cannot be found even after writing, storage is treated as
			// unavailable and the program ends.
			einstellungen = (EinstellungenDto) XmlPersistence.loadXml("DATA014");
		} catch (FileNotFoundException fnf) {
			JOptionPane.showMessageDialog(new JFrame(), "Data not found. Please check your avalible drives.", "Error",
					JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}

	/**
	 * Liefert die Einstellungen zurück.
	 */
	public final EinstellungenDto getEinstellungen() {
		return einstellungen;
	}
}
