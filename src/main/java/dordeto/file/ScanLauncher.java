/*
 * Runs a scan through the Morena Manager. If exactly one device is found it is used; otherwise the
 * user picks one. A Scanner is first shown its setup dialog. A modal ScanProgressDialog then
 * opens, and a window listener starts the transfer once it appears, so the dialog receives
 * progress and the finished file and passes that file to the caller's callback. Any error is
 * reported through the controller. startScan returns only after the progress dialog has been
 * hidden.
 */
package dordeto.file;

import eu.gnome.morena.Device;
import eu.gnome.morena.Manager;
import eu.gnome.morena.Scanner;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.fromTemplate.Callback;

/** Startklasse für den Bild-Scanner.
 *
 */
public final class ScanLauncher
{
    private final Controller app;
    /**
     * Static, so every instance shares the Manager fetched at the last scan start.
     */
    private static Manager scanManager;
    private Scanner scanner = null;

    /** Konstruktor */
    public ScanLauncher(Controller anwendung)
    {
        app = anwendung;
    }

    /** Scannen */
    public final void startScan(Callback callback)
    {
        try
        {
            InvoiceHtmlBuilder.logMessage("Scan start.");

            // Morena
            scanManager = Manager.getInstance();
            InvoiceHtmlBuilder.logMessage("Scan started.");

            List<Device> items;
            Device auswahl;
            items = scanManager.listDevices();
            // Zero devices also take the selection branch, because only exactly one device is
            // picked automatically.
            if (items.size() == 1)
            {
                auswahl = items.get(0);
            }
            else
            {
                auswahl = scanManager.selectDevice(app.getMainFrame());
            }
            // Null from selectDevice, for example when nothing is chosen, produces an error
            // message and no scan.
            if (auswahl == null)
            {
                app.showErrorMessage(app.translateId(365));
            }
            // Wenn ein Scanner gewählt wurde, wird der erweiterte Scanner-Setup-Dialog angezeigt
            else if (auswahl instanceof Scanner)
            {
                scanner = (Scanner) auswahl;
                boolean setupOk = scanner.setupDevice(app.getMainFrame());
                // A setup dialog that does not confirm ends the scan silently, without a progress
                // dialog or a callback.
                if (!setupOk)
                {
                    return;
                }

                // Fortschritts-Anzeige
                ScanProgressDialog progressDialog = new ScanProgressDialog(app, callback);
                // The transfer is started once the modal dialog has opened, because
                // setVisible(true) blocks until the transfer ends.
                startWhenShown(scanner, progressDialog);
                progressDialog.setVisible(true);
            }
            // Andernfalls einfach Scan starten
            else
            {
                scanner = null;
                // Fortschritts-Anzeige
                ScanProgressDialog progressDialog = new ScanProgressDialog(app, callback);
                startWhenShown(auswahl, progressDialog);
                progressDialog.setVisible(true);
            }
        }
        catch (Throwable exception)
        {
            app.showErrorMessage(exception.toString() + "\n" + exception.getCause());
            exception.printStackTrace();
        }
    }

    /** Startet die Übertragung, sobald der Fortschritts-Dialog angezeigt wird. */
    private void startWhenShown(final Device device, final ScanProgressDialog progressDialog)
    {
        // windowOpened fires once, when the modal dialog is first shown, so the transfer starts
        // only after the blocking setVisible(true) call has begun.
        progressDialog.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowOpened(WindowEvent e)
            {
                try
                {
                    device.startTransfer(progressDialog);
                }
                catch (Throwable exception)
                {
                    // Disposing the dialog ends the blocked setVisible(true) in startScan, so a
                    // failed start does not leave an unclosable modal window.
                    progressDialog.dispose();
                    app.showErrorMessage(exception.toString() + "\n" + exception.getCause());
                    exception.printStackTrace();
                }
            }
        });
    }
}
