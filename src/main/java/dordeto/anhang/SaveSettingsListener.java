/*
 * Handles the Save button. It tests the entered connection first and, only on success, copies the
 * form into the dialog's account object, marks it "ok" and saves through the database's
 * VersandService. It then either hides the dialog or continues with a follow-up MailDialog.
 */
package dordeto.anhang;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Speichere die gemachten Einstellungen.
 */
final class SaveSettingsListener implements ActionListener {
    private MailSettingsDialog dialog;

    SaveSettingsListener(MailSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Mailkonto-Einstellungen wurden geändert -> Verbindung neu testen
        String testresult = dialog.runConnectionTest();
        // A failed test returns before anything is written, so the account object and database
        // stay unchanged and the dialog stays open for corrections.
        if (testresult != null) { // bei Misserfolg Fehler anzeigen
            JOptionPane.showMessageDialog(dialog, dialog.app.translateId(498) + "\n\n" + testresult, dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Bei Erfolg Änderungen übernehmen
        dialog.mailAccount.setName(dialog.senderField.getText());
        dialog.mailAccount.setMail_name(dialog.userField.getText());
        dialog.mailAccount.setMail_passw(String.valueOf(dialog.passwordField.getPassword()));
        dialog.mailAccount.setHost(dialog.hostField.getText());
        dialog.mailAccount.setPort(dialog.portField.getText());
        dialog.mailAccount.setProtokoll(dialog.protocolBox.getSelectedItem().toString());
        // The status is set only here, after a successful test.
        dialog.mailAccount.setStatus("ok") ;

        // Speichere nun die Angaben in der Datenbank.
        dialog.app.getDatabase().getVersandService().save();

        // Schliesse den Dialog
        if (dialog.followUp == null) {  // Dialog muss sich selbst um's Schliessen kümmern
            dialog.setVisible(false);
        } else {
            // The next dialog is created before this one is hidden; the modal confirmation then
            // blocks, and the follow-up dialog appears only after it is dismissed.
            MailDialog dialogNext = new MailDialog(dialog.app.getMainFrame(), dialog.followUp, dialog.app, dialog.followUpData);
            dialog.setVisible(false);
            JOptionPane.showMessageDialog(dialog, dialog.app.translateId(497), dialog.app.translateId(60), JOptionPane.PLAIN_MESSAGE);
            dialogNext.setVisible(true);
        }
    }
}
