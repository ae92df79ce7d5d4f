/*
 * Checks the registration form, sends its contents and the installation data to a server as a GET
 * query, and reads back a registration id. Only a positive id saves the stored registration
 * record, removes the registration suffix from the main frame title and may offer the module list.
 * Any other outcome shows an error message. The listener reads the dialog's package-visible fields
 * and its controller directly. A failed form check returns early with the dialog still open; every
 * other path ends by hiding it.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import dordeto.ModuleDialog;
import dordeto.MainFrame;
import dordeto.dto.InstallationDto;
import dordeto.dto.RegistrierungDto;
import dordeto.util.Helpers;

/* Listener for the registerButton, closes the dialog, sends the registration details to the server
 */
final class RegisterListener implements ActionListener {

	private RegistrationDialog dialog;

	RegisterListener(RegistrationDialog dialog) { this.dialog = dialog; }

	@Override
	public final void actionPerformed(ActionEvent e) {

		// First name, last name and email are required. Each failed check shows an error and
		// returns before the waiting state starts, so no stopWaiting call is needed on these
		// paths.
		if(dialog.firstNameField.getText().trim().isEmpty()) {
			javax.swing.JOptionPane.showMessageDialog(dialog, dialog.app.translateId(752), dialog.app.translateId(29), javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}

		if(dialog.lastNameField.getText().trim().isEmpty()) {
			javax.swing.JOptionPane.showMessageDialog(dialog, dialog.app.translateId(753), dialog.app.translateId(29), javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}

		if(dialog.emailField.getText().trim().isEmpty()) {
			javax.swing.JOptionPane.showMessageDialog(dialog, dialog.app.translateId(754), dialog.app.translateId(29), javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}

		String mailvalue = dialog.emailField.getText().trim();
		String[] mailpart = mailvalue.split("@");

		if(mailpart.length != 2) {
			javax.swing.JOptionPane.showMessageDialog(dialog, dialog.app.translateId(754), dialog.app.translateId(29), javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}	

		String[] mailpart2 = mailpart[1].split("\\.");

		if(mailpart2.length != 2) {
			javax.swing.JOptionPane.showMessageDialog(dialog, dialog.app.translateId(754), dialog.app.translateId(29), javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Paired with the stopWaiting call further down, which sits after the try/catch and so is
		// reached even when the request throws.
		dialog.app.startWaiting();

		// This record is filled here and later saved through the same service, so the save
		// persists these values together with the returned id.
		RegistrierungDto dto = dialog.app.getDatabase().getHilfeService().getRegistrierung();

		// Stays 0 unless a response line yields a number; zero or a negative value is treated as a
		// failed registration below.
		int regid = 0;

		InstallationDto i;

		try {

			i = dialog.app.getDatabase().getKategorieService().getInstallation();

			String installkey = i.getInstallkey();
			String erstellt_tm = i.getErstellt_tm();
			String installedVersion = i.getInstalledVersion();

			dto.setFirma(dialog.companyField.getText().trim());

			// The salutation combo is editable, so its text may be typed. The first entry the
			// dialog adds (text 751) is sent as an empty salutation.
			String un = Helpers.getComboText(dialog.salutationBox);

			if(un.equals(dialog.app.translateId(751))){
				un = "";
			}
				
			dto.setAnrede(un);
			dto.setVorname(dialog.firstNameField.getText().trim());
			dto.setNachname(dialog.lastNameField.getText().trim());
			dto.setEmail(dialog.emailField.getText().trim());           
			dto.setStrasse(dialog.streetField.getText().trim());
			dto.setPlz(dialog.zipField.getText().trim());
			dto.setOrt(dialog.cityField.getText().trim());
			dto.setLand(dialog.countryField.getText().trim());
			dto.setTelefon(dialog.phoneField.getText().trim());

			// The opt-in is stored and sent as translated text 679 or 680, not as a boolean.
			if (dialog.newsletterCheckBox.isSelected() == true) {
				dto.setWerbung(dialog.app.translateId(679));
			} else {
				dto.setWerbung(dialog.app.translateId(680));
			}

			// Every name and value is URL-encoded as UTF-8, so a space becomes "+" and an "&"
			// inside a value becomes "%26" instead of splitting the query. The host comes from
			// translated text 10.
			String data = "http://" + dialog.app.translateId(10) +  "/web-services/register.php?" + URLEncoder.encode("installkey", "UTF-8") 
			+ "=" + URLEncoder.encode(installkey, "UTF-8") 
			+ "&" + URLEncoder.encode("installkey_dt", "UTF-8") 
			+ "=" + URLEncoder.encode(erstellt_tm, "UTF-8")
			+ "&" + URLEncoder.encode("installedVersion", "UTF-8") 
			+ "=" + URLEncoder.encode(installedVersion, "UTF-8")
			+ "&" + URLEncoder.encode("firma", "UTF-8") + "=" + URLEncoder.encode(dto.getFirma(), "UTF-8")
			+ "&" + URLEncoder.encode("anrede", "UTF-8") + "=" + URLEncoder.encode(dto.getAnrede(), "UTF-8")
			+ "&" + URLEncoder.encode("vorname", "UTF-8") + "=" + URLEncoder.encode(dto.getVorname(), "UTF-8")
			+ "&" + URLEncoder.encode("nachname", "UTF-8") + "=" + URLEncoder.encode(dto.getNachname(), "UTF-8")
			+ "&" + URLEncoder.encode("email", "UTF-8") + "=" + URLEncoder.encode(dto.getEmail(), "UTF-8")
			+ "&" + URLEncoder.encode("strasse", "UTF-8") + "=" + URLEncoder.encode(dto.getStrasse(), "UTF-8")
			+ "&" + URLEncoder.encode("plz", "UTF-8") + "=" + URLEncoder.encode(dto.getPlz(), "UTF-8")
			+ "&" + URLEncoder.encode("ort", "UTF-8") + "=" + URLEncoder.encode(dto.getOrt(), "UTF-8")
			+ "&" + URLEncoder.encode("land", "UTF-8") + "=" + URLEncoder.encode(dto.getLand(), "UTF-8")
			+ "&" + URLEncoder.encode("telefon", "UTF-8") + "=" + URLEncoder.encode(dto.getTelefon(), "UTF-8")
			+ "&" + URLEncoder.encode("werbung", "UTF-8") + "=" + URLEncoder.encode(dto.getWerbung(), "UTF-8");

			URL url = new URL(data);
			URLConnection conn = url.openConnection();

			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream())); 

			String line; 

			// Each response line is echoed to standard output and split on the marker. "RESULT:42"
			// gives ["", "42"] and sets regid to 42. A later matching line overwrites an earlier
			// one.
			while ((line = rd.readLine()) != null) { 
				System.out.println(line);

				//RESULT:xx

				String[] kapitel = line.split("RESULT:");

				// A line without the marker gives a one-element array. The index access then
				// throws, this catch ignores it, and regid keeps its previous value.
				try {
					regid = Integer.parseInt(kapitel[1]);
				} catch (Exception ex) {
				}
			}

			rd.close(); 
		} catch (Exception ex) {
			// Failures while reading the installation, encoding or connecting are only printed.
			// Because regid then stays at its last value, the user normally gets the generic error
			// message below.
			System.out.println(ex);
		}

		dialog.app.stopWaiting();

		if (regid > 0) {

			// Set before saving so the stored record carries the server's id.
			dto.setRegid(regid);

			try {

				// If saving throws, the catch below shows the same message (756) as a failed
				// server response, even though the server already answered with an id.
				dialog.app.getDatabase().getHilfeService().save();

				dialog.app.getMainFrame().setTitle(dialog.app.getMainFrame().getTitle().replace(MainFrame.registrationSuffix, ""));                    
				String message = dialog.app.translateId(755);
				JOptionPane.showMessageDialog(dialog, message, dialog.app.translateId(60), JOptionPane.INFORMATION_MESSAGE);

				// The module list is offered only while the "md_supp" plan is not active. This
				// confirm box has no parent window, unlike the other messages.
				if(!dialog.app.getDatabase().getZahlungsPlan().isActive("md_supp")) {
					int result = JOptionPane.showConfirmDialog(null, dialog.app.translateId(1340),  dialog.app.translateId(60), JOptionPane.YES_NO_OPTION);
					if (result == JOptionPane.YES_OPTION) {
						ModuleDialog.openModuleList(dialog.app);
					}
				}
			}
			catch (Exception ex) {
				Logger.getLogger(RegistrationDialog.class.getName()).log(Level.SEVERE, null, ex);
                        JOptionPane.showMessageDialog(dialog, dialog.app.translateId(756), dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
			}

		} else {
			JOptionPane.showMessageDialog(dialog, dialog.app.translateId(756), dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
		}

		// Reached on success and on every failure after the form check, so the dialog always
		// closes once a request has been attempted.
		dialog.setVisible(false);
	}

}
