/*
 * Settings page for the page margins, the envelope window distance, the default font, and whether
 * an existing invoice opens in input mode. The constructor builds three titled sub-panels with
 * GroupLayout. loadValues then fills them with translated texts and stored values, and each input
 * is registered with FieldBinder under the id 0, 1 or 2 that onAction branches on. Changes take
 * different paths: the checkbox saves the settings object at once, the font is written as a
 * preference at once, and margin edits only enable the save button until saveValues writes them.
 * The static default methods give other code the same values without a panel.
 */
package dordeto.settings;

import javax.swing.JButton;
import javax.swing.JPanel;

import dordeto.Controller;
import dordeto.dto.EinstellungenDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.Helpers;

/**
 * A preference panel to set some general settings.
 * Contains logics for save, reset and load actions.
 *
 */
public final class PageMarginPanel extends JPanel implements Refreshable {

    /**
     * Supplies translations, preferences and the settings object; it is assigned only after the
     * layout is built and before loadValues, which needs it.
     */
    private Controller app;
    /**
     * The settings object taken from app once in the constructor; the open-in-input-mode flag is
     * read from it and written to it.
     */
    private EinstellungenDto settings;
    /**
     * False while loadValues changes the fields and until construction completes; isReady returns
     * this flag.
     */
    private boolean initialized = false;

    // GUI elements
    JButton saveButton;
    private JButton resetButton;
    private javax.swing.JCheckBox openInInputModeBox;
    /**
     * Holds the font names; its placeholder items are replaced in loadValues.
     */
    private javax.swing.JComboBox fontBox;
    private javax.swing.JLabel topMarginLabel;
    private javax.swing.JLabel leftMarginLabel;
    private javax.swing.JLabel rightMarginLabel;
    private javax.swing.JLabel bottomMarginLabel;
    private javax.swing.JLabel envelopeWindowLabel;
    private javax.swing.JLabel hintLabel;
    private javax.swing.JLabel fontNameLabel;
    private javax.swing.JPanel marginsPanel;
    private javax.swing.JPanel viewPanel;
    private javax.swing.JPanel fontPanel;
    /**
     * The margin fields hold text with a unit, such as "0.25in", and the envelope window field
     * holds a bare number such as "65"; all of them are kept and stored as strings.
     */
    private javax.swing.JTextField topMarginField;
    private javax.swing.JTextField leftMarginField;
    private javax.swing.JTextField rightMarginField;
    private javax.swing.JTextField bottomMarginField;
    private javax.swing.JTextField envelopeWindowField;

    /**
     * The constructor. Builds the panel for the given controller and loads the
     * current values.
     *
     * @param app the application controller
     */
    public PageMarginPanel(Controller app) {
        new javax.swing.ButtonGroup();
        marginsPanel = new javax.swing.JPanel();
        topMarginLabel = new javax.swing.JLabel();
        leftMarginLabel = new javax.swing.JLabel();
        rightMarginLabel = new javax.swing.JLabel();
        bottomMarginLabel = new javax.swing.JLabel();
        topMarginField = new javax.swing.JTextField();
        leftMarginField = new javax.swing.JTextField();
        rightMarginField = new javax.swing.JTextField();
        bottomMarginField = new javax.swing.JTextField();
        envelopeWindowLabel = new javax.swing.JLabel();
        envelopeWindowField = new javax.swing.JTextField();
        saveButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();
        hintLabel = new javax.swing.JLabel();
        viewPanel = new javax.swing.JPanel();
        openInInputModeBox = new javax.swing.JCheckBox();
        fontPanel = new javax.swing.JPanel();
        fontNameLabel = new javax.swing.JLabel();
        fontBox = new javax.swing.JComboBox();
        // The borders must be titled borders, because loadValues casts each sub-panel's border to
        // TitledBorder to set its translated title.
        marginsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(
            "Seitenr\u00e4nder"));

        // These German labels and the button texts below are replaced by translated ones in
        // loadValues.
        topMarginLabel.setText("Abstand oben:");

        leftMarginLabel.setText("Abstand links:");

        rightMarginLabel.setText("Abstand rechts:");

        bottomMarginLabel.setText("Abstand unten:");

        // These placeholder texts never stay visible, because loadValues overwrites all five
        // fields with stored values or with the defaults from fillDefaults.
        topMarginField.setText("jTextField1");

        leftMarginField.setText("jTextField2");

