/*
 * Forwards a Swing action event, together with the panel given at construction, to
 * IncomeExpensePanel2.printExpenses; it keeps no other state.
 */
package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondActionListener implements ActionListener {

    private IncomeExpensePanel2 owner;

    SecondActionListener(IncomeExpensePanel2 owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        IncomeExpensePanel2.printExpenses(owner, evt);
    }
}
