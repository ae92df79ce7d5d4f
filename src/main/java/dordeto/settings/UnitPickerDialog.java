/*
 * Modal dialog that embeds a selection source panel, sizes itself to the screen and passes the
 * source's selected unit to a callback. The constructor registers the dialog with the source, so
 * the source can call activate, for example on a double-click. activate hands the selection to the
 * callback and hides the dialog; with no selection it shows an error and stays open. The source
 * must also be a JPanel, because it is cast to one when added.
 */
package dordeto.settings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.fromTemplate.Callback;

public final class UnitPickerDialog extends JDialog implements ActivationListener {

    private Controller app;
    private SelectionSource source;
    private Callback callback;
    private JButton okButton;
    private JButton cancelButton;
    private JPanel contentPanel;
    private JPanel buttonPanel;

    public UnitPickerDialog(Controller app, SelectionSource source, Callback callback) {
        super(app.getMainFrame(), true);
        
        this.app = app;
        Toolkit toolKit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolKit.getScreenSize();
        
        // Width is two thirds of the screen width, but at least 1100: a 1920-pixel screen gives
        // 1280, and a 1366-pixel screen gives 911, which is raised to 1100.
        int width = (int)Math.round((screenSize.width / 1.5));
        
        if (width < 1100) { 
            width = 1100;
        }
        
        // Height leaves 50 pixels of the screen free; pack in initComponents uses this preferred
        // size.
        this.setPreferredSize(new Dimension(width, screenSize.height - 50));
        
        initComponents();
        final DialogCloseListener l = new DialogCloseListener(this);
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // Condition 2 is WHEN_IN_FOCUSED_WINDOW, so Escape reaches the close listener wherever the
        // focus is within the dialog.
        this.getRootPane().registerKeyboardAction(l, stroke, 2);
        
        this.source = source;
        this.callback = callback;
        // The source keeps this dialog so a double-click in its table can call activate().
        this.source.setDialog(this);
        
        setTitle(this.source.getTitle());
        
        // Replaces the placeholder GroupLayout from initComponents, so the source panel fills the
        // content area.
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add((JPanel)this.source);
        // Refreshes the panel after the source is added; the dialog is not packed again, so it
        // keeps the size set above.
        contentPanel.repaint();
        contentPanel.updateUI();
        contentPanel.paintAll(contentPanel.getGraphics());
        
        // getWidth is the packed width, so x centers the dialog on the screen width: a 1920-pixel
        // screen with a 1280-pixel dialog gives 320.
        int x = (screenSize.width - this.getWidth()) / 2;
        
        if (Controller.isLinux()) {
            GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] devices = graphicsEnvironment.getScreenDevices();
            
            if (devices.length > 0) {
                // On Linux the dialog is centered within the first screen device's width instead;
                // with no devices it keeps its default location. The top edge is 0 in both
                // branches.
                int xOnFirstScreen = devices[0].getDefaultConfiguration().getBounds().width;
                this.setLocation((xOnFirstScreen - this.getWidth()) / 2, 0);
            }
            
        } else {
            this.setLocation(x, 0);
        }
        
        okButton.setText(app.translateId(406));
        cancelButton.setText(app.translateId(5));
    }

    @Override
    public final void activate() {
        // A nonzero status stops activation silently. Otherwise the callback receives the
        // selection before the dialog is hidden.
        if (source.getStatus() != 0) {
            return;
        }
        
        Object selectedUnit = source.getSelectedUnit();
        
        if (selectedUnit == null) {
            app.showErrorMessage(app.translateId(407));
            return;
        }
        
        callback.accept(selectedUnit);
        setVisible(false);
    }

    private void initComponents() {
        contentPanel = new JPanel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        //======== this ========
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // Placeholder layout with a 377-pixel default height, which the constructor replaces with
        // a BorderLayout.
        GroupLayout ccontentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(ccontentPanelLayout);
        ccontentPanelLayout.setHorizontalGroup(
            ccontentPanelLayout.createParallelGroup()
                .addGap(0, 0, Short.MAX_VALUE)
        );
        ccontentPanelLayout.setVerticalGroup(
            ccontentPanelLayout.createParallelGroup()
                .addGap(0, 377, Short.MAX_VALUE)
        );

        //---- okButton ----
        okButton.setIcon(new ImageIcon(getClass().getResource("/correct_24.png")));
        okButton.setText("Eintrag \u00fcbernehmen");
        okButton.addActionListener(new LogoEditorActionListener(this));

        //---- cancelButton ----
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new UnitPickerActionForwarder(this));

        GroupLayout cbuttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(cbuttonPanelLayout);
        cbuttonPanelLayout.setHorizontalGroup(
            cbuttonPanelLayout.createParallelGroup()
                .addGroup(cbuttonPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(okButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(cancelButton)
                    .addContainerGap(142, Short.MAX_VALUE))
        );
        cbuttonPanelLayout.setVerticalGroup(
            cbuttonPanelLayout.createParallelGroup()
                .addGroup(cbuttonPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(cbuttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(okButton)
                        .addComponent(cancelButton))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pack();
    }
}