        rightMarginField.setText("jTextField3");

        bottomMarginField.setText("jTextField4");

        envelopeWindowLabel.setText("Adressfenster:");

        envelopeWindowField.setText("jTextField5");

        // The icon is loaded from the root of the classpath; getResource returns null when the
        // file is not there.
        saveButton.setIcon(new javax.swing.ImageIcon(
            getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        // Saving and resetting are handled by separate listener classes that are given this panel.
        saveButton.addActionListener(new SaveActionListener4(this));

        resetButton.setText("Werte zur\u00fccksetzen");
        resetButton.addActionListener(new ResetActionListener(this));

        hintLabel.setText("(Abstand zwischen Logo und Adressfenster in pixel)");

        javax.swing.GroupLayout marginsPanelLayout =
            new javax.swing.GroupLayout(this.marginsPanel);
        this.marginsPanel.setLayout(marginsPanelLayout);
        // Horizontally, the labels form one right-aligned column. Next to it is a column holding
        // the field rows, with the hint beside them, and the button row. The field group is not
        // resizable, so the five fields share one width, at least the 150 that topMarginField
        // prefers. A gap of at least 96 follows on the right.
        marginsPanelLayout.
            setHorizontalGroup(marginsPanelLayout.createParallelGroup(
                    javax.swing.GroupLayout.Alignment.LEADING).
                addGroup(marginsPanelLayout.createSequentialGroup().
                    addContainerGap().
                    addGroup(marginsPanelLayout.createParallelGroup(
                            javax.swing.GroupLayout.Alignment.TRAILING).
                        addComponent(this.envelopeWindowLabel).
                        addComponent(this.bottomMarginLabel).
                        addComponent(this.rightMarginLabel).
                        addComponent(this.leftMarginLabel).
                        addComponent(this.topMarginLabel)).
                    addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).
                    addGroup(marginsPanelLayout.createParallelGroup(
                            javax.swing.GroupLayout.Alignment.LEADING).
                        addGroup(marginsPanelLayout.createSequentialGroup().
                            addComponent(this.saveButton).
                            addPreferredGap(
                                javax.swing.LayoutStyle.ComponentPlacement.
                                RELATED).
                            addComponent(this.resetButton)).
                        addGroup(marginsPanelLayout.createSequentialGroup().
                            addGroup(marginsPanelLayout.createParallelGroup(
                                    javax.swing.GroupLayout.Alignment.LEADING,
                                    false).
                                addComponent(this.topMarginField,
                                    javax.swing.GroupLayout.DEFAULT_SIZE, 150,
                                    Short.MAX_VALUE).
                                addComponent(this.leftMarginField).
                                addComponent(this.rightMarginField).
                                addComponent(this.bottomMarginField).
                                addComponent(this.envelopeWindowField)).
                            addPreferredGap(
                                javax.swing.LayoutStyle.ComponentPlacement.
                                RELATED).
                            addComponent(this.hintLabel))).
                    addContainerGap(96, Short.MAX_VALUE)));
        // Vertically, the rows stack as top, left, right, bottom and envelope window, each aligned
        // on the baseline with its label; the hint shares the envelope window row, and both
        // buttons are fixed at 33 high.
        marginsPanelLayout.setVerticalGroup(marginsPanelLayout.
            createParallelGroup(javax.swing.GroupLayout.Alignment.
                    LEADING).addGroup(
                    marginsPanelLayout.createSequentialGroup().
                        addContainerGap().
                        addGroup(marginsPanelLayout.createParallelGroup(
                                javax.swing.GroupLayout.Alignment.BASELINE).
                            addComponent(this.topMarginLabel).
                            addComponent(this.topMarginField,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE)).
                        addPreferredGap(
                            javax.swing.LayoutStyle.ComponentPlacement.RELATED).
                        addGroup(marginsPanelLayout.createParallelGroup(
                                javax.swing.GroupLayout.Alignment.BASELINE).
                            addComponent(this.leftMarginLabel).
                            addComponent(this.leftMarginField,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE)).
                        addPreferredGap(
                            javax.swing.LayoutStyle.ComponentPlacement.RELATED).
                        addGroup(marginsPanelLayout.createParallelGroup(
                                javax.swing.GroupLayout.Alignment.BASELINE).
                            addComponent(this.rightMarginLabel).
                            addComponent(this.rightMarginField,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE)).
                        addPreferredGap(
                            javax.swing.LayoutStyle.ComponentPlacement.RELATED).
                        addGroup(marginsPanelLayout.createParallelGroup(
                                javax.swing.GroupLayout.Alignment.BASELINE).
                            addComponent(this.bottomMarginLabel).
                            addComponent(this.bottomMarginField,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE)).
                        addPreferredGap(
                            javax.swing.LayoutStyle.ComponentPlacement.RELATED).
                        addGroup(marginsPanelLayout.createParallelGroup(
                                javax.swing.GroupLayout.Alignment.BASELINE).
                            addComponent(this.envelopeWindowLabel).
                            addComponent(this.envelopeWindowField,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE).
                            addComponent(this.hintLabel)).
                        addPreferredGap(
                            javax.swing.LayoutStyle.ComponentPlacement.RELATED).
                        addGroup(marginsPanelLayout.createParallelGroup(
                                javax.swing.GroupLayout.Alignment.BASELINE).
                            addComponent(this.saveButton,
                                javax.swing.GroupLayout.PREFERRED_SIZE, 33,
                                javax.swing.GroupLayout.PREFERRED_SIZE).
                            addComponent(this.resetButton,
                                javax.swing.GroupLayout.PREFERRED_SIZE, 33,
                                javax.swing.GroupLayout.PREFERRED_SIZE)).
                        addContainerGap(
                            javax.swing.GroupLayout.DEFAULT_SIZE,
                            Short.MAX_VALUE)));

        viewPanel.setBorder(
            javax.swing.BorderFactory.createTitledBorder("Ansicht"));

        openInInputModeBox.setText(
            "Eine vorhandene Rechnung immer im Eingabemodus \u00f6ffnen");

        javax.swing.GroupLayout viewPanelLayout =
            new javax.swing.GroupLayout(
                this.viewPanel);
        this.viewPanel.setLayout(viewPanelLayout);
        // The checkbox sits alone in the view panel, with space to its right that may grow.
        viewPanelLayout.
            setHorizontalGroup(viewPanelLayout.createParallelGroup(
                    javax.swing.GroupLayout.Alignment.LEADING).
                addGroup(viewPanelLayout.createSequentialGroup().
                    addContainerGap().
                    addComponent(this.openInInputModeBox).
                    addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)));
        viewPanelLayout.setVerticalGroup(viewPanelLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).
            addGroup(viewPanelLayout.createSequentialGroup().
                addContainerGap().
                addComponent(this.openInInputModeBox).
                addContainerGap(
                    javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        fontPanel.setBorder(
            javax.swing.BorderFactory.createTitledBorder("Schriftart"));

        fontNameLabel.setText("Name:");

        // Placeholder items only; loadValues clears the box and adds the four font names.
        fontBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{
                "Item 1",
                "Item 2",
                "Item 3",
                "Item 4"
            }));

