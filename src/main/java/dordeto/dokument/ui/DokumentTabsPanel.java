/*
 * Keeps the document overview as the first tab of a tabbed pane and opens editor tabs beside it.
 * Tabs are matched to documents by DTO object identity, so an open DTO keeps a single tab unless
 * mode "new" is used. The closing paths ask before dropping unsaved changes: Yes saves and a
 * failed save keeps the tab, No discards, and dismissing the dialog cancels.
 */
package dordeto.dokument.ui;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import dordeto.Controller;
import dordeto.dto.DokumentDto;
import dordeto.ui2.InvoiceListPanel;
import dordeto.ui2.InvoiceTabsPanel;
import dordeto.util.Helpers;

public final class DokumentTabsPanel extends javax.swing.JPanel {

    /**
     * Static, so every construction overwrites it for all instances; it is set only after the
     * overview tab is added.
     */
    public static String title;

    private Controller context;
    private DocumentListPanel overviewTab;
    /**
     * Index 0 holds the overview, which is why the lookup loops below start at 1.
     */
    private JTabbedPane tabs = new JTabbedPane();

    public DokumentTabsPanel(Controller c) {
        initComponents();

        this.context = c;

        overviewTab = new DocumentListPanel(this, this.context);
        tabs.addTab(InvoiceListPanel.title, overviewTab);
        // Icon index 0 matches the overview tab just added.
        tabs.setIconAt(0, Helpers.loadIcon("16_16/journal16(2).png"));

        title = context.translateId(158);
    }

    public final void openDokumentTab(String mode, DokumentDto dto) {
        InvoiceTabsPanel.checkLicense();
        String title;
        // An empty type gives the generic title of translation 162; otherwise type and number are
        // joined, e.g. "X" and "17" give "X 17".
        if (dto.getDocArt().isEmpty()) {
            title = context.translateId(162);
        } else {
            title = dto.getDocArt() + " " + dto.getDocNummer();
        }

        // Mode "new" always adds a tab; other modes first look for a tab holding this very object
        // and only select it.
        if (mode.equals("new")) {
            addDokumentTab(title, mode, dto);
        } else {
            //Check for existing tabs with same page
            boolean tabExists = false;
            for (int i = 1; i < tabs.getTabCount(); i++) {
                if (!(tabs.getComponentAt(i) instanceof DocumentPanel)) {
                    continue;
                }
                // Identity, not equality: a distinct but equal DTO still opens a second tab.
                if (dto == ((DocumentPanel) tabs.getComponentAt(i)).getDocument()) {
                    tabs.setSelectedIndex(i);
                    tabExists = true;
                    break;
                }
            }
            if (!tabExists) {
                addDokumentTab(title, mode, dto);
            }
        }
    }

    public final void renameDokumentTab(DokumentDto oldDto, String newTitle) {
        //Dieser TabName soll anders sein
        for (int i = 1; i < tabs.getTabCount(); i++) {
            if (!(tabs.getComponentAt(i) instanceof DocumentPanel)) {
                continue;
            }
            if (oldDto == ((DocumentPanel) tabs.getComponentAt(i)).getDocument()) {
                // Only the first tab showing oldDto is retitled; if none does, nothing changes.
                tabs.setTitleAt(i, newTitle);
                tabs.revalidate();
                tabs.repaint();
                tabs.updateUI();
                break;
            }
        }
    }

    private void addDokumentTab(String title, String mode, DokumentDto dto) {
        DocumentPanel dokumentPanel = new DocumentPanel(context, mode, dto, overviewTab);
        tabs.addTab(title, dokumentPanel);
        // addTab appends, so the last index is the new tab; its header becomes a TabComponent
        // before it is selected.
        tabs.setTabComponentAt(tabs.getTabCount() - 1, new TabComponent(context, tabs, dokumentPanel));
        tabs.setSelectedIndex(tabs.getTabCount() - 1);
    }

    public final void refreshAll() {
        // The wait cursor covers the table only while createDocument runs.
        context.showWaitCursorOn(overviewTab.getTable());
        overviewTab.createDocument();
        context.hideWaitCursorOn(overviewTab.getTable());
    }

