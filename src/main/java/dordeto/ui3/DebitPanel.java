/*
 * Shows the contract direct debits in a table and exports the ones not yet generated as SEPA
 * files. The table reads the database's extra data through DirectDebitTableModel, which holds the
 * same FilterState that applyFilter fills from the text field and the two combos. Each toolbar
 * control reaches a handle method through a small forwarder object, and most handlers end in
 * refreshTable, which reloads the model, updates the count label and can reselect a debit. Both
 * exports first pass checkSepaData and then hand over to a generator. The static helpers take the
 * panel as an argument; writeSepaFile builds a pain.008.001.02 document as one string and writes
 * it in UTF-8.
 */
package dordeto.ui3;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import dordeto.Controller;
import dordeto.dto.CountryRepository;
import dordeto.dto.TmBetrag;
import dordeto.dto.VertragDto;
import dordeto.dto.VertragsabrechnungDto;
import dordeto.dto.VertragslastschriftDto;
import dordeto.ui.InvoiceHelper;
import dordeto.util.ObjektStore;

/**
 * Third tab of the contracts area: the direct debits created from contract billings, with the
 * SEPA creditor data and the export of the debits not yet generated as SEPA XML files
 * (pain.008.001.02), one file per sequence type.
 */
public final class DebitPanel extends JPanel {
    Controller controller;
    JTable lastschriftenTable;
    /**
     * Reads its rows through the FilterState passed in the constructor, so a change to that object
     * shows after the next fireTableDataChanged.
     */
    DirectDebitTableModel lastschriftModel;
    ErrorDialog resultDialog;
    /**
     * The same instance is given to the table model, so applyFilter only sets values here and
     * never rebuilds the model.
     */
    private FilterState filter;
    private JTextField filterField;
    private JComboBox<String> modeCombo;
    private JComboBox<String> columnCombo;
    private JLabel countLabel;

