/*
 * Shows a modal dialog where the user picks a backup target and decides whether temporary files
 * are included. It also holds the static routine that writes the application's data into a zip
 * archive. ChooseDirectoryListener fills directoryField; BackupButtonListener reads directoryField
 * and tempFilesBox and then calls createBackup. createBackup picks zipDataFiles on macOS and
 * zipWholeDirectory elsewhere. Both pass files to the recursive addToZip, which names each entry
 * relative to a base URI and copies bytes through one static buffer. Errors are shown to the user
 * inside the zip methods, so callers only see a null result.
 */
package dordeto.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.XmlPersistence;

/**
 *
 * Dialog for creating a backup.
 */
public final class BackupDialog extends javax.swing.JDialog {

    /**
     * Application controller used for translated texts, settings, preferences and the main frame.
     * Listeners in this package read it directly when clicked. It is assigned only after
     * initComponents, so initComponents itself must not use it.
     */
    Controller app;
    /**
     * Copy buffer shared by every addToZip call. Each file's read loop ends before the next file
     * is opened, so recursive calls do not interleave their use of it.
     */
    private static byte[] buffer = new byte[8192];
    /**
     * Holds the byte count of the last read into buffer. Its value has no meaning between calls;
     * the copy loop stops once read returns -1 at end of file.
     */
    private static int bytesRead = 0;

