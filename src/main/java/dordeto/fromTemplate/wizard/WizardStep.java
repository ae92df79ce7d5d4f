package dordeto.fromTemplate.wizard;

import javax.swing.JPanel;

/**
 * One page of the start dialog.
 */
public interface WizardStep {
    /**
     * Heading shown above the page.
     */
    String getTitle();

    /**
     * Fills the page's texts and values; called each time the page is shown and after the
     * language changed.
     */
    void refresh();

    /**
     * The component the dialog shows for this page; refresh fills its texts and values before it
     * is shown.
     */
    JPanel getPanel();

    /**
     * Gives the page the StartDialog that holds it.
     */
    void setNavigator(StartDialog dialog);

    /**
     * Stores what the page holds; called once for every page when the dialog is finished.
     */
    void save();
}
