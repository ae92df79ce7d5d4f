/*
 * Forwards a Swing action event, together with the panel given at construction, to
 * IncomeExpensePanel2.exportExpensesToCsv; it keeps no other state.
 */
package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThirdActionListener implements ActionListener {

    private IncomeExpensePanel2 owner;

    ThirdActionListener(IncomeExpensePanel2 owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        IncomeExpensePanel2.exportExpensesToCsv(owner, evt);
    }
}