    /**
     * Creates new BackupDialog.
     *
     * Creates the dialog and registers the ESCAPE key for the
     * dialog.
     *
     * @param parent a parent Frame to be passed on to the Dialog constructor
     * @param app Controller for application
     */
    public BackupDialog(final Frame parent, final Controller app) {
        // Modal, so setVisible(true) blocks the caller until the dialog is hidden or disposed.
        super(parent, true);
        // Builds the components and attaches the button listeners; the translated texts set below
        // then replace the generated German defaults.
        initComponents();

        final CloseListener2 closeListener = new CloseListener2(this);
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // ESC anywhere in the focused window runs CloseListener2, which only hides the dialog.
        this.getRootPane().registerKeyboardAction(closeListener, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // translations
        this.app = app;
        this.setTitle(this.app.translateId(238));

        // label for the directory
        if (Controller.isMac()) {
            // On macOS the field holds a file name chosen in a save dialog; elsewhere it holds a
            // directory. The label therefore uses a different text id on each platform.
            directoryLabel.setText(this.app.translateId(734) + ":");
        } else {
            directoryLabel.setText(this.app.translateId(735) + ":");
        }

        // button 'choose' 
        chooseButton.setText(this.app.translateId(30));

        // label and checkbox for options
        ((TitledBorder) optionsPanel.getBorder()).setTitle(this.app.translateId(384));
        tempFilesBox.setText(this.app.translateId(1355));

        // button 'backup' 
        backupButton.setText(this.app.translateId(238));

        // Textfield for directory
        directoryField.setBackground(this.getBackground());
        final String verzBackup =  this.app.getSettings().getVerzBackup();
        // The remembered path is prefilled only off macOS. On macOS ChooseDirectoryListener stores
        // the parent directory of the chosen file, and createBackup would use that directory as
        // the archive file itself, so the field starts empty.
        if (verzBackup != null && !Controller.isMac()) {
            directoryField.setText(verzBackup);
        }

        // Checkbox for ignore temp
        final String ignoreTemp = this.app.getPreference("backup.ignore.temp");
        // Checked when the preference is missing or equals "N". BackupButtonListener writes "N"
        // for a checked box and "J" otherwise. For example, an unchecked box last time was stored
        // as "J" and comes back unchecked.
        tempFilesBox.setSelected(ignoreTemp == null || ignoreTemp.equals("N"));

        // Set dialog's position
        final Toolkit tk = Toolkit.getDefaultToolkit();
        final Dimension dm = tk.getScreenSize();
        // Centers on the full toolkit screen size, which pack has already made possible by sizing
        // the dialog. For example, a 1920x1080 screen and a 600x200 dialog give x = 660 and y =
        // 440.
        final int xPos = (dm.width - this.getWidth()) / 2;
        final int yPos = (dm.height - this.getHeight()) / 2;
        // On Linux only x is taken from the first screen device's bounds, while y keeps the
        // toolkit-based value. If no screen device is reported, no location is set at all.
        if (Controller.isLinux()) {
            final GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
            final GraphicsDevice[] graphicsDevices = graphicsEnvironment.getScreenDevices();
            if (graphicsDevices.length > 0) {
                final int screenWidth = graphicsDevices[0].getDefaultConfiguration().getBounds().width;
                final int windowXPos = (screenWidth - this.getWidth()) / 2;
                this.setLocation(windowXPos, yPos);
            }
        } else {
            this.setLocation(xPos, yPos);
        }
    }

    // This could either be a directory or the filename to save to.
    public static String createBackup(final Controller app, final String location, final boolean saveTempFiles) {
        String zipFileName = null;
        // macOS copies a fixed list of data entries into the exact file named by location. Other
        // systems archive the whole data directory into a time-stamped file inside the location
        // directory. The result is the archive path, or null after an error has been shown.
        if (Controller.isMac()) {
            zipFileName = zipDataFiles(app, location, saveTempFiles);
        } else {
            zipFileName = zipWholeDirectory(app, location, saveTempFiles);
        }
        return zipFileName;
    }

    private static String zipWholeDirectory(final Controller app, final String location, final boolean saveTempFiles) {
        // step records the last stage reached and appears after "Code" in the error message. For
        // example, a target that cannot be opened fails after "001" is set and shows Code: 001.
        String step = "000";
        File zipFile;
        try {
            if (Controller.isMac()) {
                zipFile = new File(location);
            } else {
                // createBackup routes here only off macOS, so this name is the one used: the
                // location, a separator, "data_", a file-safe time stamp and ".zip".
                zipFile = new File(location + File.separator + "data_" + InvoiceHtmlBuilder.getTimestampFileSafe() + ".zip");
            }
            step = "001";
            final ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));

            step = "002";
            // File's path normalization drops the trailing separator; the data directory itself is
            // the root of the walk.
            final File file = new File(XmlPersistence.getDataDirectory() + File.separator);
            step = "003";
            // Using the data directory's parent as base puts the directory's own name in front of
            // every entry. For example, a data directory /home/u/data yields entries such as
            // data/DATA004 and data/images/a.png. If the directory has no parent, getParentFile
            // gives null and the resulting exception is reported with Code: 003.
            addToZip(file, file.getParentFile().toURI(), out, saveTempFiles);
            step = "004";
            // Closing writes the zip central directory; until then the archive cannot be read as a
            // zip.
            out.close();
        } catch (Exception ex) {
            // When app is null the failure shows nothing, and only the null return signals it.
            // Otherwise the waiting state and the main-frame cursor are reset before the message,
            // because the caller's own cleanup runs after this dialog.
            if (app != null) {
                app.stopWaiting();
                app.getMainFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(app.getMainFrame(), app.translateId(331) + "\n\nCode: " + step + "\n" + ex, app.translateId(29), JOptionPane.ERROR_MESSAGE);
            }
            return null;
        }
        return zipFile.toString();
    }

    /**
     * Archives only named entries of the data directory: numbered data files, the dmeta_rv.mv.db
     * file, and the images, temp and template folders. The data directory is the base, so entries
     * carry no directory prefix, for example DATA004 or images/a.png.
     */
    private static String zipDataFiles(final Controller app, final String location, final boolean saveTempFiles) {
        String step = "000";
        File zipFile;
        try {
            if (Controller.isMac()) {
                // On macOS location is used as the archive file name itself, as picked in the save
                // dialog.
                zipFile = new File(location);
            } else {
                zipFile = new File(location + File.separator + "data_" + InvoiceHtmlBuilder.getTimestampFileSafe() + ".zip");
            }
            step = "001";
            final ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));

            // Add files. Base directory is always the parent directory
            // of each entry.
            step = "002";
            // Each path is built from XmlPersistence.getDataDirectory() on its own. From here
            // until closing, any exception, including one from addToZip, is reported with Code:
            // 002.
            final File file012
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA012");
            final File file034
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA034");
            final File file4
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA004");
            final File file5
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA005");
            final File file6
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA006");
            final File fileDmeta
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "dmeta_rv.mv.db");
            final File imageFolder
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "images" + File.separator);
            final File tempFolder
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "temp" + File.separator);
            final File templateFolder
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "template" + File.separator);
            final File file07
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA007");
            final File file08
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA008");
            final File file10
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA010");
            final File file37
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA037");
            final File file16
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA016");
            final File file30
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA030");
            final File file35
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA035");
            final File file36
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA036");
            final File file21
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA021");
            final File file20
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA020");
            final File file22
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA022");
            final File file23
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA023");
            final File file17
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA017");
            final File file18
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA018");
            final File file38
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA038");
            final File file39
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA039");
            final File file32
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA032");
            final File file41
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA041");
            final File file25
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA025");
            final File file26
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA026");
            final File file27
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA027");
            final File file13
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA013");
            final File file40
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA040");
            final File file42
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA042");
            final File file43
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA043");
            final File file44
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA044");
            final File file45
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA045");
            final File file15
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA015");
            final File file19
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA019");
            final File file2
                    = new File(XmlPersistence.getDataDirectory() + File.separator + "DATA002");

            // The order of these calls is the order of entries in the archive. On macOS, addToZip
            // skips a missing file or folder instead of failing, so not every name must exist.
            addToZip(file012, file012.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file034, file034.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file4, file4.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file5, file5.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file6, file6.getParentFile().toURI(), out, saveTempFiles);
            addToZip(fileDmeta, fileDmeta.getParentFile().toURI(), out, saveTempFiles);
            addToZip(imageFolder, imageFolder.getParentFile().toURI(), out, saveTempFiles);
            // The temp folder is added only when requested. Children named temp inside the other
            // folders are filtered separately by addToZip.
            if (saveTempFiles) {
                addToZip(tempFolder, tempFolder.getParentFile().toURI(), out, saveTempFiles);
            }
            addToZip(templateFolder, templateFolder.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file07, file07.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file08, file08.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file10, file10.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file37, file37.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file16, file16.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file30, file30.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file35, file35.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file36, file36.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file21, file21.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file20, file20.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file22, file22.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file23, file23.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file17, file17.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file18, file18.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file38, file38.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file39, file39.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file32, file32.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file41, file41.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file25, file25.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file26, file26.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file27, file27.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file13, file13.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file40, file40.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file42, file42.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file43, file43.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file44, file44.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file45, file45.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file15, file15.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file19, file19.getParentFile().toURI(), out, saveTempFiles);
            addToZip(file2, file2.getParentFile().toURI(), out, saveTempFiles);

            step = "004";
            out.close();
        } catch (Exception ex) {
            if (app != null) {
                app.stopWaiting();
                app.getMainFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(app.getMainFrame(), app.translateId(331) + "\n\nCode: " + step + "\n" + ex, app.translateId(29), JOptionPane.ERROR_MESSAGE);
            }
            return null;
        }
        return zipFile.toString();
    }

    /**
     * Recursively writes file into zipOut and names each entry by its path relative to parent.
     * parent stays the same through the recursion, so nested files keep their folder path.
     * Directories get no entry of their own, so an empty folder leaves nothing in the archive.
     */
    private static void addToZip(final File file, final URI parent,
            final ZipOutputStream zipOut, final boolean saveTempFiles) throws IOException {
        if (file.isDirectory()) {
            // listFiles gives no guaranteed order, so the order in which a folder's children
            // appear in the archive can differ between systems.
            final File[] subFiles = file.listFiles();
            for (int i = 0; i < subFiles.length; i++) {
                final File subFile = subFiles[i];
                final String[] s = subFile.toString().split(File.separator + File.separator);
                // Children named temp, whether file or folder, are skipped at every depth unless
                // saveTempFiles is set.
                if (saveTempFiles || !subFile.getName().equals("temp")) {
                    // Prints every child path to standard output, folders included, before
                    // recursing into it.
                    System.out.println("Save file: " + subFile.toString());
                    addToZip(subFile, parent, zipOut, saveTempFiles);
                }
            }
        } else {
            // Off macOS every file is opened, and a missing one throws FileNotFoundException to
            // the caller. On macOS, paths that do not exist are passed over silently.
            if (!Controller.isMac() || file.exists()) {
                // parent is a directory URI ending in a slash, so relativize strips that prefix.
                // For example, base file:/d/ and file file:/d/images/a.png give images/a.png. A
                // file outside the base comes back unchanged as an absolute URI.
                final URI relativePath = parent.relativize(file.toURI());
                zipOut.putNextEntry(new ZipEntry(relativePath.toString()));
                FileInputStream in = new FileInputStream(file);
                // Copies in chunks of up to 8192 bytes until read reports end of file.
                while ((bytesRead = in.read(buffer)) > 0) {
                    zipOut.write(buffer, 0, bytesRead);
                }
                in.close();
                // Closing the entry before the next putNextEntry finishes its size and checksum
                // data.
                zipOut.closeEntry();
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated by the form editor. The constructor overwrites these fixed German texts with
        // translations, so visible text changes belong in the constructor.
        directoryLabel = new javax.swing.JLabel();
        directoryField = new javax.swing.JTextField();
        backupButton = new javax.swing.JButton();
        chooseButton = new javax.swing.JButton();
        optionsPanel = new javax.swing.JPanel();
        tempFilesBox = new javax.swing.JCheckBox();

        // The window's close button disposes the dialog, while ESC and a successful backup only
        // hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Daten sichern");
        setResizable(false);

        directoryLabel.setText("Verzeichnis, wo die Sicherungsdatei abgelegt werden soll:");

        // Not editable, so the path comes only from ChooseDirectoryListener or from the saved
        // setting, never from typing.
        directoryField.setEditable(false);

        // The icon is loaded from the classpath; if the resource is missing, getResource returns
        // null and creating the ImageIcon fails.
        backupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/arrow_down_red-16.png"))); // NOI18N
        backupButton.setText("Daten sichern");
        // Both listeners receive the dialog itself and read its package-visible fields at click
        // time.
        backupButton.addActionListener(new dordeto.ui.BackupButtonListener(this));

        chooseButton.setText("auswählen...");
        chooseButton.addActionListener(new dordeto.ui.ChooseDirectoryListener(this));

        optionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Optionen"));

        // This default is replaced in the constructor by the stored preference.
        tempFilesBox.setSelected(true);
        tempFilesBox.setText("Temporäre Dateien speichern");

        javax.swing.GroupLayout optionsPanelLayout = new javax.swing.GroupLayout(optionsPanel);
        optionsPanel.setLayout(optionsPanelLayout);
        // The checkbox sits at the left, and a flexible gap fills the rest of the panel width.
        optionsPanelLayout.setHorizontalGroup(
            optionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(optionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tempFilesBox)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        optionsPanelLayout.setVerticalGroup(
            optionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(optionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tempFilesBox)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The directory field stretches from a preferred width of 833 with the choose button to
        // its right. The label, options panel and backup button stay left-aligned.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(optionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(directoryField, javax.swing.GroupLayout.DEFAULT_SIZE, 833, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chooseButton))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(directoryLabel)
                            .addComponent(backupButton))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // From top to bottom: label, field and choose button on one baseline, options panel,
        // backup button.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(directoryLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(directoryField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(chooseButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(optionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(backupButton)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to its preferred layout; the constructor's centering relies on the
        // width and height set here.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JButton backupButton;
    private javax.swing.JButton chooseButton;
    private javax.swing.JLabel directoryLabel;
    /**
     * Package-visible so BackupButtonListener and ChooseDirectoryListener can read and set the
     * chosen path.
     */
    javax.swing.JTextField directoryField;
    /**
     * The constructor casts this panel's border to TitledBorder to retitle it, so the border must
     * stay a TitledBorder.
     */
    private javax.swing.JPanel optionsPanel;
    /**
     * Checked means temp folders are included in the archive.
     */
    javax.swing.JCheckBox tempFilesBox;
    // End of variables declaration//GEN-END:variables
}
