/*
 * Shows a modal form for creating or editing the image record held in a BildDto: a description
 * text, an image file name and a size text, with a preview of the image beside the form. A new
 * image file is picked from disk by chooseImage or scanned through scanImage. Either way
 * copyImageFile copies it under a timestamped name into the images directory, imagePath keeps only
 * that bare name, and refreshPreview loads the image back from there. save() rejects a blank
 * description, writes the fields into a new or the given dto via fillDto, hides the dialog and
 * passes the dto to the constructor's callback.
 */
package dordeto.file;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.BildDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.ui.ImagePanel;
import dordeto.ui.InvoiceHelper;

public final class ImageDialog extends JDialog
{
    /**
     * Source of translated texts, settings and the owner frame. It is package-private because
     * ImageLoadCallback reads it directly.
     */
    Controller app;
    private String description;
    /**
     * Null means a new record; otherwise save() writes the form values back into this same object
     * rather than a copy.
     */
    private BildDto image;
    private boolean isNew = false;
    /**
     * Receives the filled dto once save() has passed its check and hidden the dialog.
     */
    private Callback saveListener;
    /**
     * Bare file name relative to Controller.getImagesPath(), never a full path. It is set from the
     * dto, by chooseImage or by ImageLoadCallback, and is read by refreshPreview and fillDto.
     */
    String imagePath;
    private JButton saveButton;
    private JButton cancelButton;
    private JButton chooseButton;
    private JLabel descriptionLabel;
    private JLabel sizeLabel;
    /**
     * Package-private so ImageLoadCallback can update it. Its text is stored as the dto's size, so
     * whatever is displayed here is what gets saved.
     */
    JLabel sizeValueLabel;
    /**
     * Starts with an empty layout; refreshPreview swaps in a BorderLayout and replaces its content
     * on every call.
     */
    private JPanel previewPanel;
    private JPanel buttonPanel;
    private JPanel formPanel;
    private JPanel contentPanel;
    private JTextField descriptionField;

