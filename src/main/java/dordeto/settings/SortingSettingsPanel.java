/*
 * Builds a settings panel with one row per kind of record (invoices, products, expenses,
 * documents, customers, contracts, VAT returns), each with a combo box for the sort key and a
 * check box labelled with text 334. The constructor builds the widgets, puts translated texts and
 * choice lists in place, copies the stored choices into the controls through loadSettings, and
 * only then binds each control to its group number 1 to 7. When a bound control reports a change,
 * onAction gets that group number. It writes the row's combo index and check box state into the
 * settings object, re-sorts that kind of data, redraws any view that shows it, and saves the
 * settings. The initialized flag, read through isReady, is false while loadSettings is filling the
 * controls.
 */
package dordeto.settings;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.dto.EinstellungenDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;

/**
 * Row n (1 to 7) always uses sortBoxn, ascendingn, the settings pair getSortierungn/isSortierungnr
 * and the group number n passed to FieldBinder.bind, so those four must stay in step when a row is
 * added or moved.
 */
public final class SortingSettingsPanel extends javax.swing.JPanel implements Refreshable {

    /**
     * Source of every translated text, of the settings object, of the data services that do the
     * sorting and of the main frame whose views are redrawn after a change.
     */
    private Controller controller;
    /**
     * Taken afresh from controller.getSettings() in loadSettings and onAction, since every save
     * reloads the settings as a new object.
     */
    private EinstellungenDto settings;

    // false while the controls are being filled from the settings
    private boolean initialized = false;

