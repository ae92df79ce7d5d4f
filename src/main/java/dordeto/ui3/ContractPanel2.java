/*
 * Shows contracts in a filterable table under a toolbar with three groups: contract actions and
 * filters, billing counts and sums with a create button, and a row count with a settings menu. The
 * constructor first builds and lays out every widget, then installs a VertragTableModel over the
 * database's page data and a ListFilter it shares with that model, and replaces the widget texts
 * with translated ones. The filter widgets are bound with index 1, so editing them reaches
 * onAction, which copies their state into the filter and calls refresh. refresh redraws the table,
 * updates the count, can reselect a contract, and reruns the InvoiceHtmlBuilder status and summary
 * pair. The static handlers at the end take the panel as a parameter and act on its
 * package-private fields.
 */
package dordeto.ui3;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import dordeto.InvoiceHtmlBuilder;
import dordeto.Controller;
import dordeto.dto.TmBetrag;
import dordeto.dto.VertragDto;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.ObjektStore;

/**
 * Implements Refreshable through isReady and onAction, which the FieldBinder bindings made in the
 * constructor rely on.
 */
public final class ContractPanel2 extends JPanel implements Refreshable {
    /**
     * Assigned only after all widgets are laid out. The handlers and dialogs read it through the
     * panel, so it is set before any user event can fire.
     */
    Controller app;
    /**
     * Stays false until the constructor's last statement and is returned by isReady.
     */
    private boolean initialized = false;
    /**
     * Reads its rows from the database page data and the shared filter. getContract maps a table
     * row to its contract and may throw, so every caller catches the exception.
     */
    VertragTableModel tableModel;
    /**
     * The same instance is handed to the table model. onAction changes it in place and then
     * refreshes, so the model sees the new criteria without being rebuilt.
     */
    private ListFilter filter;
    private JMenuItem sortMenuItem;
    private JButton refreshButton;
    private JButton createButton;
    private JButton limitButton;
    JComboBox statusFilterBox;
    JComboBox columnFilterBox;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton newButton;
    /**
     * Shows the table's row count after filtering. It is set in the constructor and on every
     * refresh.
     */
    private JLabel countValueLabel;
    /**
     * Package-private so that HeaderPressListener can read it.
     */
    JTable table;
    private JLabel countCaptionLabel;
    private JLabel nettoValueLabel;
    private JLabel bruttoValueLabel;
    private JLabel nettoUnitLabel;
    private JLabel bruttoUnitLabel;
    private JLabel filterLabel;
    private JLabel billingsLabel;
    private JLabel invoicesLabel;
    private JLabel billingsCountLabel;
    private JLabel invoicesCountLabel;
    private JLabel nettoCaptionLabel;
    private JLabel bruttoCaptionLabel;
    private JPanel toolbarPanel;
    private JPanel billingPanel;
    private JPanel contractPanel;
    private JPanel billingInfoPanel;
    private JPanel sumPanel;
    private JPanel billingButtonPanel;
    private JPanel countPanel;
    private JScrollPane tableScrollPane;
    JTextField filterTextField;

