package dordeto.abschreibung;


import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.EuerAusgabenKontoDto;
import dordeto.dto.EuerDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.TmObject;
import dordeto.util.ObjektStore;

/**
 * Read-only view of one income-surplus statement (EÜR): the income lines, the expenses by form line
 * and the profit.
 */
public final class EuerPanel extends JPanel
{
    public EuerPanel(Controller controller, EuerDto dto)
    {
        // Refusing every cell edit makes the statement view-only.
        DefaultTableModel model = new DefaultTableModel(new Object[][] {}, new String[] { "Zeile", "Bezeichnung", "Betrag" })
        {
            @Override
            public boolean isCellEditable(int row, int column)
            {
                return false;
            }
        };
        model.addRow(new String[] { "14", "Betriebseinnahmen (netto)", dto.getZeile14() + " \u20AC" });
        model.addRow(new String[] { "16", "Vereinnahmte Umsatzsteuer", dto.getZeile16() + " \u20AC" });
        model.addRow(new String[] { "17", "Vom Finanzamt erstattete Umsatzsteuer", dto.getZeile17() + " \u20AC" });
        for (TmObject line : dto.getAusgaben())
        {
            // Each expense entry carries its form line as the first object and its TmBetrag amount
            // as the second. The casts require exactly these types.
            String zeile = (String) line.getObject1();
            model.addRow(new String[] { zeile, lineName(controller, zeile), "-" + (TmBetrag) line.getObject2() + " \u20AC" });
        }
        model.addRow(new String[] { "", "Gewinn / Verlust (nach Abschreibungen)", dto.getSaldo() + " \u20AC" });

        JTable table = new JTable(model);
        table.setRowHeight(20);
        table.getTableHeader().setReorderingAllowed(false);
        ObjektStore.styleTable(controller, table);
        ObjektStore.rightAlignColumn(table, 2);
        // The widths 50, 420 and 120 add up to 590, just under the 600-pixel preferred width of
        // the scroll area.
        table.getColumnModel().getColumn(0).setPreferredWidth(50);
        table.getColumnModel().getColumn(1).setPreferredWidth(420);
        table.getColumnModel().getColumn(2).setPreferredWidth(120);
        JScrollPane scroll = new JScrollPane(table);
        setBorder(BorderFactory.createTitledBorder("Einnahmen\u00fcberschussrechnung " + dto.ermittleZeitraumAsString()));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createSequentialGroup().addContainerGap().addComponent(scroll, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE).addContainerGap());
        layout.setVerticalGroup(layout.createSequentialGroup().addContainerGap().addComponent(scroll, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE).addContainerGap());
    }

    /** The name of an expense line of the form, or empty when the line is unknown. */
    private static String lineName(Controller controller, String zeile)
    {
        // Searches every entry in turn, casting each to EuerAusgabenKontoDto. The first entry
        // whose line equals zeile wins, so a duplicated line number shows the earlier name.
        for (Object o : controller.getDatabase().getWaehrungService().getEntries())
        {
            EuerAusgabenKontoDto konto = (EuerAusgabenKontoDto) o;
            if (zeile.equals(konto.getZeile()))
            {
                return konto.getBezeichnung();
            }
        }
        return "";
    }
}
