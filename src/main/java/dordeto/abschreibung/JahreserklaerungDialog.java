/*
 * Builds a modal dialog that lists the paid invoices and domestic expenses whose payment date
 * falls in one chosen year, and turns them into a yearly tax declaration. Both refresh, which
 * fills the table, and calculateTotals, which fills the sums of a StvaDto, get their data from
 * loadBookings, so the table and the totals apply the same filter to the year in yearCombo.
 * Changing the year calls refresh through YearChangeListener, and the Anlegen button reaches
 * okButtonActionPerformed through CreateActionListener. When an existing StvaDto is passed in, the
 * year is fixed and OK only notifies the callback. Otherwise OK checks for a duplicate year,
 * computes the totals, adds the new declaration, saves, notifies the callback and hides the
 * dialog.
 */
package dordeto.abschreibung;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AusgabeDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.StvaDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.Callback;
import dordeto.statistik.InvoiceExpenseDateComparator;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;
import dordeto.util.ObjektStore;

/**
 * Dialog zum Anlegen einer Umsatzsteuerjahreserklärungen auf Grundlage 
 * der bestehenden verbuchten Zahlungen, Aus- und Eingaben in dem entsprechenden
 * Zeitraum
 */
public final class JahreserklaerungDialog extends javax.swing.JDialog
{
    /** Control-Bereich */
    Controller app;

    /** Wird nach dem Anlegen benachrichtigt */
    Callback callback;

    /** Anzuzeigende Jahreserklärung; NULL wenn eine neue angelegt wird */
    StvaDto stva;

    // Variablendeklaration - nicht modifizieren
    private javax.swing.JButton okButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JComboBox yearCombo;
    private javax.swing.JLabel yearLabel;
    private javax.swing.JLabel countTextLabel;
    private javax.swing.JLabel countLabel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel periodPanel;
    private javax.swing.JScrollPane tableScroll;
    private javax.swing.JTable table;
    // Ende der Variablendeklaration

