/*
 * Modal progress dialog owned by the controller's main frame. The constructor lays out a single
 * string-painted bar, packs and centers the dialog, titles it with label, and sets the bar's range
 * to 0 through max. Each increment call then advances the bar by one. Because the dialog is modal,
 * showing it blocks the showing thread until it is hidden, so the increments have to come from
 * other code.
 */
package dordeto.util;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JProgressBar;

import dordeto.Controller;

public final class ProgressDialog extends JDialog
{
    private JProgressBar progressBar = new JProgressBar();
    
    public ProgressDialog(Controller ctrl, String label, int max)
    {
        super(ctrl.getMainFrame(), true);
        // With DO_NOTHING_ON_CLOSE the window's close button has no effect, and the dialog stays
        // up until code hides or disposes it.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        progressBar.setValue(10);
        progressBar.setStringPainted(true);
        javax.swing.GroupLayout layout =
                new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The bar prefers a width of 376 pixels and can stretch horizontally without limit, with
        // default container gaps on both sides.
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addComponent(
                        progressBar, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(
                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pack();
        java.awt.Dimension dim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Example: on a 1920x1080 screen, a packed 400x80 dialog lands at (760, 500). Unlike
        // ObjektStore.centerDialog, no bottom inset is subtracted and y is not clamped to zero.
        int x = (dim.width - getWidth()) / 2;
        int y = (dim.height - getHeight()) / 2;
        if (Controller.isLinux())
        {
            java.awt.GraphicsEnvironment localGraphicsEnvironment =
                    java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment();
            java.awt.GraphicsDevice[] arrayOfGraphicsDevice =
                    localGraphicsEnvironment.getScreenDevices();
            if (arrayOfGraphicsDevice.length > 0)
            {
                int i = arrayOfGraphicsDevice[0].getDefaultConfiguration().getBounds().width;
                this.setLocation((i - getWidth()) / 2, y);
            }
        }
        else
        {
            this.setLocation(x, y);
        }
        setTitle(label);
        // The value is reset to 0 before the maximum is set, so the bar starts empty once the
        // dialog is shown.
        progressBar.setValue(0);
        progressBar.setMaximum(max);
    }
    
    public final void increment()
    {
        // JProgressBar's model clamps values at the maximum, so calls beyond max leave the bar
        // full.
        progressBar.setValue(progressBar.getValue() + 1);
    }
}