    /**
     * Runs in two phases: create and lay out every widget, then attach the model, translated
     * texts, bindings and listeners. Each listener gets this panel as ui, so it can reach the
     * fields once events start.
     */
    public ContractPanel2(Controller app) {
        ContractPanel2 ui = this;

        // Every component is created before any layout, because each GroupLayout below refers to
        // the components it places.
        this.toolbarPanel = new JPanel();
        this.billingPanel = new JPanel();
        this.billingInfoPanel = new JPanel();
        this.billingsLabel = new JLabel();
        this.invoicesLabel = new JLabel();
        this.billingsCountLabel = new JLabel();
        this.invoicesCountLabel = new JLabel();
        this.sumPanel = new JPanel();
        this.nettoCaptionLabel = new JLabel();
        this.bruttoCaptionLabel = new JLabel();
        this.nettoValueLabel = new JLabel();
        this.bruttoValueLabel = new JLabel();
        this.nettoUnitLabel = new JLabel();
        this.bruttoUnitLabel = new JLabel();
        this.billingButtonPanel = new JPanel();
        this.createButton = new JButton();
        this.limitButton = new JButton();
        this.contractPanel = new JPanel();
        this.newButton = new JButton();
        this.deleteButton = new JButton();
        this.editButton = new JButton();
        this.refreshButton = new JButton();
        this.filterLabel = new JLabel();
        this.filterTextField = new JTextField();
        this.statusFilterBox = new JComboBox<Object>();
        this.columnFilterBox = new JComboBox<Object>();
        this.countPanel = new JPanel();
        this.settingsButton = new JButton();
        this.countValueLabel = new JLabel();
        this.countCaptionLabel = new JLabel();
        this.tableScrollPane = new JScrollPane();
        this.table = new JTable();

        // This border must stay a TitledBorder. Further down, the constructor casts it back to
        // TitledBorder to set the translated title.
        this.billingPanel.setBorder(BorderFactory.createTitledBorder("Abrechnungen erstellen"));

        this.billingsLabel.setText("Abrechnungen:");
        this.invoicesLabel.setText("Rechnungen:");

        // The bold value labels all get their final text "-" near the end of the constructor, and
        // showSummary updates them later.
        this.billingsCountLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        this.billingsCountLabel.setText("jLabel6");

        this.invoicesCountLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        this.invoicesCountLabel.setText("jLabel7");

        // Two columns: captions aligned on their right edge (TRAILING), then values aligned on
        // their left, with an UNRELATED gap between them.
        GroupLayout billingInfoLayout = new GroupLayout(this.billingInfoPanel);
        this.billingInfoPanel.setLayout(billingInfoLayout);
        billingInfoLayout.setHorizontalGroup(billingInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(billingInfoLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(billingInfoLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(this.invoicesLabel)
                                .addComponent(this.billingsLabel)
                        )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(billingInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.billingsCountLabel)
                                .addComponent(this.invoicesCountLabel)
                        )
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );
        // Each caption shares a BASELINE row with its value, so the text lines up even though the
        // value font is bold and 13 point.
        billingInfoLayout.setVerticalGroup(billingInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(billingInfoLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(billingInfoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.billingsLabel)
                                .addComponent(this.billingsCountLabel)
                        )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(billingInfoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.invoicesLabel)
                                .addComponent(this.invoicesCountLabel)
                        )
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );

        // These caption texts are overwritten with translations followed by a colon further down
        // the constructor.
        this.nettoCaptionLabel.setText("Summe Netto:");
        this.bruttoCaptionLabel.setText("Summe Brutto:");

        this.nettoValueLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        this.nettoValueLabel.setText("jLabel10");

        this.bruttoValueLabel.setFont(new Font("Tahoma", Font.BOLD, 13));
        this.bruttoValueLabel.setText("xxx");

        // Overwritten with app.getCurrencySymbol further down the constructor.
        this.nettoUnitLabel.setText("EUR");
        this.bruttoUnitLabel.setText("EUR");

