/*
 * Builds a fixed-size wizard step where the user picks a footer column count from one to four and
 * edits four multi-line column templates (firm, address, contact, bank). The templates are filled
 * with translated texts from the controller. The constructor lays out the components, fills the
 * texts through updateTexts, and binds the combo box as field 0 so that its changes reach
 * onAction, which enables only the first N column areas. refresh reloads the translated templates
 * and replaces any edits. save stores the column count and the four texts as a new default footer
 * under a name not yet used, after clearing the default flag of the footers it finds.
 */
package dordeto.panel;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.UIManager;

import dordeto.Controller;
import dordeto.dto.FooterDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.fromTemplate.wizard.StartDialog;
import dordeto.fromTemplate.wizard.WizardStep;
import dordeto.util.Helpers;

/**
 * The footnote panel shown to the user in the invoice footnote step.
 */
public final class FooterPanel extends JPanel implements WizardStep, Refreshable {

    /*--------------------------------------------------------------------------------------------*
     * Components
     *-------------------------------------------------------------------------------------------*/

    /** The panel containing the components. */
    private JPanel formPanel;

    /** The panel containing the four columns. */
    private JPanel columnsPanel;

    /** A label for the combo boxes. */
    private JLabel columnLabel;

    /** The combo box with the number of columns. */
    private JComboBox columnCount;

    /** The scroll area of the footnote field. */
    private JScrollPane footnoteScroll;

    /** The field for the footnote. */
    private JTextArea footnoteArea;

    /** The scroll area of the company data field. */
    private JScrollPane firmScroll;

    /** The field for the company data field. */
    private JTextArea firmArea;

    /** The scroll area of the address field. */
    private JScrollPane addressScroll;

    /** The field for the address. */
    private JTextArea addressArea;

    /** The scroll area of the contact field. */
    private JScrollPane contactScroll;

    /** The field for the contact. */
    private JTextArea contactArea;

    /** The scroll area of the bank account field. */
    private JScrollPane bankScroll;

    /** The field for the bank account. */
    private JTextArea bankArea;


    /*--------------------------------------------------------------------------------------------*
     * Fields
     *-------------------------------------------------------------------------------------------*/


    /** The controller. */
    private Controller controller;

    /** Indicates that the entry is initialized. */
    private boolean initialized = false;


    /*--------------------------------------------------------------------------------------------*
     * Constructor
     *-------------------------------------------------------------------------------------------*/

