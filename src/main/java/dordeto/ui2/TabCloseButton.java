/*
 * Paints a small cross that closes the invoice tab it sits on. A click looks up the header's
 * current index in its tabbed pane, offers to save when the page has saving enabled, and removes
 * the tab unless the dialog was closed or the save failed.
 */
package dordeto.ui2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.plaf.basic.BasicButtonUI;

import dordeto.Controller;

/**
 * Small cross button on an invoice tab; asks before closing a tab with unsaved changes, as
 * InvoiceTabsPanel.closeSelected does.
 */
final class TabCloseButton extends JButton implements ActionListener {

    private final TabHeader header;
    private final Controller app;

    TabCloseButton(TabHeader header, Controller app) {
        this.header = header;
        this.app = app;
        setPreferredSize(new Dimension(17, 17));
        setToolTipText(app.translateId(26));
        setUI(new BasicButtonUI());
        setContentAreaFilled(false);
        setFocusable(false);
        setBorder(BorderFactory.createEtchedBorder());
        setBorderPainted(false);
        addMouseListener(TabHeader.closeListener);
        setRolloverEnabled(true);
        addActionListener(this);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The index is looked up on each click, so it stays right after other tabs move; -1 means
        // the header is no longer in the pane.
        int i = header.tabbedPane.indexOfTabComponent(header);
        if (i == -1) {
            return;
        }
        InvoicePanel page = header.page;
        // YES_OPTION: speichern, bei Fehlschlag Tab offen lassen
        int res = page.isSaveEnabled()
                ? JOptionPane.showConfirmDialog(null, app.translateId(442).replace("&1", page.getDocumentText()),
                        app.translateId(60), JOptionPane.YES_NO_OPTION)
                : JOptionPane.NO_OPTION;
        if (res == JOptionPane.CLOSED_OPTION || res == JOptionPane.YES_OPTION && !page.save()) {
            return;
        }
        header.tabbedPane.remove(i);
    }

    /**
     * Left empty so a look-and-feel change does not replace the BasicButtonUI set in the
     * constructor.
     */
    @Override
    public final void updateUI() {
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        if (getModel().isPressed()) {
            g2.translate(1, 1);
        }
        g2.setStroke(new BasicStroke(2));
        g2.setColor(getModel().isRollover() ? Color.GRAY : Color.BLACK);
        int delta = 6;
        // With the 17x17 size and an inset of 6, the strokes run from (6,6) to (10,10) and from
        // (10,6) to (6,10); pressing shifts both by one pixel on the copied Graphics.
        g2.drawLine(delta, delta, getWidth() - delta - 1, getHeight() - delta - 1);
        g2.drawLine(getWidth() - delta - 1, delta, delta, getHeight() - delta - 1);
        g2.dispose();
    }
}
