/*
 * Holds one JTabbedPane that fills the whole panel and hands it out through getTabs so callers can
 * add their own tabs; the constructor also fills the shared static title from the controller.
 */
package dordeto.statistics;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;

/**
 * Panel holding a tabbed pane.
 */
public final class ReportTabsPanel extends JPanel {
    /** JTabbedPane object */
    private JTabbedPane tabs = new JTabbedPane();
    /** Application controller */
    private Controller app;
    /** localized title text */
    public static String title;

    /**
     * Konstruktor
     */
    public ReportTabsPanel(ReportPanel original, Controller app) {
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The pane's preferred size is 400 by 300, and its maximum of Short.MAX_VALUE lets it
        // stretch with the panel in both directions.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(tabs, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(tabs, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // The controller must be stored before the translateId call below; title is static, so
        // every new instance overwrites it for all others.
        this.app = app;

        // get localized strings
        title = this.app.translateId(294);
    }

    /**
     * Returns the tabbed pane.
     */
    public final JTabbedPane getTabs() {
        // Callers get the live pane itself, so tabs they add show up directly in this panel.
        return tabs;
    }
}
