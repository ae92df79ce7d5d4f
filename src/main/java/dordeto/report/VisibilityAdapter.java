package dordeto.report;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Holds its owning ReportPeriodPanel; the data is loaded by activate, not when the panel is shown.
 */
final class VisibilityAdapter extends ComponentAdapter {
    private ReportPeriodPanel owner;

    VisibilityAdapter(ReportPeriodPanel owner) { this.owner = owner; }

    /**
     * Showing the panel does nothing here; loading happens only through activate.
     */
    @Override
    public final void componentShown(ComponentEvent e) { }
}
