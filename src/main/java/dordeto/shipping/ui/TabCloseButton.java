package dordeto.shipping.ui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Tab Button
 */
final class TabCloseButton extends JButton implements ActionListener {
    /**
     * Small close button drawn as an X; closing may first ask to save tracked changes.
     */
    private TabHeaderPanel tabHeader;

    public TabCloseButton(TabHeaderPanel tabHeader) {
        super();
        this.tabHeader = tabHeader;
        // The X below is drawn 6px in from each edge, so at 17px its arms span 4px.
        setPreferredSize(new Dimension(17, 17));
        setToolTipText("close this tab");
        // Make the button look the same for all Laf's
        setUI(new BasicButtonUI());
        // No content area
        setContentAreaFilled(false);
        // Do not need to get focus
        setFocusable(false);
        setBorder(BorderFactory.createEtchedBorder());
        setBorderPainted(false);
        // Making nice rollover effect
        // we use the same listener for all buttons
        addMouseListener(TabHeaderPanel.hoverListener);
        setRolloverEnabled(true);
        // Close the proper tab by clicking the button
        addActionListener(this);
    }

    /**
     * Closes the tab, offering to save unsaved changes first
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Index is looked up on each click because earlier tabs may have been removed.
        int i = tabHeader.tabbedPane.indexOfTabComponent(tabHeader);
        if (i != -1) {
            // Answering No closes without saving; closing the dialog also counts as No.
            if (tabHeader.listener.isSaveEnabled()) {
                int antwort = javax.swing.JOptionPane.showConfirmDialog(null,
                        "Sollen die Angaben gespeichert werden?",
                        tabHeader.app.translateId(60), javax.swing.JOptionPane.YES_NO_OPTION);
                if (antwort == javax.swing.JOptionPane.YES_OPTION) {
                    boolean saved = tabHeader.listener.saveChanges();
                    // A failed save keeps the tab open so the edits are not lost.
                    if (!saved)
                        return;
                }
            }
            tabHeader.tabbedPane.remove(i);
        }
    }

    // Don't want to update UI for this button
    @Override
    public final void updateUI() {
    }

    // Make the ui
    @Override
    protected final void paintComponent(java.awt.Graphics g) {
        super.paintComponent(g);
        // Draws on a copy so the translation and stroke do not leak into the caller's graphics.
        java.awt.Graphics2D g2 = (java.awt.Graphics2D) g.create();
        // shift the image for pressed buttons
        if (getModel().isPressed()) {
            // Shifts the X one pixel while pressed to look pushed in.
            g2.translate(1, 1);
        }
        g2.setStroke(new java.awt.BasicStroke(2));
        g2.setColor(java.awt.Color.BLACK);
        if (getModel().isRollover()) {
            // hover color
            g2.setColor(java.awt.Color.GRAY);
        }
        // Example: width 17 gives a line from (6,6) to (10,10).
        g2.drawLine(6, 6, getWidth() - 6 - 1, getHeight() - 6 - 1);
        g2.drawLine(getWidth() - 6 - 1, 6, 6, getHeight() - 6 - 1);
        g2.dispose();
    }
}
