/*
 * Edits one payslip record in a Swing form and keeps an HTML preview of it next to the fields. The
 * constructor fills the combo boxes and loads every field from the payslip. It then binds the
 * fields to FieldBinder with the ids that onAction dispatches on, draws the first preview and only
 * then raises the ready flag. Saving is gated by confirmSave. It writes the fields back into the
 * shared payslip object, runs the calculation for the payslip's year, stores the record and
 * redraws the preview. The PDF and print buttons both use exportPdf, which fills the same database
 * template and renders it with ITextRenderer.
 */
package dordeto.employee.ui;

import com.lowagie.text.DocumentException;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xhtmlrenderer.pdf.ITextRenderer;
import org.xhtmlrenderer.simple.XHTMLPanel;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import dordeto.Controller;
import dordeto.abschreibung.Abschreibung;
import dordeto.dto.AbrechnungDto;
import dordeto.dto.AusgabeManager;
import dordeto.dto.AusgabenKontoStore;
import dordeto.dto.TmBetrag;
import dordeto.dto.XmlPersistence;
import dordeto.dto.database.Database;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.ui2.PdfPrinter;
import dordeto.ui.InvoiceHelper;
import dordeto.InvoiceHtmlBuilder;
import dordeto.util.Helpers;

/**
 * Lohnabrechnung-Panel.
 */
public class PayslipPanel extends JPanel implements Refreshable {
    
    /**
     * Source of the database, the translated dialog texts, the failure and error dialogs and the
     * browser call; renderPreview returns at once while it is null.
     */
    Controller app;
    /**
     * Second record handed to the template filler and to every calculation routine; the print
     * title reads its date and month.
     */
    AbrechnungDto employee;
    /**
     * The record this panel edits, changed in place by save and recalculate; getPayslip returns
     * this same object, so callers see those changes without reloading.
     */
    AbrechnungDto payslip;
    /**
     * One renderer reused for every preview: renderPreview only swaps its document, and the
     * constructor and save put it back into contentPanel.
     */
    private XHTMLPanel htmlPanel = new XHTMLPanel();  
    /**
     * Returned by isReady; it stays false until the end of the constructor and is lowered briefly
     * while onAction clears a check box from code.
     */
    private boolean initialized = false;