    /**
     * Constructor.
     * @param controller The controller.
     */
    public FooterPanel(Controller controller) {
        // Every component is created before any of them is configured or laid out, because the
        // layout groups below refer to all of them.
        this.formPanel = new JPanel();
        this.footnoteScroll = new JScrollPane();
        this.footnoteArea = new JTextArea();
        this.columnsPanel = new JPanel();
        this.firmScroll = new JScrollPane();
        this.firmArea = new JTextArea();
        this.addressScroll = new JScrollPane();
        this.addressArea = new JTextArea();
        this.contactScroll = new JScrollPane();
        this.contactArea = new JTextArea();
        this.bankScroll = new JScrollPane();
        this.bankArea = new JTextArea();
        this.columnLabel = new JLabel();
        this.columnCount = new JComboBox<>();

        // Minimum, maximum and preferred size are all 710 by 400, which pins the step to that size
        // for any layout manager that honours these hints.
        setMaximumSize(new Dimension(710, 400));
        setMinimumSize(new Dimension(710, 400));
        setPreferredSize(new Dimension(710, 400));

        this.footnoteScroll.setBorder(null);

        // The footnote area is read-only, takes the panel background and has no border, so
        // together with the borderless scroll pane it shows as a wrapped two-row prompt rather
        // than an input field.
        this.footnoteArea.setEditable(false);
        this.footnoteArea.setBackground(UIManager.getDefaults().getColor("Panel.background"));
        this.footnoteArea.setColumns(20);
        this.footnoteArea.setFont(UIManager.getFont("TextField.font"));
        this.footnoteArea.setLineWrap(true);
        this.footnoteArea.setRows(2);
        // This German text, like the starting texts of the four column areas, is overwritten by
        // updateTexts at the end of the constructor.
        this.footnoteArea.setText("Bitte geben Sie Ihre Fußnote an:");
        this.footnoteArea.setWrapStyleWord(true);
        this.footnoteArea.setBorder(null);

        this.footnoteScroll.setViewportView(this.footnoteArea);

        // One row of four equal cells; the areas are added left to right as firm, address,
        // contact, bank, and onAction disables them from the right end of that order.
        this.columnsPanel.setLayout(new GridLayout(1, 4));

        // One row and one column only set a small preferred size; the real size comes from the
        // grid cell and from the vertical layout, which fixes columnsPanel at 141 pixels high.
        this.firmArea.setColumns(1);
        this.firmArea.setFont(UIManager.getFont("TextField.font"));
        this.firmArea.setRows(1);
        this.firmArea.setTabSize(1);
        this.firmArea.setText("Firma:\nFirmenname\nGeschäftsführer\nHRB-");
        this.firmArea.setAutoscrolls(false);

        this.firmScroll.setViewportView(this.firmArea);

        this.columnsPanel.add(this.firmScroll);

        this.addressArea.setColumns(1);
        this.addressArea.setFont(UIManager.getFont("TextField.font"));
        this.addressArea.setRows(1);
        this.addressArea.setTabSize(1);
        this.addressArea.setText("Anschrift:\nBriefkastenname\nStraße Hausnummer\nPLZ Ort\nDeutschland");
        this.addressArea.setAutoscrolls(false);

        this.addressScroll.setViewportView(this.addressArea);

        this.columnsPanel.add(this.addressScroll);

        this.contactArea.setColumns(1);
        this.contactArea.setFont(UIManager.getFont("TextField.font"));
        this.contactArea.setRows(1);
        this.contactArea.setTabSize(1);
        this.contactArea.setText("Kontakt:\nTelefon: +49 ()\nFax: +49 ()\nE-Mail:\nWeb: www.");
        this.contactArea.setAutoscrolls(false);

        this.contactScroll.setViewportView(this.contactArea);

        this.columnsPanel.add(this.contactScroll);

        this.bankArea.setColumns(1);
        this.bankArea.setFont(UIManager.getFont("TextField.font"));
        this.bankArea.setRows(1);
        this.bankArea.setTabSize(1);
        this.bankArea.setText("Bankverbindung:\nMax Mustermann\nIBAN:\nBIC:\nBank:");
        this.bankArea.setAutoscrolls(false);

        this.bankScroll.setViewportView(this.bankArea);

        this.columnsPanel.add(this.bankScroll);

        this.columnLabel.setText("Bitte geben Sie die Anzahl der Spalten in Ihrer Fußzeile an:");

        // Only 1 to 4 may be chosen, matching the four column areas and the cases in
        // onAction.
        this.columnCount.setModel(new DefaultComboBoxModel<>(new String[]{"1", "2", "3", "4"}));

        GroupLayout formLayout = new GroupLayout(this.formPanel);
        this.formPanel.setLayout(formLayout);
        // Horizontally the column panel and the footnote stretch to the form width, while the
        // label and combo box sit side by side, the combo box held at its preferred width with a
        // flexible gap after it.
        formLayout.setHorizontalGroup(formLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(formLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(this.columnsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(this.footnoteScroll, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
                                .addGroup(formLayout.createSequentialGroup()
                                        .addComponent(this.columnLabel)
                                        .addPreferredGap(ComponentPlacement.UNRELATED)
                                        .addComponent(this.columnCount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap()));
        // Vertically the label and combo box share a baseline above the footnote and the 141-pixel
        // column panel; the closing gap prefers 131 pixels and can grow to take the remaining
        // height.
        formLayout.setVerticalGroup(formLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, formLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formLayout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(this.columnLabel)
                                .addComponent(this.columnCount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(this.footnoteScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(this.columnsPanel, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(131, Short.MAX_VALUE)));
        // The outer layout only wraps formPanel in container gaps and lets it grow in both
        // directions.
        GroupLayout mainLayout = new GroupLayout(this);
        setLayout(mainLayout);
        mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(mainLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()));
        mainLayout.setVerticalGroup(mainLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(mainLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()));

        // The controller has to be stored before updateTexts runs, because updateTexts calls
        // translateId on it and would fail on a null controller.
        this.controller = controller;

        updateTexts();

        // Four is the starting column count, and it is also the value onAction and save fall back
        // to when the combo text cannot be parsed.
        Helpers.selectOrAddItem("4", this.columnCount);

        // Field number 0 is the one onAction reacts to.
        FieldBinder.bind(this, this.columnCount, 0);

        // Set last, so isReady only returns true after the whole constructor has run.
        this.initialized = true;
    }

    /**
     * Initializes the Fields
     */
    private void updateTexts() {
        // Each call replaces the whole text of every area, so anything the user typed into the
        // column areas is lost whenever this runs, including through refresh.
        this.columnLabel.setText(this.controller.translateId(141) + ":");
        this.footnoteArea.setText(this.controller.translateId(142) + ":");
        this.firmArea.setText(this.controller.translateId(16) + ":" + '\n'
                + this.controller.translateId(143) + '\n'
                + this.controller.translateId(144) + '\n'
                + this.controller.translateId(145));
        this.addressArea.setText(this.controller.translateId(146) + ":" + '\n'
                + this.controller.translateId(147) + '\n'
                + this.controller.translateId(148) + '\n'
                + this.controller.translateId(149) + '\n'
                + this.controller.translateId(105));
        this.contactArea.setText(this.controller.translateId(150) + ":" + '\n'
                + this.controller.translateId(14) + " " + this.controller.translateId(114) + '\n'
                + this.controller.translateId(108) + " " + this.controller.translateId(115) + '\n'
                + this.controller.translateId(15) + '\n'
                + this.controller.translateId(151) + ": www.");
        this.bankArea.setText(this.controller.translateId(152) + ":" + '\n'
                + this.controller.translateId(124) + '\n'
                + this.controller.translateId(134) + ":" + '\n'
                + this.controller.translateId(135) + ":" + '\n'
                + this.controller.translateId(136) + ":");
    }

    /**
     * Returns the specific title.
     * @return The title.
     */
    @Override
    public final String getTitle() {
        // The title comes from the controller's translations, so it follows the current language.
        return this.controller.translateId(89);
    }

    /**
     * Initializes the Panel
     */
    @Override
    public final void refresh() {
        // Re-translating also resets the four column templates to their translated defaults.
        updateTexts();
    }

    /**
     * Returns the specific panel.
     * @return The panel.
     */
    @Override
    public final JPanel getPanel() {
        return this;
    }

    /**
     * Sets the dialog to navigate through the steps.
     * @param dialog The dialog.
     */
    @Override
    public final void setNavigator(StartDialog dialog) {
    }

    /**
     * Saves the footer as the new default footer under a name not used yet.
     */
    @Override
    public final void save() {
        // The first candidate is the translated base name; each clash raises tempNo, so the
        // candidates run base, base (2), base (3) and so on. For example, with base and base (2)
        // already stored, the loop ends on base (3).
        String baseName = this.controller.translateId(153);
        String footerName = baseName;
        String isDefault = "J";
        int tempNo = 1;

        boolean breaker = true;

        // Each pass fetches the footers again and checks the current candidate against them.
        // Another pass runs only after a clash, so the loop stops at the first free name.
        while (breaker) {
            breaker = false;

            for (FooterDto foot1 : this.controller.getDatabase().getZahlungService().getFooters()) {
                FooterDto f1 = foot1;
                if (f1.getName().equals(footerName)) {
                    breaker = true;
                    break;
                }
            }

            if (breaker) {
                tempNo++;
                footerName = baseName + " (" + tempNo + ")";
            }
        }

        // Every returned footer flagged J is switched to N, leaving the footer added below as the
        // one carrying the default flag.
        for (FooterDto foot2 : this.controller.getDatabase().getZahlungService().getFooters()) {
            FooterDto f2 = foot2;
            if (f2.getIsDefault().equals(isDefault)) {
                f2.setIsDefault("N");
            }
        }

        // The texts of all four areas are stored, including areas disabled by onAction, because
        // getText reads them whatever their enabled state.
        FooterDto fNew = new FooterDto();
        fNew.setName(footerName);
        fNew.setIsDefault(isDefault);
        // Same fallback of 4 as in onAction when the combo text is not a number.
        int anz = Helpers.parseIntOrDefault(Helpers.getComboText(this.columnCount), 4);
        fNew.setAnz(anz);
        fNew.setCol1(this.firmArea.getText());
        fNew.setCol2(this.addressArea.getText());
        fNew.setCol3(this.contactArea.getText());
        fNew.setCol4(this.bankArea.getText());

        this.controller.getDatabase().getZahlungService().addFooter(fNew);
        this.controller.getDatabase().getZahlungService().save();
    }

    /**
     * Tells whether the entries of this panel can be accepted.
     * @return True once the panel is initialized.
     */
    @Override
    public final boolean isReady() {
        if (this.initialized) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adjusts the text fields to the number of displayed columns.
     * @param fieldNo The number of the changed field.
     */
    @Override
    public final void onAction(int fieldNo) {
        // Only field 0, the column combo box, is handled; any other field number does nothing.
        if (fieldNo == 0) {
            // A combo text that is not a number falls back to 4, which leaves all four areas
            // enabled.
            int anz = Helpers.parseIntOrDefault(Helpers.getComboText(this.columnCount), 4);

            // All areas are enabled first, so that lowering the count and then raising it again
            // brings back areas an earlier call disabled.
            TextFieldLimiter.setEnabled(this.firmArea, true);
            TextFieldLimiter.setEnabled(this.addressArea, true);
            TextFieldLimiter.setEnabled(this.contactArea, true);
            TextFieldLimiter.setEnabled(this.bankArea, true);

            // Areas past the chosen count are disabled from the right. For 2, firm and address
            // stay enabled and contact and bank are disabled; 4, or any value outside 1 to 3,
            // keeps all four enabled.
            if (anz == 1) {
                TextFieldLimiter.setEnabled(this.addressArea, false);
                TextFieldLimiter.setEnabled(this.contactArea, false);
                TextFieldLimiter.setEnabled(this.bankArea, false);
            } else if (anz == 2) {
                TextFieldLimiter.setEnabled(this.contactArea, false);
                TextFieldLimiter.setEnabled(this.bankArea, false);
            } else if (anz == 3) {
                TextFieldLimiter.setEnabled(this.bankArea, false);
            }
        }
    }
}
