/*
 * Save-button handler for EditTracker. It first has each tab write its input into the mailing,
 * then stores a new mailing in the list once, sets the readiness flags, and saves the list. Only
 * after a successful save does it refresh the general tab, switch the buttons to the saved state
 * and reload the journal.
 */
package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import dordeto.dto.MailkontoDto;

final class SaveButtonListener implements ActionListener {
    private EditTracker panel;

    SaveButtonListener(EditTracker panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.panel.app.startWaiting();
        this.panel.generalTab.saveInput();
        this.panel.recipientTab.saveRecipients();
        this.panel.contentTab.saveMail();

        // mode is switched before saving, so if the save fails and the user saves again, the
        // mailing is not added to the list a second time.
        if(this.panel.mode.equals("new")) {
            this.panel.mode = "edit";
            this.panel.app.getDatabase().getMvListe().addEntry(this.panel.versand);
        }

        if(this.panel.recipientTab.getRecipientCount() == 0) {
            this.panel.versand.setFlagEmpfaenger(false);
        } else {
            this.panel.versand.setFlagEmpfaenger(true);
        }

        // Each flag records whether that part is filled in. An empty subject or body string gives
        // false; any other string gives true.
        if(this.panel.versand.getMailBetreff().isEmpty()) {
            this.panel.versand.setFlagBetreff(false);
        } else {
            this.panel.versand.setFlagBetreff(true);
        }

        if(this.panel.versand.getMailInhalt().isEmpty()) {
            this.panel.versand.setFlagInhalt(false);
        } else {
            this.panel.versand.setFlagInhalt(true);
        }

        List<MailkontoDto> konten = this.panel.app.getDatabase().getVersandService().getEntries();
        MailkontoDto konto = konten.isEmpty() ? null : konten.get(0);

        // The sender counts as set only if there is a first account and its name plus mail name
        // together are non-empty; an account with both empty gives false.
        if(konto != null && !(konto.getName() + konto.getMail_name()).isEmpty()) {
            this.panel.versand.setFlagAbsender(true);
        } else {
            this.panel.versand.setFlagAbsender(false);
        }

        // Any save resets the test-send flag, so the mailing needs a new test send after each
        // change.
        this.panel.versand.setFlagTestversand(false);

        try {
            this.panel.app.getDatabase().getMvListe().save();
        } catch (Exception ex) {
            Logger.getLogger(EditTracker.class.getName()).log(Level.SEVERE, null, ex);
            this.panel.app.stopWaiting();
            JOptionPane.showMessageDialog(this.panel, "Der Versand konnte nicht gespeichert werden.",
                    this.panel.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }

        this.panel.generalTab.refresh();
        this.panel.saveButton.setEnabled(false);
        this.panel.startButton.setEnabled(true);
        this.panel.repeatButton.setEnabled(true);
        this.panel.app.getMainFrame().getMailTab().getJournalPanel().reload();
        this.panel.app.stopWaiting();
    }
}
