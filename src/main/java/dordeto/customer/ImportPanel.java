/*
 * Wraps one CustomerPanel in a container panel and passes the three content calls on to it. The
 * constructor first uses a GroupLayout to stretch the container over this whole panel. It then
 * replaces the container's own layout with a BorderLayout that holds the customer panel. The
 * translated title goes into a static field, so each new instance overwrites the same shared
 * value.
 */
package dordeto.customer;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import dordeto.Controller;

public final class ImportPanel extends JPanel
{

    public ImportPanel(Controller controller)
    {
        
        container = new JPanel();
        javax.swing.GroupLayout grouplayout = new javax.swing.GroupLayout(container);
        container.setLayout(grouplayout);
        grouplayout.setHorizontalGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 422, 32767));
        grouplayout.setVerticalGroup(grouplayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 431, 32767));
        javax.swing.GroupLayout grouplayout1 = new javax.swing.GroupLayout(this);
        setLayout(grouplayout1);
        grouplayout1.setHorizontalGroup(grouplayout1.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(container, -1, -1, 32767));
        grouplayout1.setVerticalGroup(grouplayout1.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(container, -1, -1, 32767));
        
        app = controller;
        fileList = new CustomerPanel(controller, null);
        // This drops the container's earlier GroupLayout, which only reserved a 422 by 431 gap, so
        // the customer panel fills the whole container.
        container.setLayout(new BorderLayout());
        container.removeAll();
        container.add(fileList);
        container.repaint();
        container.updateUI();
        container.paintAll(container.getGraphics());
        title = app.translateId(55);
    }

    public final void refreshContent()
    {
        fileList.addCustomer();
    }

    public final void updateContent()
    {
        fileList.reloadCustomers();
    }

    public final void resetContent()
    {
        fileList.openSettings();
    }

    private Controller app;
    private JPanel container;
    private CustomerPanel fileList;
    public static String title;
}
