/*
 * Swing panel that lists the expenses returned by Abschreibung.listDepreciableAusgabenBetr1 in a
 * read-only five-column table. It also has a refresh button and a field showing the
 * getAusgabenBetr1 setting. The constructor builds the widgets in initComponents, swaps the
 * built-in German texts for translated ones from the Controller, styles the table and fills it
 * through reloadRows. The refresh button calls reloadRows again, which clears every row and
 * rebuilds them from a fresh query.
 */
package dordeto.abschreibung;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import dordeto.InvoiceHtmlBuilder;
import dordeto.Controller;
import dordeto.dto.AusgabeDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.util.ObjektStore;

public final class AssetsPanel extends JPanel {

    /**
     * Static, so each construction overwrites it for every instance and every reader; before the
     * first construction it holds the German default.
     */
    public static String title = "Wirtschaftsgüter";
    private Controller context;

    public AssetsPanel(Controller context) {
        super();
        // Must run before the steps below, which use the widget fields created there.
        initComponents();

        this.context = context;
        title = this.context.translateId(549);

        this.refreshButton.setText(this.context.translateId(546));
        this.currencyLabel.setText(this.context.getCurrencySymbol());

        TextFieldLimiter.limitLength(this.thresholdField, false);
        // Fills the field with the current setting value, replacing the placeholder text set in
        // initComponents.
        this.thresholdField.setText(this.context.getSettings().getAusgabenBetr1().toString());

        // table header translation
        this.assetsTable.getColumnModel().getColumn(0).setHeaderValue(this.context.translateId(8));
        this.assetsTable.getColumnModel().getColumn(1).setHeaderValue(this.context.translateId(232));
        this.assetsTable.getColumnModel().getColumn(2).setHeaderValue(this.context.translateId(550));
        this.assetsTable.getColumnModel().getColumn(3).setHeaderValue(this.context.translateId(551));
        this.assetsTable.getColumnModel().getColumn(4).setHeaderValue(this.context.translateId(507));

        // Styling runs after the header values are set; columns 3 and 4 are filled from
        // getBetragNetto and getNutzdauer in reloadRows.
        ObjektStore.styleTable(this.context, this.assetsTable);
        // right alignment cell renderers
        ObjektStore.rightAlignColumn(this.assetsTable, 3);
        ObjektStore.rightAlignColumn(this.assetsTable, 4);

        this.reloadRows();
    }

    /**
     * Package-private so AssetsRefreshActionListener can call it; an empty list from the query
     * leaves an empty table.
     */
    final void reloadRows() {

        DefaultTableModel model = ((DefaultTableModel) this.assetsTable.getModel());
        // Removes from the last index down so each index stays valid; counting upward would skip
        // rows as later ones shift down.
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }

        // Queried again on each call, so a refresh shows the current data.
        List<AusgabeDto> assets = Abschreibung.listDepreciableAusgabenBetr1(this.context);

        for (AusgabeDto ausgabe : assets) {
            String[] rowContent = new String[5];
            rowContent[0] = ausgabe.getName();
            rowContent[1] = ausgabe.getQuitung();
            rowContent[2] = InvoiceHtmlBuilder.formatDateString(context, ausgabe.getDatum());
            TmBetrag betragNetto = ausgabe.getBetragNetto();
            // The amount text and the Controller's currency symbol are joined by a space, e.g.
            // "100,00" and "EUR" give "100,00 EUR".
            rowContent[3] = betragNetto.toString() + " " + this.context.getCurrencySymbol();
            rowContent[4] = ausgabe.getNutzdauer();
            model.addRow(rowContent);
        }

    }

    /**
     * The texts set here are German defaults that the constructor replaces.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        scrollPane = new javax.swing.JScrollPane();
        assetsTable = new javax.swing.JTable();
        refreshButton = new javax.swing.JButton();
        thresholdLabel = new javax.swing.JLabel();
        thresholdField = new javax.swing.JTextField();
        currencyLabel = new javax.swing.JLabel();

        // The five names fix the column count that the width and header code relies on.
        assetsTable.setModel(new AssetsTableModel(this, new Object[][]{},
                new String[]{
                    "Bezeichnung", "Beleg", "Anschaffungsdatum", "Anschaffungspreis, Netto", "Nutzdauer"
                })); // disable resize & reorder
        // With auto-resize off, the preferred widths below are kept and the scroll pane scrolls
        // sideways when the table is wider.
        assetsTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        assetsTable.setRowHeight(20);
        assetsTable.getTableHeader().setReorderingAllowed(false);
        scrollPane.setViewportView(assetsTable);
        if (assetsTable.getColumnModel().getColumnCount() > 0) {
            assetsTable.getColumnModel().getColumn(0).setPreferredWidth(300);
            assetsTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            assetsTable.getColumnModel().getColumn(2).setPreferredWidth(140);
            assetsTable.getColumnModel().getColumn(3).setPreferredWidth(170);
            assetsTable.getColumnModel().getColumn(4).setPreferredWidth(100);
        }

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        refreshButton.setText("Aktualisieren");
        refreshButton.addActionListener(new AssetsRefreshActionListener(this));

        thresholdLabel.setText("Grenzbetrag:");

        thresholdField.setText("jTextField1");

        currencyLabel.setText("EUR");

        // Button, label, 90-pixel field and currency label share a baseline-aligned top row; the
        // scroll pane takes all extra width and height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 1005, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(refreshButton)
                                        .addGap(18, 18, 18)
                                        .addComponent(thresholdLabel)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(thresholdField, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(currencyLabel)
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(refreshButton)
                                .addComponent(thresholdLabel)
                                .addComponent(thresholdField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(currencyLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 481, Short.MAX_VALUE)
                        .addContainerGap())
        );
    }
    private javax.swing.JTable assetsTable;
    private javax.swing.JLabel currencyLabel;
    private javax.swing.JButton refreshButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTextField thresholdField;
    private javax.swing.JLabel thresholdLabel;
}
