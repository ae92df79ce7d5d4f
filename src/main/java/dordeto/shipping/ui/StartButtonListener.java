/*
 * Start-button handler that runs the mass mailing synchronously. It first checks that the mail
 * module is active, then sends to each recipient in the recipient tab one at a time, counting
 * successes and failures. Timing, counts and status are then written into the mailing, the list is
 * saved, and the panel switches from start to repeat before a summary dialog appears.
 */
package dordeto.shipping.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.MessagingException;
import javax.swing.JOptionPane;

import dordeto.dto.mv.MvEmpfaengerDto;
import dordeto.util.Helpers;

final class StartButtonListener implements ActionListener {
    private EditTracker panel;

    StartButtonListener(EditTracker panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // With the module inactive, nothing is sent and the waiting state is never entered.
        if(!this.panel.app.getDatabase().getZahlungsPlan().isActive("md_mail")) {
            JOptionPane.showMessageDialog(this.panel, "Modul \"E-Mail-Massenversand ist nicht aktiv. Bitte wenden Sie sich an Support.\"", this.panel.app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }

        this.panel.app.startWaiting();
        int okCount = 0;
        int failCount = 0;
        long start = System.currentTimeMillis();
        String started = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());

        // Sends run one after another on the event thread, so the window does not respond until
        // the loop ends. A MessagingException only counts as a failure and the loop goes on; other
        // exceptions are not caught here.
        for(MvEmpfaengerDto recipient : this.panel.recipientTab.getRecipients().getEntries()) {
            try {
                this.panel.sendMailTo(recipient);
                okCount++;
            } catch (MessagingException ex) {
                failCount++;
            }
        }

        long end = System.currentTimeMillis();
        this.panel.versand.setFlagVersand(true);
        this.panel.versand.setFlagErgebnis(true);
        this.panel.versand.setStatus("versendet");
        String beendet = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
        this.panel.versand.setGestartet(started);
        this.panel.versand.setBeendet(beendet);
        this.panel.versand.setDauer(Helpers.formatDuration(end - start));
        // Throughput uses the total recipient count, not just the successes. For example, 30
        // recipients in 15000 ms gives 30000 and then 60 * 30000 / 15000 = 120, stored as
        // "120/min". An elapsed time of 0 ms gives 0 instead of dividing by zero.
        long speedMs = this.panel.recipientTab.getRecipients().getEntries().size() * 1000;
        long elapsed = end - start;
        long speed = elapsed > 0 ? 60 * speedMs / elapsed : 0;
        this.panel.versand.setGeschwindigkeit(speed + "/min");
        this.panel.versand.setMailsOk(okCount + "");
        this.panel.versand.setMailsFehler(failCount + "");

        try {
            this.panel.app.getDatabase().getMvListe().save();
        } catch (Exception ex) {
            Logger.getLogger(EditTracker.class.getName()).log(Level.SEVERE, null, ex);
        }

        this.panel.generalTab.refresh();
        this.panel.startButton.setVisible(false);
        this.panel.repeatButton.setVisible(true);
        this.panel.app.getMainFrame().getMailTab().getJournalPanel().reload();
        this.panel.app.stopWaiting();
        JOptionPane.showMessageDialog(this.panel, "Versand ist durchgeführt.\n\nE-Mails erfolgreich versendet: " + okCount + "\nE-Mails fehlgeschlagen: " + failCount, this.panel.app.translateId(60), JOptionPane.INFORMATION_MESSAGE);
    }
}