    /**
     * The order matters here: widgets are created, then texts and lists are filled, then the
     * stored selection is applied, and only after that are the controls bound.
     */
    public SortingSettingsPanel(Controller controller) {
        // Every widget field is null until initComponents has run, so nothing below may move above
        // this call.
        initComponents();

        this.controller = controller;
        // loadSettings fetches the settings again, so this first fetch only gives the field a
        // value from the start.
        settings = controller.getSettings();

        ((TitledBorder) sortPanel.getBorder()).setTitle(this.controller.translateId(277));
        // Each row label is the translated text plus a colon, so text 57 becomes the label of the
        // invoice row.
        invoicesLabel.setText(this.controller.translateId(57) + ":");
        productsLabel.setText(this.controller.translateId(332) + ":");
        expensesLabel.setText(this.controller.translateId(157) + ":");
        documentsLabel.setText(this.controller.translateId(59) + ":");
        customersLabel.setText(this.controller.translateId(55) + ":");
        contractsLabel.setText(this.controller.translateId(306) + ":");
        vatReturnsLabel.setText(this.controller.translateId(333) + ":");
        // All seven check boxes show the same text 334.
        ascending1.setText(this.controller.translateId(334));
        ascending2.setText(this.controller.translateId(334));
        ascending3.setText(this.controller.translateId(334));
        ascending4.setText(this.controller.translateId(334));
        ascending5.setText(this.controller.translateId(334));
        ascending6.setText(this.controller.translateId(334));
        ascending7.setText(this.controller.translateId(334));

        // initComponents gives each box the four placeholders "Item 1" to "Item 4"; without this
        // clearing the real entries would start at index 4 and every stored index would point four
        // places too early.
        sortBox1.removeAllItems();
        sortBox2.removeAllItems();
        sortBox3.removeAllItems();
        sortBox4.removeAllItems();
        sortBox5.removeAllItems();
        sortBox6.removeAllItems();
        sortBox7.removeAllItems();

        // The position of each addItem call is the integer stored in the settings, so the tenth
        // entry here (text 25) is stored as 9; changing the order of these calls changes the
        // meaning of values already saved. sortBox1 holds 10 entries, indices 0 to 9.
        sortBox1.addItem(this.controller.translateId(199));
        sortBox1.addItem(this.controller.translateId(177));
        sortBox1.addItem(this.controller.translateId(178));
        sortBox1.addItem(this.controller.translateId(196));
        sortBox1.addItem(this.controller.translateId(335));
        sortBox1.addItem(this.controller.translateId(180));
        sortBox1.addItem(this.controller.translateId(336));
        sortBox1.addItem(this.controller.translateId(23));
        sortBox1.addItem(this.controller.translateId(24));
        sortBox1.addItem(this.controller.translateId(25));

        // sortBox2 holds 4 entries, so only the indices 0 to 3 can be shown.
        sortBox2.addItem(this.controller.translateId(320));
        sortBox2.addItem(this.controller.translateId(337));
        sortBox2.addItem(this.controller.translateId(338));
        sortBox2.addItem(this.controller.translateId(278));

        // sortBox3 holds 8 entries, indices 0 to 7.
        sortBox3.addItem(this.controller.translateId(232));
        sortBox3.addItem(this.controller.translateId(175));
        sortBox3.addItem(this.controller.translateId(320));
        sortBox3.addItem(this.controller.translateId(25));
        sortBox3.addItem(this.controller.translateId(181));
        sortBox3.addItem(this.controller.translateId(183));
        sortBox3.addItem(this.controller.translateId(38));
        sortBox3.addItem(this.controller.translateId(226));

        // sortBox4 holds 6 entries, indices 0 to 5.
        sortBox4.addItem(this.controller.translateId(339));
        sortBox4.addItem(this.controller.translateId(3));
        sortBox4.addItem(this.controller.translateId(340));
        sortBox4.addItem(this.controller.translateId(175));
        sortBox4.addItem(this.controller.translateId(180));
        sortBox4.addItem(this.controller.translateId(336));

        // sortBox5 holds 10 entries, indices 0 to 9; its first two texts (180, 336) also head the
        // last entries of sortBox1, sortBox4 and sortBox6.
        sortBox5.addItem(this.controller.translateId(180));
        sortBox5.addItem(this.controller.translateId(336));
        sortBox5.addItem(this.controller.translateId(22));
        sortBox5.addItem(this.controller.translateId(23));
        sortBox5.addItem(this.controller.translateId(24));
        sortBox5.addItem(this.controller.translateId(25));
        sortBox5.addItem(this.controller.translateId(17));
        sortBox5.addItem(this.controller.translateId(210));
        sortBox5.addItem(this.controller.translateId(15));
        sortBox5.addItem(this.controller.translateId(14));

        // sortBox6 is the longest list, with 12 entries and indices 0 to 11.
        sortBox6.addItem(this.controller.translateId(606));
        sortBox6.addItem(this.controller.translateId(719));
        sortBox6.addItem(this.controller.translateId(714));
        sortBox6.addItem(this.controller.translateId(725));
        sortBox6.addItem(this.controller.translateId(726));
        sortBox6.addItem(this.controller.translateId(727));
        sortBox6.addItem(this.controller.translateId(728));
        sortBox6.addItem(this.controller.translateId(729));
        sortBox6.addItem(this.controller.translateId(730));
        sortBox6.addItem(this.controller.translateId(180));
        sortBox6.addItem(this.controller.translateId(336));
        sortBox6.addItem(this.controller.translateId(23));

        // sortBox7 has a single entry, so 0 is the only index it can show for the VAT return row.
        sortBox7.addItem(this.controller.translateId(341));

        // This must follow the list filling, because setSelectedIndex checks the index against the
        // entries the box holds at that moment.
        loadSettings();

        // The combo box and check box of a row share one group number, which is the value onAction
        // later receives; binding only after loadSettings means the first selection is made before
        // anything is bound to these controls.
        FieldBinder.bind(this, sortBox1, 1);
        FieldBinder.bind(this, ascending1, 1);
        FieldBinder.bind(this, sortBox2, 2);
        FieldBinder.bind(this, ascending2, 2);
        FieldBinder.bind(this, sortBox3, 3);
        FieldBinder.bind(this, ascending3, 3);
        FieldBinder.bind(this, sortBox4, 4);
        FieldBinder.bind(this, ascending4, 4);
        FieldBinder.bind(this, sortBox5, 5);
        FieldBinder.bind(this, ascending5, 5);
        FieldBinder.bind(this, sortBox6, 6);
        FieldBinder.bind(this, ascending6, 6);
        FieldBinder.bind(this, sortBox7, 7);
        FieldBinder.bind(this, ascending7, 7);

        // loadSettings has already set the flag to true at its end; it is set again here once
        // binding is done, so isReady reports true from this point on.
        initialized = true;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        ButtonGroup buttonGroup1 = new ButtonGroup();
        sortPanel = new JPanel();
        invoicesLabel = new JLabel();
        productsLabel = new JLabel();
        expensesLabel = new JLabel();
        documentsLabel = new JLabel();
        customersLabel = new JLabel();
        contractsLabel = new JLabel();
        vatReturnsLabel = new JLabel();
        sortBox1 = new JComboBox<String>();
        sortBox2 = new JComboBox<String>();
        sortBox3 = new JComboBox<String>();
        sortBox4 = new JComboBox<String>();
        sortBox5 = new JComboBox<String>();
        sortBox6 = new JComboBox<String>();
        sortBox7 = new JComboBox<String>();
        ascending1 = new JCheckBox();
        ascending2 = new JCheckBox();
        ascending3 = new JCheckBox();
        ascending4 = new JCheckBox();
        ascending5 = new JCheckBox();
        ascending6 = new JCheckBox();
        ascending7 = new JCheckBox();

        // This title is only a placeholder; the constructor replaces it with text 277 through the
        // TitledBorder.
        sortPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Sortierung"));

        invoicesLabel.setText("Rechnungen:");

        productsLabel.setText("Produkte / Leistungen:");

        expensesLabel.setText("Ausgaben:");

        documentsLabel.setText("Dokumente:");

        customersLabel.setText("Kunden:");

        contractsLabel.setText("Vertr\u00e4ge:");

        vatReturnsLabel.setText("USt-Voranmeldungen:");

        // A row count of 24 is above the 12 entries of the longest list, so every drop-down opens
        // with all of its entries shown.
        sortBox1.setMaximumRowCount(24);
        // Placeholder model, cleared by removeAllItems in the constructor before the real entries
        // are added.
        sortBox1.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        sortBox2.setMaximumRowCount(24);
        sortBox2.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        sortBox3.setMaximumRowCount(24);
        sortBox3.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        sortBox4.setMaximumRowCount(24);
        sortBox4.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        sortBox5.setMaximumRowCount(24);
        sortBox5.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        sortBox6.setMaximumRowCount(24);
        sortBox6.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        sortBox7.setMaximumRowCount(24);
        sortBox7.setModel(new DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        // Placeholder text, replaced in the constructor by text 334 on every check box.
        ascending1.setText("aufsteigend");

        ascending2.setText("aufsteigend");

        ascending3.setText("aufsteigend");

        ascending4.setText("aufsteigend");

        ascending5.setText("aufsteigend");

        ascending6.setText("aufsteigend");

        ascending7.setText("aufsteigend");

        // The inner layout places the seven rows inside the titled sortPanel.
        GroupLayout layout = new GroupLayout(sortPanel);
        sortPanel.setLayout(layout);
        // There are three columns: labels aligned on their right edge, then combo boxes, then
        // check boxes. The combo group is not resizable, and each box may grow to Short.MAX_VALUE,
        // so all combo boxes take the width of the widest one; sortBox6 asks for 108 pixels. At
        // least 299 pixels are kept free to the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(vatReturnsLabel)
                                        .addComponent(contractsLabel)
                                        .addComponent(customersLabel)
                                        .addComponent(documentsLabel)
                                        .addComponent(expensesLabel)
                                        .addComponent(productsLabel)
                                        .addComponent(invoicesLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(sortBox6, GroupLayout.Alignment.LEADING, 0, 108, Short.MAX_VALUE)
                                        .addComponent(sortBox5, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(sortBox4, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(sortBox3, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(sortBox2, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(sortBox1, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(sortBox7, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(ascending1)
                                        .addComponent(ascending2)
                                        .addComponent(ascending3)
                                        .addComponent(ascending4)
                                        .addComponent(ascending5)
                                        .addComponent(ascending6)
                                        .addComponent(ascending7))
                                .addContainerGap(299, Short.MAX_VALUE))
        );
        // The rows run top to bottom in group order 1 to 7, and within a row the label, combo box
        // and check box share a baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(invoicesLabel)
                                        .addComponent(sortBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(ascending1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(productsLabel)
                                        .addComponent(sortBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(ascending2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(expensesLabel)
                                        .addComponent(sortBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(ascending3))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(documentsLabel)
                                        .addComponent(sortBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(ascending4))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(customersLabel)
                                        .addComponent(sortBox5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(ascending5))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(contractsLabel)
                                        .addComponent(sortBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(ascending6))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(vatReturnsLabel)
                                        .addComponent(sortBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(ascending7))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The outer layout puts sortPanel on this panel with the default container gaps on both
        // sides.
        GroupLayout layout2 = new GroupLayout(this);
        this.setLayout(layout2);
        // Horizontally, sortPanel may stretch to the full width of this panel.
        layout2.setHorizontalGroup(
                layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout2.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(sortPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        // Vertically, sortPanel keeps its preferred height and at least 393 pixels of space are
        // left below it.
        layout2.setVerticalGroup(
                layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout2.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(sortPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(393, Short.MAX_VALUE))
        );
    }

    /**
     * ascendingn holds the direction flag of group n; its state is read and written through the
     * settings pair isSortierungnr/setSortierungnr.
     */
    private JCheckBox ascending1;
    private JCheckBox ascending2;
    private JCheckBox ascending3;
    private JCheckBox ascending4;
    private JCheckBox ascending5;
    private JCheckBox ascending6;
    private JCheckBox ascending7;
    private JLabel contractsLabel;
    private JLabel customersLabel;
    private JLabel documentsLabel;
    private JLabel expensesLabel;
    private JLabel invoicesLabel;
    private JLabel productsLabel;
    /**
     * sortBoxn holds the sort key of group n, stored in the settings as the selected index.
     */
    private JComboBox<String> sortBox1;
    private JComboBox<String> sortBox2;
    private JComboBox<String> sortBox3;
    private JComboBox<String> sortBox4;
    private JComboBox<String> sortBox5;
    private JComboBox<String> sortBox6;
    private JComboBox<String> sortBox7;
    private JPanel sortPanel;
    private JLabel vatReturnsLabel;

    /**
     * Copies the stored choices into all fourteen controls; it is public, so the panel can be
     * brought back in line with the current settings object from outside.
     */
    public void loadSettings() {
        // While this is false, isReady reports that the panel is not ready; setting a combo index
        // fires the box's action and item listeners.
        initialized = false;
        settings = controller.getSettings();

        // A stored index outside the list, for example 4 for sortBox2 with its 4 entries, makes
        // setSelectedIndex throw IllegalArgumentException; -1 clears the selection.
        sortBox1.setSelectedIndex(settings.getSortierung1());
        sortBox2.setSelectedIndex(settings.getSortierung2());
        sortBox3.setSelectedIndex(settings.getSortierung3());
        sortBox4.setSelectedIndex(settings.getSortierung4());
        sortBox5.setSelectedIndex(settings.getSortierung5());
        sortBox6.setSelectedIndex(settings.getSortierung6());
        sortBox7.setSelectedIndex(settings.getSortierung7());

        // The check boxes are set after the combo boxes; each takes its flag from the same group's
        // settings pair.
        ascending1.setSelected(settings.isSortierung1r());
        ascending2.setSelected(settings.isSortierung2r());
        ascending3.setSelected(settings.isSortierung3r());
        ascending4.setSelected(settings.isSortierung4r());
        ascending5.setSelected(settings.isSortierung5r());
        ascending6.setSelected(settings.isSortierung6r());
        ascending7.setSelected(settings.isSortierung7r());

        initialized = true;
    }

    @Override
    public boolean isReady() {
        // Reports the flag that is false while loadSettings runs and true once the constructor has
        // finished.
        return initialized;
    }

    @Override
    public void onAction(int group) {
        // startWaiting here and stopWaiting at the end bracket the whole update, the sort and the
        // redraw included.
        controller.startWaiting();
        // A fresh fetch is needed because each saveSettings replaces the settings object, and a
        // change written to an older object would not reach the next save.
        settings = controller.getSettings();

        // In each branch the settings are written before the service's sort method is called.
        if (group == 1) {
            // Both controls of the row are read, whichever of the two caused the call.
            settings.setSortierung1(sortBox1.getSelectedIndex());
            settings.setSortierung1r(ascending1.isSelected());

            // The invoice table is reloaded and then refreshed once the invoices have been sorted.
            controller.getDatabase().getRechnungService().sortRechnungen();

            controller.getMainFrame().getInvoiceTab().getOverview().reloadTable();
            controller.getMainFrame().getInvoiceTab().getOverview().refreshTable();
        } else if (group == 2) {
            // Group 2 sorts the positions through FirmaService and redraws no view here.
            settings.setSortierung2(sortBox2.getSelectedIndex());
            settings.setSortierung2r(ascending2.isSelected());

            controller.getDatabase().getFirmaService().sortPositions();
        } else if (group == 3) {
            // Group 3 (expenses): the expense tab rebuilds its table and then refreshes it after
            // the sort.
            settings.setSortierung3(sortBox3.getSelectedIndex());
            settings.setSortierung3r(ascending3.isSelected());

            controller.getDatabase().getDataService().sortAusgaben();

            controller.getMainFrame().getExpenseTab().rebuildTable();
            controller.getMainFrame().getExpenseTab().refresh();
        } else if (group == 4) {
            // Group 4 (documents): the overview tab reloads its structure and then its data after
            // the sort.
            settings.setSortierung4(sortBox4.getSelectedIndex());
            settings.setSortierung4r(ascending4.isSelected());

            controller.getDatabase().getDokumentService().sortDokumente();

            controller.getMainFrame().getSecondTab().getOverviewTab().reloadStructure();
            controller.getMainFrame().getSecondTab().getOverviewTab().refreshData();
        } else if (group == 5) {
            // Group 5 (customers): after the sort the settings tab itself is refreshed.
            settings.setSortierung5(sortBox5.getSelectedIndex());
            settings.setSortierung5r(ascending5.isSelected());

            controller.getDatabase().getAdresseService().sortKunden();

            controller.getMainFrame().getSettingsTab().refreshContent();
        } else if (group == 6) {
            // Group 6 (contracts) sorts through PageData and redraws no view here.
            settings.setSortierung6(sortBox6.getSelectedIndex());
            settings.setSortierung6r(ascending6.isSelected());

            controller.getDatabase().getPageData().sortVertraege();
        } else if (group == 7) {
            // Group 7 stores the choice and calls save on KontrollService instead of a sort
            // method.
            settings.setSortierung7(sortBox7.getSelectedIndex());
            settings.setSortierung7r(ascending7.isSelected());

            controller.getDatabase().getKontrollService().save();

            // The tax tab builds its VAT list when it is first shown; before that there is nothing
            // to redraw.
            if (controller.getMainFrame().getLocaleTab().getVatPanel() != null) {
                controller.getMainFrame().getLocaleTab().getVatPanel().refresh();
            }
        }

        // The settings are saved on every call, after the branch work is done, whatever the group.
        controller.saveSettings();

        // Ends the waiting state begun at the start of the method.
        controller.stopWaiting();
    }
}