    /**
     * initComponents must run first, because it creates every component that the following steps
     * fill, bind or clear.
     */
    public PayslipPanel(Controller app, AccountEditorPanel accountPanel, AbrechnungDto employee, AbrechnungDto payslip) {
        initComponents();
        this.app = app;
        this.employee = employee;
        this.payslip = payslip;
        // initComponents leaves four placeholder strings in this box; they are removed so that
        // every item is a ComboItem, which findStateIndex and save cast to without checking.
        stateBox.removeAllItems();
        stateBox.addItem(new ComboItem(GermanState.BW, "Baden-Württemberg"));
        stateBox.addItem(new ComboItem(GermanState.BY, "Bayern"));
        stateBox.addItem(new ComboItem(GermanState.B1, "Berlin Ost"));
        stateBox.addItem(new ComboItem(GermanState.B2, "Berlin West"));
        stateBox.addItem(new ComboItem(GermanState.BB, "Brandenburg"));
        stateBox.addItem(new ComboItem(GermanState.HB, "Bremen"));
        stateBox.addItem(new ComboItem(GermanState.HH, "Hamburg"));
        stateBox.addItem(new ComboItem(GermanState.HE, "Hessen"));
        stateBox.addItem(new ComboItem(GermanState.MV, "Mecklenburg-Vorpommern"));
        stateBox.addItem(new ComboItem(GermanState.NI, "Niedersachsen"));
        stateBox.addItem(new ComboItem(GermanState.NW, "Nordrhein-Westfalen"));
        stateBox.addItem(new ComboItem(GermanState.RP, "Rheinland-Pfalz"));
        stateBox.addItem(new ComboItem(GermanState.SL, "Saarland"));
        stateBox.addItem(new ComboItem(GermanState.SN, "Sachsen"));
        stateBox.addItem(new ComboItem(GermanState.ST, "Sachsen-Anhalt"));
        stateBox.addItem(new ComboItem(GermanState.SH, "Schleswig-Holstein"));
        stateBox.addItem(new ComboItem(GermanState.TH, "Thüringen"));
        // Lohn 
        grossField.setText("");
        // Net pay is shown read-only a few steps below, because recalculate writes this field from
        // the computed payslip rather than from user input.
        netField.setText(""); 
        // Daten:
        dateField.setText("");
        TextFieldLimiter.setEditable(netField, false);
        // Krankenversicherung:
        nameField.setText("");
        // These fields hold placeholder texts from initComponents; they are cleared first so that
        // a field whose stored value is missing shows empty instead of the placeholder.
        u1Field.setText("");
        u2Field.setText("");
        kvRateField.setText("");
        additionalField.setText("");
        privateKvField.setText("");
        privatePvField.setText("");
        // Replaces the placeholder text; the label only fills the third cell of the insurance row.
        placeholderLabel.setText(" ");
        // Same three entries as in initComponents; each ends in " %" because loading appends " %"
        // to the stored rate and save cuts the text at "%".
        churchTaxBox.removeAllItems();
        churchTaxBox.addItem("0 %"); 
        churchTaxBox.addItem("8 %"); 
        churchTaxBox.addItem("9 %"); 
        // Lade Daten in die Felder
        dateField.setText(InvoiceHtmlBuilder.formatDateString(app, payslip.getDate()));
        grossField.setText(TmBetrag.dbToGui(app, payslip.getGross()));
        netField.setText(TmBetrag.dbToGui(app, payslip.getNetPay()));
        personalArea.setText(payslip.getPersonalData());
        companyArea.setText(payslip.getCompanyAddress());
        Helpers.selectOrAddItem(payslip.getTaxClass(), taxClassBox);
        Helpers.selectOrAddItem(payslip.getChildAllowance(), childAllowanceBox);
        // The rate is stored as a bare number, so " %" is appended to match a list entry: stored
        // "9" becomes "9 %".
        Helpers.selectOrAddItem(payslip.getChurchTaxRate() + " %", churchTaxBox);
        // Positions 0, 1 and 2 are Gleitzone, Minijob and RV-befreit, and only "1" ticks a box.
        // split drops trailing empty parts, so the length checks are needed: "1;;1;" gives three
        // parts and ticks Gleitzone and RV-befreit, while ";;;" (all unticked, as getCheckboxes
        // writes it) gives zero parts and ticks nothing.
        String[] fields = payslip.getEmploymentFlags().split(";");
        if (fields.length > 0 && fields[0].equals("1"))
            glitzoneCheck.setSelected(true);
        if (fields.length > 1 && fields[1].equals("1"))
            miniJobCheck.setSelected(true);
        if (fields.length > 2 && fields[2].equals("1"))
            rvExemptCheck.setSelected(true);
        // Only "0" means "nein"; any other stored value selects "ja". save writes "0" or "1" back.
        if (payslip.getChildless().equals("0"))
            Helpers.selectOrAddItem("nein", childlessBox);
        else
            Helpers.selectOrAddItem("ja", childlessBox);
        // A state code that matches no item selects index 0, Baden-Württemberg.
        int index = findStateIndex(payslip.getState());
        stateBox.setSelectedIndex(index);
        nameField.setText(payslip.getInsuranceName());
        // Stored as "U1;U2" by save. "1;2" fills both fields, "1" or "1;" fills only U1, and an
        // empty string leaves both empty.
        fields = payslip.getLevyRates().split(";");
        if (fields.length > 0)
            u1Field.setText(fields[0]);
        if (fields.length > 1)
            u2Field.setText(fields[1]);
        // Only "J" ticks the box; any other value, including "N", leaves it unticked.
        if (payslip.getInsolvencyLevy().equals("J"))
            insolvencyCheck.setSelected(true);
        else
            insolvencyCheck.setSelected(false);
        // The two radios share buttonGroup, so selecting one deselects the other; any value other
        // than "J" selects private insurance.
        if (payslip.getStatutoryInsured().equals("J"))
            statutoryRadio.setSelected(true);
        else
            privateRadio.setSelected(true);
        // Runs after the radio is set, so the enabled pair of rate fields matches the stored
        // insurance type before any values are filled in.
        updateRateFields();
        kvRateField.setText(TmBetrag.dbToGui(app, payslip.getKvRate()));
        additionalField.setText(TmBetrag.dbToGui(app, payslip.getAdditionalRate()));
        privateKvField.setText(TmBetrag.dbToGui(app, payslip.getPrivateKv()));
        privatePvField.setText(TmBetrag.dbToGui(app, payslip.getPrivatePv()));
        extraArea.setText(payslip.getAdditionalInfo());
        // Gross is bound with id 1 and the remaining fields with id 0; onAction treats both ids as
        // a save.
        FieldBinder.bind(this, grossField, 1);
        // Rahmen Daten und Tabs Personen/Firma
        FieldBinder.bind(this, dateField, 0); 
        FieldBinder.bind(this, personalArea, 0); 
        FieldBinder.bind(this, companyArea, 0); 
        
        // Rahmen Steuerdaten
        FieldBinder.bind(this, taxClassBox, 0);
        FieldBinder.bind(this, childAllowanceBox, 0);
        FieldBinder.bind(this, childlessBox, 0);
        FieldBinder.bind(this, stateBox, 0);
        // Versicherung
        FieldBinder.bind(this, u1Field, 0); 
        FieldBinder.bind(this, u2Field, 0); 
        FieldBinder.bind(this, insolvencyCheck, 0); 
        FieldBinder.bind(this, glitzoneCheck, 0); 
        FieldBinder.bind(this, miniJobCheck, 0); 
        FieldBinder.bind(this, rvExemptCheck, 0); 
        
        FieldBinder.bind(this, stateBox, 0); 
        FieldBinder.bind(this, statutoryRadio, 0); 
        FieldBinder.bind(this, privateRadio, 0); 
        
        FieldBinder.bind(this, nameField, 0); 
        FieldBinder.bind(this, churchTaxBox, 0); 
        
        FieldBinder.bind(this, kvRateField,0); 
        FieldBinder.bind(this, additionalField,0); 
        FieldBinder.bind(this, privateKvField, 0); 
        FieldBinder.bind(this, privatePvField,0); 
        FieldBinder.bind(this, extraArea ,0);

        // The radios are bound a second time with id 66, which onAction answers by switching the
        // enabled pair of rate fields; their id 0 bindings still save.
        FieldBinder.bind(this, statutoryRadio, 66); 
        FieldBinder.bind(this, privateRadio, 66);  
 
        // Ids 101 and 102 are used only for the mutual exclusion in onAction. Each check box is
        // also bound with id 0 above, so it still saves.
        FieldBinder.bind(this, glitzoneCheck, 101);
        FieldBinder.bind(this, miniJobCheck, 102);
        
        // The preview is built once before the panel takes its content. The flag is raised last,
        // so isReady() stays false during the whole setup.
        renderPreview();
        // initComponents gave contentPanel a GroupLayout with fixed gaps. A BorderLayout lets the
        // single preview component fill the panel, and removeAll clears anything that was there
        // before it is added.
        contentPanel.setLayout(new BorderLayout());
        contentPanel.removeAll();
        contentPanel.add(htmlPanel);
        // isReady() becomes true only here, after loading, binding and the first render.
        initialized = true;
    }
    
    /**
     * Scans the items in order and compares each item's source, as a string, with the stored code.
     * The first match wins, and a null or unknown code falls through to 0. If the source prints as
     * its constant name, "HH" is found at index 6, after BW, BY, B1, B2, BB and HB.
     */
    private int findStateIndex(String source) {
        for (int i=0; i<stateBox.getItemCount(); i++) {
            ComboItem item = (ComboItem)stateBox.getItemAt(i);
            if (item.getSource().toString().equals(source))
                return i;
        }
        return 0;
    }
    
    /**
     * Builds a fresh InvoiceHelper and, if it holds any messages, shows them through app and
     * reports false. Both save and recalculate return early on false, so a save passes this check
     * twice: once in save and once in recalculate.
     */
    public final boolean confirmSave() {
        InvoiceHelper helper = new InvoiceHelper();
        if (helper.hasMessages()) {
            helper.showErrors(app);
            return false;
        }
        return true;
    }  

    /**
     * Tells callers whether the panel has finished setting up; it is false for the whole
     * constructor and during the check box clears in onAction.
     */
    @Override
    public final boolean isReady() {
        return initialized;
    }
    
