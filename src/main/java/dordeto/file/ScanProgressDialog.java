/*
 * A modal status window that also serves as the Morena transfer listener for a scan. It shows the
 * progress as a percentage. When the transfer finishes it hides itself and hands the scanned file
 * to the callback; on failure it hides and shows an error. Hiding is what returns control to the
 * setVisible(true) call in ScanLauncher.
 */
package dordeto.file;

import eu.gnome.morena.TransferListener;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.fromTemplate.Callback;

public final class ScanProgressDialog extends JDialog implements TransferListener
{
    private Controller app;
    private Callback callback;
    private JLabel statusLabel;
    private JLabel progressLabel;

    public ScanProgressDialog(Controller anwendung, Callback listener)
    {
        super(anwendung.getMainFrame(), true);
        // initComponents must run first, because its pack() gives the size that the centring below
        // depends on.
        initComponents();
        
        app = anwendung;
        callback = listener;

        // Dialog zentrieren
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        int x = (screenSize.width - getWidth()) / 2;
        int y = (screenSize.height - getHeight()) / 2;
        // Same centring rule as ImageDialog: on Linux x follows the first screen device's width,
        // and with no device listed the location is left unset.
        if (Controller.isLinux())
        {
            GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] devices = environment.getScreenDevices();
            // Wenn mehrere Monitore angeschlossen sind, wird der Dialog auf dem Primär-Monitor zentriert
            if (devices.length > 0)
            {
                Rectangle bounds = devices[0].getDefaultConfiguration().getBounds();
                int screenWidth = bounds.width;
                x = (screenWidth - this.getWidth()) / 2;
                setLocation(x, y);
            }
        }
        else
        {
            setLocation(x, y);
        }

        // The title and status texts are translated, replacing the placeholders set in
        // initComponents. The percentage label starts empty until the first progress event.
        this.setTitle(anwendung.translateId(3));

        // Text aktualisieren
        statusLabel.setText(anwendung.translateId(592) + "... ");
        progressLabel.setText("");
    }

    /** Erzeugt und ordnet die Komponenten des Dialogs an. */
    private void initComponents()
    {
        progressLabel = new JLabel();
        statusLabel = new JLabel();

        // The user cannot close the window, so only transferDone or transferFailed, or disposal on
        // a failed start, end the modal wait.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // A disabled, non-focusable dialog ignores mouse and keyboard input while the scan runs.
        setEnabled(false);
        setFocusable(false);

        progressLabel.setText("jLabel2");

        statusLabel.setText("Es wird gescannt:");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(progressLabel)
                .addContainerGap(233, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(41, 41, 41)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusLabel)
                    .addComponent(progressLabel))
                .addContainerGap(49, Short.MAX_VALUE))
        );

        pack();
    }

    @Override
    public final void transferProgress(int progress)
    {
        // A progress of 42, for example, is shown as "42 %".
        progressLabel.setText(progress + " %");
    }

    @Override
    public final void transferDone(File file)
    {
        // Hiding comes first, so the blocked scan start can return. The callback then receives the
        // file, or null if the transfer delivers none.
        this.setVisible(false);
        callback.accept(file);
    }

    @Override
    public final void transferFailed(int code, String text)
    {
        // The failure code and text are not shown; the controller shows its general error instead,
        // and the callback is not called.
        this.setVisible(false);
        app.showError();
    }
}
