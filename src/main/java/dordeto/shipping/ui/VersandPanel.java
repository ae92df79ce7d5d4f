package dordeto.shipping.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;
import dordeto.dto.mv.MvEmpfaengerDto;
import dordeto.dto.mv.MvEmpfaengerStore;
import dordeto.dto.mv.MvVersandDto;

/**
 * The mailing tab: the journal at index 0 and one EditTracker tab per opened mailing.
 */
public final class VersandPanel extends JPanel {

    /**
     * Static and set in every constructor, so the last panel built decides the value.
     */
    public static String title;

    private Controller app;
    private JTabbedPane tabs = new JTabbedPane();
    private JournalPanel journalPanel;

    public VersandPanel(Controller app) {
        this.app = app;
        title = app.translateId(771);

        journalPanel = new JournalPanel(app, this);
        tabs.addTab("Journal", journalPanel);
        setLayout(new BorderLayout());
        add(tabs, BorderLayout.CENTER);
        // The journal tab is added before reload, so stored mailings show as soon as the panel
        // exists.
        journalPanel.reload();
    }

    public final JournalPanel getJournalPanel() {
        return journalPanel;
    }

    /**
     * Opens a new, not yet stored mailing; the first save adds it to the store.
     */
    public final void newVersand() {
        MvVersandDto versand = new MvVersandDto();
        // nextId also counts open, unsaved tabs, so two new mailings opened in a row get different
        // ids.
        versand.setId(nextId());
        versand.setBezeichnung("Versand " + versand.getId());
        openVersand(versand, "new");
    }

    /**
     * Shows the mailing's tab, opening one when it is not open yet.
     */
    public final EditTracker openVersand(MvVersandDto versand, String mode) {
        // Index 0 is the journal, so the search starts at 1. Tabs match by object identity, not by
        // equal content, so a copy with the same id gets its own tab.
        for (int i = 1; i < tabs.getTabCount(); i++) {
            if (tabs.getComponentAt(i) instanceof EditTracker
                    && ((EditTracker) tabs.getComponentAt(i)).getVersand() == versand) {
                tabs.setSelectedIndex(i);
                return (EditTracker) tabs.getComponentAt(i);
            }
        }
        EditTracker panel = new EditTracker(app, versand, mode);
        tabs.addTab(versand.getBezeichnung(), panel);
        // The new tab is the last one, and the custom header goes on that index.
        tabs.setTabComponentAt(tabs.getTabCount() - 1, new TabHeaderPanel(app, tabs, panel));
        tabs.setSelectedIndex(tabs.getTabCount() - 1);
        return panel;
    }

    /**
     * Opens a new mailing with the texts, the test recipient and the recipients of the given one;
     * the given mailing and its results stay as they are.
     */
    public final void repeatVersand(MvVersandDto versand) {
        MvVersandDto copy = new MvVersandDto();
        copy.setId(nextId());
        // The copy keeps the name, so two tabs can show the same title.
        copy.setBezeichnung(versand.getBezeichnung());
        copy.setKomment(versand.getKomment());
        copy.setMailBetreff(versand.getMailBetreff());
        copy.setMailInhalt(versand.getMailInhalt());
        copy.setMailTyp(versand.getMailTyp());
        copy.setTestMail(versand.getTestMail());
        copy.setTestAnrede(versand.getTestAnrede());
        copy.setTestName(versand.getTestName());

        EditTracker panel = openVersand(copy, "new");
        // Recipients are read by the source mailing's id. A null list leaves the copy without
        // recipients.
        List<MvEmpfaengerDto> recipients = new MvEmpfaengerStore(versand.getId()).getEntries();
        if (recipients != null) {
            // The copy gets a new list, so adding or removing recipients leaves the store's list
            // alone. The entries themselves stay shared.
            panel.recipientTab.getRecipients().setEntries(new ArrayList<MvEmpfaengerDto>(recipients));
            panel.recipientTab.reload();
        }
    }

    /**
     * One more than the highest numeric id in the store or in the open tabs, "1" for the first mailing.
     */
    private String nextId() {
        int max = 0;
        for (MvVersandDto v : app.getDatabase().getMvListe().getEntries()) {
            try {
                // Ids are trimmed before parsing. For example, ids "3", "x" and " 12" give max 12,
                // and the next id is "13".
                max = Math.max(max, Integer.parseInt(v.getId().trim()));
            } catch (NumberFormatException e) {
                // ids that are not numbers take no part
            }
        }
        for (int i = 1; i < tabs.getTabCount(); i++) {
            if (tabs.getComponentAt(i) instanceof EditTracker) {
                try {
                    max = Math.max(max, Integer.parseInt(((EditTracker) tabs.getComponentAt(i)).getVersand().getId().trim()));
                } catch (NumberFormatException e) {
                    // ids that are not numbers take no part
                }
            }
        }
        // With no numeric id in the store or in the tabs, max stays 0 and the result is "1".
        return "" + (max + 1);
    }
}