    /**
     * Dialog zum Auswählen des Jahres bzw. Anzeigen gespeicherter Umsatzsteuerjahreserklärungen.
     * @param app Geladenes Programm
     * @param stva Umsatzsteuerjahreserklärung zum Darstellen; NULL = Neue wird angelegt.
     * @param callback Handler wenn OK gedrückt wurde
     */
    public JahreserklaerungDialog(final Controller app, final StvaDto stva, final Callback callback)
    {
        // Modal and owned by the main frame, so input to the main frame is blocked while the
        // dialog is visible.
        super(app.getMainFrame(), true);

        //Breite und Hoehe des Dialoges ermitteln
        final Toolkit toolkit = Toolkit.getDefaultToolkit();
        final Dimension screenSize = toolkit.getScreenSize();
        final int w = Math.round(screenSize.width / 2);
        // Width is half the screen width but at least 755 pixels: a 1920-pixel screen gives 960,
        // and a 1280-pixel screen gives 640, which is raised to 755. Height is the screen height
        // minus the configured dialog spacing.
        setPreferredSize(new java.awt.Dimension(w >= 755 ? w : 755, screenSize.height - app.getSettings().getDialogAbstand()));

        new javax.swing.ButtonGroup();
        periodPanel = new javax.swing.JPanel();
        yearLabel = new javax.swing.JLabel();
        yearCombo = new javax.swing.JComboBox<>();
        tableScroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        countTextLabel = new javax.swing.JLabel();
        countLabel = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Umsatzsteuerjahreserkl\u00e4rung");
        periodPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Zeitraum"));
        yearLabel.setText("Jahr:");
        // Only 2014 to 2050 are listed, which matches the lower limit of 2014 that
        // okButtonActionPerformed enforces on the selected year.
        yearCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "2014", "2015", "2016", "2017", "2018", "2019", "2020", "2021", "2022", "2023", "2024", "2025", "2026", "2027", "2028", "2029", "2030", "2031", "2032", "2033", "2034", "2035", "2036", "2037", "2038", "2039", "2040", "2041", "2042", "2043", "2044", "2045", "2046", "2047", "2048", "2049", "2050" }));
        // Registered before app is assigned; every selection change from here on calls refresh,
        // which needs app, so no item is selected until the fields are set further down.
        yearCombo.addActionListener(new YearChangeListener(this));

        final javax.swing.GroupLayout periodPanelLayout = new javax.swing.GroupLayout(periodPanel);
        periodPanel.setLayout(periodPanelLayout);
        periodPanelLayout.setHorizontalGroup(periodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(periodPanelLayout.createSequentialGroup().addContainerGap().addComponent(yearLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(yearCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        periodPanelLayout.setVerticalGroup(periodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(periodPanelLayout.createSequentialGroup().addContainerGap().addGroup(periodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(yearLabel).addComponent(yearCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Nine columns: date, invoice number, receipt, rate, then received net and tax, paid net
        // and tax, and description. The four empty rows are placeholders that refresh removes.
        table.setModel(new JahreserklaerungTableModel(
            this,
            new Object[][] { 
                { null, null, null, null, null, null, null, null, null }, 
                { null, null, null, null, null, null, null, null, null },
                { null, null, null, null, null, null, null, null, null }, 
                { null, null, null, null, null, null, null, null, null }
            }, 
            new String[] { "Zahlungsdatum", "Rechnungsnr.", "Beleg", "Steuersatz", "Eingenomm Netto", "Eingenommen USt", "Gezahlt Netto", "Gezahlt USt", "Bezeichnung" }
        ));
        // With auto-resize off, the preferred widths below stay as set (1190 pixels in total), and
        // the scroll pane scrolls horizontally when the window is narrower.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        table.getTableHeader().setReorderingAllowed(false);
        tableScroll.setViewportView(table);
        // The model is built with nine column names just above, so this guard only protects the
        // index-based width calls below.
        if (table.getColumnModel().getColumnCount() > 0)
        {
            table.getColumnModel().getColumn(0).setPreferredWidth(120);
            table.getColumnModel().getColumn(1).setPreferredWidth(120);
            table.getColumnModel().getColumn(2).setPreferredWidth(120);
            table.getColumnModel().getColumn(3).setPreferredWidth(80);
            table.getColumnModel().getColumn(4).setPreferredWidth(120);
            table.getColumnModel().getColumn(5).setPreferredWidth(120);
            table.getColumnModel().getColumn(6).setPreferredWidth(110);
            table.getColumnModel().getColumn(7).setPreferredWidth(110);
            table.getColumnModel().getColumn(8).setPreferredWidth(290);
        }

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png")));
        okButton.setText("Anlegen");
        // Anlegen goes through CreateActionListener to okButtonActionPerformed; Abbrechen is
        // handled by ParentActionListener.
        okButton.addActionListener(new CreateActionListener(this));
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new ParentActionListener(this));
        countTextLabel.setText("Anzahl:");
        // Placeholder text; refresh replaces it with the number of listed bookings.
        countLabel.setText("jLabel14");

        final javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup().addContainerGap().addComponent(countTextLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(countLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(okButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton).addContainerGap()));
        buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup().addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(okButton).addComponent(cancelButton)).addContainerGap()).addGroup(buttonPanelLayout.createSequentialGroup().addContainerGap().addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(countTextLabel).addComponent(countLabel)).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(buttonPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(tableScroll, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 927, Short.MAX_VALUE).addComponent(periodPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(periodPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(buttonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));
        // pack applies the preferred size set above, so getWidth returns the final width when the
        // dialog is centred below.
        pack();

        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // Escape anywhere in the focused dialog hides it without saving.
        getRootPane().registerKeyboardAction(new java.awt.event.ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                fensterSchliessen();
            }
        }, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // These must be set before the combo selection changes below, because the year listener
        // calls refresh, which reads this.app for the database and for date formatting.
        this.app = app;
        this.stva = stva;
        this.callback = callback;

        // Columns 4 to 7 hold the euro amounts and are right-aligned.
        ObjektStore.styleTable(this.app, this.table);
        ObjektStore.rightAlignColumn(this.table, 4);
        ObjektStore.rightAlignColumn(this.table, 5);
        ObjektStore.rightAlignColumn(this.table, 6);
        ObjektStore.rightAlignColumn(this.table, 7);

        // Vorjahr vorauswaehlen
        final Date today = InvoiceHtmlBuilder.getToday();
        // One less than the year of today's date, so a new declaration defaults to the year just
        // ended.
        final int year = InvoiceHelper.extractYear(today) - 1;
        Helpers.selectOrAddItem("" + year, yearCombo);

        // For a stored declaration the year cannot be changed, and the combo shows the
        // declaration's own year. The table then lists that year's bookings as they are now, while
        // the stored sums are not recalculated.
        if (this.stva != null)
        {
            this.yearCombo.setEnabled(false);
            Helpers.selectOrAddItem("" + this.stva.getJahr(), this.yearCombo);
        }

        // Fills the table explicitly, so it is populated even when the selection above did not
        // change and no listener call happened.
        refresh();

        // Das Popup horizontal in der Mitte des Bildschirms anzeigen
        final int mitte_popup = (screenSize.width - this.getWidth()) / 2;
        // On Linux the width of the first reported screen device is used instead of the toolkit
        // screen size; if no device is reported, the location is not set.
        if (Controller.isLinux())
        {
            final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            final GraphicsDevice[] gs = ge.getScreenDevices();
            if (gs.length > 0)
            {
                final int mitte_bildschirm0 = (gs[0].getDefaultConfiguration().getBounds() .width - this.getWidth()) / 2;
                this.setLocation(mitte_bildschirm0, 0);
            }
        }
        else
        {
            this.setLocation(mitte_popup, 0);
        }
    }

    /**
     * Tabelle aktualisieren.
     */
    final void refresh()
    {
        // Rows are removed from the last index down, so each removal leaves the indices still to
        // be removed unchanged.
        final DefaultTableModel tableModel = (DefaultTableModel) this.table.getModel();
        for (int i = tableModel.getRowCount() - 1; i >= 0; --i)
            tableModel.removeRow(i);

        // loadBookings returns invoices and expenses unsorted in one list, so they are ordered
        // here with InvoiceExpenseDateComparator.
        final List<Object> list = loadBookings();
        Collections.sort(list, new InvoiceExpenseDateComparator());

        // Counts every listed booking, including rows of unknown type.
        countLabel.setText(list.size() + "");

        for (final Object o : list)
        {
            final String[] row = new String[9];
            // Invoices fill the received columns 4 and 5 and leave the receipt and paid columns
            // empty; the date shown is the invoice's paid-on date.
            if (o instanceof RechnungDto)
            {
                final RechnungDto re = (RechnungDto) o;
                row[0] = InvoiceHtmlBuilder.formatDateString(this.app, re.getRechnungsBezahltam());
                row[1] = re.getRechnungsNummer();
                row[2] = "";
                row[3] = re.getBetragMwstSatz() + "%";
                row[4] = re.getBetragNetto() + " \u20AC";
                row[5] = re.getBetragMwst() + " \u20AC";
                row[6] = "";
                row[7] = "";
                row[8] = re.getRechnungsBezeichnung();
            }
            else if (o instanceof AusgabeDto)
            {
                final AusgabeDto ar = (AusgabeDto) o;
                row[0] = InvoiceHtmlBuilder.formatDateString(this.app, ar.getDatum());
                row[1] = "";
                row[2] = ar.getQuitung();
                row[3] = ar.getMwstSatz() + "%";
                row[4] = "";
                row[5] = "";
                row[6] = ar.getBetragNetto() + " \u20AC";
                row[7] = ar.getBetragMwst() + " \u20AC";
                row[8] = ar.getName();
            }
            else
            {
                row[0] = "???";
                row[1] = "???";
                row[2] = "???";
                row[3] = "???";
                row[4] = "???";
                row[5] = "???";
                row[6] = "???";
                row[7] = "???";
                row[8] = "???";
            }
            // Values are stored as formatted strings, so nothing in the table is read back as an
            // amount.
            tableModel.addRow(row);
        }
    }

    /**
     * Bezahlte Rechnungen und inländische Ausgaben (Land DE) für das durch yearCombo gewählte Jahr ermitteln.
     * @return Liste mit RechnungDto (Zahlungseingänge) und AusgabeDto (Zahlungsausgänge) ohne Sortierung
     */
    private List<Object> loadBookings()
    {
        // The range runs from 1 January to 31 December of the year text in the combo. Because
        // before and after are strict, payments dated exactly on von or bis are kept.
        final Date von = InvoiceHtmlBuilder.buildDate("01", "01", Helpers.getComboText(this.yearCombo));
        final Date bis = InvoiceHtmlBuilder.buildDate("31", "12", Helpers.getComboText(this.yearCombo));

        final List<Object> result = new ArrayList<>();

        // Invoices and expenses are collected into one untyped list so a single loop can filter
        // both; each object is checked by its runtime type.
        final List<Object> both = new ArrayList<>();
        both.addAll(this.app.getDatabase().getRechnungService().getRechnungen());
        both.addAll(this.app.getDatabase().getDataService().getAusgaben());

        for (final Object bookingObj : both)
        {
            // An invoice is skipped unless its status equals bezahlt, ignoring case, and its
            // payment date is non-null and inside the year; for example, a paid invoice with a
            // payment date in the previous December is dropped.
            if (
                (bookingObj instanceof RechnungDto)
                &&
                (
                    !((RechnungDto) bookingObj).getRechnungsZahlungsstatus().equalsIgnoreCase("bezahlt")
                    ||
                    ((RechnungDto) bookingObj).ermittleZahlungdatum() == null
                    ||
                    ((RechnungDto) bookingObj).ermittleZahlungdatum().before(von)
                    ||
                    ((RechnungDto) bookingObj).ermittleZahlungdatum().after(bis)
                )
            )
                continue;

            // An expense is skipped unless its payment date is non-null and inside the year and
            // its country is DE, ignoring case, so foreign expenses never count toward input tax.
            if (
                (bookingObj instanceof AusgabeDto)
                &&
                (
                    ((AusgabeDto) bookingObj).ermittleZahlungdatum() == null
                    ||
                    ((AusgabeDto) bookingObj).ermittleZahlungdatum().before(von)
                    ||
                    ((AusgabeDto) bookingObj).ermittleZahlungdatum().after(bis)
                    ||
                    !((AusgabeDto) bookingObj).getLand().equalsIgnoreCase("DE")
                )
            )
                continue;

            // Objects that are neither invoice nor expense pass both checks and are kept.
            result.add(bookingObj);
        }

        return result;
    }

    /**
     * Das aktuell gewählte Jahr ermitteln
     * @return Das Jahr oder -1.
     */
    final int selectedYear()
    {
        // Re-reads the combo on each call; text that is not a number gives -1, which the year
        // check in okButtonActionPerformed rejects as below 2014.
        final String s = Helpers.getComboText(this.yearCombo);
        return Helpers.parseIntOrDefault(s, -1);
    }

    /**
     * Summen einer Jahreserklärung aus den Buchungen des gewählten Jahres berechnen.
     * @param stva Jahreserklärung, welche die Daten erhalten wird.
     */
    final void calculateTotals(final StvaDto stva)
    {
        // All seven sums start from fresh TmBetrag values, so values already in the passed
        // declaration are overwritten rather than added to.
        stva.setSummeNetto19(new TmBetrag());
        stva.setSummeNetto7(new TmBetrag());
        stva.setSummeNettoRest(new TmBetrag());
        stva.setSummeMwst19(new TmBetrag());
        stva.setSummeMwst7(new TmBetrag());
        stva.setSummeMwstRest(new TmBetrag());
        stva.setSummeMwstAusgaben(new TmBetrag());

        // Uses the same filter as the table, so the sums cover the bookings that refresh lists for
        // the selected year.
        final List<Object> list = loadBookings();
        for (final Object o : list)
        {
            // Invoice net amounts go into the 19, 7 or remaining bucket by their rate. Only the
            // remaining bucket also takes the invoice's own tax; 19 and 7 percent tax is computed
            // later. Example: invoices at 19% with net 100 and 50, at 7% with net 20, and at 16%
            // with net 10 and tax 1.60 give net sums 150, 20 and 10 and a remaining tax of 1.60.
            if (o instanceof RechnungDto)
            {
                final RechnungDto re = (RechnungDto) o;
                final TmBetrag netto = re.getBetragNetto();
                if (re.getBetragMwstSatz().istGleich(new TmBetrag(19L)))
                {
                    stva.setSummeNetto19(stva.getSummeNetto19().plus(netto));
                }
                else if (re.getBetragMwstSatz().istGleich(new TmBetrag(7L)))
                {
                    stva.setSummeNetto7(stva.getSummeNetto7().plus(netto));
                }
                else
                {
                    stva.setSummeNettoRest(stva.getSummeNettoRest().plus(netto));
                    stva.setSummeMwstRest(stva.getSummeMwstRest().plus(re.getBetragMwst()));
                }
            }
            else if (o instanceof AusgabeDto)
            {
                final AusgabeDto ausgabe = (AusgabeDto) o;
                stva.setSummeMwstAusgaben(stva.getSummeMwstAusgaben().plus(ausgabe.getBetragMwst()));
            }
        }

        // Eurowerte der Netto-Summen bilden und erst daraus die Steuer berechnen

        TmBetrag vkNetto19 = new TmBetrag(stva.getSummeNetto19().getEuro());
        TmBetrag vkNetto7 = new TmBetrag(stva.getSummeNetto7().getEuro());
        TmBetrag vkNettoRest = new TmBetrag(stva.getSummeNettoRest().getEuro());

        stva.setSummeNetto19(vkNetto19);
        stva.setSummeNetto7(vkNetto7);
        stva.setSummeNettoRest(vkNettoRest);

        // Steuer ermitteln

        TmBetrag vkMwst19 = vkNetto19.multiplizieren(new TmBetrag(0L, 19));
        TmBetrag vkMwst7 = vkNetto7.multiplizieren(new TmBetrag(0L, 7));

        stva.setSummeMwst19(vkMwst19);
        stva.setSummeMwst7(vkMwst7);

        // Summen ermitteln

        final TmBetrag summe = stva.getSummeMwst19().plus(stva.getSummeMwst7()).plus(stva.getSummeMwstRest());
        final TmBetrag zahllast = summe.minus(stva.getSummeMwstAusgaben());

        // Wert_z43 gets the same output-tax total as summe, and betrag gets the amount due after
        // input tax.
        stva.setWert_z43(stva.getSummeMwst19().plus(stva.getSummeMwst7()).plus(stva.getSummeMwstRest()));
        stva.setBetrag(zahllast);
    }

    // Event Listener
    void okButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // A declaration passed in at construction is read-only: OK only notifies the callback and
        // hides the dialog, without recalculating or saving.
        if (this.stva != null)
        {
            // Veränderungen nicht möglich
            this.callback.accept(null);
            this.setVisible(false);
            return;
        }

        // Doppelte Jahreserklärung für das gewählte Jahr verhindern
        final List<StvaDto> alle = this.app.getDatabase().getKontrollService().getStvaList();
        for (final StvaDto tmp : alle)
        {
            if (tmp.getType() == 2 && tmp.getJahr() == this.selectedYear())
            {
                JOptionPane.showMessageDialog(
                    this,
                    "Eine Umsatzsteuerjahreserklärungen für den gewählten Zeitraum existiert bereits.\n\nName der Voranmeldung: " + tmp.ermittleZeitraumAsString(),
                    this.app.translateId(29),
                    JOptionPane.ERROR_MESSAGE
                );
                return;
            }
        }

        this.selectedYear();
        // Years below 2014, including the -1 returned for unreadable combo text, are rejected
        // before anything is created.
        if (this.selectedYear() < 2014)
        {
            JOptionPane.showMessageDialog(
                this,
                "Die Vorsteueranmeldung für das Jahr " + this.selectedYear() + " wird nicht unterstützt.",
                this.app.translateId(29),
                JOptionPane.ERROR_MESSAGE
            );
            return;
        }

        // StVa fuellen
        boolean create = false;
        // The read-only case returned at the top, so this point is reached with a null stva and
        // create becomes true; create marks the object as new for the error path and the add
        // below.
        if (this.stva == null)
        {
            create = true;
            this.stva = new StvaDto();
        }
        {
            StvaDto stva = this.stva;

            // Type 2 is what the duplicate check above matches on, so once saved, this declaration
            // blocks another one for the same year; month and quarter are set to -1.
            stva.setErstelltam(InvoiceHtmlBuilder.getTodayString());
            stva.setType(2);
            stva.setMonat(-1);
            stva.setQuartal(-1);
            stva.setJahr(this.selectedYear());

            try
            {
                // Any exception while loading bookings or summing is reported with a generic
                // message instead of reaching the caller.
                calculateTotals(this.stva);
            }
            catch (final Exception e)
            {
                JOptionPane.showMessageDialog(
                    this,
                    "Ein unbekannter Fehler ist aufgetreten.",
                    this.app.translateId(29),
                    JOptionPane.ERROR_MESSAGE
                );
                // Dropping the new object matters: if this.stva were left non-null, the next OK
                // click would take the read-only branch and close without saving.
                if (create)
                    this.stva = null;
                return;
            }

            // Only a newly created declaration is added to the control service.
            if (create)
            {
                this.app.getDatabase().getKontrollService().add(this.stva);
            }
        }
        // The store is saved after adding, so the stored list includes the new declaration.
        this.app.getDatabase().getKontrollService().save();

        // The callback is notified before the dialog is hidden; here the dialog is only hidden,
        // not disposed.
        this.callback.accept(null);
        this.setVisible(false);
    }

    /**
     * Hides the dialog without saving, the same as Escape.
     */
    void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        fensterSchliessen();
    }

    /**
     * Hides rather than disposes; disposal happens only through the window's close action, which
     * is set to DISPOSE_ON_CLOSE.
     */
    private void fensterSchliessen()
    {
        this.setVisible(false);
    }
}