    public final DocumentListPanel getOverviewTab() {
        return overviewTab;
    }

    /**
     * Returns false as soon as the question is dismissed or a save the user agreed to fails, so
     * closing can be stopped; declined saves go on to the next tab.
     */
    public final boolean confirmCloseAll() {
        //Iterate through all document tabs and ask for confirmation
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getComponentAt(i) == overviewTab) {
                continue;
            }
            if (!(tabs.getComponentAt(i) instanceof DocumentPanel)) {
                continue;
            }
            DocumentPanel editor = (DocumentPanel) tabs.getComponentAt(i);

            if (!editor.isDirty()) {
                continue;
            }
            // The tab is shown and selected before the dialog so the question appears over the
            // document it names.
            context.getMainFrame().showSecondTab();
            tabs.setSelectedIndex(i);

            String message = context.translateId(519);
            // Translation 519 carries the placeholder &1, replaced by the editor's form text.
            message = message.replace("&1", editor.getFormText());
            int res = JOptionPane.showConfirmDialog(null, message, context.translateId(60), JOptionPane.YES_NO_OPTION);
            if (res == JOptionPane.CLOSED_OPTION) {
                return false;
            }
            // OK_OPTION has the same value as YES_OPTION, so this is the Yes answer.
            if (res == JOptionPane.OK_OPTION) {
                if (!editor.saveDocument()) {
                    return false;
                }
            }
        }
        return true;
    }

    public final void refreshSelectedTab() {
        if (tabs.getSelectedComponent() == overviewTab) {
            return;
        }
        if (!(tabs.getSelectedComponent() instanceof DocumentPanel)) {
            return;
        }
        DocumentPanel editor = (DocumentPanel) tabs.getSelectedComponent();

        // Only an editor tab is toggled; the overview or any other component is left alone.
        editor.toggleView();
    }

    public final void saveSelectedTab() {
        if (tabs.getSelectedComponent() == overviewTab) {
            return;
        }
        if (!(tabs.getSelectedComponent() instanceof DocumentPanel)) {
            return;
        }
        DocumentPanel editor = (DocumentPanel) tabs.getSelectedComponent();

        // The save result is not checked here, unlike in the close paths.
        editor.saveDocument();
    }

    public final void closeSelectedTab() {
        if (tabs.getSelectedComponent() == overviewTab) {
            return;
        }
        if (!(tabs.getSelectedComponent() instanceof DocumentPanel)) {
            return;
        }
        DocumentPanel editor = (DocumentPanel) tabs.getSelectedComponent();

        // This path tests hasUnsavedChanges, whereas confirmCloseAll tests isDirty.
        if (editor.hasUnsavedChanges()) {
            String message = context.translateId(519);
            message = message.replace("&1", editor.getFormText());
            int res = JOptionPane.showConfirmDialog(null, message, context.translateId(60), JOptionPane.YES_NO_OPTION);
            if (res == JOptionPane.CLOSED_OPTION) {
                return;
            }
            if (res == JOptionPane.OK_OPTION) {
                if (!editor.saveDocument()) {
                    return;
                }
            }
        }
        // Reached when nothing was unsaved, the answer was No, or the save succeeded.
        tabs.remove(tabs.getSelectedIndex());
    }

    /**
     * Closes the open tabs that show dto.
     */
    public final void closeTabsFor(DokumentDto dto) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getComponentAt(i) == overviewTab) {
                continue;
            }
            if (!(tabs.getComponentAt(i) instanceof DocumentPanel)) {
                continue;
            }
            DocumentPanel editor = (DocumentPanel) tabs.getComponentAt(i);

            // Compared by identity, like the lookups in openDokumentTab.
            if (editor.getDocument() == dto) {
                tabs.remove(i);
            }
        }
    }

    /**
     * The tabbed pane fills the panel both ways, preferring 648 by 448 and growing without limit.
     */
    private void initComponents() {

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tabs, javax.swing.GroupLayout.DEFAULT_SIZE, 648, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tabs, javax.swing.GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE)
        );
    }
}
