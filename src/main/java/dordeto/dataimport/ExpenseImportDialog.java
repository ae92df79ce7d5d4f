/*
 * Lets the user pick a semicolon-separated text file of expenses, turn it into AusgabeDto objects,
 * check them, and then store them all in one step. Choosing a file runs the whole read in
 * chooseFileButtonActionPerformed. The first line gives the column names and every later non-blank
 * line becomes one expense. Amounts are completed from the price-mode setting, missing receipt
 * numbers are assigned, and a database lookup rejects receipt numbers that already exist. The
 * parsed rows live in importedExpenses, which both receipt-number helpers and the import button
 * read. The import button is disabled when the dialog opens and is enabled only by a read that
 * ends without an error; pressing it adds each row to the data service, calls the callback and
 * hides the dialog.
 */
package dordeto.dataimport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.AusgabeDto;
import dordeto.dto.AusgabenKontoDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.util.Helpers;

/**
 * Modal dialog holding two tabs (a format description and an example file), a status area with the
 * chosen path, the counts and an error line, and a button row with the import and help buttons.
 */
public final class ExpenseImportDialog extends JDialog {

    /**
     * Source of settings, translated texts, the main frame and the database services used by every
     * step of the read and the import.
     */
    Controller application;
    /**
     * Raw list of AusgabeDto built by the last file read. It is null until the first file is
     * chosen and is replaced by a new list on each later choice. receiptNumberExists reads it
     * while the list is still being filled.
     */
    List importedExpenses;
    /**
     * Called once with null after a successful import, so the caller can react to the new
     * expenses.
     */
    Callback importListener;