        // Three columns: captions, values aligned on their right edge so the digits line up, and
        // currency units.
        GroupLayout sumLayout = new GroupLayout(this.sumPanel);
        this.sumPanel.setLayout(sumLayout);
        sumLayout.setHorizontalGroup(sumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(sumLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(sumLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(this.bruttoCaptionLabel)
                                .addComponent(this.nettoCaptionLabel)
                        )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(sumLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(this.nettoValueLabel)
                                .addComponent(this.bruttoValueLabel)
                        )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(sumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.nettoUnitLabel)
                                .addComponent(this.bruttoUnitLabel)
                        )
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );
        sumLayout.setVerticalGroup(sumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(sumLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(sumLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.nettoCaptionLabel)
                                .addComponent(this.nettoValueLabel)
                                .addComponent(this.nettoUnitLabel)
                        )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(sumLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.bruttoCaptionLabel)
                                .addComponent(this.bruttoValueLabel)
                                .addComponent(this.bruttoUnitLabel)
                        )
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );

        // This button opens the billing dialog. It starts disabled, and only showSummary enables
        // it, when the billing count is not zero.
        this.createButton.setIcon(new ImageIcon(this.getClass().getResource("/start_mig_button 24-24.png")));
        this.createButton.setText("Erstellen");
        this.createButton.addActionListener(new ContractActionDelegateA(ui));

        // The limit button shows only an icon. Its tooltip is set from a translation later.
        this.limitButton.setIcon(new ImageIcon(this.getClass().getResource("/limit24.png")));

        this.limitButton.addActionListener(new ContractActionDelegateB(ui));

        GroupLayout billingButtonLayout = new GroupLayout(this.billingButtonPanel);

        this.billingButtonPanel.setLayout(billingButtonLayout);
        // The limit button is fixed at 33 pixels wide, while the create button keeps its preferred
        // width for the translated text.
        billingButtonLayout.setHorizontalGroup(billingButtonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(billingButtonLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.createButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.limitButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );
        // Both buttons are fixed at 33 pixels high and share a baseline.
        billingButtonLayout.setVerticalGroup(billingButtonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(billingButtonLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(billingButtonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.createButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.limitButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        )
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );

        // The info, sum and button panels sit side by side. The info panel is fixed at 159 pixels
        // wide, and the other two take their preferred widths.
        GroupLayout billingLayout = new GroupLayout(this.billingPanel);
        this.billingPanel.setLayout(billingLayout);
        billingLayout.setHorizontalGroup(billingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(billingLayout.createSequentialGroup()
                        .addComponent(this.billingInfoPanel, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.sumPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.billingButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
        );
        // All three subpanels may stretch to Short.MAX_VALUE, so each fills the full height of the
        // billing group.
        billingLayout.setVerticalGroup(billingLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.sumPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(this.billingButtonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(this.billingInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Also cast back to TitledBorder later for its translated title, so it must remain a
        // TitledBorder.
        this.contractPanel.setBorder(BorderFactory.createTitledBorder("Vertragsverwaltung"));

        // Text and tooltip are replaced by translations once app is set.
        this.newButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
        this.newButton.setText("Neuer Vertrag");
        this.newButton.setToolTipText("");
        this.newButton.setName("");
        this.newButton.addActionListener(new ContractActionDelegateC(ui));

        // Delete, edit and refresh show only icons. Their tooltips come from translations further
        // down.
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
        this.deleteButton.setToolTipText("");
        this.deleteButton.addActionListener(new ContractActionDelegateD(ui));

        this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
        this.editButton.setToolTipText("");
        this.editButton.addActionListener(new EmailActionListener(ui));

        this.refreshButton.setIcon(new ImageIcon(this.getClass().getResource("/refresh_24.png")));
        this.refreshButton.addActionListener(new ShowContractListener(ui));

        this.filterLabel.setText("Filterbegriff:");

        // Cleared to an empty string after the model is installed, before the FieldBinder bindings
        // are made.
        this.filterTextField.setText("jTextField1");

        // This three-entry model is later emptied and refilled with four translated entries. The
        // selected index goes straight into the filter, so entry order matters.
        this.statusFilterBox.setModel(new DefaultComboBoxModel<Object>(
                new String[]{"Alle Vertr\u00e4ge", "Aktiv", "Nicht aktiv"})
        );

        // Fifteen visible rows leave room for the thirteen translated column entries added later,
        // so the whole list opens without scrolling.
        this.columnFilterBox.setMaximumRowCount(15);
        // This single entry is removed when the translated column list is built.
        this.columnFilterBox.setModel(
                new DefaultComboBoxModel<Object>(
                        new String[]{"Alle Spalten"}
                )
        );

        GroupLayout contractLayout = new GroupLayout(this.contractPanel);

        this.contractPanel.setLayout(contractLayout);
        // Left to right: new, delete, edit and refresh buttons, then the filter label, an 80-pixel
        // text field, the column box and the status box.
        contractLayout.setHorizontalGroup(contractLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contractLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.newButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(this.filterLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(this.filterTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.columnFilterBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.statusFilterBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );

        // The filter row is baseline-aligned, the buttons are 33 pixels high, and the two groups
        // are aligned on their bottom edges.
        contractLayout.setVerticalGroup(contractLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contractLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(contractLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(contractLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.filterLabel)
                                        .addComponent(this.filterTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.statusFilterBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.columnFilterBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                                .addGroup(contractLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.newButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                )
                        )
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );

        // The settings menu opens through the mouse adapter attached further down, not through
        // this action listener.
        this.settingsButton.setIcon(new ImageIcon(this.getClass().getResource("/einst24.png")));
        this.settingsButton.setToolTipText("");
        this.settingsButton.addActionListener(new NoOpActionListener(ui));

        // Replaced with the real table row count as soon as the model is installed.
        this.countValueLabel.setText("0");
        this.countCaptionLabel.setText("Anzahl:");

        GroupLayout countLayout = new GroupLayout(this.countPanel);
        this.countPanel.setLayout(countLayout);
        // A leading gap of at least 94 pixels that can grow without limit pushes the count
        // caption, value and settings button to the right edge.
        countLayout.setHorizontalGroup(countLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, countLayout.createSequentialGroup()
                        .addContainerGap(94, Short.MAX_VALUE)
                        .addComponent(this.countCaptionLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.countValueLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()
                )
        );
        // Count label and value share a baseline, and the group sits at the bottom edge next to
        // the 33-pixel settings button.
        countLayout.setVerticalGroup(countLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, countLayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(countLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(countLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.countValueLabel)
                                        .addComponent(this.countCaptionLabel)
                                )
                                .addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        )
                        .addContainerGap()
                )
        );

        // The contract and billing groups sit on the left. A gap of at least 118 pixels, growing
        // to fill the rest, pushes the count panel to the right.
        GroupLayout toolbarLayout = new GroupLayout(this.toolbarPanel);
        this.toolbarPanel.setLayout(toolbarLayout);
        toolbarLayout.setHorizontalGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(toolbarLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.contractPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.billingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 118, Short.MAX_VALUE)
                        .addComponent(this.countPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()
                )
        );

        // The parallel group is created non-resizable (false), and each child may stretch to
        // Short.MAX_VALUE, so the three panels end up the same height.
        toolbarLayout.setVerticalGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(toolbarLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(this.billingPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(this.contractPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(this.countPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );

        // Replaced by the VertragTableModel once app is available. The constructor's later
        // setModel call discards these four empty rows.
        this.table.setModel(
                new DefaultTableModel(
                        new Object[][]{
                                { null, null, null, null},
                                { null, null, null, null},
                                { null, null, null, null},
                                { null, null, null, null}
                        },
                        new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}
                )
        );

        // Mode 0 is JTable.AUTO_RESIZE_OFF. Columns keep their own widths, and the scroll pane
        // shows a horizontal scrollbar when they are wider than the view.
        this.table.setAutoResizeMode(0);
        this.table.setRowHeight(20);
        // Mouse clicks on rows reach tableMouseClicked, which opens the editor only on a double
        // click.
        this.table.addMouseListener(new RowDoubleClickListener(ui));

        this.tableScrollPane.setViewportView(this.table);

        // The toolbar spans the full width. The table's scroll pane sits below it, inset by
        // container gaps on both sides.
        GroupLayout panelLayout = new GroupLayout(this);
        this.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(panelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.tableScrollPane)
                        .addContainerGap()
                )
        );
        // The toolbar is fixed at 110 pixels high. The table starts at a preferred 246 pixels and
        // takes all remaining height.
        panelLayout.setVerticalGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelLayout.createSequentialGroup()
                        .addComponent(this.toolbarPanel, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.tableScrollPane, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
                        .addContainerGap()
                )
        );

        this.app = app;
        // The invoices row stays hidden. showSummary still writes "-" into its value label.
        this.invoicesCountLabel.setVisible(false);
        this.invoicesLabel.setVisible(false);

        // The filter must exist before the model, because the model is built with it and keeps
        // reading it.
        this.filter = new ListFilter();
        tableModel = new VertragTableModel(app, app.getDatabase().getPageData(), this.filter);
        this.table.setModel(tableModel);
        // Read after setModel, so the count reflects the model's rows with the empty filter.
        this.countValueLabel.setText("" + this.table.getRowCount());

        // Runs after setModel because JTable rebuilds its column model when a new table model is
        // set, which would drop earlier column settings.
        this.tableModel.configureColumns(this.table);

        ObjektStore.styleTable(this.app, this.table);

        this.filterTextField.setText("");

        ((TitledBorder) this.contractPanel.getBorder()).setTitle(ui.app.translateId(767));
        this.newButton.setText(ui.app.translateId(779));
        this.deleteButton.setToolTipText(ui.app.translateId(780));
        this.editButton.setToolTipText(ui.app.translateId(781));
        this.refreshButton.setToolTipText(ui.app.translateId(546));
        this.filterLabel.setText(ui.app.translateId(165) + ":");
        // The column filter's item order is significant. onAction passes the selected index,
        // not the text, into the filter, so index 0 is the first entry added here. Reordering or
        // inserting entries changes which column each index selects.
        this.columnFilterBox.removeAllItems();
        this.columnFilterBox.addItem(ui.app.translateId(775));
        this.columnFilterBox.addItem(ui.app.translateId(719));
        this.columnFilterBox.addItem(ui.app.translateId(714));
        this.columnFilterBox.addItem(ui.app.translateId(725));
        this.columnFilterBox.addItem(ui.app.translateId(726));
        this.columnFilterBox.addItem(ui.app.translateId(731));
        this.columnFilterBox.addItem(ui.app.translateId(776));
        this.columnFilterBox.addItem(ui.app.translateId(777));
        this.columnFilterBox.addItem(ui.app.translateId(181));
        this.columnFilterBox.addItem(ui.app.translateId(183));
        this.columnFilterBox.addItem(ui.app.translateId(180));
        this.columnFilterBox.addItem(ui.app.translateId(336));
        this.columnFilterBox.addItem(ui.app.translateId(778));
        // Four entries replace the initial three. onAction passes the selected index to
        // filter.setIndex, so index 0 is the first entry added here and reordering changes which
        // status each index selects.
        this.statusFilterBox.removeAllItems();
        this.statusFilterBox.addItem(ui.app.translateId(782));
        // Entry 1 combines two translations, in the form "<723> (<166>)".
        this.statusFilterBox.addItem(ui.app.translateId(723) + " (" + ui.app.translateId(166) + ")");
        this.statusFilterBox.addItem(ui.app.translateId(724));
        this.statusFilterBox.addItem(ui.app.translateId(723));
        ((TitledBorder) this.billingPanel.getBorder()).setTitle(ui.app.translateId(783));
        this.billingsLabel.setText(ui.app.translateId(773) + ":");
        this.invoicesLabel.setText(ui.app.translateId(57) + ":");
        this.nettoCaptionLabel.setText(ui.app.translateId(589) + ":");
        this.bruttoCaptionLabel.setText(ui.app.translateId(591) + ":");
        // Both unit labels follow the application's currency symbol instead of a fixed currency.
        this.nettoUnitLabel.setText(ui.app.getCurrencySymbol());
        this.bruttoUnitLabel.setText(ui.app.getCurrencySymbol());
        this.createButton.setText(ui.app.translateId(784));
        this.countCaptionLabel.setText(ui.app.translateId(173) + ":");
        this.limitButton.setToolTipText(ui.app.translateId(1319));
        this.settingsButton.setToolTipText(ui.app.translateId(174));
        // All four value labels start as "-" until a summary is shown.
        this.billingsCountLabel.setText("-");
        this.invoicesCountLabel.setText("-");
        this.nettoValueLabel.setText("-");
        this.bruttoValueLabel.setText("-");
        // Disabled until showSummary reports a billing count other than zero.
        this.createButton.setEnabled(false);
        // The settings popup holds one sort item. Its action gets the translated label and this
        // panel.
        JPopupMenu settingsMenu = new JPopupMenu();
        this.sortMenuItem = new JMenuItem(new OpenDialogAction(this, ui.app.translateId(231)));
        this.sortMenuItem.setIcon(new ImageIcon(this.getClass().getResource("/sort24.png")));
        settingsMenu.add(this.sortMenuItem);
        settingsMenu.setAlignmentX(0.0f);
        // The popup is opened by a mouse adapter on the settings button, given both the panel and
        // the menu.
        this.settingsButton.addMouseListener(new PopupMenuMouseAdapter2(this, settingsMenu));
        // The three filter widgets all report index 1. onAction acts only on that index, so a
        // different index here would silently stop filtering.
        FieldBinder.bind(this, this.filterTextField, 1);
        FieldBinder.bind(this, this.statusFilterBox, 1);
        FieldBinder.bind(this, this.columnFilterBox, 1);
        // Presses on the column header go to HeaderPressListener, which reads the pressed column
        // through the table field.
        this.table.getTableHeader().addMouseListener(new HeaderPressListener(this));

        // Runs the same status update and summary pair that refresh runs, so the billing group
        // shows values as soon as the panel exists.
        InvoiceHtmlBuilder.updateContractStatus(app);
        InvoiceHtmlBuilder.applyContractSummary(app, this);
        // Set last, so isReady is false for anything triggered while the widgets above were
        // being filled.
        this.initialized = true;
    }

    /**
     * Passes null as the contract, unlike editSelectedContract, which passes the selected one.
     * Each uses its own receiver class for the dialog's result.
     */
    final void showNewContractDialog() {
        VertragDialog dialog = new VertragDialog(this.app, null, new ContractDtoReceiver(this));
        dialog.setVisible(true);
    }

    /**
     * Needs exactly one selected row. With no rows or with two or more, for example rows 2 and 5,
     * it shows error text 786 and opens nothing. If getContract throws, showFailure runs and no
     * dialog opens.
     */
    final void editSelectedContract() {
        VertragDto contract;
        int[] selectedRows = this.table.getSelectedRows();

        if (selectedRows.length != 1) {
            this.app.showErrorMessage(app.translateId(786));
            return;
        }

        int selectedRow = selectedRows[0];

        try {
            contract = this.tableModel.getContract(selectedRow);
        } catch (Exception ex) {
            this.app.showFailure();
            return;
        }

        VertragDialog dialog = new VertragDialog(this.app, contract, new ContractDtoReceiverAlt(this));
        dialog.setVisible(true);
    }

    /**
     * Public entry point that opens the same dialog as the new button.
     */
    public final void newContract() {
        this.showNewContractDialog();
    }

    @Override
    public final boolean isReady() {
        return this.initialized;
    }

    @Override
    public final void onAction(int index) {
        if (index == 1) {
            this.filter.setText(this.filterTextField.getText());
            this.filter.setIndex(this.statusFilterBox.getSelectedIndex());
            this.filter.setCount(this.columnFilterBox.getSelectedIndex());
            this.refresh(null);
        }
    }

    /**
     * With a non-null contract, that contract is selected again after the redraw. Pass null when
     * no row needs to be selected.
     */
    public final void refresh(VertragDto contract) {
        // A full data change makes JTable re-read every row through the filter and drop the
        // current selection, which is why selectRow runs afterwards.
        this.tableModel.fireTableDataChanged();
        // Read after the redraw, so the count matches the filtered rows.
        this.countValueLabel.setText(this.table.getRowCount() + "");

        if (contract != null) {
            selectRow(contract);
        }

        // Runs after the selection step, on every refresh, whether or not a contract was given.
        InvoiceHtmlBuilder.updateContractStatus(this.app);
        InvoiceHtmlBuilder.applyContractSummary(this.app, this);
    }

    /**
     * Scans rows from the top and compares by reference (!=), so only the same instance matches,
     * not an equal copy. Rows whose getContract throws are skipped. If nothing matches, the
     * selection stays empty.
     */
    private void selectRow(VertragDto contract) {
        if (contract == null) {
            return;
        }

        for (int row = 0; row < this.table.getRowCount(); ++row) {

            VertragDto contract2;

            try {
                contract2 = this.tableModel.getContract(row);
            } catch (Exception ex) {
                continue;
            }

            if (contract != contract2) {
                continue;
            }

            ListSelectionModel selectionModel;

            (selectionModel = this.table.getSelectionModel()).setSelectionInterval(row, row);
            // Scrolls to column 0 of the row so it is visible. The true flag includes the cell
            // spacing in the rectangle.
            this.table.scrollRectToVisible(this.table.getCellRect(row, 0, true));
            return;
        }
    }

    /**
     * The range holds the count of due billings, the count of new invoices and the netto and brutto
     * sums of the due billings.
     */
    public final void showSummary(AmountRange amountRange) {
        // kind() supplies the billing count, and the two amounts below fill the netto and brutto
        // labels.
        int count = amountRange.kind();
        TmBetrag nettoSum = amountRange.minBetrag();
        TmBetrag bruttoSum = amountRange.maxBetrag();
        this.billingsCountLabel.setText(count + "");
        // The invoices count always shows "-" here. Its row is hidden.
        this.invoicesCountLabel.setText("-");
        this.nettoValueLabel.setText(nettoSum.getTmbetragToGui(this.app));
        this.bruttoValueLabel.setText(bruttoSum.getTmbetragToGui(this.app));

        // Only a count of exactly 0 disables the create button. Any other value, for example 3,
        // shows "3" and enables it.
        if (count == 0) {
            this.createButton.setEnabled(false);
        } else {
            this.createButton.setEnabled(true);
        }
    }

    /**
     * A structure change makes JTable rebuild its columns from the model, so configureColumns must
     * run again afterwards or the column setup is lost.
     */
    public final void reloadTable() {
        this.tableModel.fireTableStructureChanged();
        this.tableModel.configureColumns(this.table);
    }

    // Handlers invoked by the listener classes registered in the constructor.

    static void createButtonPressed(ContractPanel2 panel, ActionEvent event) {
        // Opens the billing dialog for the whole application, whatever rows are selected.
        BillingDialog dialog = new BillingDialog(panel.app);
        dialog.setVisible(true);
    }

    /**
     * Selects the third tab first, then switches that tab to its chart view.
     */
    static void limitButtonPressed(ContractPanel2 panel, ActionEvent event) {
        panel.app.getMainFrame().showThirdTab();
        panel.app.getMainFrame().getThirdTab().showChartTab();
    }

    static void newButtonPressed(ContractPanel2 panel, ActionEvent event) {
        panel.showNewContractDialog();
    }

    /**
     * Resolves every selected row to a contract before deleting anything, so the rows read are the
     * ones the user selected. If any getContract call throws, showFailure runs and nothing is
     * deleted or asked.
     */
    static void deleteButtonPressed(ContractPanel2 panel, ActionEvent event) {
        int[] selectedRows = panel.table.getSelectedRows();

        // No selection shows error text 785 and returns.
        if (selectedRows.length == 0) {
            panel.app.showErrorMessage(panel.app.translateId(785));
            return;
        }

        List<VertragDto> contracts = new ArrayList<>();
        String numbers = "";

        for (int i = 0; i < selectedRows.length; i++) {
            int row = selectedRows[i];
            VertragDto contract;

            try {
                contract = panel.tableModel.getContract(row);
            } catch (Exception ex) {
                panel.app.showFailure();
                return;
            }

            // Null contracts are left out of the list and the numbers. If every row is null, the
            // dialog still appears, but confirming deletes nothing.
            if (contract != null) {
                contracts.add(contract);
                // Each number is preceded by a newline. For numbers 1001 and 1002 the text becomes
                // "\n1001\n1002", so the message is the question, a blank line, then one number
                // per line.
                numbers = numbers + "\n" + contract.getNummer();
            }
        }

        String question = panel.app.translateId(364);

        // A null parent centres the dialog on screen. Only YES_OPTION deletes. NO or closing the
        // dialog leaves the data unchanged.
        if (JOptionPane.showConfirmDialog(null, question + "\n" + numbers, panel.app.translateId(60), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            for (VertragDto contract : contracts) {
                // Deletes each contract from the page data one by one, then refreshes once for all
                // of them.
                panel.app.getDatabase().getPageData().delete(contract);
            }
            panel.refresh(null);
        }
    }

    static void editButtonPressed(ContractPanel2 panel, ActionEvent event) {
        panel.editSelectedContract();
    }

    /**
     * Resets all three filters to their first entry and clears the text before reloading. Each
     * widget change may also trigger onAction through its binding.
     */
    static void refreshButtonPressed(ContractPanel2 panel, ActionEvent event) {
        panel.filterTextField.setText("");
        panel.statusFilterBox.setSelectedIndex(0);
        panel.columnFilterBox.setSelectedIndex(0);
        // Refreshes explicitly even if the widget changes above have already triggered onAction.
        panel.refresh(null);
    }

    /**
     * A null event is ignored. Only a click count of exactly 2 opens the editor, so single and
     * triple clicks do nothing.
     */
    static void tableMouseClicked(ContractPanel2 panel, MouseEvent event) {
        if (event != null && event.getClickCount() == 2) {
            panel.editSelectedContract();
        }
    }
}
