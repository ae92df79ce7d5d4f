/*
 * Modal dialog that builds the view of one VAT advance return from the stored invoices and
 * expenses. The period chosen in the combos (month or quarter, plus year) drives everything.
 * fillPeriod writes it into a StvaDto, and doRefresh lists the matching records and then calls
 * doRecalc, which computes the figures into a throw-away return through
 * InvoiceHtmlBuilder.calculateStva. Only doSave and doDelete change the store. Saving adds a
 * return not yet in the KontrollService list after a duplicate check, recalculates, saves, writes
 * the tax number to the settings and calls the callback; deleting removes a stored return.
 */
package dordeto.abschreibung;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AusgabeDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.StvaDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.PdfReport;
import dordeto.statistik.InvoiceExpenseDateComparator;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

/**
 * Dialog of one VAT advance return for a month or a quarter: the paid invoices and domestic
 * expenses of the period, the figures by rate and the amount payable; the return is stored when it
 * is saved. A null return creates a new one; a return not yet in the store (a pasted copy) is
 * stored as new too.
 */
public final class VatAdvanceReturnDialog extends JDialog
{
    Controller app;
    private StvaDto stva;
    private Callback callback;
    /** Set last in the constructor; the tax number listeners wait for it. */
    boolean initialized = false;

    /**
     * The tax number is edited in three parts and stored joined with slashes. The column counts 3,
     * 3 and 5 only size the fields and do not limit input.
     */
    JTextField taxNumberPart1Field = new JTextField(3);
    JTextField taxNumberPart2Field = new JTextField(3);
    JTextField taxNumberPart3Field = new JTextField(5);
    private JComboBox<String> typeCombo = new JComboBox<>(new String[] { "Monat", "Quartal" });
    private JComboBox<String> periodCombo = new JComboBox<>();
    private JComboBox<String> yearCombo = new JComboBox<>();
    private JTable table = new JTable();
    private JLabel countLabel = new JLabel();
    private JLabel resultLabel = new JLabel();

