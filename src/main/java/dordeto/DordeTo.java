/*
 * Program entry point. main first settles the data directory from the operating system, then reads
 * name=value arguments that can override it, set language or user, disable updates, or run a
 * backup or XML import and exit. It then sets the system look and feel, fixes the language list,
 * shows a splash, builds the Controller, checks the database version and builds the MainFrame. It
 * shows the start dialog on the first start and the main window otherwise. The public static
 * fields hold this startup state for the rest of the program, and any exception during loading is
 * logged and ends the program.
 */
package dordeto;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import dordeto.fromTemplate.SplashScreen;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.fromTemplate.wizard.StartDialog;
import dordeto.ui.BackupDialog;
import dordeto.ui.ImportDialog;
import dordeto.util.Helpers;

public class DordeTo 
{
    /**
     * Assigned in main before the main Controller is built; Controller.createActions reads its
     * size.
     */
    public static List languages;
    public static String dataPath;
    public static String language = "de";
    public static String user = "";
    public static boolean updateDisabled = false;
    /**
     * Set only by a path or pfad argument, together with dataPath, and stays null otherwise.
     */
    public static String customPath = null;

    public static void main(String[] args)
    {
        String appName = "Rechnungsverwalter";

        // Verzeichnis für Programmdaten feststellen
        dataPath = "";
        // Windows uses the Rechnungsverwalter folder under APPDATA and Mac a Library folder. Linux
        // and Solaris keep the empty path unless a path argument sets one.
        if ( Controller.isWindows() )   // Windows
        {
            dataPath = System.getenv("APPDATA") + File.separator + appName;
        }
        else if (Controller.isMac())   // Mac OS
        {
            String DataPath = System.getProperty("LibraryDirectory");
            String userHome = System.getProperty("user.home");

            String preferencesID = System.getProperty("app.preferences.id");
            String userName = System.getProperty("user.name");

            String libraryPath = userHome + "/Library";
            // replace is called on app.preferences.id, so that property must be set when running
            // on a Mac.
            String sandboxPath = "/Users/" + userName + "/Library/Containers/" + preferencesID.replace("/", ".") + "/Data/Library";

            if ( DataPath == null )
            {
                DataPath = libraryPath;
            }

            // Datenverzeichnis im Sandbox-Modus
            if ( !DataPath.contains("Containers/de.") )
            {
                DataPath = sandboxPath;
            }

            dataPath = DataPath;
        }
        else if (Controller.isLinux())   // Linux
        {

        }
        else if (Controller.isSolaris())   // Solaris
        {

        }

        for ( int vk = 0 ; vk < args.length ; vk++ )
        {
            String param = args[vk];

            String[] parts;
            // Each argument is split on =, and only the first two pieces are used, so path=/a=b
            // yields /a. Arguments without = are skipped, names match case-insensitively, and a
            // later argument overrides an earlier one.
            if ( ( parts = param.split("=")).length >= 2 )
            {

                String pName = parts[0];
                String pValue = parts[1];

                if  ( pName.equalsIgnoreCase("update") )
                {
                    if ( pValue .equalsIgnoreCase("no") )
                    {
                        updateDisabled = true;
                    }
                }
                else
                    if  ( pName.equalsIgnoreCase("pfad") || pName.equalsIgnoreCase("path") )     // Neuer Pfad
                {
                    dataPath = pValue;
                    customPath = pValue;
                }
                else
                    if  ( pName.equalsIgnoreCase("lang")  )
                {
                    language = pValue;
                }
                else
                if  ( pName.equalsIgnoreCase("user")  )
                {
                    user = pValue;
                }
                else
                if  ( pName.equalsIgnoreCase("backup")  )
                {
                    // A null result means the backup failed; either way the program exits with
                    // status 0, so arguments after this one are never read.
                    String result = BackupDialog.createBackup(null , pValue, true);
                    if (result != null)
                    {
                        System.out.println("Backup is done: " + result);
                    }
                    else
                    {
                        System.out.println("Error! Backup is not done.");
                    }                   
                    System.exit(0);
                }
                else
                if  ( pName.equalsIgnoreCase("xml")  )
                {
                    // This Controller is built before the language list and look and feel are set.
                    // The text read from the file is passed to importXml, and the program then
                    // exits with status 0 whether or not the import succeeded.
                    Controller controller = new Controller();     
                    String path = Helpers.readTextFile(pValue);
                    try
                    {
                        String msg = ImportDialog.importXml(controller, path );
                        System.out.println("Import is done. " + msg );
                    }
                    catch (Exception e)
                    {
                        System.out.println("Import-Error! " + e.getMessage() );
                    }
                    System.exit(0);
                }
            }
        }
        InvoiceHtmlBuilder.logSystemInfo();

        System.out.println("Daten in: " + dataPath );

        // Look and Feel
        try
        {
            // A look-and-feel failure is only logged, and startup continues with Swing's default.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            if ( Controller.isMac() )
            {
                System.setProperty("apple.laf.useScreenMenuBar", "true");
            }
        }
        catch (ClassNotFoundException ex)
        {
            Logger.getLogger(DordeTo.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (InstantiationException ex)
        {
            Logger.getLogger(DordeTo.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (IllegalAccessException ex)
        {
            Logger.getLogger(DordeTo.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (UnsupportedLookAndFeelException ex)
        {
            Logger.getLogger(DordeTo.class.getName()).log(Level.SEVERE, null, ex);
        }



        InvoiceHtmlBuilder.logMessage("setLook completed: " + dataPath);
        InvoiceHtmlBuilder.logMessage("Rv Pfad: " + System.getProperty("user.dir") );

        // Eleven codes, so createActions always lists the language panel.
        languages = Arrays.asList("en", "de", "ru", "fr", "es", "it", "zh", "dk", "fi", "no", "se");

        boolean firstStart = Controller.isMac();

        /**
         * Splash-Screen
         */
        Image img = new ImageIcon(DordeTo.class.getResource("/start/start_logo_" + language + ".png")).getImage();
        // The splash shows the logo chosen by the language setting.
        SplashScreen splash = new SplashScreen(img);

        // The limiter holds the version text and the splash and is closed once the start dialog or
        // the main frame is about to appear or has appeared.
        TextFieldLimiter limiter = new TextFieldLimiter("V2.10.58", splash);
        try

        {
            InvoiceHtmlBuilder.logMessage("Program loading...");

            Controller controller = new Controller();

            InvoiceHtmlBuilder.logMessage("Controller completed");

            if (InvoiceHtmlBuilder.isLzFlagSet(controller))
            {
                InvoiceHtmlBuilder.logMessage("MainFrame load");
                // From here on, every clipboard change clears the clipboard.
                Toolkit.getDefaultToolkit().getSystemClipboard().addFlavorListener(new ClipboardClearListener());
            }

            InvoiceHtmlBuilder.logMessage("MainFrame load");
            // The database version is checked before the MainFrame is built.
            InvoiceHtmlBuilder.checkDbVersion(controller);
            InvoiceHtmlBuilder.logMessage("MainFrame checked");

            MainFrame mainFrame = new MainFrame(controller);
            InvoiceHtmlBuilder.logMessage("MainFrame completed");

            // A start count of 1 shows the start dialog instead of the main frame, and the splash
            // is closed before that dialog opens.
            if (controller.getDatabase().getKategorieService().getInstallation().getStarts() == 1)
            {
                StartDialog dlg = new StartDialog(controller, true);
                limiter.close();
                dlg.setVisible(true);
            }
            else
            {
                mainFrame.setVisible(true);

                limiter.close();
            }

        }
        catch (Exception ex)
        {
            // Any startup exception is written with its stack trace to the log and to standard
            // output, reported in a dialog, and ends the program with status 0.
            StringWriter stringWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(stringWriter);
            ex.printStackTrace(writer);
            String msg = stringWriter.toString();
            InvoiceHtmlBuilder.logMessage("Fehler beim Laden des Programms:\n" + msg );
            System.out.println(    "Fehler beim Laden des Programms:\n" + msg );
            JOptionPane.showMessageDialog( new JFrame(), "Loading error." );
            System.exit(0);       // End application immediately
        }
    }
}