    /**
     * Dispatches on the binding ids: 0 and 1 save, 66 switches the rate fields, and 101 and 102
     * clear the other employment check box; any other id does nothing.
     */
    @Override
    public final void onAction(int id) {
        if (id == 0) {
            save();
            return;
        }
        if (id == 1) {
            save();
            return;
        }
        if (id == 66) {
            updateRateFields();    
            return;
        }
        if (id == 101) {
            // Gleitzone and Minijob exclude each other, so ticking one clears the other. The flag
            // is lowered around the change, so isReady() reports false while the partner box
            // is cleared from code.
            initialized = false;
            // Runs whenever id 101 arrives without reading Gleitzone's own state, so Minijob is
            // cleared on every change of Gleitzone, whether it was ticked or unticked.
            miniJobCheck.setSelected(false);
            initialized = true;
            return;
        }
        // Mirror of the 101 case: any change of Minijob clears Gleitzone, with the ready flag
        // lowered around the change.
        if (id == 102) {
            initialized = false;
            glitzoneCheck.setSelected(false);
            initialized = true;
        }
    }    
    
    /**
     * Builds the preview from the template and CSS stored in the database and fills in the
     * employee and payslip data. It parses the result as XML and hands the document to htmlPanel.
     * Any exception on the way leaves the previous preview in place and ends in an error dialog.
     * The CSS comes from getRaHtmlCss here, while exportPdf uses getRaCss.
     */
    private void renderPreview() {
        if (app == null)
            return;
        String html = "";
        try {
            // The template's "#css#" marker is replaced by the CSS text, after the font
            // placeholders in that CSS have been resolved.
            html = app.getDatabase().getRaTemplate();
            // Dokument von der Datenbank holen und parsen:
            String css = app.getDatabase().getRaHtmlCss();
            html = html.replace("#css#", InvoiceHtmlBuilder.replaceFontPlaceholders(css));
            html = InvoiceHtmlBuilder.fillTemplate(app, employee, payslip, html);
            Document document = parseHtml(html);
            htmlPanel.setDocument(document, null);
        }
        catch (Exception ex) {
            // Logs the HTML as it stood when the exception was thrown: empty if fetching the
            // template failed, the raw template if filling failed, and the filled text if parsing
            // failed.
            InvoiceHtmlBuilder.logMessage("\n\n" + html);
            // Message ids 533 and 29 are looked up through app.translateId, and the exception text
            // is appended to the message.
            JOptionPane.showMessageDialog(this, app.translateId(533) + "\n" + ex.toString(), app.translateId(29), JOptionPane.ERROR_MESSAGE);
        }
    }  

    /**
     * Turns the filled template into a DOM document. The template must be well-formed XML, or
     * parse throws SAXException, which renderPreview catches.
     */
    private static Document parseHtml(String html) throws IOException, SAXException {
        // The text is encoded to UTF-8 bytes and decoded again with the same charset, so
        // characters such as "ü" in names or addresses survive the round trip.
        ByteArrayInputStream bin = new ByteArrayInputStream(html.getBytes("UTF-8")); 
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // With namespace awareness on, elements keep the namespace URI declared in the template,
        // which is how XHTMLPanel tells XHTML elements apart.
        factory.setNamespaceAware(true);
        DocumentBuilder builder = null;
        try {
            builder = factory.newDocumentBuilder();
            // A log line is written on success as well as on failure of the builder setup.
            InvoiceHtmlBuilder.logMessage("ParserConfigurationException: ok");
        }
        catch (ParserConfigurationException ex) {
            InvoiceHtmlBuilder.logMessage("ParserConfigurationException: " + ex.toString());
        }
        InputStreamReader reader = new InputStreamReader(bin, "UTF-8");
        InputSource ins = new InputSource(reader);
        ins.setEncoding("UTF-8");      
        Document document = builder.parse(ins);
        bin.close();
        return document;
    }

    /**
     * Writes the filled template to "Lohnabrechnung.html" in a temp directory from XmlPersistence
     * and renders that file to a PDF next to it. It returns the PDF path. With a directory
     * "/tmp/x" the files are "/tmp/x/Lohnabrechnung.html" and "/tmp/x/Lohnabrechnung.html.pdf".
     * The data comes from the payslip object, so field edits that no save has copied into it do
     * not appear.
     */
    final String exportPdf() throws IOException, DocumentException, URISyntaxException {
        String dir = XmlPersistence.createTempPath("Lohnabrechnung");
        String outputPath = dir + File.separator + "Lohnabrechnung.html";
        String html = app.getDatabase().getRaTemplate();
        // Dokument von der Datenbank holen und parsen:
        String css = app.getDatabase().getRaCss();
        html = html.replace("#css#", InvoiceHtmlBuilder.replaceFontPlaceholders(css));
        html = InvoiceHtmlBuilder.fillTemplate(app, employee, payslip, html);
        Helpers.writeTextFile(outputPath, html);
        // The renderer loads the document from a file URL rather than a string, so relative
        // references in the HTML resolve against the temp directory.
        String urlString = new File(outputPath).toURI().toURL().toString();
        outputPath = outputPath + ".pdf";
        OutputStream os = new FileOutputStream(outputPath);
        ITextRenderer renderer = new ITextRenderer();
        // PayslipPdfListener gets this panel and app to receive the renderer's callbacks during
        // rendering.
        renderer.setListener(new PayslipPdfListener(this, app));
        renderer.setDocument(urlString);
        // ITextRenderer requires layout before createPDF; the page layout is computed here and
        // then written to the stream.
        renderer.layout();
        renderer.createPDF(os);
        os.close();
        return outputPath;
    }
    
    /**
     * Returns the live object, not a copy, so it reflects the last save or recalculate.
     */
    public final AbrechnungDto getPayslip() {
        return payslip;
    }
    
