package dordeto.settings;

/**
 * An action listener class for the save button.
 */
final class SaveActionListener4 implements java.awt.event.ActionListener {

    private PageMarginPanel panel;

    /**
     * Assigns the associated panel.
     */
    SaveActionListener4(PageMarginPanel panel) {
        this.panel = panel;
    }

    /**
     * The event parameter is not used.
     */
    @Override
    public final void actionPerformed(java.awt.event.ActionEvent e) {
        // Disabled before saving so that a second click cannot repeat the save.
        panel.saveButton.setEnabled(false);
        panel.saveValues();
    }
}
