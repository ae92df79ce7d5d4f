/*
 * Forwards a Swing action event, together with the panel given at construction, to
 * IncomeExpensePanel2.exportIncomeToPdf; it keeps no other state.
 */
package dordeto.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstActionListener implements ActionListener {

    private IncomeExpensePanel2 owner;

    FirstActionListener(IncomeExpensePanel2 owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        IncomeExpensePanel2.exportIncomeToPdf(owner, evt);
    }
}
