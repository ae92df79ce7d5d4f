package dordeto.dataimport;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Sends clicks on the expense table to its panel; a double click opens the expense.
 */
final class TableMouseListener extends MouseAdapter {
    private AusgabenPanel panel;

    TableMouseListener(AusgabenPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Every click goes to the panel; the double click check is not made here.
        panel.tableMouseClicked(e);
    }
}
