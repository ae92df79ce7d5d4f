package dordeto.dokument.ui;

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

/**
 * Small cross button on a tab; asks before closing a tab with unsaved changes.
 */
final class TabCloseButton extends JButton implements ActionListener {

    private TabComponent tab;

    public TabCloseButton(TabComponent tab) {
        this.tab = tab;
        int size = 17;
        setPreferredSize(new Dimension(size, size));
        setToolTipText(tab.app.translateId(26));
        //Make the button look the same for all Laf's
        setUI(new BasicButtonUI());
        //Make it transparent
        setContentAreaFilled(false);
        //No need to be focusable
        setFocusable(false);
        setBorder(BorderFactory.createEtchedBorder());
        setBorderPainted(false);
        //Making nice rollover effect
        //we use the same listener for all buttons
        addMouseListener(TabComponent.clickListener);
        setRolloverEnabled(true);
        //Close the proper tab by clicking the button
        addActionListener(this);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // -1 means the tab has already been removed, so the click does nothing.
        int i = tab.tabbedPane.indexOfTabComponent(tab);
        if (i != -1) {
            if (tab.tabContainer.hasUnsavedChanges()) {
                String message = tab.app.translateId(519);
                message = message.replace("&1", tab.tabContainer.getFormText());
                int res = JOptionPane.showConfirmDialog(null, message, tab.app.translateId(60), JOptionPane.YES_NO_OPTION);
                if (res == JOptionPane.CLOSED_OPTION) {
                    return;
                }
                // On yes, a failed save keeps the tab open; on no, the tab is closed and the
                // changes are lost.
                if (res == JOptionPane.OK_OPTION) {
                    if (!tab.tabContainer.saveDocument()) {
                        return;
                    }
                }
            }
            tab.tabbedPane.remove(i);
        }
    }

    //we don't want to update UI for this button
    @Override
    public final void updateUI() {

    }

    //paint the cross
    @Override
    protected final void paintComponent(Graphics g) {
        // The cross is drawn on a copy of the graphics so the translate and stroke do not affect
        // other painting.
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        //shift the image for pressed buttons
        if (getModel().isPressed()) {
            // A one pixel shift gives the pressed look.
            g2.translate(1, 1);
        }
        g2.setStroke(new BasicStroke(2));
        g2.setColor(Color.BLACK);
        if (getModel().isRollover()) {
            g2.setColor(Color.GRAY);
        }
        // The cross lines stay 6 px inside each edge; at 17 px that gives lines from 6 to 10.
        int delta = 6;
        g2.drawLine(delta, delta, getWidth() - delta - 1, getHeight() - delta - 1);
        g2.drawLine(getWidth() - delta - 1, delta, delta, getHeight() - delta - 1);
        g2.dispose();
    }
}
