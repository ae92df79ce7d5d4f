/*
 * Shows a wizard step with a single combo box listing the codes in DordeTo.languages, each
 * labelled with its native name and its translated name. refresh rebuilds the list and selects the
 * controller's current language, and it keeps the ready flag false while doing so.
 * onLanguageSelected receives the panel and an event and acts only when ready is set. It stores
 * the chosen code in the settings, empties several regional settings, refreshes the controller,
 * and has the navigator given to setNavigator mark the wizard modified and refresh its steps.
 */
package dordeto.panel;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

import dordeto.Controller;
import dordeto.DordeTo;
import dordeto.InvoiceHtmlBuilder;
import dordeto.fromTemplate.wizard.StartDialog;
import dordeto.fromTemplate.wizard.WizardStep;

/**
 * Panel that allows the user to select the language of the application's user
 * interface. Arabic is shown with right-to-left formatting marks.
 */
public final class LanguagePanel extends JPanel implements WizardStep {
    
    /*--------------------------------------------------------------------------------------------*
     * Components
     *-------------------------------------------------------------------------------------------*/

    /** The label. */
    private JLabel label;

    /** A combo box for the languages. */
    JComboBox languageBox;

    
    /*--------------------------------------------------------------------------------------------*
     * Fields
     *-------------------------------------------------------------------------------------------*/

    /** The controller. */
    Controller controller;

    /** The start dialog. */
    StartDialog navigator;

    /** Indicates that the panel is ready. */
    boolean ready = false;

    
    /*--------------------------------------------------------------------------------------------*
     * Constructor
     *-------------------------------------------------------------------------------------------*/

