/*
 * Hosts the four tabs of the time-tracking module in one tabbed pane that fills the whole panel.
 * The constructor lays out the pane, builds each tab panel with the shared controller, and adds
 * the panels in a fixed order. It then sets the static title from the controller's translation.
 * Outside code reaches only the time entry and invoice panels, through getters.
 */
package dordeto.gui.erfassung;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;

/**
 * Oberfläche mit den Registern für Stundenerfassung, Rechnungserstellung,
 * Zeitkonten und Mitarbeiter.
 */
public final class MainPanel extends JPanel {

    /** Internationalisierbarer Titel. */
    public static String title;

    /** Oberste Kontroll-Ebene. */
    private Controller context;
    /**
     * Tab panels, each created once in the constructor.
     */
    private ZeiterfassungPanel timeEntryPanel;
    private InvoicePanel invoicePanel;
    private TimeAccountPanel timeAccountPanel;
    private EmployeePanel employeePanel;

    /** Tab-Bereich. */
    private JTabbedPane tabbedPane = new JTabbedPane();

    /**
     * Implementiert das MainPanel. Dieses Panel enthält die Register für
     * Stundenerfassung, Rechnungserstellung, Zeitkonten und Mitarbeiter.
     * 
     * @param p_context
     *            Referenz auf den Gui-Controller.
     */
    public MainPanel(Controller p_context) {
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        // The pane has a preferred size of 920 by 546 and a maximum of Short.MAX_VALUE in both
        // directions, so it grows with the panel.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.tabbedPane,
                GroupLayout.DEFAULT_SIZE, 920, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.tabbedPane,
                GroupLayout.DEFAULT_SIZE, 546, Short.MAX_VALUE));

        // Must be set before the tab panels below are built, since each of them receives it.
        this.context = p_context;

        new TimeTrackingCardPanel(this.context);
        this.timeEntryPanel = new ZeiterfassungPanel(this.context);		
        this.invoicePanel = new InvoicePanel(this.context);
        this.timeAccountPanel = new TimeAccountPanel(this.context);
        this.employeePanel = new EmployeePanel(this.context);
        // Tab indexes follow this order: 0 hours entry, 1 invoicing, 2 accounts, 3 employees.
        this.tabbedPane.addTab("Stundenerfassung", this.timeEntryPanel);
        this.tabbedPane.addTab("Rechnungserstellung", this.invoicePanel);
        this.tabbedPane.addTab("Zeitkonten", this.timeAccountPanel);
        this.tabbedPane.addTab("Mitarbeiter", this.employeePanel);

        // Static, so the title is shared by all instances and holds the value set by the last one
        // constructed.
        MainPanel.title = this.context.translateId(309);
    }

    /**
     * @return the timeEntryPanel
     */
    public final ZeiterfassungPanel getTimeEntryPanel() {
        return timeEntryPanel;
    }

    /**
     * @return the invoicePanel
     */
    public final InvoicePanel getInvoicePanel() {
        return invoicePanel;
    }
}