    /**
     * Builds the table, toolbar buttons, filter controls and count label, then lays the toolbar at
     * the top and the scrolled table in the centre.
     */
    public DebitPanel(Controller controller) {
        this.controller = controller;
        this.filter = new FilterState();
        // The model gets the database's extra data and the shared filter; the table is created on
        // it only afterwards.
        this.lastschriftModel = new DirectDebitTableModel(controller, controller.getDatabase().getExtraData(), this.filter);
        this.lastschriftenTable = new JTable(this.lastschriftModel);
        this.lastschriftenTable.setRowHeight(20);
        // Column widths are applied to the JTable after it exists, because they belong to the
        // table's columns and not to the model.
        this.lastschriftModel.applyColumnWidths(this.lastschriftenTable);
        ObjektStore.styleTable(controller, this.lastschriftenTable);
        // Mouse presses on the table reach handleMousePress, where only a double click opens the
        // contract.
        this.lastschriftenTable.addMouseListener(new MousePressAdapter(this));

        JButton deleteButton = new JButton(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setToolTipText(controller.translateId(7));
        deleteButton.addActionListener(new ActionForwarderOne(this));
        JButton refreshButton = new JButton(new ImageIcon(getClass().getResource("/refresh_24.png")));
        refreshButton.setToolTipText(controller.translateId(546));
        refreshButton.addActionListener(new ActionForwarderTwo(this));
        JButton showButton = new JButton(new ImageIcon(getClass().getResource("/Vertrag_anzeigen24.png")));
        showButton.setToolTipText(controller.translateId(825));
        JPopupMenu showMenu = new JPopupMenu();
        showMenu.add(new JMenuItem(new FirstNamedAction(this, controller.translateId(825))));
        showMenu.add(new JMenuItem(new SecondNamedAction(this, controller.translateId(824))));
        // The show button has no action listener; its popup menu with the two entries is opened by
        // the mouse adapter.
        showButton.addMouseListener(new PopupMenuMouseAdapter(this, showMenu));
        JButton sepaDataButton = new JButton(controller.translateId(744));
        sepaDataButton.addActionListener(new ActionForwarderThree(this));
        JButton batchButton = new JButton(controller.translateId(827), new ImageIcon(getClass().getResource("/sepa24(4).png")));
        batchButton.addActionListener(new ActionForwarderFour(this));
        JButton singleButton = new JButton(controller.translateId(827) + " (" + controller.translateId(871) + ")");
        singleButton.addActionListener(new ActionForwarderFive(this));

        this.filterField = new JTextField(10);
        this.filterField.addActionListener(new ActionForwarderSix(this));
        // The order of the entries is the filter mode: 0 all, 1 generated only, 2 not generated.
        this.modeCombo = new JComboBox<>(new String[] {"*", controller.translateId(1), controller.translateId(2)});
        this.modeCombo.addActionListener(new ActionForwarderSeven(this));
        // The order of the entries is the sort mode of FilterState: 0 all fields, 1 to 12 one field.
        this.columnCombo = new JComboBox<>();
        this.columnCombo.setMaximumRowCount(15);
        // Thirteen ids give the entries 0 to 12, which must stay in step with the sort modes of
        // FilterState.
        for (int id : new int[] {775, 340, 175, 719, 836, 177, 823, 133, 134, 135, 53, 223, 873}) {
            this.columnCombo.addItem(controller.translateId(id));
        }
        this.columnCombo.addActionListener(new ActionForwarderSeven(this));
        this.countLabel = new JLabel();
        JButton settingsButton = new JButton(new ImageIcon(getClass().getResource("/einst24.png")));
        settingsButton.setToolTipText(controller.translateId(174));
        settingsButton.setEnabled(false);
        settingsButton.addActionListener(new IdleActionListener(this));

        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        toolbar.add(showButton);
        toolbar.add(deleteButton);
        toolbar.add(refreshButton);
        toolbar.add(batchButton);
        toolbar.add(singleButton);
        toolbar.add(sepaDataButton);
        toolbar.add(new JLabel(controller.translateId(165) + ":"));
        toolbar.add(this.filterField);
        toolbar.add(this.columnCombo);
        toolbar.add(this.modeCombo);
        toolbar.add(new JLabel(controller.translateId(173) + ":"));
        toolbar.add(this.countLabel);
        toolbar.add(settingsButton);
        this.setLayout(new BorderLayout());
        this.add(toolbar, BorderLayout.NORTH);
        this.add(new JScrollPane(this.lastschriftenTable), BorderLayout.CENTER);
        // The count is set once here for the first load; afterwards refreshTable keeps it current.
        this.countLabel.setText(this.lastschriftenTable.getRowCount() + "");
    }

    /**
     * Reloads the table and the count; a debit given is selected afterwards.
     */
    public final void refreshTable(VertragslastschriftDto auswahl) {
        // The count is read after the reload, so it follows the filter that was just applied.
        this.lastschriftModel.fireTableDataChanged();
        this.countLabel.setText(this.lastschriftenTable.getRowCount() + "");
        // With null only the reload and the count are done; nothing is reselected.
        if (auswahl == null) {
            return;
        }
        for (int row = 0; row < this.lastschriftenTable.getRowCount(); row++) {
            try {
                // Compares by reference, so only the same object the model returns matches; an
                // equal copy is not found and no row gets selected.
                if (this.lastschriftModel.getDebit(row) == auswahl) {
                    this.lastschriftenTable.setRowSelectionInterval(row, row);
                    this.lastschriftenTable.scrollRectToVisible(this.lastschriftenTable.getCellRect(row, 0, true));
                    return;
                }
            } catch (Exception ex) {
                // A row whose lookup throws is skipped and the search goes on with the next row.
                continue;
            }
        }
    }

    /**
     * Called by the generators with null after the files are written, and by the callbacks with a
     * changed debit: the table is reloaded and the debit selected.
     */
    final void addDebit(VertragslastschriftDto dto) {
        refreshTable(dto);
    }

    /**
     * Returns the debit only when exactly one row is selected; none or several rows show message
     * 786, a failed lookup shows the general failure, and both cases return null.
     */
    private VertragslastschriftDto selectedDebit() {
        int[] rows = this.lastschriftenTable.getSelectedRows();
        if (rows.length != 1) {
            this.controller.showErrorMessage(this.controller.translateId(786));
            return null;
        }
        try {
            return this.lastschriftModel.getDebit(rows[0]);
        } catch (Exception ex) {
            this.controller.showFailure();
            return null;
        }
    }

    /** Deletes the selected debits after one confirmation. */
    final void handleDelete(ActionEvent e) {
        // All debits are looked up before the question is asked, so a failing row stops the whole
        // deletion before anything is removed.
        int[] rows = this.lastschriftenTable.getSelectedRows();
        if (rows.length == 0) {
            this.controller.showErrorMessage(this.controller.translateId(785));
            return;
        }
        List<VertragslastschriftDto> debits = new ArrayList<>();
        String nummern = "";
        for (int row : rows) {
            try {
                VertragslastschriftDto dto = this.lastschriftModel.getDebit(row);
                debits.add(dto);
                // Each number is added after a newline, so the list under the question in the
                // dialog has one number per line.
                nummern = nummern + "\n" + dto.getNummer();
            } catch (Exception ex) {
                this.controller.showFailure();
                return;
            }
        }
        // Only a YES answer deletes; NO or closing the dialog leaves the data and the table as
        // they were.
        if (JOptionPane.showConfirmDialog(null, this.controller.translateId(364) + "\n" + nummern,
                this.controller.translateId(60), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            for (VertragslastschriftDto dto : debits) {
                this.controller.getDatabase().getExtraData().delete(dto);
            }
            // One reload after the loop, with no debit to select, because the selected ones are
            // gone.
            refreshTable(null);
        }
    }

    /** Resets the filter and reloads. */
    final void handleRefresh(ActionEvent e) {
        // Puts the controls back to empty text, sort mode 0 (all fields) and filter mode 0 (all)
        // before the filter is applied.
        this.filterField.setText("");
        this.columnCombo.setSelectedIndex(0);
        this.modeCombo.setSelectedIndex(0);
        applyFilter();
    }

    /** Opens the creditor's SEPA data. */
    final void handleSepaData(ActionEvent e) {
        new SepaDataDialog(this.controller).setVisible(true);
    }

    /** Writes one file per sequence type for all debits not yet generated into a chosen folder. */
    final void handleBatchExport(ActionEvent e) {
        // When creditor data is missing, checkSepaData has already opened the SEPA data dialog and
        // no folder is asked for.
        if (!checkSepaData()) {
            return;
        }
        // The chooser opens in the folder used last, as stored in the settings.
        JFileChooser chooser = new JFileChooser(this.controller.getSettings().getVerzSepa());
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setDialogTitle(this.controller.translateId(474));
        if (chooser.showSaveDialog(this.controller.getMainFrame()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File folder = chooser.getSelectedFile();
        // The chosen folder is stored and the settings saved before generating, so it is kept even
        // if writing fails.
        this.controller.getSettings().setVerzSepa(folder.getPath());
        this.controller.saveSettings();
        new SepaBatchGenerator(this).accept(folder.getPath());
    }

    /** Writes the debits not yet generated of one chosen sequence type into one file. */
    final void handleSingleExport(ActionEvent e) {
        if (!checkSepaData()) {
            return;
        }
        // The user picks one of the four SEPA sequence types, with RCUR preselected; the chosen
        // value is passed on as an Object.
        Object sequenz = JOptionPane.showInputDialog(this, this.controller.translateId(871) + ":",
                this.controller.translateId(827), JOptionPane.QUESTION_MESSAGE, null,
                new String[] {"FRST", "RCUR", "FNAL", "OOFF"}, "RCUR");
        // Cancelling the input dialog returns null, and then nothing is generated.
        if (sequenz == null) {
            return;
        }
        new SepaSingleGenerator(this).accept(sequenz);
    }

    final void handleFilterField(ActionEvent e) {
        applyFilter();
    }

    final void handleFilterCombo(ActionEvent e) {
        applyFilter();
    }

    /**
     * Copies all three controls into FilterState at once, so a change to any one of them applies
     * the current state of all three.
     */
    private void applyFilter() {
        this.filter.setFilterText(this.filterField.getText());
        this.filter.setFilterMode(this.modeCombo.getSelectedIndex());
        this.filter.setSortMode(this.columnCombo.getSelectedIndex());
        refreshTable(null);
    }

    /** A double click shows the contract of the debit. */
    final void handleMousePress(MouseEvent e) {
        // Single clicks are left to the table's own selection handling; only a click count of two
        // opens the contract.
        if (e != null && e.getClickCount() == 2) {
            showContract(this);
        }
    }

    /** Without the creditor's name, IBAN and creditor id no file can be written. */
    private boolean checkSepaData() {
        // The BIC is not checked, because agent writes NOTPROVIDED when it is blank.
        if (this.controller.getSettings().getSepaName().isEmpty()
                || this.controller.getSettings().getSepaIBAN().isEmpty()
                || this.controller.getSettings().getSepaGlaebigerid().isEmpty()) {
            new SepaDataDialog(this.controller).setVisible(true);
            return false;
        }
        return true;
    }

    /** Opens the contract of the selected debit. */
    static void showContract(DebitPanel panel) {
        // selectedDebit has already shown the message when it returns null, so the method just
        // stops.
        VertragslastschriftDto debit = panel.selectedDebit();
        if (debit == null) {
            return;
        }
        // Linear search by contract number; the first contract with an equal number is opened, and
        // message 841 is shown when none matches.
        for (VertragDto vertrag : panel.controller.getDatabase().getPageData().getVertraege()) {
            if (vertrag.getNummer().equals(debit.getVertragsnummer())) {
                new VertragDialog(panel.controller, vertrag, new ContractAddHandler(panel)).setVisible(true);
                return;
            }
        }
        panel.controller.showErrorMessage(panel.controller.translateId(841));
    }

    /** Opens the billing of the selected debit. */
    static void showBilling(DebitPanel panel) {
        VertragslastschriftDto debit = panel.selectedDebit();
        if (debit == null) {
            return;
        }
        // Same search over the billings in the file data, matched by billing number; message 840
        // is shown when none matches.
        for (VertragsabrechnungDto abrechnung : panel.controller.getDatabase().getFileData().getAbrechnungen()) {
            if (abrechnung.getNummer().equals(debit.getAbrechnungsnummer())) {
                new InvoiceEditDialog(panel.controller, abrechnung, new SettlementAddHandler(panel)).setVisible(true);
                return;
            }
        }
        panel.controller.showErrorMessage(panel.controller.translateId(840));
    }

    /** Date and time stamp that starts the names of the files of one run. */
    static String currentDateStamp() {
        // Eight date digits, a dash and six time digits, so names from different runs sort by time
        // and differ from one second to the next.
        return new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
    }

    /**
     * Raw list: each element must be a VertragslastschriftDto, or the cast throws
     * ClassCastException; an empty list returns the new TmBetrag unchanged.
     */
    private static TmBetrag sum(List debits) {
        TmBetrag summe = new TmBetrag();
        for (Object o : debits) {
            summe = summe.plus(((VertragslastschriftDto) o).getBetrag());
        }
        return summe;
    }

    /**
     * Same total as sum, formatted for display by the controller.
     */
    static String sumAmounts(Controller controller, List debits) {
        return sum(debits).getTmbetragToGui(controller);
    }

    /**
     * The ampersand is replaced first, so the entities added by the later replacements are not
     * escaped again: "a<b&c" becomes "a&lt;b&amp;c"; null becomes the empty string.
     */
    private static String xml(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Two decimals rounded half up, written without an exponent: 12.345 gives "12.35" and 5 gives
     * "5.00".
     */
    private static String amount(TmBetrag betrag) {
        return betrag.toBigDecimal().setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * When parseDate yields null, today's date is written, so the element always holds a date in
     * yyyy-MM-dd form.
     */
    private static String isoDate(String text) {
        Date date = InvoiceHelper.parseDate(text);
        return new SimpleDateFormat("yyyy-MM-dd").format(date == null ? new Date() : date);
    }

    /**
     * A null or blank BIC gives the NOTPROVIDED identifier; otherwise the trimmed BIC is escaped
     * and written.
     */
    private static String agent(String bic) {
        if (bic == null || bic.trim().isEmpty()) {
            return "<FinInstnId><Othr><Id>NOTPROVIDED</Id></Othr></FinInstnId>";
        }
        return "<FinInstnId><BIC>" + xml(bic.trim()) + "</BIC></FinInstnId>";
    }

    /**
     * Writes the debits as one SEPA core direct debit file (pain.008.001.02) of the sequence type
     * given, with the creditor from the SEPA settings. A write failure is shown, the debits are
     * released for a later file again, and false is returned.
     */
    static boolean writeSepaFile(DebitPanel panel, List debits, String fileName, String datum, String sequenz) {
        Controller c = panel.controller;
        // The total is rounded once and used for both CtrlSum elements, so the group header and
        // the payment block always carry the same value.
        String sumText = amount(sum(debits));
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        // The message id is the date stamp, a dash and the sequence type, and it is used as the
        // payment information id too; it differs between files of one run only through the
        // sequence type.
        String msgId = datum + "-" + sequenz;
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<Document xmlns=\"urn:iso:std:iso:20022:tech:xsd:pain.008.001.02\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n");
        sb.append("<CstmrDrctDbtInitn>\n<GrpHdr>\n");
        sb.append("<MsgId>").append(xml(msgId)).append("</MsgId>\n");
        sb.append("<CreDtTm>").append(now).append("</CreDtTm>\n");
        // The transaction count appears in the group header and again in the payment block, both
        // taken from the same list size.
        sb.append("<NbOfTxs>").append(debits.size()).append("</NbOfTxs>\n");
        sb.append("<CtrlSum>").append(sumText).append("</CtrlSum>\n");
        sb.append("<InitgPty><Nm>").append(xml(c.getSettings().getSepaName())).append("</Nm></InitgPty>\n");
        sb.append("</GrpHdr>\n<PmtInf>\n");
        sb.append("<PmtInfId>").append(xml(msgId)).append("</PmtInfId>\n");
        sb.append("<PmtMtd>DD</PmtMtd>\n<BtchBookg>true</BtchBookg>\n");
        sb.append("<NbOfTxs>").append(debits.size()).append("</NbOfTxs>\n");
        sb.append("<CtrlSum>").append(sumText).append("</CtrlSum>\n");
        sb.append("<PmtTpInf><SvcLvl><Cd>SEPA</Cd></SvcLvl><LclInstrm><Cd>CORE</Cd></LclInstrm><SeqTp>")
                .append(xml(sequenz)).append("</SeqTp></PmtTpInf>\n");
        // The requested collection date is always the day the file is written.
        sb.append("<ReqdColltnDt>").append(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).append("</ReqdColltnDt>\n");
        sb.append("<Cdtr><Nm>").append(xml(c.getSettings().getSepaName())).append("</Nm></Cdtr>\n");
        // Spaces are removed from the IBAN, so an IBAN typed in groups of four is written as one
        // block.
        sb.append("<CdtrAcct><Id><IBAN>").append(xml(c.getSettings().getSepaIBAN().replace(" ", ""))).append("</IBAN></Id></CdtrAcct>\n");
        sb.append("<CdtrAgt>").append(agent(c.getSettings().getSepaBIC())).append("</CdtrAgt>\n");
        sb.append("<ChrgBr>SLEV</ChrgBr>\n");
        sb.append("<CdtrSchmeId><Id><PrvtId><Othr><Id>").append(xml(c.getSettings().getSepaGlaebigerid()))
                .append("</Id><SchmeNm><Prtry>SEPA</Prtry></SchmeNm></Othr></PrvtId></Id></CdtrSchmeId>\n");
        // One DrctDbtTxInf per debit, in list order; the debit's number becomes its end-to-end id.
        for (Object o : debits) {
            VertragslastschriftDto dto = (VertragslastschriftDto) o;
            sb.append("<DrctDbtTxInf>\n");
            sb.append("<PmtId><EndToEndId>").append(xml(dto.getNummer())).append("</EndToEndId></PmtId>\n");
            sb.append("<InstdAmt Ccy=\"").append(xml(dto.getWaehrung())).append("\">").append(amount(dto.getBetrag())).append("</InstdAmt>\n");
            sb.append("<DrctDbtTx><MndtRltdInf><MndtId>").append(xml(dto.getMandant())).append("</MndtId><DtOfSgntr>")
                    .append(isoDate(dto.getDtSignatur())).append("</DtOfSgntr></MndtRltdInf></DrctDbtTx>\n");
            sb.append("<DbtrAgt>").append(agent(dto.getBic())).append("</DbtrAgt>\n");
            sb.append("<Dbtr><Nm>").append(xml(dto.getInhaber())).append("</Nm></Dbtr>\n");
            sb.append("<DbtrAcct><Id><IBAN>").append(xml(dto.getIban().replace(" ", ""))).append("</IBAN></Id></DbtrAcct>\n");
            sb.append("<RmtInf><Ustrd>").append(xml(dto.getVerwendungszweck())).append("</Ustrd></RmtInf>\n");
            sb.append("</DrctDbtTxInf>\n");
        }
        sb.append("</PmtInf>\n</CstmrDrctDbtInitn>\n</Document>\n");
        // FileOutputStream creates the file or overwrites an existing one of the same name;
        // try-with-resources closes the writer in both outcomes.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8)) {
            w.write(sb.toString());
        } catch (Exception ex) {
            // Each debit is marked as not generated, its file name cleared and the change stored,
            // before the error is shown.
            for (Object o : debits) {
                VertragslastschriftDto dto = (VertragslastschriftDto) o;
                dto.setGeneriert(false);
                dto.setDateiName("");
                CountryRepository.updateContract(dto);
            }
            c.showException(ex);
            return false;
        }
        return true;
    }
}
