/*
 * Opens a tutorial page in the browser when the help button is clicked, using the translation with
 * id 10 as the host name of a fixed http URL.
 */
package dordeto.anhang;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.Controller;

/**
 * Öffne ein Tutorial im Web-Browser.
 */
final class HelpButtonListener implements ActionListener {
    private MailSettingsDialog dialog;

    HelpButtonListener(MailSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        String domain = dialog.app.translateId(10);
        String tutorialUrl = "http://" + domain + "/tutorial17_E_Mail_Konfiguration.html";
        Controller.openUrlInBrowser(dialog.app, tutorialUrl);
    }
}