    /**
     * Copies every form field into the payslip, recalculates, writes the record to the database
     * and redraws the preview. It returns without touching the payslip when confirmSave reports
     * messages.
     */
    private void save() {
        if (!confirmSave())
            return;
        payslip.setDate(InvoiceHtmlBuilder.formatDateOrEmpty(app, dateField.getText()));
        // The total gross is stored first; the block below then rebuilds the breakdown so that its
        // parts still add up to the new total.
        payslip.setGross(TmBetrag.guiToDb(app, grossField.getText()));
        String bruttoText = grossField.getText();
        try {
            // The breakdown needs at least five semicolon positions. Positions 1 to 4 are kept as
            // they are, and position 0 becomes the GUI gross minus their sum, followed by ";E".
            // With gross 1500 and positions 1 to 4 as 200, empty, 50, empty, it becomes
            // "1250;200;;50;;E".
            String[] values = payslip.getGrossDetails().split(";");
            TmBetrag bruttoKorr = new TmBetrag();
            // Empty positions are skipped rather than parsed, so they add nothing to the sum.
            if (!values[1].isEmpty())
                bruttoKorr = bruttoKorr.plus(TmBetrag.parseDbToTmbetrag_OhneException(values[1]));
            if (!values[2].isEmpty())
                bruttoKorr = bruttoKorr.plus(TmBetrag.parseDbToTmbetrag_OhneException(values[2]));
            if (!values[3].isEmpty())
                bruttoKorr = bruttoKorr.plus(TmBetrag.parseDbToTmbetrag_OhneException(values[3]));
            if (!values[4].isEmpty())
                bruttoKorr = bruttoKorr.plus(TmBetrag.parseDbToTmbetrag_OhneException(values[4]));
            TmBetrag guiBrutto = TmBetrag.parseGuiToTmbetrag_OhneException(app, bruttoText);
            TmBetrag differenz = guiBrutto.minus(bruttoKorr);
            String dbDifferenz = differenz.toString();
            String dbBrutto = dbDifferenz + ";" + values[1] + ";" + values[2] + ";" + values[3] + ";" + values[4] + ";E";
            // Any exception in this block leaves the old breakdown unchanged and the save
            // continues. Examples are a breakdown such as "1000;200" with fewer than five parts,
            // or a null breakdown.
            payslip.setGrossDetails(dbBrutto);
        }
        catch (Exception ex) {
        }
        // The net field is read-only, so this writes back the last shown value; recalculate then
        // refreshes the field from the payslip's net pay.
        payslip.setNetPay(TmBetrag.guiToDb(app, netField.getText()));
        payslip.setPersonalData(personalArea.getText());
        payslip.setCompanyAddress(companyArea.getText());
        payslip.setTaxClass(Helpers.getComboText(taxClassBox));
        payslip.setChildAllowance(Helpers.getComboText(childAllowanceBox));
        String churchTax = Helpers.getComboText(churchTaxBox);
        // Cuts the combo text at "%" and trims it: "9 %" becomes "9". A typed "9" without a sign
        // also becomes "9".
        String parts[] = churchTax.split("%");
        churchTax = parts[0].trim();
        payslip.setChurchTaxRate(churchTax);
        if (glitzoneCheck.isSelected())
            payslip.setEmploymentFlags("1");
        else
            payslip.setEmploymentFlags("");
        // getCheckboxes writes all three flags in the order the constructor reads them; Gleitzone
        // and RV-befreit give "1;;1;". This value replaces the one set just above.
        payslip.setEmploymentFlags(getCheckboxes());
        // Mirror of loading: "nein" is stored as "0", and any other text as "1".
        if (Helpers.getComboText(childlessBox).equals("nein"))
            payslip.setChildless("0");
        else
            payslip.setChildless("1");
        // Stores the selected ComboItem's source as a string, the same form findStateIndex
        // compares against when the panel is next opened.
        payslip.setState(((ComboItem)stateBox.getSelectedItem()).getSource().toString());
        payslip.setInsuranceName(nameField.getText());
        
        // Joined with ";" so the constructor can split it again. A ";" typed into U1 shifts
        // positions: U1 "1;5" and U2 "2" are stored as "1;5;2" and reload as U1 "1", U2 "5".
        String u1u2 = u1Field.getText() + ";" + u2Field.getText();
        payslip.setLevyRates(u1u2);
        if (insolvencyCheck.isSelected())
            payslip.setInsolvencyLevy("J");
        else
            payslip.setInsolvencyLevy("N");
        if (statutoryRadio.isSelected())
            payslip.setStatutoryInsured("J");
        else
            payslip.setStatutoryInsured("N");
        // All four rate values are stored whatever the radio says; a disabled field keeps and
        // saves its text.
        payslip.setKvRate(TmBetrag.guiToDb(app, kvRateField.getText()));
        payslip.setPrivateKv(TmBetrag.guiToDb(app, privateKvField.getText()));
        payslip.setPrivatePv(TmBetrag.guiToDb(app, privatePvField.getText()));
        payslip.setAdditionalRate(TmBetrag.guiToDb(app, additionalField.getText()));
        payslip.setAdditionalInfo(extraArea.getText());
        // Runs after the payslip holds the new inputs and before updateInDb, so the stored record
        // carries the computed results. The record is written whatever recalculate returns.
        recalculate();
        app.getDatabase().getFileManager().updateInDb(payslip);
        // The preview is rebuilt from the saved payslip, and htmlPanel is put back into
        // contentPanel in the same way as in the constructor.
        renderPreview();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.removeAll();
        contentPanel.add(htmlPanel);
    }
    
    /**
     * Picks a calculation routine by the payslip's year string and runs it on employee and
     * payslip. Any year other than "2016" to "2020" uses calculateEst21; "2023" and an empty year
     * both end up there. It returns false without changes when confirmSave reports messages.
     */
    public final boolean recalculate() {
        if (!confirmSave())
            return false;
        try {            
            // Berechnung abhängig vom Basisjahr:
            if (payslip.getYear().equals("2016"))
                InvoiceHtmlBuilder.calculateSettlement(app, employee, payslip); 
            else if (payslip.getYear().equals("2017"))
                InvoiceHelper.calculateTax(app, employee, payslip);
            else if (payslip.getYear().equals("2018"))
                Database.calculateAbrechnung(app, employee, payslip);
            else if (payslip.getYear().equals("2019"))
                Abschreibung.calculateEst19Report(app, employee, payslip);
            else if (payslip.getYear().equals("2020"))
                AusgabeManager.calculateAbrechnung(app, employee, payslip);
            else
                AusgabenKontoStore.calculateEst21(app, employee, payslip);
        } 
        catch (Exception ex) {
            // After a failed calculation the net field keeps its old value.
            app.showFailure();
            return false;
        }
        // Shows whatever net pay the calculation routine left in the payslip, in GUI format.
        netField.setText(TmBetrag.dbToGui(app, payslip.getNetPay()));
        return true;
    } 
    