    public VatAdvanceReturnDialog(Controller app, StvaDto stva, Callback callback)
    {
        super(app.getMainFrame(), true);
        this.app = app;
        this.stva = stva;
        this.callback = callback;
        setTitle("Umsatzsteuer-Voranmeldung");

        // Columns 0 to 3 describe the record, 4 and 5 hold invoice income, 6 and 7 hold expense
        // amounts, and 8 holds the name. Each row fills only its own side.
        table.setModel(new DialogAmountTableModel(this, new Object[][] {},
            new String[] { "Zahlungsdatum", "Rechnungsnr.", "Beleg", "Steuersatz", "Eingenommen Netto", "Eingenommen USt", "Gezahlt Netto", "Gezahlt USt", "Bezeichnung" }));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        table.getTableHeader().setReorderingAllowed(false);
        ObjektStore.styleTable(app, table);
        for (int c = 4; c <= 7; c++)
        {
            ObjektStore.rightAlignColumn(table, c);
        }

        int year = InvoiceHelper.extractYear(InvoiceHtmlBuilder.getToday());
        // Years run from 2014 to one past the current year, so the coming year can also be chosen.
        for (int y = 2014; y <= year + 1; y++)
        {
            yearCombo.addItem("" + y);
        }
        // The listener is added before the first fill so that every later type change refills the
        // periods. The direct call fills them for the initial Monat selection.
        typeCombo.addActionListener(e -> fillPeriods());
        fillPeriods();

        JPanel periodPanel = new JPanel();
        periodPanel.setBorder(BorderFactory.createTitledBorder("Zeitraum"));
        periodPanel.add(typeCombo);
        periodPanel.add(periodCombo);
        periodPanel.add(yearCombo);
        periodPanel.add(new JLabel("Steuernummer:"));
        periodPanel.add(taxNumberPart1Field);
        periodPanel.add(taxNumberPart2Field);
        periodPanel.add(taxNumberPart3Field);
        periodPanel.add(button("Steuernummer \u00fcbernehmen", new DialogImportActionListener(this)));
        taxNumberPart1Field.getDocument().addDocumentListener(new FieldLengthFocusListener(this));
        taxNumberPart2Field.getDocument().addDocumentListener(new DialogFieldFocusListener(this));

        JPanel buttonPanel = new JPanel(new GridLayout(1, 0, 4, 4));
        buttonPanel.add(button("Aktualisieren", new DialogRefreshActionListener(this)));
        buttonPanel.add(button("Berechnen", new DialogRecalcActionListener(this)));
        buttonPanel.add(button("Zur\u00fccksetzen", new DialogResetActionListener(this)));
        buttonPanel.add(button("Drucken", new DialogPrintActionListener(this)));
        buttonPanel.add(button("Exportieren", new DialogExportActionListener(this)));
        buttonPanel.add(button("L\u00f6schen", new DialogDeleteActionListener(this)));
        buttonPanel.add(button("Speichern", new DialogSaveActionListener(this)));
        buttonPanel.add(button("Schlie\u00dfen", new DialogCloseActionListener(this)));

        JPanel southPanel = new JPanel(new GridLayout(0, 1));
        JPanel infoPanel = new JPanel();
        infoPanel.add(new JLabel("Anzahl:"));
        infoPanel.add(countLabel);
        infoPanel.add(resultLabel);
        southPanel.add(infoPanel);
        southPanel.add(buttonPanel);

        getContentPane().add(periodPanel, java.awt.BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(table), java.awt.BorderLayout.CENTER);
        getContentPane().add(southPanel, java.awt.BorderLayout.SOUTH);
        setPreferredSize(new Dimension(1000, 600));
        pack();
        setLocationRelativeTo(app.getMainFrame());
        getRootPane().registerKeyboardAction(new DialogCloseActionListener(this),
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        // An existing return shows its own period, which can no longer be changed; a new one
        // starts with the previous month.
        if (stva != null)
        {
            // The type is selected before the period because setSelectedIndex fires the type
            // listener, which refills periodCombo with 4 or 12 entries. A period set first would
            // be replaced. For example, a third-quarter return selects type index 1 and then
            // period index 2.
            typeCombo.setSelectedIndex(stva.getType() == StvaDto.TYPE_QUARTAL ? 1 : 0);
            periodCombo.setSelectedIndex(stva.getType() == StvaDto.TYPE_QUARTAL ? stva.getQuartal() - 1 : stva.getMonat() - 1);
            Helpers.selectOrAddItem("" + stva.getJahr(), yearCombo);
            // A stored return keeps its period. A return not in the list, such as a pasted copy,
            // leaves the combos editable so its period can still be changed before saving.
            boolean stored = isStored();
            typeCombo.setEnabled(!stored);
            periodCombo.setEnabled(!stored);
            yearCombo.setEnabled(!stored);
        }
        else
        {
            // getMonth is 1-based, so subtracting one gives the previous month. In January this
            // yields 0, which wraps to December of the year before. In May it yields 4 and selects
            // index 3, April.
            int month = InvoiceHtmlBuilder.getMonth(InvoiceHtmlBuilder.getToday()) - 1;
            if (month == 0)
            {
                month = 12;
                year--;
            }
            periodCombo.setSelectedIndex(month - 1);
            Helpers.selectOrAddItem("" + year, yearCombo);
        }
        doImport(null);
        doRefresh(null);
        initialized = true;
    }

    private static JButton button(String text, ActionListener listener)
    {
        JButton b = new JButton(text);
        b.addActionListener(listener);
        return b;
    }

    private void fillPeriods()
    {
        // Removing all items leaves no selection, and adding the first item to the emptied model
        // selects it. After a type change the first period is therefore chosen.
        periodCombo.removeAllItems();
        if (typeCombo.getSelectedIndex() == 1)
        {
            for (int q = 1; q <= 4; q++)
            {
                periodCombo.addItem(q + ". Quartal");
            }
        }
        else
        {
            for (int m = 1; m <= 12; m++)
            {
                // The months are numbered 1 to 12 in order, so combo index plus one is the month
                // number fillPeriod stores.
                periodCombo.addItem(Helpers.monthName(app, m));
            }
        }
    }

    private boolean isStored()
    {
        // A return counts as stored only when it is in the KontrollService list. A new or pasted
        // return is not, and this decides between adding and updating in doSave and whether
        // doDelete asks at all.
        return stva != null && app.getDatabase().getKontrollService().getStvaList().contains(stva);
    }

    /** The chosen period written into a return. */
    private void fillPeriod(StvaDto target)
    {
        // Index 1 of typeCombo is Quartal. A month return stores quarter -1 and a quarter return
        // stores month -1, so the unused field always holds -1 and doSave can compare all four
        // fields. For example, March gives month 3 and quarter -1; the second quarter gives month
        // -1 and quarter 2.
        boolean quarter = typeCombo.getSelectedIndex() == 1;
        target.setType(quarter ? StvaDto.TYPE_QUARTAL : StvaDto.TYPE_MONAT);
        target.setMonat(quarter ? -1 : periodCombo.getSelectedIndex() + 1);
        target.setQuartal(quarter ? periodCombo.getSelectedIndex() + 1 : -1);
        // A year that cannot be parsed becomes -1, which doSave then rejects as below 2014.
        target.setJahr(Helpers.parseIntOrDefault(Helpers.getComboText(yearCombo), -1));
    }

    /** Fills the tax number fields from the ELSTER settings. */
    void doImport(ActionEvent event)
    {
        // The stored tax number is split on slashes. Missing parts leave their fields empty and
        // parts after the third are ignored, so 12/345 fills the first two fields and clears the
        // third.
        String[] parts = app.getDatabase().getSumListe().getSettings().getSteuernummer().split("/");
        taxNumberPart1Field.setText(parts.length > 0 ? parts[0] : "");
        taxNumberPart2Field.setText(parts.length > 1 ? parts[1] : "");
        taxNumberPart3Field.setText(parts.length > 2 ? parts[2] : "");
    }

    /** Lists the paid invoices and the domestic expenses of the chosen period. */
    void doRefresh(ActionEvent event)
    {
        // A temporary return holds the chosen period only to obtain its first and last dates;
        // nothing is stored.
        StvaDto period = new StvaDto();
        fillPeriod(period);
        Date from = period.ermittleDatumAb();
        Date to = period.ermittleDatumBis();
        List<Object> list = new ArrayList<>();
        for (RechnungDto re : app.getDatabase().getRechnungService().getRechnungen())
        {
            Date paid = re.ermittleZahlungdatum();
            // An invoice counts when its status equals bezahlt, ignoring case, and its payment
            // date lies in the period with both ends included.
            if (re.getRechnungsZahlungsstatus().equalsIgnoreCase("bezahlt") && paid != null && !paid.before(from) && !paid.after(to))
            {
                list.add(re);
            }
        }
        for (AusgabeDto ar : app.getDatabase().getDataService().getAusgaben())
        {
            Date paid = ar.ermittleZahlungdatum();
            // Expenses are listed only when paid within the period and their country is DE, so
            // expenses from other countries never appear here.
            if (paid != null && !paid.before(from) && !paid.after(to) && ar.getLand().equalsIgnoreCase("DE"))
            {
                list.add(ar);
            }
        }
        Collections.sort(list, new InvoiceExpenseDateComparator());

        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Clearing the rows first makes each refresh replace the listing instead of appending to
        // it.
        model.setRowCount(0);
        for (Object o : list)
        {
            if (o instanceof RechnungDto)
            {
                RechnungDto re = (RechnungDto) o;
                model.addRow(new String[] { InvoiceHtmlBuilder.formatDateString(app, re.getRechnungsBezahltam()), re.getRechnungsNummer(), "",
                    re.getBetragMwstSatz() + "%", re.getBetragNetto() + " \u20AC", re.getBetragMwst() + " \u20AC", "", "", re.getRechnungsBezeichnung() });
            }
            else
            {
                AusgabeDto ar = (AusgabeDto) o;
                model.addRow(new String[] { InvoiceHtmlBuilder.formatDateString(app, ar.getDatum()), "", ar.getQuitung(),
                    ar.getMwstSatz() + "%", "", "", ar.getBetragNetto() + " \u20AC", ar.getBetragMwst() + " \u20AC", ar.getName() });
            }
        }
        countLabel.setText(list.size() + "");
        doRecalc(null);
    }

    /** Shows the figures of the chosen period as the return would store them. */
    void doRecalc(ActionEvent event)
    {
        // The figures are computed into a new return that is never added to the store, so
        // recalculating changes nothing persistent.
        StvaDto result = new StvaDto();
        fillPeriod(result);
        InvoiceHtmlBuilder.calculateStva(app, result);
        // The label shows net and tax pairs for 19 %, 7 % and other rates, then the input tax from
        // expenses, and in bold the amount payable.
        resultLabel.setText("<html>19%: " + result.getSummeNetto19() + " / " + result.getSummeMwst19() + " \u20AC &nbsp; 7%: "
            + result.getSummeNetto7() + " / " + result.getSummeMwst7() + " \u20AC &nbsp; andere: " + result.getSummeNettoRest() + " / "
            + result.getSummeMwstRest() + " \u20AC &nbsp; Vorsteuer: " + result.getSummeMwstAusgaben() + " \u20AC &nbsp; <b>Zahllast: "
            + result.getBetrag() + " \u20AC</b></html>");
    }

    /** Drops changes typed into the table. */
    void doReset(ActionEvent event)
    {
        doRefresh(event);
    }

    void doPrint(ActionEvent event)
    {
        try {
            // Any exception while building or printing the report becomes an error message, and
            // the dialog stays open.
            PdfReport.print(PdfReport.tableToHtml(table), getTitle());
        } catch (final Exception ex) {
            JOptionPane.showMessageDialog(this, app.translateId(403), app.translateId(29), JOptionPane.ERROR_MESSAGE);
        }
    }

    void doExport(ActionEvent event)
    {
        InvoiceHtmlBuilder.exportTableToCsv(app, table);
    }

    void doSave(ActionEvent event)
    {
        // An existing return is updated in place; otherwise a new one is built. The period is
        // written again in both cases, which for a stored return repeats its locked period.
        StvaDto target = stva != null ? stva : new StvaDto();
        fillPeriod(target);
        // The year check runs before anything is stored, so an invalid year leaves the store
        // untouched.
        if (target.getJahr() < 2014)
        {
            JOptionPane.showMessageDialog(this, "Die Vorsteueranmeldung f\u00fcr das Jahr " + target.getJahr() + " wird nicht unterst\u00fctzt.",
                app.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!isStored())
        {
            // A second return for the same period is refused.
            for (StvaDto other : app.getDatabase().getKontrollService().getStvaList())
            {
                if (other.getType() == target.getType() && other.getJahr() == target.getJahr()
                    && other.getMonat() == target.getMonat() && other.getQuartal() == target.getQuartal())
                {
                    JOptionPane.showMessageDialog(this, "Eine Umsatzsteuer-Voranmeldung f\u00fcr den gew\u00e4hlten Zeitraum existiert bereits.\n\nName der Voranmeldung: "
                        + other.ermittleZeitraumAsString(), app.translateId(29), JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            // The creation date is set only when a return is first added; later saves of a stored
            // return keep it.
            target.setErstelltam(InvoiceHtmlBuilder.getTodayString());
            app.getDatabase().getKontrollService().add(target);
        }
        // The figures are calculated after the return is in the list and before the service is
        // saved, so the stored entry carries them.
        InvoiceHtmlBuilder.calculateStva(app, target);
        app.getDatabase().getKontrollService().save();
        // The tax number goes back to the settings on every save, joined with slashes, even when
        // unchanged.
        app.getDatabase().getSumListe().getSettings().setSteuernummer(taxNumberPart1Field.getText() + "/" + taxNumberPart2Field.getText() + "/"
            + taxNumberPart3Field.getText());
        app.getDatabase().getSumListe().save();
        stva = target;
        callback.accept(stva);
        setVisible(false);
    }

    void doDelete(ActionEvent event)
    {
        // A return not in the list, such as a new or pasted one, needs no confirmation; the dialog
        // simply closes.
        if (!isStored())
        {
            setVisible(false);
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Soll die Umsatzsteuer-Voranmeldung \"" + stva.ermittleZeitraumAsString() + "\" wirklich gel\u00f6scht werden?",
            app.translateId(60), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        {
            return;
        }
        app.getDatabase().getKontrollService().getStvaList().remove(stva);
        app.getDatabase().getKontrollService().save();
        // The callback receives null because no return remains to report.
        callback.accept(null);
        setVisible(false);
    }
}
