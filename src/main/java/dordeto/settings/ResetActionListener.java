package dordeto.settings;

/**
 * An action listener class for the reset button.
 */
final class ResetActionListener implements java.awt.event.ActionListener {

    private PageMarginPanel panel;

    /**
     * Assigns the associated panel.
     */
    ResetActionListener(PageMarginPanel panel) {
        this.panel = panel;
    }

    /**
     * The event parameter is not used.
     */
    @Override
    public final void actionPerformed(
        java.awt.event.ActionEvent e) {
        // Defaults are persisted right away, replacing the stored preferences rather than only the
        // field contents.
        panel.fillDefaults();
        panel.saveButton.setEnabled(false);
        panel.saveValues();
    }
}
