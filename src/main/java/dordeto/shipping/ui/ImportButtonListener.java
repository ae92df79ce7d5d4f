/*
 * Replaces the mail body with the content of a file the user picks, then stores that file's folder
 * in the settings and saves them.
 */
package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.InvoiceHtmlBuilder;
import dordeto.util.Helpers;

final class ImportButtonListener implements ActionListener {
    private MailContentPanel panel;

    ImportButtonListener(MailContentPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        String title = panel.subjectField.getText();
        // An empty subject is replaced by the stored folder setting before being passed to
        // chooseFile.
        if (title.isEmpty()) {
            title = panel.app.getSettings().getVerzMvVorl();
        }
        java.io.File file = InvoiceHtmlBuilder.chooseFile(panel.app, 0, 0,
                title, "", false, false, false);
        if (file != null) {
            file.toString();
            String buffer = Helpers.readFile(file);
            panel.contentArea.setText(buffer);
            // getParent is null for a bare file name, in which case the setting is neither changed
            // nor saved.
            String targetVerz = file.getParent();
            if (targetVerz != null) {
                panel.app.getSettings().setVerzMvVorl(targetVerz);
                panel.app.saveSettings();
            }
        }
    }
}