    /**
     * Builds the components, binds Escape, centres the dialog, replaces the default German texts
     * with translated ones, and starts with the import button disabled.
     */
    public ExpenseImportDialog(Controller app, Callback importListener) {
        // The second argument makes the dialog modal and owned by the main frame, so the owner
        // takes no input while the dialog is shown.
        super(app.getMainFrame(), true);
        this.application = app;
        this.importListener = importListener;

        // Must run before anything below: it creates every component field used in this
        // constructor and ends with pack, which gives getWidth and getHeight their real values for
        // the centring.
        initComponents();

        KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        EscapeAction escapeAction = new EscapeAction(this);
        // Registered on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape triggers the action
        // whichever child component has the focus.
        getRootPane().registerKeyboardAction(escapeAction, escapeStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // center the dialog; with several screens only the first screen is used horizontally
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Screen size minus dialog size, halved. For example, a 1920 by 1080 screen and a 600 by
        // 700 dialog give x = 660 and y = 190.
        int x = (screenSize.width - getWidth()) / 2;
        int y = (screenSize.height - getHeight()) / 2;
        // On Linux only the x position comes from the first device's bounds, while y still comes
        // from the toolkit screen size. If no screen device is reported, setLocation is not called
        // at all and the dialog keeps its default position.
        if (Controller.isLinux()) {
            GraphicsDevice[] screenDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
            if (screenDevices.length > 0) {
                int width = screenDevices[0].getDefaultConfiguration().getBounds().width;
                setLocation((width - getWidth()) / 2, y);
            }
        } else {
            setLocation(x, y);
        }

        // Each translated text below overwrites the German default set in initComponents, so a
        // label's visible text comes from translateId and not from the layout code.
        this.setTitle(application.translateId(1309));

        titleLabel.setText(application.translateId(423));
        // Tab index 0 is the format panel and index 1 is the example panel, following the order of
        // the addTab calls in initComponents.
        tabbedPane.setTitleAt(0, application.translateId(424));

        // A colon is appended here to each field label, so the translated texts themselves carry
        // none.
        separatorLabel.setText(application.translateId(426) + ":");
        headerRowLabel.setText(application.translateId(427) + ":");
        columnNamesLabel.setText(application.translateId(428));

        receiptLabel.setText(application.translateId(232) + ":");
        dateLabel.setText(application.translateId(175) + ":");
        nameLabel.setText(application.translateId(8) + ":");
        countryLabel.setText(application.translateId(25) + ":");
        netLabel.setText(application.translateId(220) + ":");
        taxRateLabel.setText(application.translateId(184) + ":");
        taxLabel.setText(application.translateId(185) + ":");
        grossLabel.setText(application.translateId(172) + ":");
        categoryLabel.setText(application.translateId(38) + ":");
        accountLabel.setText(application.translateId(226) + ":");
        commodityLabel.setText(application.translateId(233) + ":");
        usefulLifeLabel.setText(application.translateId(507) + ":");

        tabbedPane.setTitleAt(1, application.translateId(425));

        chooseFileButton.setText(application.translateId(32));
        entryCountLabel.setText(application.translateId(432) + ":");
        columnCountLabel.setText(application.translateId(433) + ":");

        helpButton.setText(application.translateId(351));
        importButton.setText(application.translateId(434));

        TextFieldLimiter.apply(filePathField, false);
        TextFieldLimiter.apply(separatorField, false);
        TextFieldLimiter.apply(numColumnField, false);
        TextFieldLimiter.apply(dateColumnField, false);
        TextFieldLimiter.apply(nameColumnField, false);
        TextFieldLimiter.apply(countryColumnField, false);
        TextFieldLimiter.apply(netColumnField, false);
        TextFieldLimiter.apply(rateColumnField, false);
        TextFieldLimiter.apply(taxColumnField, false);
        TextFieldLimiter.apply(grossColumnField, false);
        TextFieldLimiter.apply(categoryColumnField, false);
        TextFieldLimiter.apply(accountColumnField, false);
        TextFieldLimiter.apply(commodityColumnField, false);
        TextFieldLimiter.apply(usefulLifeColumnField, false);

        // Clears the placeholder text that initComponents puts into the error label.
        errorLabel.setText("");

        // Stays disabled until a file read reaches its end without an error. Until then there is
        // no list to import.
        importButton.setEnabled(false);

        // The button and its handler stay wired up, but the button is not shown.
        helpButton.setVisible(false);
    }

    /**
     * Scans the expense accounts from the PDF service in list order and returns the first one
     * whose id equals the argument, or null when none matches. The caller treats null as an
     * unknown category and stops the read.
     */
    private AusgabenKontoDto findCategoryById(int id) {
        AusgabenKontoDto foundCategory = null;
        List categoryList = application.getDatabase().getPdfService().getAusgabenKonten();
        for (int i = 0; i < categoryList.size(); i++) {
            AusgabenKontoDto category = (AusgabenKontoDto) categoryList.get(i);
            if (category.getId() == id) {
                foundCategory = category;
                break;
            }
        }

        return foundCategory;
    }

    /**
     * Builds a receipt number from the configured expense prefix and the stored last number plus
     * one, counting up until the result is free. For example, with prefix "A" and last number 41
     * it tries "A42"; if the database has "A42" and an earlier row of this file got "A43", it
     * returns "A44".
     */
    final String nextReceiptNumber() {
        String prefix = application.getSettings().getPraefixAusgaben();
        // A missing prefix becomes the empty string, so the numbers are bare digits such as "42".
        if (prefix == null) {
            prefix = "";
        }

        // The stored counter is only read here. The number handed out is not written back to the
        // settings by this method.
        int nr = application.getSettings().getLastAusgabenNr() + 1;
        while (receiptNumberExists(prefix + nr)) {
            nr++;
        }

        String nextNumber = prefix + nr;
        return nextNumber;
    }

    /**
     * Returns true when the given number equals a receipt number already in the database or one in
     * the rows read so far. Both checks use case-sensitive String.equals and stop at the first
     * hit.
     */
    private boolean receiptNumberExists(String receiptNumber) {
        boolean exists = false;
        List ausgabeList = application.getDatabase().getDataService().getAusgaben();
        for (int i = 0; i < ausgabeList.size(); i++) {
            AusgabeDto ausgabe = (AusgabeDto) ausgabeList.get(i);
            if (ausgabe.getQuitung().equals(receiptNumber)) {
                exists = true;
                break;
            }
        }
        // The imported list is searched only when the database has no match and a read has
        // started. The row being parsed is not in the list yet, because it is added only after its
        // number is set.
        if (!exists && importedExpenses != null) {
            for (AusgabeDto read : (List<AusgabeDto>) importedExpenses) {
                // Calling equals on the candidate means a row whose receipt number is null simply
                // does not match.
                if (receiptNumber.equals(read.getQuitung())) {
                    exists = true;
                    break;
                }
            }
        }

        return exists;
    }

    /**
     * Reads the chosen file, parses the header and data rows into a new importedExpenses list,
     * fills in amounts and receipt numbers, and checks for existing receipt numbers. Any problem
     * writes a message to the error label and returns at once; only a run that reaches the end
     * shows the counts and enables import.
     */
    private void chooseFileButtonActionPerformed(ActionEvent evt) {

        // The directory of the last import is the starting point of the file chooser. It is
        // replaced below by the chosen file's directory and saved, so the next choice starts
        // there.
        String svDir = application.getSettings().getVerzKundenImport();
        String initialFilename = "";
        File file;
        if ((file = InvoiceHtmlBuilder.chooseFile(application, 0, 0, svDir, initialFilename, false, true, false)) != null) {
            String svPath;
            // getParent is null for a path without a directory part. In that case the saved
            // directory stays as it was.
            if ((svPath = file.getParent()) != null) {
                application.getSettings().setVerzKundenImport(svPath);
                application.saveSettings();
            }

            // Concatenating with the empty string uses File.toString, which gives the path as the
            // chooser returned it.
            String filepath = "" + file;
            filePathField.setText(filepath);

            StringBuilder fileText = new StringBuilder();
            try {
                // FileReader decodes with the platform's default charset, so the file's bytes are
                // read as that charset.
                FileReader reader = new FileReader(file);

                int next;
                // Reads one char at a time until read returns -1 at the end of the file, and
                // appends each char to the buffer.
                while ((next = reader.read()) != -1) {
                    fileText.append((char) next);
                }

                reader.close();
            } catch (IOException e) {
                JOptionPane.showMessageDialog(this, "Fehler beim Lesen der CVS-Datei.", application.translateId(29), JOptionPane.ERROR_MESSAGE);
            }

            // Splits only on the line feed, so a file with CRLF line ends keeps a trailing
            // carriage return on each line. String.split also drops empty strings at the end, so
            // trailing empty lines do not become rows.
            String fileRows[] = fileText.toString().split("\\n");

            // The array is empty only when the text consists solely of line feeds. An empty file
            // instead yields one empty row, which becomes a header with zero usable columns.
            if (fileRows.length == 0) {
                errorLabel.setText("Keine Daten sind gefunden.");
                return;
            }

            String headerRow = fileRows[0];
            String lastColumnName = "";

            // Every header name except the last must contain non-blank text. For example,
            // "num;;date" stops at index 1, but "num;date; " passes because the blank name is the
            // last one.
            for (int i = 0; i < headerRow.split(";").length; i++) {
                String columnName = headerRow.split(";")[i];
                if (columnName.trim().isEmpty() && i != headerRow.split(";").length - 1) {
                    errorLabel.setText("Spaltenname ist nicht befüllt");
                    return;
                }
                lastColumnName = columnName;
            }

            int columnCount;

            // A blank last header name is not counted. For example, "num;date;\r" splits into
            // three parts whose last part trims to empty, so columnCount is 2. "num;date\r" gives
            // 2 as well, because "date\r" is not blank.
            if (lastColumnName.trim().isEmpty()) {
                columnCount = headerRow.split(";").length - 1;
            } else {
                columnCount = headerRow.split(";").length;
            }

            // A fresh list is made on each file choice. Rows are added to it as they are parsed,
            // which is how nextReceiptNumber sees numbers given to earlier rows of the same file.
            importedExpenses = new ArrayList();

            for (int i = 1; i < fileRows.length; i++) {
                // Blank lines are skipped, but they still advance i, so the line number in the
                // error messages below still matches the file.
                if (fileRows[i].trim().isEmpty()) {
                    continue;
                }

                AusgabeDto ausgabe = new AusgabeDto();
                // keep trailing empty values so that every header column has a value
                String addressRow[] = fileRows[i].split(";", -1);

                // Every data row is read for exactly columnCount values; a row with fewer fields
                // than the header stops the read with an error message.
                if (addressRow.length < columnCount) {
                    errorLabel.setText("Zu wenige Spalten in Zeile " + (i + 1));
                    return;
                }
                // Only the first columnCount values are read. Extra values at the end of a longer
                // row are ignored.
                for (int j = 0; j < columnCount; j++) {

                    // The header is split again for each value. The carriage return left by CRLF
                    // line ends is removed from both sides before comparing, and names match
                    // regardless of case. A name matching none of the branches is ignored, and if
                    // two columns share a name the later value wins.
                    String headerName = headerRow.split(";")[j].replaceAll("\r", "");
                    String value = addressRow[j].replaceAll("\r", "");

                    if (headerName.equalsIgnoreCase("num")) {
                        ausgabe.setQuitung(value);
                    } else if (headerName.equalsIgnoreCase("date")) {
                        // The date is stored as the raw text from the file, without any parsing.
                        ausgabe.setDatum(value);
                    } else if (headerName.equalsIgnoreCase("name")) {
                        ausgabe.setName(value);

                    } else if (headerName.equalsIgnoreCase("country")) {
                        ausgabe.setLand(value);

                    } else if (headerName.equalsIgnoreCase("net")) {
                        try {
                            // Any exception raised while converting the text to an amount stops
                            // the read, and the message shows the column name and the raw value.
                            ausgabe.setBetragNetto(TmBetrag.getGuiToTmbetrag(application, value));
                        } catch (Exception e) {
                            errorLabel.setText("Error \"net\": " + value);
                            return;
                        }
                    } else if (headerName.equalsIgnoreCase("rate")) {
                        int mwstRate;
                        // The fallback -1 also serves as the error marker, so any parse result of
                        // -1 is rejected. A rate that converts without error is stored as an int.
                        if ((mwstRate = Helpers.parseIntOrDefault(value, -1)) == -1) {
                            errorLabel.setText("Error \"rate\": " + value);
                            return;
                        }
                        ausgabe.setMwstSatz(mwstRate);

                    } else if (headerName.equalsIgnoreCase("tax")) {
                        try {
                            ausgabe.setBetragMwst(TmBetrag.getGuiToTmbetrag(application, value));
                        } catch (Exception e) {
                            errorLabel.setText("Error \"tax\": " + value);
                            return;
                        }

                    } else if (headerName.equalsIgnoreCase("gross")) {
                        try {
                            ausgabe.setBetragBrutto(TmBetrag.getGuiToTmbetrag(application, value));
                        } catch (Exception e) {
                            errorLabel.setText("Error \"gross\": " + value);
                            return;
                        }

                    } else if (headerName.equalsIgnoreCase("kat")) {
                        AusgabenKontoDto category;

                        // A value that does not give an int falls back to -10, and the lookup then
                        // fails unless some account has id -10. The row keeps both the matched
                        // account's id, as text, and its name.
                        if ((category = findCategoryById(Helpers.parseIntOrDefault(value, -10))) == null) {
                            errorLabel.setText("Kategorie nicht gefunden. (" + value + ")");
                            return;
                        }

                        ausgabe.setKategoryId("" + category.getId());
                        ausgabe.setKategoryName(category.getName());

                    } else if (headerName.equalsIgnoreCase("account")) {
                        ausgabe.setGeldkonto(value);

                    } else if (headerName.equalsIgnoreCase("commodity")) {
                        // Only an exact, case-sensitive "X" marks the expense as a commodity and
                        // stores "J". Anything else, including an empty value or "x", stores "N".
                        if (value.equals("X")) {
                            ausgabe.setWirtschaftsgut("J");
                        } else {
                            ausgabe.setWirtschaftsgut("N");
                        }

                    } else if (headerName.equalsIgnoreCase("use")) {
                        // An empty value leaves the useful life as the new AusgabeDto had it. A
                        // non-empty value must give an int other than -1, which is then stored as
                        // text.
                        if(!value.isEmpty()) {
                            
                            int usefulLife;
                            if ((usefulLife = Helpers.parseIntOrDefault(value, -1)) == -1) {
                                errorLabel.setText("Nutzdauer ist nicht korrekt: " + value);
                                return;
                            }
                            ausgabe.setNutzdauer("" + usefulLife);
                        }
                        
                    }
                }

                // With all columns read, the missing side of net and gross is derived from the
                // other side and the tax rate.
                TmBetrag netto = ausgabe.getBetragNetto();
                int mwst = ausgabe.getMwstSatz();
                ausgabe.getBetragMwst();
                TmBetrag brutto = ausgabe.getBetragBrutto();

                // When the price mode is "NETTO", gross is recomputed from net and rate, so a
                // gross column in the file is overwritten. In any other mode, net is recomputed
                // from gross. The tax amount column is stored as read in both cases.
                boolean isNetto = application.getSettings().getPreisenart().equals("NETTO");
                if (isNetto) {
                    // The int rate is wrapped in a TmBetrag because getBrutto and getNetto take
                    // the rate in that type.
                    brutto = TmBetrag.getBrutto(new TmBetrag(mwst), netto);
                    ausgabe.setBetragBrutto(brutto);
                } else {
                    netto = TmBetrag.getNetto(new TmBetrag(mwst), brutto);
                    ausgabe.setBetragNetto(netto);
                }

                // A non-empty receipt number is kept exactly as written. Only an empty one is
                // replaced with a generated number.
                if (ausgabe.getQuitung().isEmpty()) {
                    // Numbers handed out here are checked against the database and against rows
                    // already read, so two rows without a receipt number get different numbers.
                    ausgabe.setQuitung(nextReceiptNumber());
                }

                // The row is added only after its receipt number is final, so the next row's
                // generated number avoids it.
                importedExpenses.add(ausgabe);
            }

            // Runs after all rows are parsed. The first row whose receipt number the data service
            // already knows stops the read with a message naming that number. Generated numbers
            // pass this check as well, because nextReceiptNumber skipped the numbers found in the
            // database.
            for (AusgabeDto ausgabe : (List<AusgabeDto>) importedExpenses) {
                AusgabeDto imported;
                if ((imported = application.getDatabase().getDataService().findByQuitung(ausgabe.getQuitung())) != null) {
                    errorLabel.setText("Eine der importierten Ausgaben ist bereits vorhanden. [Belegnummer: "+imported.getQuitung()+"]");
                    return;
                }
            }

            // The column count is the number of header names used. The entry count includes only
            // the rows kept, so blank lines are left out.
            columnCountValue.setText("" + columnCount);
            entryCountValue.setText("" + importedExpenses.size());

            errorLabel.setText("");
            // Reached only when every row parsed and no receipt number exists in the database yet,
            // so the list is complete when import becomes possible.
            importButton.setEnabled(true);
        }

    }

    /**
     * Stores every parsed expense through the data service in file order, reports how many were
     * added, then calls the callback and hides the dialog.
     */
    private void importButtonActionPerformed(ActionEvent e) {

        for (AusgabeDto ausgabe : (List<AusgabeDto>) importedExpenses) {
            // Each expense is added separately. The list is not cleared afterwards.
            application.getDatabase().getDataService().addAusgabe(ausgabe);
        }

        JOptionPane.showMessageDialog(this, importedExpenses.size() + " Expenses are imported.", application.translateId(60), JOptionPane.INFORMATION_MESSAGE);
        // The callback runs only after every row has been added, so the caller sees all the new
        // data when it reacts.
        importListener.accept(null);
        // Only hides the dialog. DISPOSE_ON_CLOSE applies only when the window itself is closed.
        this.setVisible(false);

    }


    /**
     * Creates every component, sets the fixed German default texts, builds the nested GroupLayouts
     * and packs the dialog. The constructor relies on this having run before it sets texts or
     * computes the centred position.
     */
    private void initComponents() {
        new JProgressBar();
        contentPanel = new JPanel();
        titleLabel = new JLabel();
        tabbedPane = new JTabbedPane();
        formatPanel = new JPanel();
        separatorLabel = new JLabel();
        separatorField = new JTextField();
        headerRowLabel = new JLabel();
        firstRowCheckBox = new JCheckBox();
        columnNamesLabel = new JLabel();
        receiptLabel = new JLabel();
        dateLabel = new JLabel();
        nameLabel = new JLabel();
        countryLabel = new JLabel();
        netLabel = new JLabel();
        taxRateLabel = new JLabel();
        taxLabel = new JLabel();
        grossLabel = new JLabel();
        categoryLabel = new JLabel();
        accountLabel = new JLabel();
        commodityLabel = new JLabel();
        numColumnField = new JTextField();
        dateColumnField = new JTextField();
        nameColumnField = new JTextField();
        countryColumnField = new JTextField();
        netColumnField = new JTextField();
        rateColumnField = new JTextField();
        taxColumnField = new JTextField();
        grossColumnField = new JTextField();
        categoryColumnField = new JTextField();
        accountColumnField = new JTextField();
        commodityColumnField = new JTextField();
        usefulLifeLabel = new JLabel();
        usefulLifeColumnField = new JTextField();
        examplePanel = new JPanel();
        exampleScrollPane = new JScrollPane();
        exampleTextArea = new JTextArea();
        statusPanel = new JPanel();
        filePathField = new JTextField();
        chooseFileButton = new JButton();
        entryCountLabel = new JLabel();
        entryCountValue = new JLabel();
        columnCountLabel = new JLabel();
        columnCountValue = new JLabel();
        errorLabel = new JLabel();
        buttonPanel = new JPanel();
        importButton = new JButton();
        helpButton = new JButton();

        //======== this ========
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Default title only; the constructor replaces it with a translated text.
        setTitle("Import von Kundendaten");
        var contentPane = getContentPane();

        //======== contentPanel ========
        {

            //---- titleLabel ----
            titleLabel.setText("Import aus einer CSV-Datei");

            //======== tabbedPane ========
            {

                //======== formatPanel ========
                {

                    //---- separatorLabel ----
                    separatorLabel.setText("Trennzeichen");

                    //---- separatorField ----
                    separatorField.setEditable(false);
                    // The field only displays the separator, and it cannot be edited. The parser
                    // splits on the semicolon whatever this field shows.
                    separatorField.setText(";");

                    //---- headerRowLabel ----
                    headerRowLabel.setText("Erste Zeile beinhaltet Spaltennamen");

                    //---- firstRowCheckBox ----
                    firstRowCheckBox.setSelected(true);
                    // Selected and disabled because the parser always treats the first line as the
                    // header.
                    firstRowCheckBox.setEnabled(false);
                    firstRowCheckBox.setMargin(new Insets(0, 0, 2, 2));

                    //---- columnNamesLabel ----
                    columnNamesLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
                    columnNamesLabel.setText("Spaltennamen");

                    //---- receiptLabel ----
                    receiptLabel.setText("Beleg");

                    //---- dateLabel ----
                    dateLabel.setText("Datum");

                    //---- nameLabel ----
                    nameLabel.setText("Bezeichnung");

                    //---- countryLabel ----
                    countryLabel.setText("Land");

                    //---- netLabel ----
                    netLabel.setText("Nettobetrag");

                    //---- taxRateLabel ----
                    taxRateLabel.setText("Umsatzsteuersatz");

                    //---- taxLabel ----
                    taxLabel.setText("Umsatzsteuer");

                    //---- grossLabel ----
                    grossLabel.setText("Bruttobetrag");

                    //---- categoryLabel ----
                    categoryLabel.setText("Kategorie");

                    //---- accountLabel ----
                    accountLabel.setText("Geldkonto");

                    //---- commodityLabel ----
                    commodityLabel.setText("Wirtschaftsgut");

                    //---- numColumnField ----
                    numColumnField.setEditable(false);
                    // These texts show the header names that chooseFileButtonActionPerformed
                    // compares, ignoring case, to map columns. The parser does not read these
                    // fields, so a renamed column has to be changed both here and there.
                    numColumnField.setText("num");

                    //---- dateColumnField ----
                    dateColumnField.setEditable(false);
                    dateColumnField.setText("date");

                    //---- nameColumnField ----
                    nameColumnField.setEditable(false);
                    nameColumnField.setText("name");

                    //---- countryColumnField ----
                    countryColumnField.setEditable(false);
                    countryColumnField.setText("country");

                    //---- netColumnField ----
                    netColumnField.setEditable(false);
                    netColumnField.setText("net");

                    //---- rateColumnField ----
                    rateColumnField.setEditable(false);
                    rateColumnField.setText("rate");

                    //---- taxColumnField ----
                    taxColumnField.setEditable(false);
                    taxColumnField.setText("tax");

                    //---- grossColumnField ----
                    grossColumnField.setEditable(false);
                    grossColumnField.setText("gross");

                    //---- categoryColumnField ----
                    categoryColumnField.setEditable(false);
                    // The category column is named "kat", and its values are account ids looked up
                    // by findCategoryById.
                    categoryColumnField.setText("kat");

                    //---- accountColumnField ----
                    accountColumnField.setEditable(false);
                    accountColumnField.setText("account");

                    //---- commodityColumnField ----
                    commodityColumnField.setEditable(false);
                    commodityColumnField.setText("commodity");

                    //---- usefulLifeLabel ----
                    usefulLifeLabel.setText("Nutzdauer");

                    //---- usefulLifeColumnField ----
                    usefulLifeColumnField.setText("use");

                    // Two columns: the labels in a right-aligned group and the column-name fields
                    // in a left-aligned group whose members share one width, with a 138 pixel
                    // default that can grow. A gap of 190 pixels or more stays to the right.
                    GroupLayout formatPanelLayout = new GroupLayout(formatPanel);
                    formatPanel.setLayout(formatPanelLayout);
                    formatPanelLayout.setHorizontalGroup(
                        formatPanelLayout.createParallelGroup()
                            .addGroup(formatPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(usefulLifeLabel)
                                    .addComponent(commodityLabel)
                                    .addComponent(accountLabel)
                                    .addComponent(categoryLabel)
                                    .addComponent(grossLabel)
                                    .addComponent(taxLabel)
                                    .addComponent(taxRateLabel)
                                    .addComponent(netLabel)
                                    .addComponent(countryLabel)
                                    .addComponent(nameLabel)
                                    .addComponent(dateLabel)
                                    .addComponent(receiptLabel)
                                    .addComponent(columnNamesLabel)
                                    .addComponent(headerRowLabel)
                                    .addComponent(separatorLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(separatorField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(firstRowCheckBox)
                                    .addComponent(numColumnField, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                    .addComponent(dateColumnField, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                    .addComponent(nameColumnField, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                    .addComponent(countryColumnField, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                    .addComponent(netColumnField, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                    .addComponent(rateColumnField, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                    .addComponent(taxColumnField, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                    .addComponent(grossColumnField, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                    .addComponent(categoryColumnField, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                    .addComponent(accountColumnField, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                    .addComponent(commodityColumnField, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                                    .addComponent(usefulLifeColumnField))
                                .addContainerGap(190, Short.MAX_VALUE))
                    );
                    // Each label sits on a baseline row with its field, stacked from top to bottom
                    // in the same order as the horizontal groups.
                    formatPanelLayout.setVerticalGroup(
                        formatPanelLayout.createParallelGroup()
                            .addGroup(formatPanelLayout.createSequentialGroup()
                                .addGap(7, 7, 7)
                                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(separatorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(separatorLabel))
                                .addGap(7, 7, 7)
                                .addGroup(formatPanelLayout.createParallelGroup()
                                    .addComponent(firstRowCheckBox)
                                    .addComponent(headerRowLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(columnNamesLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(receiptLabel)
                                    .addComponent(numColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(dateLabel)
                                    .addComponent(dateColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(nameLabel)
                                    .addComponent(nameColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(countryLabel)
                                    .addComponent(countryColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(netLabel)
                                    .addComponent(netColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(taxRateLabel)
                                    .addComponent(rateColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(taxLabel)
                                    .addComponent(taxColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(grossLabel)
                                    .addComponent(grossColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(categoryLabel)
                                    .addComponent(categoryColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(accountLabel)
                                    .addComponent(accountColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(commodityLabel)
                                    .addComponent(commodityColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(formatPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(usefulLifeLabel)
                                    .addComponent(usefulLifeColumnField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(43, Short.MAX_VALUE))
                    );
                }
                // Added first, so it is tab index 0, which the constructor retitles.
                tabbedPane.addTab("Format-Beschreibung", formatPanel);

                //======== examplePanel ========
                {

                    //======== exampleScrollPane ========
                    {

                        //---- exampleTextArea ----
                        exampleTextArea.setEditable(false);
                        exampleTextArea.setColumns(20);
                        exampleTextArea.setFont(new Font("Arial", Font.PLAIN, 14));
                        exampleTextArea.setRows(5);
                        // Sample file with the twelve header names and four rows. For example,
                        // "100;01.01.2016;Test;DE;100;0;0;100;1170;;;" gives twelve values only
                        // because rows are split with limit -1. Its commodity value is empty, so
                        // it stores "N", and 1170 must be an existing account id or the read
                        // stops.
                        exampleTextArea.setText("num;date;name;country;net;rate;tax;gross;kat;account;commodity;use\n100;01.01.2016;Test;DE;100;0;0;100;1170;;;\n101;01.01.2016;Test;DE;100;0;0;100;1170;;X;\n102;01.01.2016;Test;DE;100;0;0;100;1170;;X;\n103;01.01.2016;Test;DE;100;0;0;100;1170;;;");
                        exampleScrollPane.setViewportView(exampleTextArea);
                    }

                    GroupLayout examplePanelLayout = new GroupLayout(examplePanel);
                    examplePanel.setLayout(examplePanelLayout);
                    // The scroll pane fills the panel between the standard container gaps,
                    // starting from a 534 by 443 pixel default size.
                    examplePanelLayout.setHorizontalGroup(
                        examplePanelLayout.createParallelGroup()
                            .addGroup(examplePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(exampleScrollPane, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
                                .addContainerGap())
                    );
                    examplePanelLayout.setVerticalGroup(
                        examplePanelLayout.createParallelGroup()
                            .addGroup(examplePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(exampleScrollPane, GroupLayout.DEFAULT_SIZE, 443, Short.MAX_VALUE)
                                .addContainerGap())
                    );
                }
                // Added second, so it is tab index 1.
                tabbedPane.addTab("Beispiel-Datei", examplePanel);
            }

            //======== statusPanel ========
            {

                //---- filePathField ----
                filePathField.setEditable(false);

                //---- chooseFileButton ----
                chooseFileButton.setText("Datei auswählen");
                // Choosing a file runs the whole parse at once; nothing else starts a read.
                chooseFileButton.addActionListener(e -> chooseFileButtonActionPerformed(e));

                //---- entryCountLabel ----
                entryCountLabel.setText("Anzahl der Einträge:");

                //---- entryCountValue ----
                entryCountValue.setText("0");

                //---- columnCountLabel ----
                columnCountLabel.setText("Anzahl der Spalten:");

                //---- columnCountValue ----
                columnCountValue.setText("0");

                //---- errorLabel ----
                errorLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
                // The error text is shown in red bold so that it stands out from the counts above
                // it.
                errorLabel.setForeground(new Color(255, 0, 0));
                // Placeholder text that the constructor clears.
                errorLabel.setText("jLabel20");

                GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
                statusPanel.setLayout(statusPanelLayout);
                // Path field and choose button share one row and the field takes the spare width.
                // The count labels are right-aligned against their values, with the error label
                // below them.
                statusPanelLayout.setHorizontalGroup(
                    statusPanelLayout.createParallelGroup()
                        .addGroup(statusPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(statusPanelLayout.createParallelGroup()
                                .addGroup(GroupLayout.Alignment.TRAILING, statusPanelLayout.createSequentialGroup()
                                    .addComponent(filePathField)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(chooseFileButton))
                                .addGroup(statusPanelLayout.createSequentialGroup()
                                    .addGroup(statusPanelLayout.createParallelGroup()
                                        .addComponent(errorLabel)
                                        .addGroup(statusPanelLayout.createSequentialGroup()
                                            .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(columnCountLabel)
                                                .addComponent(entryCountLabel))
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addGroup(statusPanelLayout.createParallelGroup()
                                                .addComponent(entryCountValue)
                                                .addComponent(columnCountValue))))
                                    .addGap(0, 0, Short.MAX_VALUE)))
                            .addContainerGap())
                );
                statusPanelLayout.setVerticalGroup(
                    statusPanelLayout.createParallelGroup()
                        .addGroup(statusPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(filePathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(chooseFileButton))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(entryCountLabel)
                                .addComponent(entryCountValue))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(columnCountLabel)
                                .addComponent(columnCountValue))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(errorLabel)
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
            }

            GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
            contentPanel.setLayout(contentPanelLayout);
            // The tabs and the title share the width inside the container gaps, while the status
            // panel spans the full width. Vertically the order is title, tabs, then the status
            // panel at its preferred height.
            contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup()
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(contentPanelLayout.createParallelGroup()
                            .addComponent(tabbedPane)
                            .addComponent(titleLabel))
                        .addContainerGap())
                    .addComponent(statusPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );
            contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup()
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(titleLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(tabbedPane)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            );
        }

        //======== buttonPanel ========
        {

            //---- importButton ----
            importButton.setIcon(new ImageIcon(getClass().getResource("/import 24-24.png")));
            importButton.setText("Daten importieren");
            // The import handler is reached only after a successful read, because the button is
            // disabled until then.
            importButton.addActionListener(e -> importButtonActionPerformed(e));

            //---- helpButton ----
            helpButton.setIcon(new ImageIcon(getClass().getResource("/hilfe24.png")));
            helpButton.setText("Hilfe");
            // The help button is wired here but hidden by the constructor.
            helpButton.addActionListener(e -> helpButtonActionPerformed(e));

            GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
            buttonPanel.setLayout(buttonPanelLayout);
            // The help button sits at the left edge and the import button at the right edge, with
            // a flexible gap between them.
            buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup()
                    .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(helpButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(importButton)
                        .addContainerGap())
            );
            buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup()
                    .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(importButton)
                        .addComponent(helpButton))
            );
        }

        GroupLayout contentPaneLayout = new GroupLayout(contentPane);
        contentPane.setLayout(contentPaneLayout);
        contentPaneLayout.setHorizontalGroup(
            contentPaneLayout.createParallelGroup()
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The content panel and the button panel each use their preferred height, with an 18 pixel
        // gap between them.
        contentPaneLayout.setVerticalGroup(
            contentPaneLayout.createParallelGroup()
                .addGroup(contentPaneLayout.createSequentialGroup()
                    .addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Sizes the dialog to the preferred sizes of its layout. The constructor's centring uses
        // the size set here.
        pack();

    }

    /**
     * Each component field is null until initComponents assigns it, which is why the constructor
     * calls that method first.
     */
    private JPanel contentPanel;
    private JLabel titleLabel;
    private JTabbedPane tabbedPane;
    private JPanel formatPanel;
    private JLabel separatorLabel;
    private JTextField separatorField;
    private JLabel headerRowLabel;
    private JCheckBox firstRowCheckBox;
    private JLabel columnNamesLabel;
    private JLabel receiptLabel;
    private JLabel dateLabel;
    private JLabel nameLabel;
    private JLabel countryLabel;
    private JLabel netLabel;
    private JLabel taxRateLabel;
    private JLabel taxLabel;
    private JLabel grossLabel;
    private JLabel categoryLabel;
    private JLabel accountLabel;
    private JLabel commodityLabel;
    private JTextField numColumnField;
    private JTextField dateColumnField;
    private JTextField nameColumnField;
    private JTextField countryColumnField;
    private JTextField netColumnField;
    private JTextField rateColumnField;
    private JTextField taxColumnField;
    private JTextField grossColumnField;
    private JTextField categoryColumnField;
    private JTextField accountColumnField;
    private JTextField commodityColumnField;
    private JLabel usefulLifeLabel;
    private JTextField usefulLifeColumnField;
    private JPanel examplePanel;
    private JScrollPane exampleScrollPane;
    private JTextArea exampleTextArea;
    private JPanel statusPanel;
    /**
     * The fields without private can also be reached from other classes in the same package.
     */
    JTextField filePathField;
    private JButton chooseFileButton;
    private JLabel entryCountLabel;
    JLabel entryCountValue;
    private JLabel columnCountLabel;
    JLabel columnCountValue;
    JLabel errorLabel;
    private JPanel buttonPanel;
    JButton importButton;
    private JButton helpButton;

    /**
     * Handler for the help button. The constructor hides that button, so it cannot be clicked in
     * the dialog as built.
     */
    private void helpButtonActionPerformed(ActionEvent e) {
        
    }
}