    /**
     * Constructor
     *
     * @param controller The controller.
     */
    public LanguagePanel(Controller controller) {
        this.label = new JLabel();
        this.languageBox = new JComboBox<>();

        this.label.setText("Sprache auswählen:");
        this.languageBox.setMaximumRowCount(15);
        // These placeholder strings last only until refresh fills the box with LanguageItem
        // entries.
        this.languageBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        this.languageBox.addActionListener(new ActivationListener(this));

        GroupLayout gl_panel = new GroupLayout(this);
        setLayout(gl_panel);
        // The label and the 322-pixel combo box are placed by gaps: a left gap that prefers 141
        // pixels and can grow, a fixed 107 pixels on the right, 182 above, and a bottom gap
        // preferring 183 that can grow.
        gl_panel.setHorizontalGroup(gl_panel.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel.createSequentialGroup()
                        .addContainerGap(141, Short.MAX_VALUE)
                        .addComponent(label)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(languageBox, GroupLayout.PREFERRED_SIZE, 322, GroupLayout.PREFERRED_SIZE)
                        .addGap(107)));
        gl_panel.setVerticalGroup(gl_panel.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel.createSequentialGroup()
                        .addGap(182)
                        .addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
                                .addComponent(languageBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(label))
                        .addContainerGap(183, Short.MAX_VALUE)));
        // ready is set only after the controller is assigned, because onLanguageSelected uses the
        // controller as soon as ready is true.
        this.controller = controller;
        this.ready = true;
    }


    /*--------------------------------------------------------------------------------------------*
     * Methods
     *-------------------------------------------------------------------------------------------*/

    /**
     * Initializes the Panel
     */
    @Override
    public final void refresh() {
        // ready stays false during the rebuild because removeAllItems, addItem and
        // setSelectedIndex can fire action events on the combo box. While ready is false,
        // onLanguageSelected ignores those events; otherwise the rebuild itself would apply and
        // save a language.
        this.ready = false;

        this.label.setText(this.controller.translateId(69));

        this.languageBox.removeAllItems();

        // selectedIndex stays at 0, the first entry, when no code matches the current language; i
        // counts the position of the item being added.
        int selectedIndex = 0;
        int i = 0;

        String selectedLanguage = this.controller.getLanguage();

        // Each code yields one item, even a code not handled below. That item is added with no
        // label set and still advances i, so the indexes stay in step with the box.
        for (String s : (List<String>) DordeTo.languages) {
            LanguageItem languageItem = new LanguageItem(this);
            languageItem.setCode(s);

            // Unlike the other entries, the Arabic label puts the translated name before the
            // native name.
            if (s.equals("ar")) {
                // Wrap Arabic text with formatting marks for proper RTL display
                String languageSuffix = " (" + this.controller.translateId(70) + ") ";
                String rtlMark = "\u202b"; // Right-to-Left Embedding
                String pdfMark = "\u202c"; // Pop Directional Formatting

                String formattedText = rtlMark + languageSuffix + pdfMark + "العربية" + pdfMark;
                languageItem.setLabel(formattedText);

                if (selectedLanguage.equals("ar")) {
                    selectedIndex = i;
                }
            } else if (s.equals("de")) {
                languageItem.setLabel("Deutsch (" + this.controller.translateId(71) + ") ");

                if (selectedLanguage.equals("de")) {
                    selectedIndex = i;
                }
            } else if (s.equals("en")) {
                languageItem.setLabel("English (" + this.controller.translateId(72) + ") ");

                // An empty current language also selects English, so English is chosen when no
                // language has been set yet.
                if (selectedLanguage.isEmpty() || selectedLanguage.equals("en")) {
                    selectedIndex = i;
                }
            } else if (s.equals("es")) {
                languageItem.setLabel("Español (" + this.controller.translateId(73) + ") ");

                if (selectedLanguage.equals("es")) {
                    selectedIndex = i;
                }
            } else if (s.equals("fr")) {
                languageItem.setLabel("Français (" + this.controller.translateId(74) + ") ");

                if (selectedLanguage.equals("fr")) {
                    selectedIndex = i;
                }
            } else if (s.equals("it")) {
                languageItem.setLabel("Italiano (" + this.controller.translateId(75) + ") ");

                if (selectedLanguage.equals("it")) {
                    selectedIndex = i;
                }
            } else if (s.equals("hi")) {
                languageItem.setLabel("हिंदी (" + this.controller.translateId(76) + ") ");

                if (selectedLanguage.equals("hi")) {
                    selectedIndex = i;
                }
            } else if (s.equals("ja")) {
                languageItem.setLabel("日本語 (" + this.controller.translateId(77) + ") ");

                if (selectedLanguage.equals("ja")) {
                    selectedIndex = i;
                }
            } else if (s.equals("ko")) {
                languageItem.setLabel("한국어 (" + this.controller.translateId(78) + ") ");

                if (selectedLanguage.equals("ko")) {
                    selectedIndex = i;
                }
            } else if (s.equals("pl")) {
                languageItem.setLabel("Polski (" + this.controller.translateId(79) + ") ");

                if (selectedLanguage.equals("pl")) {
                    selectedIndex = i;
                }
            } else if (s.equals("pt")) {
                languageItem.setLabel("Português (" + this.controller.translateId(80) + ") ");

                if (selectedLanguage.equals("pt")) {
                    selectedIndex = i;
                }
            } else if (s.equals("ru")) {
                languageItem.setLabel("Русский (" + this.controller.translateId(81) + ") ");

                if (selectedLanguage.equals("ru")) {
                    selectedIndex = i;
                }
            } else if (s.equals("zh")) {
                languageItem.setLabel("中文 (" + this.controller.translateId(82) + ") ");

                if (selectedLanguage.equals("zh")) {
                    selectedIndex = i;
                }
            } else if (s.equals("dk")) {
                languageItem.setLabel("Dansk (" + this.controller.translateId(1334) + ") ");

                if (selectedLanguage.equals("dk")) {
                    selectedIndex = i;
                }
            } else if (s.equals("fi")) {
                languageItem.setLabel("Suomi (" + this.controller.translateId(1335) + ") ");

                if (selectedLanguage.equals("fi")) {
                    selectedIndex = i;
                }
            } else if (s.equals("no")) {
                languageItem.setLabel("Norsk (" + this.controller.translateId(1336) + ") ");

                if (selectedLanguage.equals("no")) {
                    selectedIndex = i;
                }
            } else if (s.equals("se")) {
                languageItem.setLabel("Svenska (" + this.controller.translateId(1337) + ") ");

                if (selectedLanguage.equals("se")) {
                    selectedIndex = i;
                }
            }

            this.languageBox.addItem(languageItem);
            i++;
        }

        this.languageBox.setSelectedIndex(selectedIndex);

        // From here on, a change of selection in the box is treated as a choice by the user.
        this.ready = true;
    }

    /**
     * Returns the specific title.
     *
     * @return The title.
     */
    @Override
    public final String getTitle() {
        return this.controller.translateId(83);
    }

    /**
     * Returns the specific panel.
     *
     * @return The panel.
     */
    @Override
    public final JPanel getPanel() {
        return this;
    }

    /**
     * Sets the dialog to navigate through the steps.
     *
     * @param dialog The dialog.
     */
    @Override
    public final void setNavigator(StartDialog dialog) {
        // onLanguageSelected uses this dialog, so it must be set before the user changes the
        // selection.
        this.navigator = dialog;
    }

    /**
     * Nothing to store for this step.
     */
    @Override
    public final void save() {}

    /**
     * Applies the selected language and resets the language dependent settings.
     *
     * @param panel The panel.
     * @param event The event.
     */
    static void onLanguageSelected(LanguagePanel panel, ActionEvent event) {
        // Events that arrive while ready is false, such as those fired during refresh, do nothing.
        if (panel.ready) {
            // The cast depends on refresh having filled the box with LanguageItem entries.
            LanguageItem selectedItem = (LanguageItem) panel.languageBox.getSelectedItem();
            String language = selectedItem.getCode();
            panel.controller.getSettings().setLang(language);
            // Along with the new language, the date format, the two-letter country code, the
            // controller's country code and the TmbetragCent setting are all set to empty strings.
            panel.controller.getSettings().setFormatTmDatum("");
            panel.controller.getSettings().setLandIso2("");
            panel.controller.setCountryCode("");
            panel.controller.getSettings().setTmbetragCent("");
            // The controller is refreshed before translateId(1086) is called, so the purpose text
            // is looked up after the new language has been stored.
            panel.controller.refresh();
            String purpose = panel.controller.translateId(1086);
            panel.controller.getSettings().setVerwendungszweck(purpose);
            // saveSettings runs after applyRegionalSettings, so whatever that call changes through
            // the controller is saved as well.
            InvoiceHtmlBuilder.applyRegionalSettings(panel.controller);
            panel.controller.saveSettings();
            // This needs the navigator set through setNavigator; the wizard is marked modified and
            // its steps are refreshed so the other steps can show the new language.
            panel.navigator.setModified(true);
            panel.navigator.refreshSteps();
        }
    }

}