    /**
     * Only replaces the text of the gross field; the payslip's gross and its breakdown change at
     * the next save.
     */
    public final void setGrossValue(String value) {
        grossField.setText(value);
    }
    
    /**
     * Always yields three positions, each ending in ";": nothing ticked gives ";;;", all ticked
     * gives "1;1;1;". On load, split drops the trailing empty parts, which is why the constructor
     * checks the array length.
     */
    private String getCheckboxes() {
        String value = "";
        if (glitzoneCheck.isSelected())
            value += "1;";
        else
            value += ";";
        if (miniJobCheck.isSelected())
            value += "1;";
        else
            value += ";";
        if (rvExemptCheck.isSelected())
            value += "1;";
        else
            value += ";";
        return value;
    }
    
    /**
     * Statutory insurance enables the KV rate and Zusatz fields and disables the private KV and PV
     * amounts; private insurance does the reverse. Values are kept in both cases.
     */
    private void updateRateFields() {
        boolean enabled = statutoryRadio.isSelected();
        kvRateField.setEnabled(enabled);
        additionalField.setEnabled(enabled);
        privateKvField.setEnabled(!enabled);
        privatePvField.setEnabled(!enabled);
    }

    // PDF erzeugen und mit dem Standardprogramm öffnen
    void pdfButtonActionPerformed(ActionEvent evt) {
        // Export and printing happen only while the payroll module is active.
        if (PayrollOverviewPanel.ensureModuleActive(app)) {
            // Runs only if PayrollOverviewPanel.ensureModuleActive(app) returns true; the PDF is
            // created first and then opened with the desktop's default program when the platform
            // supports it.
            try {
                String path = exportPdf();
                if (Desktop.isDesktopSupported()) {
                    try {
                        File file = new File(path);
                        // If opening fails, the PDF still exists in the temp directory and no
                        // message is shown; failures of exportPdf itself are logged as SEVERE
                        // below.
                        Desktop.getDesktop().open(file);
                    }
                    catch (IOException ex) {
                    }
                }
            }
            catch (IOException ex) {
                Logger.getLogger(PayslipPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            catch (DocumentException ex) {
                Logger.getLogger(PayslipPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            catch (URISyntaxException ex) {
                Logger.getLogger(PayslipPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Same as a bound field change with id 0: a full save, including recalculation, storing and a
     * new preview.
     */
    void refreshButtonActionPerformed(ActionEvent evt) {
        onAction(0);
    }

    /**
     * Opens the tutorial page for this form through Controller in the system browser.
     */
    void helpButtonActionPerformed(ActionEvent evt) {
        Controller.openUrlInBrowser(app, "http://invoice-tool.example/tutorial20_Lohnabrechnung.html");
    }

    // PDF erzeugen und ausdrucken
    void printButtonActionPerformed(ActionEvent evt) {
        // Exports a fresh PDF and passes its path to PdfPrinter with a title such as
        // "Lohnabrechnung 03-2019 für …", built from the payslip's month and year and the employee
        // record's date and month.
        if (PayrollOverviewPanel.ensureModuleActive(app)) {
            try {
                PdfPrinter.print(exportPdf(), "Lohnabrechnung " + payslip.getMonth() + "-" + payslip.getYear()
                        + " für " + employee.getDate() + " " + employee.getMonth());
            }
            catch (Exception ex) {
                // Any exception from export or printing shows one fixed German message and logs
                // the exception text.
                app.showErrorMessage("Dokument konnte nicht ausgedruckt werden.");
                InvoiceHtmlBuilder.logMessage("Fehler beim Drucken: " + ex);
            }
        }
    }

    /**
     * Opens GrossDetailsDialog with the payslip and this panel, which gives the dialog a way to
     * write a new total through setGrossValue.
     */
    void detailsButtonActionPerformed(ActionEvent evt) {
        GrossDetailsDialog dialog = new GrossDetailsDialog(app, payslip, this);
        dialog.setVisible(true);
    }
    
/**
 * Erzeugt die Komponenten des Formulars und ordnet sie an.
 */
@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
        private void initComponents() {

                // Creates every component first; the panels are then filled and laid out from the
                // innermost groups outwards.
                buttonGroup = new ButtonGroup();
                taxDataPanel = new JPanel();
                taxClassLabel = new JLabel();
                taxClassBox = new JComboBox<>();
                childAllowanceLabel = new JLabel();
                childAllowanceBox = new JComboBox<>();
                childlessLabel = new JLabel();
                childlessBox = new JComboBox<>();
                stateLabel = new JLabel();
                stateBox = new JComboBox<>();
                churchTaxLabel = new JLabel();
                churchTaxBox = new JComboBox<>();
                glitzoneCheck = new JCheckBox();
                miniJobCheck = new JCheckBox();
                rvExemptCheck = new JCheckBox();
                healthInsurancePanel = new JPanel();
                nameLabel = new JLabel();
                nameField = new JTextField();
                u1Label = new JLabel();
                u1Field = new JTextField();
                u1PercentLabel = new JLabel();
                u2Label = new JLabel();
                u2Field = new JTextField();
                u2PercentLabel = new JLabel();
                insolvencyCheck = new JCheckBox();
                insuranceCardPanel = new JPanel();
                statutoryPanel = new JPanel();
                statutoryRadio = new JRadioButton();
                kvRateLabel = new JLabel();
                kvRateField = new JTextField();
                kvPercentLabel = new JLabel();
                additionalLabel = new JLabel();
                additionalField = new JTextField();
                additionalRateUnitLabel = new JLabel();
                privatePanel = new JPanel();
                privateRadio = new JRadioButton();
                kvContributionLabel = new JLabel();
                privateKvField = new JTextField();
                pvContributionLabel = new JLabel();
                privatePvField = new JTextField();
                placeholderPanel = new JPanel();
                placeholderLabel = new JLabel();
                buttonPanel = new JPanel();
                mainScroll = new JScrollPane();
                contentPanel = new JPanel();
                pdfButton = new JButton();
                refreshButton = new JButton();
                helpButton = new JButton();
                printButton = new JButton();
                wagePanel = new JPanel();
                grossLabel = new JLabel();
                netPayLabel = new JLabel();
                grossField = new JTextField();
                netField = new JTextField();
                detailsButton = new JButton();
                grossEurLabel = new JLabel();
                netEurLabel = new JLabel();
                dateLabel = new JLabel();
                dateField = new JTextField();
                tabbedPane = new JTabbedPane();
                personalScroll = new JScrollPane();
                personalArea = new JTextArea();
                companyScroll = new JScrollPane();
                companyArea = new JTextArea();
                additionalInfoPanel = new JPanel();
                extraScroll = new JScrollPane();
                extraArea = new JTextArea();

                taxDataPanel.setBorder(BorderFactory.createTitledBorder("Steuerdaten"));

                taxClassLabel.setText("Steuerklasse:");

                // Tax classes 1 to 6; the constructor selects the stored class through
                // Helpers.selectOrAddItem.
                taxClassBox.setModel(new DefaultComboBoxModel<>(new String[] {"1", "2", "3", "4", "5", "6"}));

                childAllowanceLabel.setText("Kinderfreibeträge:");

                // "--" followed by child allowances from 0,5 to 6,0 in steps of 0,5, written with
                // a decimal comma.
                childAllowanceBox.setModel(new DefaultComboBoxModel<>(new String[] {"--", "0,5", "1,0", "1,5", "2,0", "2,5", "3,0", "3,5", "4,0", "4,5", "5,0", "5,5", "6,0"}));

                childlessLabel.setText("Kinderlos:");

                childlessBox.setModel(new DefaultComboBoxModel<>(new String[] {"nein", "ja"}));

                stateLabel.setText("Bundesland:");

                // 18 visible rows are enough for the 17 states the constructor adds, so the list
                // opens without a scroll bar.
                stateBox.setMaximumRowCount(18);
                // These placeholder strings are removed by the constructor and replaced by
                // ComboItem entries.
                stateBox.setModel(new DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));

                churchTaxLabel.setText("Kirchensteuersatz:");

                churchTaxBox.setModel(new DefaultComboBoxModel<>(new String[] {"0 %", "8 %", "9 %"}));

                glitzoneCheck.setText("Gleitzone");

                miniJobCheck.setText("Minijob");

                rvExemptCheck.setText("RV-befreit");

                // Three columns: right-aligned labels, the boxes in the middle, and the three
                // employment check boxes on the right, one per row.
                var taxDataPanelLayout = new GroupLayout(taxDataPanel);
                taxDataPanel.setLayout(taxDataPanelLayout);
                taxDataPanelLayout.setHorizontalGroup(
                        taxDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(taxDataPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(taxDataPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(stateLabel)
                                                .addComponent(childAllowanceLabel)
                                                .addComponent(taxClassLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(taxDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(stateBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(taxDataPanelLayout.createSequentialGroup()
                                                        .addComponent(childAllowanceBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(childlessLabel)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(childlessBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(taxDataPanelLayout.createSequentialGroup()
                                                        .addComponent(taxClassBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(18, 18, 18)
                                                        .addComponent(churchTaxLabel)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(churchTaxBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addGap(18, 18, 18)
                                        .addGroup(taxDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(glitzoneCheck)
                                                .addComponent(miniJobCheck)
                                                .addComponent(rvExemptCheck))
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
                taxDataPanelLayout.setVerticalGroup(
                        taxDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(taxDataPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(taxDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(taxClassLabel)
                                                .addComponent(taxClassBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(churchTaxLabel)
                                                .addComponent(churchTaxBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(glitzoneCheck))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(taxDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(childAllowanceLabel)
                                                .addComponent(childAllowanceBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(childlessBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(childlessLabel)
                                                .addComponent(miniJobCheck))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(taxDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(stateBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(stateLabel)
                                                .addComponent(rvExemptCheck))
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                healthInsurancePanel.setBorder(BorderFactory.createTitledBorder("Krankenversicherung"));

                nameLabel.setText("Name:");

                nameField.setText("jTextField5");

                u1Label.setText("U1-Satz:");

                u1Field.setText("jTextField6");

                u1PercentLabel.setText("%");

                u2Label.setText("U2-Satz:");

                u2Field.setText("jTextField7");

                u2PercentLabel.setText("%");

                insolvencyCheck.setText("Insolvenzumlage");

                // One row of three equal cells: statutory rates, private contributions, and the
                // placeholder cell.
                insuranceCardPanel.setLayout(new GridLayout(1, 3));

                // buttonGroup keeps the two insurance radios exclusive; statutory is preselected
                // here, and the constructor then selects the stored type.
                buttonGroup.add(statutoryRadio);
                statutoryRadio.setSelected(true);
                statutoryRadio.setText("Gesetzlich");

                kvRateLabel.setText("KV-Satz:");

                kvRateField.setText("jTextField8");

                kvPercentLabel.setText("%");

                additionalLabel.setText("Zusatz:");

                additionalField.setText("jTextField4");

                additionalRateUnitLabel.setText("%");

                var statutoryPanelLayout = new GroupLayout(statutoryPanel);
                statutoryPanel.setLayout(statutoryPanelLayout);
                statutoryPanelLayout.setHorizontalGroup(
                        statutoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(statutoryPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(statutoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(statutoryRadio)
                                                .addGroup(statutoryPanelLayout.createSequentialGroup()
                                                        .addGroup(statutoryPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                .addComponent(additionalLabel)
                                                                .addComponent(kvRateLabel))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addGroup(statutoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addGroup(statutoryPanelLayout.createSequentialGroup()
                                                                        .addComponent(kvRateField, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(kvPercentLabel))
                                                                .addGroup(statutoryPanelLayout.createSequentialGroup()
                                                                        .addComponent(additionalField, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(additionalRateUnitLabel)))))
                                        .addContainerGap(18, Short.MAX_VALUE))
                );
                statutoryPanelLayout.setVerticalGroup(
                        statutoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(statutoryPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(statutoryRadio)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(statutoryPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(kvRateLabel)
                                                .addComponent(kvRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(kvPercentLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(statutoryPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(additionalLabel)
                                                .addComponent(additionalField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(additionalRateUnitLabel))
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                // First cell of the insurance row; the private panel and the placeholder panel
                // follow in that order.
                insuranceCardPanel.add(statutoryPanel);

                buttonGroup.add(privateRadio);
                privateRadio.setText("Privat");

                kvContributionLabel.setText("KV-Beitrag:");

                privateKvField.setText("jTextField9");

                pvContributionLabel.setText("PV-Beitrag:");

                privatePvField.setText("jTextField10");

                var privatePanelLayout = new GroupLayout(privatePanel);
                privatePanel.setLayout(privatePanelLayout);
                privatePanelLayout.setHorizontalGroup(
                        privatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(privatePanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(privatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(privatePanelLayout.createSequentialGroup()
                                                        .addGroup(privatePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                .addComponent(pvContributionLabel)
                                                                .addComponent(kvContributionLabel))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addGroup(privatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(privateKvField, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                                                                .addComponent(privatePvField, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)))
                                                .addComponent(privateRadio))
                                        .addContainerGap())
                );
                privatePanelLayout.setVerticalGroup(
                        privatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(privatePanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(privateRadio)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(privatePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(kvContributionLabel)
                                                .addComponent(privateKvField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(privatePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(pvContributionLabel)
                                                .addComponent(privatePvField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                insuranceCardPanel.add(privatePanel);

                placeholderLabel.setText("Platzhalter");

                var placeholderPanelLayout = new GroupLayout(placeholderPanel);
                placeholderPanel.setLayout(placeholderPanelLayout);
                // The placeholder panel reserves space so the third cell is about as tall as the
                // two rate panels.
                placeholderPanelLayout.setHorizontalGroup(
                        placeholderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(placeholderPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(placeholderLabel, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                                        .addContainerGap())
                );
                placeholderPanelLayout.setVerticalGroup(
                        placeholderPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(placeholderPanelLayout.createSequentialGroup()
                                        .addComponent(placeholderLabel)
                                        .addGap(0, 103, Short.MAX_VALUE))
                );

                insuranceCardPanel.add(placeholderPanel);

                var healthInsurancePanelLayout = new GroupLayout(healthInsurancePanel);
                healthInsurancePanel.setLayout(healthInsurancePanelLayout);
                healthInsurancePanelLayout.setHorizontalGroup(
                        healthInsurancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(healthInsurancePanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(healthInsurancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(healthInsurancePanelLayout.createSequentialGroup()
                                                        .addGroup(healthInsurancePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                .addComponent(u1Label)
                                                                .addComponent(nameLabel))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addGroup(healthInsurancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(nameField)
                                                                .addGroup(healthInsurancePanelLayout.createSequentialGroup()
                                                                        .addComponent(u1Field, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(u1PercentLabel)
                                                                        .addGap(18, 18, 18)
                                                                        .addComponent(u2Label)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addComponent(u2Field, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(u2PercentLabel)
                                                                        .addGap(18, 18, 18)
                                                                        .addComponent(insolvencyCheck)
                                                                        .addGap(0, 0, Short.MAX_VALUE))))
                                                .addComponent(insuranceCardPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addContainerGap())
                );
                healthInsurancePanelLayout.setVerticalGroup(
                        healthInsurancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(healthInsurancePanelLayout.createSequentialGroup()
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(healthInsurancePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(nameLabel)
                                                .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(healthInsurancePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(u1Label)
                                                .addComponent(u1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(u1PercentLabel)
                                                .addComponent(u2Label)
                                                .addComponent(u2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(u2PercentLabel)
                                                .addComponent(insolvencyCheck))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(insuranceCardPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );

                // The preview scrolls only vertically; the horizontal bar never appears.
                mainScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                mainScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

                // Initial size of the preview area; the constructor replaces this layout with a
                // BorderLayout holding htmlPanel.
                var contentPanelLayout = new GroupLayout(contentPanel);
                contentPanel.setLayout(contentPanelLayout);
                contentPanelLayout.setHorizontalGroup(
                        contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGap(0, 1234, Short.MAX_VALUE)
                );
                contentPanelLayout.setVerticalGroup(
                        contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGap(0, 799, Short.MAX_VALUE)
                );

                mainScroll.setViewportView(contentPanel);

                // Icons are loaded from the root of the class path by name.
                pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
                pdfButton.setToolTipText("PDF erzeugen");
                // Each button gets its own listener object, which holds a reference to this panel.
                pdfButton.addActionListener(new OverviewActionListener1(this));

                refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
                refreshButton.setToolTipText("Aktualisieren");
                refreshButton.addActionListener(new OverviewActionListener2(this));

                helpButton.setIcon(new ImageIcon(getClass().getResource("/hilfe24.png"))); // NOI18N
                helpButton.setToolTipText("Hilfe");
                helpButton.addActionListener(new OverviewActionListener3(this));

                printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
                printButton.setToolTipText("Ausdrucken");
                printButton.addActionListener(new OverviewActionListener4(this));

                var buttonPanelLayout = new GroupLayout(buttonPanel);
                buttonPanel.setLayout(buttonPanelLayout);
                // A row of four 33-pixel buttons (print, PDF, refresh, help) above the preview
                // scroll pane, which takes the full width of this panel.
                buttonPanelLayout.setHorizontalGroup(
                        buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(mainScroll)
                                .addGroup(buttonPanelLayout.createSequentialGroup()
                                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(helpButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE))
                );
                // The buttons sit in one row at the top, and the scroll pane below them grows with
                // the available height from a preferred 776 pixels.
                buttonPanelLayout.setVerticalGroup(
                        buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(buttonPanelLayout.createSequentialGroup()
                                        .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(helpButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(mainScroll, GroupLayout.DEFAULT_SIZE, 776, Short.MAX_VALUE))
                );

                wagePanel.setBorder(BorderFactory.createTitledBorder("Lohn"));

                grossLabel.setText("Summe Brutto:");

                netPayLabel.setText("Auszahlungsbetrag:");

                // Amounts are right-aligned in both wage fields.
                grossField.setHorizontalAlignment(SwingConstants.RIGHT);
                grossField.setText("jTextField1");

                netField.setHorizontalAlignment(SwingConstants.RIGHT);
                netField.setText("jTextField2");

                detailsButton.setText("Details");
                // The Details button opens the gross breakdown dialog through
                // detailsButtonActionPerformed.
                detailsButton.addActionListener(new OverviewActionListener5(this));

                grossEurLabel.setText("EUR");

                netEurLabel.setText("EUR");

                // Labels are right-aligned in one column; gross, its unit and the Details button
                // share a row, and net pay with its unit sits below.
                var wagePanelLayout = new GroupLayout(wagePanel);
                wagePanel.setLayout(wagePanelLayout);
                wagePanelLayout.setHorizontalGroup(
                        wagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(wagePanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(wagePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(netPayLabel)
                                                .addComponent(grossLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(wagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(wagePanelLayout.createSequentialGroup()
                                                        .addComponent(grossField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(grossEurLabel)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(detailsButton))
                                                .addGroup(wagePanelLayout.createSequentialGroup()
                                                        .addComponent(netField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(netEurLabel)))
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
                wagePanelLayout.setVerticalGroup(
                        wagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(wagePanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(wagePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(grossLabel)
                                                .addComponent(grossField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(detailsButton)
                                                .addComponent(grossEurLabel))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(wagePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(netPayLabel)
                                                .addComponent(netField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(netEurLabel))
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                dateLabel.setText("Datum:");

                dateField.setText("jTextField3");

                personalArea.setColumns(20);
                // Style 0 is plain; the same font and size are used for the company address tab.
                personalArea.setFont(new Font("Arial Unicode MS", 0, 13));
                personalArea.setRows(3);
                // Sample text only; the constructor replaces it with the payslip's personal data.
                personalArea.setText("Alex Müller\nSonnenplatz 1\n80000 Stadt");
                personalScroll.setViewportView(personalArea);

                // Personal data and company address share one tabbed area, one text area per tab.
                tabbedPane.addTab("Persönliche Daten", personalScroll);

                companyArea.setColumns(20);
                companyArea.setFont(new Font("Arial Unicode MS", 0, 13));
                companyArea.setRows(3);
                companyScroll.setViewportView(companyArea);

                tabbedPane.addTab("Firmenadresse", companyScroll);

                additionalInfoPanel.setBorder(BorderFactory.createTitledBorder("Zusatzinformationen"));

                extraArea.setColumns(20);
                extraArea.setRows(5);
                // The additional information area can shrink to zero height in its panel, which
                // takes the space left in the form column.
                extraScroll.setViewportView(extraArea);

                var additionalInfoPanelLayout = new GroupLayout(additionalInfoPanel);
                additionalInfoPanel.setLayout(additionalInfoPanelLayout);
                additionalInfoPanelLayout.setHorizontalGroup(
                        additionalInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(additionalInfoPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(extraScroll)
                                        .addContainerGap())
                );
                additionalInfoPanelLayout.setVerticalGroup(
                        additionalInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(additionalInfoPanelLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(extraScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addContainerGap())
                );

                // The form panels share one left column of equal width, and the button and preview
                // panel stands to their right, with a gap of at least 110 pixels after it.
                var layout = new GroupLayout(this);
                this.setLayout(layout);
                layout.setHorizontalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(taxDataPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(wagePanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                                        .addComponent(dateLabel)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(dateField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                                                .addComponent(tabbedPane, GroupLayout.Alignment.LEADING)
                                                .addComponent(healthInsurancePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(additionalInfoPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(110, Short.MAX_VALUE))
                );
                // Top to bottom the left column holds the date, the tabs (100 pixels high), wage,
                // tax data, insurance and additional information; only the last panel stretches.
                // The preview column spans the full height.
                layout.setVerticalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(dateLabel)
                                                                .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(wagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(taxDataPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(healthInsurancePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(additionalInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addContainerGap())
                );
        }// </editor-fold>                        

        // Variables declaration
        private JButton pdfButton;
        private JButton refreshButton;
        private JButton detailsButton;
        private JButton helpButton;
        private JButton printButton;
        private JCheckBox insolvencyCheck;
        /**
         * Gleitzone and Minijob exclude each other through onAction ids 101 and 102, not through a
         * button group.
         */
        private JCheckBox glitzoneCheck;
        private JCheckBox miniJobCheck;
        private JCheckBox rvExemptCheck;
        /**
         * Holds entries of the form "N %"; save keeps only the number before the "%".
         */
        private JComboBox churchTaxBox;
        private JComboBox taxClassBox;
        private JComboBox childAllowanceBox;
        private JComboBox childlessBox;
        /**
         * Raw combo box that holds ComboItem entries once the constructor has run; findStateIndex
         * and save cast its items to ComboItem.
         */
        private JComboBox stateBox;
        private JLabel grossLabel;
        private JLabel additionalRateUnitLabel;
        private JLabel churchTaxLabel;
        private JLabel u1Label;
        private JLabel nameLabel;
        private JLabel kvPercentLabel;
        private JLabel kvRateLabel;
        private JLabel kvContributionLabel;
        private JLabel pvContributionLabel;
        private JLabel u1PercentLabel;
        private JLabel u2Label;
        private JLabel netPayLabel;
        private JLabel u2PercentLabel;
        private JLabel additionalLabel;
        private JLabel placeholderLabel;
        private JLabel grossEurLabel;
        private JLabel netEurLabel;
        private JLabel taxClassLabel;
        private JLabel childAllowanceLabel;
        private JLabel childlessLabel;
        private JLabel stateLabel;
        private JLabel dateLabel;
        private JPanel additionalInfoPanel;
        private JPanel placeholderPanel;
        private JPanel taxDataPanel;
        private JPanel buttonPanel;
        private JPanel healthInsurancePanel;
        /**
         * Holds htmlPanel as its only child after the constructor and after each save.
         */
        private JPanel contentPanel;
        private JPanel wagePanel;
        private JPanel insuranceCardPanel;
        private JPanel privatePanel;
        private JPanel statutoryPanel;
        /**
         * Together with privateRadio, bound to ids 0 and 66, so a switch saves and toggles the
         * rate fields.
         */
        private JRadioButton statutoryRadio;
        private JRadioButton privateRadio;
        private JScrollPane personalScroll;
        private JScrollPane mainScroll;
        private JScrollPane companyScroll;
        private JScrollPane extraScroll;
        private JTabbedPane tabbedPane;
        private JTextArea personalArea;
        private JTextArea companyArea;
        private JTextArea extraArea;
        private JTextField grossField;
        private JTextField privatePvField;
        /**
         * Read-only; its text is set at construction and after each successful recalculation.
         */
        private JTextField netField;
        private JTextField dateField;
        private JTextField additionalField;
        private JTextField nameField;
        private JTextField u1Field;
        private JTextField u2Field;
        private JTextField kvRateField;
        private JTextField privateKvField;
        /**
         * Groups the statutory and private radios so that exactly one is selected.
         */
        private ButtonGroup buttonGroup;                    
        // End of variables declaration                    
}
