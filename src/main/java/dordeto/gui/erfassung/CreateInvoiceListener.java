/*
 * Turns the rows currently shown in the entry table into a new invoice and opens it in the invoice
 * tab. For each row it looks up the time entry by id and its account by number. It then adds an
 * hours position priced by the entry's billing type and, depending on the account, either a travel
 * flat rate or a travel time position. Taxes are applied through the panel's applyTaxes before the
 * invoice opens. A wait indicator brackets the run and is stopped on both the success exit and the
 * tax-failure exit.
 */
package dordeto.gui.erfassung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import dordeto.dto.RechnungDto;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.TmBetrag;
import dordeto.dto.ze.ZeErfassungDto;
import dordeto.dto.ze.ZeZeitkontoDto;

/**
 * Erstellt eine neue Rechnung anhand der Zeitbuchungen und des Zeitkontos.
 */
final class CreateInvoiceListener implements ActionListener {

    CreateInvoiceListener(InvoicePanel p_panel) {
        this.panel = p_panel;
    }

    private InvoicePanel panel;

    @Override
    public final void actionPerformed(ActionEvent event) {

        this.panel.context.startWaiting();

        // The blank invoice is obtained from the invoice tab's overview rather than constructed
        // here.
        RechnungDto rechnung = this.panel.context
                .getMainFrame().getInvoiceTab().getOverview().newInvoiceDto();

        // Only the rows visible in the entry table are billed, so the account selection and the
        // period fields decide what the invoice contains.
        for (int i = 0; i < this.panel.entryTable.getRowCount(); i++) {
            // Column 0 holds the entry id as text, written with a leading space by the refresh
            // listeners, and is passed to findById as is.
            String nextRow_ZeErfId_s = (String) this.panel.entryTable.getValueAt(i, 0);
            ZeErfassungDto nextZeErf = this.panel.context.getDatabase().getErfassungen()
                    .findById(nextRow_ZeErfId_s);
            ZeZeitkontoDto nextAcc = this.panel.context.getDatabase().getZeitkonten()
                    .findByNumber(nextZeErf.getKonto());

            // Entries billed as Keine Fakturierung or Festpreis produce no position at all, and no
            // travel positions either.
            if (!nextZeErf.getFakturatyp().equals("Keine Fakturierung")
                    && !nextZeErf.getFakturatyp().equals("Festpreis")) {
                // Buche Stunden ein
                RechnungspositionDto l_pos = new RechnungspositionDto();
                // Name example: date D, account K, employee M and activity T give "D: K (M: T)".
                // With M empty the name is "D: K (T)", and with both empty it is just "D: K".
                String l_posName = nextZeErf.getDatum() + ": "
                        + nextZeErf.getKontoBez();
                String l_posTaetigkeit = nextZeErf.getMaName();
                if (!nextZeErf.getTaetigkeit().isEmpty()) {
                    if (!l_posTaetigkeit.isEmpty()) {
                        l_posTaetigkeit += (": " + nextZeErf.getTaetigkeit());
                    } else {
                        l_posTaetigkeit = nextZeErf.getTaetigkeit();
                    }
                }
                if (!l_posTaetigkeit.isEmpty()) {
                    l_posName += (" (" + l_posTaetigkeit + ")");
                }
                l_pos.setName(l_posName);

                // Standardsatz
                if (nextZeErf.getFakturatyp().equals("Standardsatz")) {
                    // Standardsatz, Frontoffice and Backoffice take the account's rates 1, 2 and
                    // 3, and the last two also tag the name. Any other billing type leaves the
                    // price unset.
                    l_pos.setPreis(
                            TmBetrag.parseDbToTmbetrag_OhneException(nextAcc.getFaktura_Satz1()));
                } // Frontoffice
                else if (nextZeErf.getFakturatyp().equals("Frontoffice")) {
                    l_pos.setPreis(
                            TmBetrag.parseDbToTmbetrag_OhneException(nextAcc.getFaktura_Satz2()));
                    l_pos.setName(l_pos.getName() + " [Frontoffice]");
                } // Backoffice
                else if (nextZeErf.getFakturatyp().equals("Backoffice")) {
                    l_pos.setPreis(
                            TmBetrag.parseDbToTmbetrag_OhneException(nextAcc.getFaktura_Satz3()));
                    l_pos.setName(l_pos.getName() + " [Backoffice]");
                }

                // The entry's billing hours become the factor that the price is multiplied by.
                l_pos.setFaktor(TmBetrag
                        .parseDbToTmbetrag_OhneException(nextZeErf.getAbrechnungsstunden()));

                // A failed multiplication is only logged. The position is still added, with no
                // total set.
                try {
                    l_pos.setSumme(l_pos.getPreis().multiplizieren(l_pos.getFaktor()));
                } catch (Exception e) {
                    Logger.getLogger(InvoicePanel.class.getName()).log(Level.SEVERE, null, e);
                }
                rechnung.getRechnungsPositionen().add(l_pos);

                // Buche Reisepauschale ein
                if (nextAcc.getIstReisepauschale()
                        && nextZeErf.getReisekostenpauschale().equals("J")) {
                    // The flat travel rate applies only to flat-rate accounts and to entries
                    // flagged J. It is billed once, with factor 1, at the account's flat rate.
                    l_pos = new RechnungspositionDto();
                    l_pos.setName("Reisekostenpauschale " + nextZeErf.getDatum());
                    l_pos.setFaktor(new TmBetrag(1L));
                    l_pos.setPreis(TmBetrag
                            .parseDbToTmbetrag_OhneException(nextAcc.getReisePauschaleSatz()));

                    try {
                        l_pos.setSumme(l_pos.getPreis().multiplizieren(l_pos.getFaktor()));
                    } catch (Exception e) {
                        Logger.getLogger(InvoicePanel.class.getName()).log(Level.SEVERE, null, e);
                    }

                    rechnung.getRechnungsPositionen().add(l_pos);
                }

                // Buche Reisezeit ein
                if (!nextAcc.getIstReisepauschale()
                        && !nextZeErf.getReisezeit().isEmpty()) {
                    // Travel time is billed only for accounts without a flat rate, so one entry
                    // never yields both travel positions. The travel time is the factor and the
                    // account's travel rate is the price.
                    l_pos = new RechnungspositionDto();
                    l_pos.setName("Reisezeit " + nextZeErf.getDatum());
                    l_pos.setFaktor(TmBetrag
                            .parseDbToTmbetrag_OhneException(nextZeErf.getReisezeit()));
                    l_pos.setPreis(TmBetrag
                            .parseDbToTmbetrag_OhneException(nextAcc.getReiseSatz()));

                    try {
                        l_pos.setSumme(l_pos.getPreis().multiplizieren(l_pos.getFaktor()));
                    } catch (Exception e) {
                        Logger.getLogger(InvoicePanel.class.getName()).log(Level.SEVERE, null, e);
                    }
                    rechnung.getRechnungsPositionen().add(l_pos);
                }
            }
        }
        // If tax calculation fails, the wait indicator is stopped before the modal dialog appears,
        // and the invoice is dropped without being opened.
        try {
            this.panel.applyTaxes(rechnung);
        } catch (Exception e) {
            this.panel.context.stopWaiting();
            JOptionPane.showMessageDialog(this.panel,
                    "Die Beträge sind zu groß und "
                            + "werden vom Programm nicht unterstützt. "
                            + "(updateBetraege)",
                    this.panel.context.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The invoice is opened as "new", and then its tab is brought to the front.
        this.panel.context.getMainFrame().getInvoiceTab().openInvoice("new", rechnung);
        this.panel.context.getMainFrame().showInvoiceTab();

        this.panel.context.stopWaiting();
    }
}
