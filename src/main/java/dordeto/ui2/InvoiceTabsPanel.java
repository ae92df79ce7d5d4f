package dordeto.ui2;

import java.awt.Component;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;
import dordeto.dto.RechnungDto;

/** Top-Level Klasse InvoiceTabsPanel beinhaltet den Panel für Rechnungstabs
 * @see InvoiceListPanel
 * @see InvoicePanel
 */
public final class InvoiceTabsPanel extends JPanel{

    /**
     * This is static, so it is shared by all instances and is set from translation id 154 by each
     * constructor run.
     */
    public static String title;

    /** Diese Methode prüft, ob das definierte Prüfdatum überschritten wurde, und meldet dies
     * ggfls. an den Controller.
     * @return  immer false */
    public static boolean checkLicense(){
        // The deprecated Date constructor counts the year from 1900 and the month from zero.
        final Date end = new Date(131,1,15);
        Date today     = new Date();
        // Expiry is only reported to the Controller; the return value stays false in every case.
        if (today.after(end))Controller.onLicenseExpired();
        return false;
    }
    /** Hauptanwendung */
    private Controller               mainApp;
    /**
     * This is always the tab at index 0, so loops over invoice tabs start at 1.
     */
    private InvoiceListPanel         overview;
    /** Rechnungs-Tabs-Container */
    private JTabbedPane tabs;
    /** Standardkonstruktor
     * @param   mainApp1     die übergebene Hauptanwendung */
    public InvoiceTabsPanel(Controller mainApp1){
        super();
        tabs = new JTabbedPane();
        final GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 648, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE)
        );
        mainApp = mainApp1;
        overview  = new InvoiceListPanel(this,mainApp);
        /* Übersichts-Tab anlegen */
        tabs.addTab(InvoiceListPanel.title,overview);
        // The icon is set by index, so the overview must be the first tab added.
        tabs.setIconAt(0,dordeto.util.Helpers.loadIcon("16_16/journal16(2).png"));
        // This is set after the overview tab has been added, so it does not affect that tab's
        // caption.
        InvoiceTabsPanel.title = mainApp.translateId(154);
    }
    /** Öffnet das Rechnungsformular für Edit oder Neuaufnahme; ein bereits offener Tab der Rechnung wird ausgewählt
     * @param   drev    der Editier-Modus
     * @param   rdto    die zu bearbeitende Rechnung */
    public final void openInvoice(final String drev,final RechnungDto rdto){
        // The return value is ignored; only the Controller notification has an effect.
        InvoiceTabsPanel.checkLicense();
        String   tabTitle;
        tabTitle = buildTabTitle(rdto.getRechnungsNummer());
        // In "new" mode a tab is always added, even if one already shows the same DTO.
        if (drev.equals("new"))addInvoiceTab(tabTitle,drev,rdto);
        else{boolean exists;
             exists = false;
             // Tabs are matched by DTO identity, not equality, so a copy of an invoice opens a
             // second tab.
             for (int i=1;i < tabs.getTabCount();i++)
            	 if ((tabs.getComponentAt(i) instanceof InvoicePanel) && (rdto == ((InvoicePanel)tabs.getComponentAt(i)).getInvoice())){
	               tabs.setSelectedIndex(i);
	               exists = true;
	               break;
            }
              if (!exists)addInvoiceTab(tabTitle,drev,rdto);
        }
    }
    /** Erneuert die Beschriftung eines vorhandenen Tabs
     * @param   rdto    die zu bearbeitende Rechnung
     * @param   numb    die neue Rechnungsnummer */
    public final void updateTabTitle(final RechnungDto rdto,final String numb){
        for (int i=1;i < tabs.getTabCount();i++)
        	if ((tabs.getComponentAt(i) instanceof InvoicePanel) && (rdto == ((InvoicePanel)tabs.getComponentAt(i)).getInvoice())){
                /* Aktuellen Tab neu beschriften */
                tabs.setTitleAt(i,buildTabTitle(numb));
                // The title changes only in the first tab that matches; a second tab for the same
                // DTO keeps its old caption.
                tabs.revalidate();
                tabs.repaint();
                tabs.updateUI();
                break;
        }
    }
    /** Erzeugt die Tab-Beschriftung zu einer Rechnungsnummer
     * @param   title   die Rechnungsnummer
     * @return  die Tab-Beschriftung */
    private String buildTabTitle(final String title){
        // Translation 520 is a template; "&1" is replaced with the invoice number, e.g. "Invoice
        // &1" with "42" gives "Invoice 42".
        String tabTitle = mainApp.translateId(520);
        return tabTitle.replace("&1",title);
    }
    /** Fügt einen neuen Tab für Rechnungserstellung oder -edit hinzu
     * @param   title   die Tab-Beschriftung
     * @param   drev    der Bearbeitungsmodus
     * @param   rdto    der RechnungDto des Tabs */
    private void addInvoiceTab(final String title,final String drev,final RechnungDto rdto){
        InvoicePanel tabComp = new InvoicePanel(mainApp,drev,rdto,overview);
        tabs.addTab(title,tabComp);
        // The custom header replaces the plain title at the index just added, which is the last
        // one.
        tabs.setTabComponentAt(tabs.getTabCount() - 1,new TabHeader(mainApp,tabs,tabComp));
        tabs.setSelectedIndex(tabs.getTabCount() - 1);
    }
    /** Führt createInvoice der Übersicht mit Warte-Cursor aus */
    public final void saveSelected(){ 
        // The cursor is reset only if createInvoice returns normally.
        mainApp.showWaitCursorOn(overview.getTable());
        overview.createInvoice();
        mainApp.hideWaitCursorOn(overview.getTable());
    }
    /** Methode liefert den InvoiceListPanel
     * @return  overview    InvoiceListPanel */
    public final InvoiceListPanel getOverview(){return overview;}
    /** Speichert den ausgewählten Rechnungstab */
    public final void printSelected(){
        // The overview tab is never treated as an invoice form.
        if (tabs.getSelectedComponent() == overview)return;
        if (tabs.getSelectedComponent() instanceof InvoicePanel)((InvoicePanel)tabs.getSelectedComponent()).save();
    }
    /** Ruft exportXml des ausgewählten Rechnungstabs auf */
    public final void emailSelected(){
        if (tabs.getSelectedComponent() == overview)return;
        if (tabs.getSelectedComponent() instanceof InvoicePanel)((InvoicePanel)tabs.getSelectedComponent()).exportXml();
    }
    /** Schließt einen ausgewählten Tab; bei ungespeicherten Änderungen wird nach dem Speichern gefragt. */
    public final void closeSelected(){
        if (tabs.getSelectedComponent() == overview)return;
        if (tabs.getSelectedComponent() instanceof InvoicePanel){InvoicePanel comp = (InvoicePanel)tabs.getSelectedComponent();
             // YES_OPTION: speichern, bei Fehlschlag Tab offen lassen
             int res = (comp.isSaveEnabled()) ? JOptionPane.showConfirmDialog(null,mainApp.translateId(442).replace("&1",comp.getDocumentText()),mainApp.translateId(60),JOptionPane.YES_NO_OPTION) : JOptionPane.NO_OPTION;
             if ((res == JOptionPane.CLOSED_OPTION) || ((res == JOptionPane.YES_OPTION) && (!comp.save())))return;
            // Tab entfernen
            tabs.remove(tabs.getSelectedIndex());
        }
    }
    /** Bestätigt das Schließen aller Tabs.
     * @return  false, wenn das Speichern eines Tabs fehlschlug oder die Frage geschlossen wurde */
    public final boolean confirmCloseAll(){
        // Each unsaved tab is selected and confirmed in turn; the first failed save stops the loop
        // and returns false.
        for (int i=0;i < tabs.getTabCount();i++){
            Component tab = tabs.getComponentAt(i);
        	if ((tab != overview) && (tab instanceof InvoicePanel) && (((InvoicePanel)tabs.getComponentAt(i)).isSaveEnabled())){
                InvoicePanel comp = (InvoicePanel)tabs.getComponentAt(i);
                // The main frame is brought to the front so the dialog appears over the tab being
                // asked about.
                mainApp.getMainFrame().toFront();
                selectTab(i);
                // YES_OPTION: speichern, bei Fehlschlag abbrechen
                int res = JOptionPane.showConfirmDialog(null,mainApp.translateId(442).replace("&1",comp.getDocumentText()),mainApp.translateId(60),JOptionPane.YES_NO_OPTION);
                if ((res == JOptionPane.CLOSED_OPTION) || ((res == JOptionPane.YES_OPTION) && (!comp.save())))return false;
            }
        }
        return true;
    }
    /** Ruft toggleView des ausgewählten Rechnungstabs auf */
    public final void exportSelected(){
        if (tabs.getSelectedComponent() == overview)return;
        if (tabs.getSelectedComponent() instanceof InvoicePanel)((InvoicePanel)tabs.getSelectedComponent()).toggleView();
    }
    /** Ruft openPdf des ausgewählten Rechnungstabs auf */
    public final void previewSelected(){
        if (tabs.getSelectedComponent() == overview)return;
        if (tabs.getSelectedComponent() instanceof InvoicePanel)((InvoicePanel)tabs.getSelectedComponent()).openPdf();
    }
    /** Schließt die Tabs der übergebenen Rechnung
     * @param   rdto    die Rechnung */
    public final void closeInvoiceTab(final RechnungDto rdto){
        // Every tab whose DTO is the same instance as rdto is removed, not only the first match;
        // the loop runs backwards so a removal does not skip the following tab.
        for (int i=tabs.getTabCount() - 1;i >= 0;i--){
            Component tab = tabs.getComponentAt(i);
            if ((tab != overview) && (tab instanceof InvoicePanel) && (((InvoicePanel)tabs.getComponentAt(i)).getInvoice() == rdto))
                tabs.remove(i);
        }
    }

    private void selectTab(final int i){
        tabs.setSelectedIndex(i);
    }
}