        javax.swing.GroupLayout fontPanelLayout =
            new javax.swing.GroupLayout(this.fontPanel);
        this.fontPanel.setLayout(fontPanelLayout);
        // The label and the combo box share one row, and the box keeps its preferred width.
        fontPanelLayout.
            setHorizontalGroup(fontPanelLayout.createParallelGroup(
                    javax.swing.GroupLayout.Alignment.LEADING).
                addGroup(fontPanelLayout.createSequentialGroup().
                    addContainerGap().
                    addComponent(this.fontNameLabel).
                    addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).
                    addComponent(this.fontBox,
                        javax.swing.GroupLayout.PREFERRED_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE).
                    addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)));
        fontPanelLayout.setVerticalGroup(fontPanelLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).
            addGroup(fontPanelLayout.createSequentialGroup().
                addContainerGap().
                addGroup(fontPanelLayout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.BASELINE).
                    addComponent(this.fontNameLabel).
                    addComponent(this.fontBox,
                        javax.swing.GroupLayout.PREFERRED_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE)).
                addContainerGap(
                    javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // The three sub-panels stack top to bottom as view, margins and font; each is stretched to
        // the full width and kept at its preferred height, with at least 71 of free space below.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).
            addGroup(layout.createSequentialGroup().
                addContainerGap().
                addGroup(layout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.LEADING).
                    addComponent(this.viewPanel,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                    addComponent(this.marginsPanel,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                    addComponent(this.fontPanel,
                        javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
                addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).
            addGroup(layout.createSequentialGroup().
                addContainerGap().
                addComponent(this.viewPanel,
                    javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE,
                    javax.swing.GroupLayout.PREFERRED_SIZE).
                addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.
                    RELATED).
                addComponent(this.marginsPanel,
                    javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE,
                    javax.swing.GroupLayout.PREFERRED_SIZE).
                addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.
                    RELATED).
                addComponent(this.fontPanel,
                    javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE,
                    javax.swing.GroupLayout.PREFERRED_SIZE).
                addContainerGap(71, Short.MAX_VALUE)));

        // app and settings are set after the components exist and before loadValues, which reads
        // both of them.
        this.app = app;
        // The panel keeps a reference to the object returned here and uses it for every later read
        // and write of the flag.
        settings = this.app.getSettings();
        loadValues();

        // The ids given here are the cases of onAction: 0 for the checkbox, 1 for each margin
        // field and the envelope window field, and 2 for the font box. The bindings are made after
        // loadValues, so the first filling of the fields happens before any binding exists.
        FieldBinder.bind(this, openInInputModeBox, 0);
        FieldBinder.bind(this, topMarginField, 1);
        FieldBinder.bind(this, leftMarginField, 1);
        FieldBinder.bind(this, rightMarginField, 1);
        FieldBinder.bind(this, bottomMarginField, 1);
        FieldBinder.bind(this, envelopeWindowField, 1);
        FieldBinder.bind(this, fontBox, 2);

        initialized = true;
    }

    /**
     * Sets the translated texts and loads the stored preferences into the
     * corresponding fields. A field without a stored value keeps its default.
     */
    public final void loadValues() {
        // Cleared first, so that isReady reports false while the fields below are changed, and set
        // back at the end.
        initialized = false;
        // translated titles and labels
        ((javax.swing.border.TitledBorder) viewPanel.getBorder()).setTitle(app.
            translateId(186));
        openInInputModeBox.setText(app.translateId(354));

        ((javax.swing.border.TitledBorder) marginsPanel.getBorder()).
            setTitle(app.translateId(1346));
        // Each label gets a colon after its translated text, and the hint is wrapped in
        // parentheses, so a text T shows as "T:" or "(T)".
        topMarginLabel.setText(app.translateId(1348) + ":");
        leftMarginLabel.setText(app.translateId(1349) + ":");
        rightMarginLabel.setText(app.translateId(1350) + ":");
        bottomMarginLabel.setText(app.translateId(1351) + ":");
        envelopeWindowLabel.setText(app.translateId(1347) + ":");
        hintLabel.setText("(" + app.translateId(1352) + ")");
        saveButton.setText(app.translateId(4));
        resetButton.setText(app.translateId(1353));

        ((javax.swing.border.TitledBorder) fontPanel.getBorder()).
            setTitle(app.translateId(1370));
        fontNameLabel.setText(app.translateId(320) + ":");

        // The checkbox state comes from the settings object, while the margins and the font below
        // come from preferences.
        openInInputModeBox.setSelected(settings.isShowRechnungEingabeOnOpen());

        // Defaults go in first, so any key without a stored preference keeps its default; for
        // example, with no margin.bottom stored, the field shows "1.2in".
        fillDefaults();
        // A stored empty string is not null, so it replaces the default and leaves the field
        // empty.
        if (app.getPreference("margin.top") != null) {
            topMarginField.setText(app.getPreference("margin.top"));
        }
        if (app.getPreference("margin.left") != null) {
            leftMarginField.setText(app.getPreference("margin.left"));
        }
        if (app.getPreference("margin.right") != null) {
            rightMarginField.setText(app.getPreference("margin.right"));
        }
        if (app.getPreference("margin.bottom") != null) {
            bottomMarginField.setText(app.getPreference("margin.bottom"));
        }
        if (app.getPreference("envelope.window") != null) {
            envelopeWindowField.setText(app.getPreference("envelope.window"));
        }
        // Freshly loaded values have nothing to save; onAction id 1 enables the button again after
        // an edit.
        saveButton.setEnabled(false);
        // The list is rebuilt on each load, so calling loadValues again does not add the names
        // twice.
        fontBox.removeAllItems();
        fontBox.addItem("Arial Unicode MS");
        fontBox.addItem("'Courier New'");
        fontBox.addItem("Verdana");
        fontBox.addItem("'Modern Serif'");
        // The preference is read through Controller.getInstance() here, not through app. Only the
        // three exact names in the list, quotes included, are matched. Any other value, such as
        // Courier New written without quotes, and a missing value both lead to Arial Unicode MS.
        String font = Controller.getInstance().getPreference("default.font");
        if (font != null) {
            if (font.equals("'Courier New'")) {
                Helpers.selectOrAddItem("'Courier New'", fontBox);
            } else if (font.equals("Verdana")) {
                Helpers.selectOrAddItem("Verdana", fontBox);
            } else if (font.equals("'Modern Serif'")) {
                Helpers.selectOrAddItem("'Modern Serif'", fontBox);
            } else {
                Helpers.selectOrAddItem("Arial Unicode MS", fontBox);
            }
        } else {
            Helpers.selectOrAddItem("Arial Unicode MS", fontBox);
        }
        initialized = true;
    }

    /**
     * Fills the margin and envelope window fields with the default values.
     */
    final void fillDefaults() {
        // These must match the defaults returned by the static methods below, since both stand for
        // a preference that is not set.
        topMarginField.setText("0.25in");
        leftMarginField.setText("0.25in");
        rightMarginField.setText("0.25in");
        bottomMarginField.setText("1.2in");
        envelopeWindowField.setText("65");
    }

    /**
     * Returns the stored top margin, or the default if none is set.
     */
    public static String defaultTopMargin(Controller controller) {
        // The same fallback as fillDefaults, for callers that need the value without building the
        // panel.
        String value = controller.getPreference("margin.top");
        if (value == null) {
            return "0.25in";
        } else {
            return value;
        }
    }

    /**
     * Returns the stored left margin, or the default if none is set.
     */
    public static String defaultLeftMargin(Controller controller) {
        String value = controller.getPreference("margin.left");
        if (value == null) {
            return "0.25in";
        } else {
            return value;
        }
    }

    /**
     * Returns the stored right margin, or the default if none is set.
     */
    public static String defaultRightMargin(Controller controller) {
        String value = controller.getPreference("margin.right");
        if (value == null) {
            return "0.25in";
        } else {
            return value;
        }
    }

    /**
     * Returns the stored bottom margin, or the default if none is set.
     */
    public static String defaultBottomMargin(Controller controller) {
        // Example: with no margin.bottom stored this returns "1.2in"; a stored "2cm" is returned
        // unchanged.
        String value = controller.getPreference("margin.bottom");
        if (value == null) {
            return "1.2in";
        } else {
            return value;
        }
    }

    /**
     * Returns the stored envelope window distance, or the default if none is
     * set.
     */
    public static String defaultEnvelopeWindow(Controller controller) {
        // The default 65 is a bare number, unlike the margin defaults, which carry a unit.
        String value = controller.getPreference("envelope.window");
        if (value == null) {
            return "65";
        } else {
            return value;
        }
    }

    /**
     * False during loadValues and until the constructor has finished; true otherwise.
     */
    @Override
    public final boolean isReady() {
        return initialized;
    }

    /**
     * Ids other than 0, 1 and 2 are ignored.
     */
    @Override
    public final void onAction(int id) {
        // The checkbox takes effect at once: the flag is set and the whole settings object is
        // saved.
        if (id == 0) {
            // Open in Input Mode
            settings.setShowRechnungEingabeOnOpen(openInInputModeBox.
                isSelected());
            app.saveSettings();
        } else if (id == 1) {
            // Margin and envelope window edits are only marked as unsaved here; they reach the
            // preferences through saveValues.
            saveButton.setEnabled(true);
        } else if (id == 2) {
            // The text of the box is taken from Helpers.getComboText and stored under default.font
            // at once; loadValues later matches it against the four names.
            String font = Helpers.getComboText(fontBox);
            Controller.getInstance().setPreference("default.font", font);
        }
    }

    /**
     * Stores the entered values as preferences.
     */
    final void saveValues() {
        // Field texts are stored as typed, without trimming or checking, under the same keys that
        // loadValues and the static default methods read.
        app.setPreference("margin.top", topMarginField.getText());
        app.setPreference("margin.left", leftMarginField.getText());
        app.setPreference("margin.right", rightMarginField.getText());
        app.setPreference("margin.bottom", bottomMarginField.getText());
        app.setPreference("envelope.window", envelopeWindowField.getText());
    }
}
