/*
 * Handles the test button by running the dialog's connection test; a null result shows a success
 * message, any other result an error box with the returned text, and nothing is saved.
 */
package dordeto.anhang;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Führe einen Test durch, um zu prüfen, ob ein Verbindung zum Mail-Server
 * aufgebaut werden kann.
 */
final class TestConnectionListener implements ActionListener {
    private MailSettingsDialog dialog;

    TestConnectionListener(MailSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        String result = dialog.runConnectionTest();
        if (result == null) {
            JOptionPane.showMessageDialog(dialog, dialog.app.translateId(499), dialog.app.translateId(3), JOptionPane.PLAIN_MESSAGE);
        } else {
            // The text returned by the test follows the translated heading after a blank line.
            JOptionPane.showMessageDialog(dialog, dialog.app.translateId(498) + "\n\n" + result, dialog.app.translateId(29), JOptionPane.ERROR_MESSAGE);
        }
    }
}
