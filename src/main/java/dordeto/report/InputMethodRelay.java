/*
 * Listens for input-method events for a ReportPeriodPanel given at construction. Neither callback
 * changes that panel or any other state.
 */
package dordeto.report;

import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;

final class InputMethodRelay implements InputMethodListener {
    private ReportPeriodPanel controller;

    InputMethodRelay(ReportPeriodPanel controller) { this.controller = controller; }

    @Override
    public final void inputMethodTextChanged(InputMethodEvent e) { }
    @Override
    public final void caretPositionChanged(InputMethodEvent e) {
        ReportPeriodPanel panel = controller;
    }
}