    /** Erzeugt einen neuen Dialog. */
    public ImageDialog(Controller anwendung, String desc, BildDto img, Callback listener)
    {
        // Modal and owned by the main frame, so setVisible(true) blocks the caller until the
        // dialog is hidden.
        super(anwendung.getMainFrame(), true);

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        // Width is the screen width divided by 2.4, with 1050 as the minimum. For a 1920 px screen
        // 1920/2.4 = 800, which is raised to 1050; for a 3840 px screen the width is 1600.
        int breite = (int) Math.round(screenSize.getWidth()/2.4);
        if (breite < 1050)
        {
            breite = 1050;
        }
        // Height leaves 130 px of the screen free, for example 1080 - 130 = 950.
        int hoehe = screenSize.height-130;
        // Must be set before initComponents, because its closing pack() sizes the dialog from this
        // preferred size, and the centring below reads that size.
        this.setPreferredSize(new Dimension(breite, hoehe));
        initComponents();

        app = anwendung;
        description = desc;
        image = img;
        saveListener = listener;
        // A null dto marks the dialog as creating a new record, which save() turns into a fresh
        // BildDto.
        if (image == null)
        {
            isNew = true;
        }

        // Handling für Escape-Taste einrichten
        EscapeListener escapeListener = new EscapeListener(this);

        // WHEN_IN_FOCUSED_WINDOW makes Escape work while any component of the dialog has focus. It
        // only hides the dialog, like the Cancel button.
        KeyStroke schliessenKS = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.getRootPane().registerKeyboardAction(
            escapeListener,
            schliessenKS,
            JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Dialog zentrieren
        Toolkit toolkit2 = Toolkit.getDefaultToolkit();
        Dimension screenSize2 = toolkit2.getScreenSize();
        // getWidth and getHeight are already valid here because initComponents ended with pack().
        int x = (screenSize2.width - getWidth()) / 2;
        int y = (screenSize2.height - getHeight()) / 2;
        if (Controller.isLinux())
        {
            // On Linux, x is recomputed from the width of the first screen device, while y still
            // uses the full toolkit screen height. If no device is listed, setLocation is not
            // called at all.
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

        // Texte aktualisieren
        descriptionLabel.setText(app.translateId(8) + ":");
        // The placeholder texts from initComponents are replaced with translated ones here. The
        // title depends only on whether a dto was passed in.
        sizeLabel.setText(app.translateId(593) + ":");
        chooseButton.setText(app.translateId(594) + "...");
        if (image != null)
        {
            this.setTitle(app.translateId(34));
        }
        else
        {
            this.setTitle(app.translateId(6));
        }

        cancelButton.setText(app.translateId(5));
        saveButton.setText(app.translateId(4));

        // Felder füllen
        descriptionField.setText(description);
        // When no dto is given, the description comes from desc and the size stays empty until an
        // image is chosen or scanned.
        sizeValueLabel.setText("");
        if (img != null)
        {
            // This overwrites the desc text set just above with the dto's own description.
            descriptionField.setText(img.getBezeichnung());
            imagePath = img.getPfad();
            sizeValueLabel.setText(img.getGroesse());
            // Only runs with a dto, so an existing image shows its preview as soon as the dialog
            // opens.
            refreshPreview();
        }

        // Felderzuordnung
        SaveCallback saveCallback = new SaveCallback(this);
        // SaveCallback only calls save(). FieldBinder decides when this callback is invoked for
        // the description field.
        FieldBinder.bind(saveCallback, descriptionField);
    }

    /** Erzeugt und ordnet die Komponenten des Dialogs an. */
    private void initComponents()
    {
        contentPanel = new JPanel();
        formPanel = new JPanel();
        descriptionLabel = new JLabel();
        descriptionField = new JTextField();
        sizeLabel = new JLabel();
        sizeValueLabel = new JLabel();
        chooseButton = new JButton();
        previewPanel = new JPanel();
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();

        // Closing by the window button disposes the dialog, whereas Escape, Cancel and save() only
        // hide it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        descriptionLabel.setText("Bezeichnung:");

        // These design-time texts are always overwritten by the constructor.
        descriptionField.setText("jTextField1");
        // DescriptionKeyListener reacts to key releases but changes no state.
        descriptionField.addKeyListener(new DescriptionKeyListener(this));

        sizeLabel.setText("Dateigr\u00f6\u00dfe:");

        sizeValueLabel.setText("jLabel9");

        chooseButton.setText("Bild ersetzen...");
        chooseButton.addActionListener(new ChooseImageListener(this));

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        // Labels form a right-aligned column and the fields a left-aligned one. The flexible gap
        // of at least 154 px keeps the narrow button and size label from shrinking the column
        // below the text field's width.
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(descriptionLabel)
                    .addComponent(sizeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(chooseButton)
                            .addComponent(sizeValueLabel))
                        .addGap(0, 154, Short.MAX_VALUE))
                    .addComponent(descriptionField))
                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(descriptionLabel)
                    .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sizeValueLabel)
                    .addComponent(sizeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chooseButton)
                .addContainerGap(575, Short.MAX_VALUE))
        );

        // Zero-size flexible gaps let the panel stretch to fill whatever space contentPanel gives
        // it until refreshPreview adds the image.
        GroupLayout previewPanelLayout = new GroupLayout(previewPanel);
        previewPanel.setLayout(previewPanelLayout);
        previewPanelLayout.setHorizontalGroup(
            previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        previewPanelLayout.setVerticalGroup(
            previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // The form keeps its preferred width and the preview takes all remaining horizontal space.
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(previewPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(previewPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Icons are loaded from the classpath root by absolute resource name.
        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("##Speichern");
        saveButton.addActionListener(new SaveListener(this));

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("##Abbrechen");
        cancelButton.addActionListener(new CancelListener(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // The gap of at least 820 px pushes Save and Cancel to the right edge.
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addContainerGap(820, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Computes the final size from the preferred size set in the constructor before this
        // method was called.
        pack();
    }

    /* Holt die eingegebenen Daten von der Pflegemaske ab. */
    private void fillDto(BildDto dto)
    {
        // The description is taken as typed, untrimmed, even though save() checks the trimmed
        // text.
        dto.setBezeichnung(descriptionField.getText());
        dto.setPfad(imagePath);
        dto.setGroesse(sizeValueLabel.getText());
    }

    final void save()
    {
        // Pflichtfeld Bezeichnung prüfen
        boolean keinFehler = true;
        InvoiceHelper invoiceHelper = new InvoiceHelper();
        // Whitespace-only input counts as empty. The error message uses the same translated text
        // as the description label.
        if (descriptionField.getText().trim().isEmpty())
        {
            invoiceHelper.addError(app.translateId(8));
        }
        if (invoiceHelper.hasMessages())
        {
            // On error the dialog stays open and neither the dto nor the callback is touched.
            invoiceHelper.showErrors(app);
            keinFehler = false;
        }

        if (!keinFehler)
        {
            return;
        }

        // Speichern
        if (isNew)
        {
            // Neu
            BildDto dto = new BildDto();
            // A fresh dto is filled for a new record, while the branch below mutates the caller's
            // object in place.
            fillDto(dto);
            // The dialog is hidden before the callback runs, so the callback sees a closed dialog
            // and the constructor's caller is unblocked.
            this.setVisible(false);
            saveListener.accept(dto);
        }
        else
        {
            // Update
            fillDto(image);
            // Listener benachrichtigen
            this.setVisible(false);
            saveListener.accept(image);
        }
    }

    public static String copyImageFile(Controller app, String pfad)
    {
        File file = new File(pfad);
        String fileName = file.getName();
        // Spaces become underscores and a timestamp prefix is added. For example, "my photo.png"
        // becomes the timestamp, "_" and then "my_photo.png".
        String filenameEscaped = fileName.replaceAll(" ", "_");
        String newFileName = InvoiceHtmlBuilder.getTimestampFileSafe() + "_" + filenameEscaped;

        // Datei in  Bilder-Verzeichnis kopieren
        try
        {
            String imgPath = Controller.getImagesPath();
            File directory = new File(imgPath);
            // Creates the images directory, including parents, if it does not exist yet.
            directory.mkdirs();

            // NIO kopieren...
            String destination = directory + File.separator + newFileName;
            // The destination is the images directory plus the new name. The source path is opened
            // a second time rather than reusing the File above.
            FileInputStream inStream = new FileInputStream(new File(pfad));
            FileChannel inChannel = inStream.getChannel();
            FileOutputStream outStream = new FileOutputStream(new File(destination));
            FileChannel outChannel = outStream.getChannel();
            // Copies the channel's content from position 0 for the number of bytes it reports.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            if (inChannel != null)
            {
                inChannel.close();
            }
            if (outChannel != null)
            {
                outChannel.close();
            }
        }
        catch (Exception exception)
        {
            // TODO: exception behandeln
        }

        // The name is returned even when copying failed, because exceptions are swallowed above.
        // Callers therefore test whether the file exists in the images directory before using it.
        return newFileName;
    }

    final void refreshPreview()
    {
        try
        {
            // The panel is cleared first, so a null or empty imagePath leaves an empty preview.
            previewPanel.setLayout(new BorderLayout());
            previewPanel.removeAll();

            String path = imagePath;
            if (path == null || path.isEmpty())
            {
                return;
            }

            StringBuilder stringBuilder = new StringBuilder();
            String imgPath = Controller.getImagesPath();
            // Resolves the stored bare name against the images directory.
            path = stringBuilder.append(imgPath).append(File.separator).append(path).toString();
            BufferedImage image = ImageIO.read(new File(path));
            ImagePanel panel = new ImagePanel(image);
            // BorderLayout places the panel in the centre and stretches it over the whole preview
            // area, so this small preferred size does not limit how large it is drawn.
            panel.setPreferredSize(new Dimension(30, 100));
            previewPanel.add(panel);
            previewPanel.repaint();
            previewPanel.updateUI();
            // Repaints, rebuilds the UI and paints right away, so the new image shows without
            // waiting for a later repaint.
            previewPanel.paintAll(previewPanel.getGraphics());
        }
        catch (Exception exception)
        {
            // TODO: exception behandeln
            exception.printStackTrace();
        }
    }

    /**
     * Öffnet den Dateiauswahl-Dialog zum Auswählen eines Bildes.
     *
     * @return - true: Ein Bild wurde ausgewählt und wird verwendet
     * - false: Es wurde kein Bild ausgewählt
     */
    public final boolean chooseImage()
    {
        // Dateidialog für Bilder öffnen...
        String startPfad = app.getSettings().getVerzBilder();
        // The start folder is the last location remembered in the settings.
        File file = InvoiceHtmlBuilder.chooseFile(app, 0, 0, startPfad, "", false, false,
                                                  true);
        if (file != null)
        {
            String pfad = file.toString();
            String copiedName = ImageDialog.copyImageFile(app, pfad);
            // Returns false and keeps the previous imagePath and size text if the copy did not
            // produce a file.
            if (!new File(Controller.getImagesPath(), copiedName).isFile())
            {
                return false;
            }
            imagePath = copiedName;

            long fileLength = file.length();
            // The size is shown in decimal megabytes, truncated to two decimals. For example,
            // 2,345,678 bytes / 10000 = 234 by integer division, and 234 / 100 = 2.34; anything
            // under 10000 bytes shows as 0.
            fileLength = fileLength/10000;
            double fileLengthMb = ((double) Math.round(fileLength))/100;

            sizeValueLabel.setText(InvoiceHtmlBuilder.formatNumber(app,fileLengthMb) + " " +
                                            app.translateKey("mb"));
            refreshPreview();

            // The chosen file's path is saved as the next start location and persisted
            // immediately.
            app.getSettings().setVerzBilder(pfad);
            app.saveSettings();

            return true;
        }
        else
        {
            return false;
        }
    }

    /** Nimmt ein Bild vom Scanner auf. */
    public final void scanImage(Callback callback)
    {
        // ScanImageLoadCallback wrapping routes the scanned file through the same copy, size and
        // preview steps as chooseImage. startScan blocks while its modal progress dialog is
        // visible.
        ScanLauncher scanLauncher = new ScanLauncher(app);
        ImageLoadCallback imageLoadCallback = new ImageLoadCallback(this, callback);
        scanLauncher.startScan(imageLoadCallback);
    }
}
