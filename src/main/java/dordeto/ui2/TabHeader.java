package dordeto.ui2;

import java.awt.FlowLayout;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;

/** Top-Level TabHeader Klasse für Rechnungen
 * @see InvoiceTabsPanel
 */
public final class TabHeader extends JPanel{

    /** Gemeinsamer MouseListener */
    static final MouseListener closeListener = new MailSender();

    /** Der zugehörige Tab-Container */
    final JTabbedPane tabbedPane;

    /** Seite für den Tab */
    InvoicePanel       page;

    /** Konstruktor für TabHeader
     * @param   mainApp1    die Hauptanwendung
     * @param   tabbedPane1 der Tab-Container
     * @param   page1       der Tab */
    public TabHeader(Controller mainApp1,JTabbedPane tabbedPane1,InvoicePanel page1){
        super(new FlowLayout(FlowLayout.LEFT,0,0));
        // A null tab container fails here at construction rather than later in the label or
        // button.
        if (tabbedPane1 == null)throw new NullPointerException("TabbedPane is null");
        tabbedPane = tabbedPane1;
        page       = page1;
        // The header is transparent so the tab's own background shows behind the label and button.
        setOpaque(false);
        /* Tab-Beschriftung */
        JLabel label = new ActivationListener(this,tabbedPane1);
        add(label);
        // A five-pixel right gap separates the caption from the close button.
        label.setBorder(BorderFactory.createEmptyBorder(0,0,0,5));
        /* Close-Button */
        add(new TabCloseButton(this,mainApp1));
        setBorder(BorderFactory.createEmptyBorder(2,0,0,0));
    }
}
