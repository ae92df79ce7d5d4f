/*
 * Runs a modal dialog that creates a logo (when given a null LogoDto) or edits an existing one,
 * holding a name and an image file. The constructor builds the Swing layout, replaces the German
 * default texts with translated ones, proposes an unused name, and in edit mode then loads the
 * logo's name and preview. Choosing a file copies it into the images directory and keeps only the
 * returned relative path in imagePath. save validates name and path, writes them into the LogoDto
 * through the logo service, reports the logo through the callback and hides the dialog; small
 * listener classes forward button events and the name-field binding into these methods.
 */
package dordeto.settings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.LogoDto;
import dordeto.file.ImageDialog;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.ui.ImagePanel;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

/**
 * A dialog used to create or edit a logo.
 *
 */
public final class LogoDialog extends JDialog {

    /**
     * Source of the owner frame, translations, settings, images directory and the database logo
     * service; set once in the constructor.
     */
    Controller context;
    private JButton cancelButton;
    private JButton saveButton;
    private JPanel logoPanel;
    private JPanel imagePanel;
    private JPanel hintPanel;
    private JLabel hintLabel;
    private JLabel formatsLabel;
    private JLabel sizeLabel;
    private JPanel generalPanel;
    private JButton chooseButton;
    private JTextField nameField;
    private JLabel nameLabel;
    private JLabel fileLabel;
    /**
     * The logo being edited, or null while creating one; save replaces null with the newly added
     * LogoDto, and isNameTaken compares against it by reference.
     */
    private LogoDto logo;

    /**
     * The callback function used to notify the caller of save action.
     */
    private Callback callback;
    /**
     * Image file name relative to Controller.getImagesPath(); empty means no image chosen yet,
     * which save reports as missing and loadPreview shows as an empty preview.
     */
    String imagePath = "";

    public LogoDialog(Controller context, LogoDto logo, Callback callback) {
        // The true flag makes the dialog modal over the main frame; the setVisible(false) calls in
        // save and cancel are what end it.
        super(context.getMainFrame(), true);
        this.context = context;
        this.logo = logo;
        this.callback = callback;

        // initialize UI
        this.initComponents();

        // Runs after initComponents, so centerDialog works with the size that pack() gave the
        // dialog.
        Helpers.bindEscapeToClose(this);
        Helpers.centerDialog(this);

        // build UI
        this.refreshTexts();

        // Attaches LogoSaveCallback to the name field through FieldBinder, so whatever FieldBinder
        // reacts to on that field runs save() just like the Save button.
        FieldBinder.bind(new LogoSaveCallback(this), this.nameField);

        // Edit mode only: overwrites the default name that refreshTexts put into the field and
        // loads the stored image path and its preview; in create mode the suggested name and an
        // empty imagePath remain.
        if (this.logo != null) {
            this.nameField.setText(this.logo.getName());
            this.imagePath = this.logo.getPfadDatabox();
            this.loadPreview();
        }
    }

    /**
     * Sets the title and all labels from translation ids, replacing the German texts from
     * initComponents, then fills the name field with the first free default name. The borders are
     * cast to TitledBorder because initComponents created them with createTitledBorder, so this
     * must run after initComponents.
     */
    private void refreshTexts() {
        // form title
        if (this.logo == null) {
            // The title id depends on whether a logo is being created (logo null) or edited.
            this.setTitle(this.context.translateId(6));
        } else {
            this.setTitle(this.context.translateId(34));
        }
        // general panel
        ((TitledBorder) this.generalPanel.getBorder()).setTitle(context.translateId(274)); // General
        nameLabel.setText(context.translateId(320) + ":"); // Name
        fileLabel.setText(context.translateId(235) + ":"); // File
        chooseButton.setText(context.translateId(30)); // choose...        
        // hint panel
        ((TitledBorder) this.hintPanel.getBorder()).setTitle(context.translateId(467)); // Hint
        hintLabel.setText(context.translateId(468)); // Please select a file with your logo.
        // Only the label prefix is translated; the list of extensions is fixed in the code.
        formatsLabel.setText(context.translateId(469) + ": *.png, *.gif, *.jpg, *.jpeg, *.bmp"); // Permitted file types  
        sizeLabel.setText(context.translateId(470)); // optimal logo size: 400 x 100 px
        // logo panel
        ((TitledBorder) this.logoPanel.getBorder()).setTitle(context.translateId(205)); // Logo image
        // buttons
        saveButton.setText(context.translateId(4)); // Save
        cancelButton.setText(context.translateId(5)); // Cancel
        // suggest default name
        int i = 2;
        // Counts up from 2 until the translated base name with its suffix is unused, e.g. if "X
        // (2)" and "X (3)" exist (X being text 286) the field gets "X (4)"; each step queries all
        // logos again through isNameTaken.
        while (this.isNameTaken(context.translateId(286) + " (" + i + ")")) {
            i++;
        }
        this.nameField.setText(context.translateId(286) + " (" + i + ")");
    }

    private void copyToDto(LogoDto logo) {
        logo.setName(this.nameField.getText());
        logo.setPfadDatabox(this.imagePath);
    }

    /**
     * Check, whether the given logo name is already taken by some other logo.
     *
     * @param name
     */
    private boolean isNameTaken(String name) {
        // Loads the full logo list from the database service on every call; in create mode (logo
        // null) every logo counts as another logo.
        List<LogoDto> allLogos = this.context.getDatabase().getArtikelService().getLogos();
        for (LogoDto l : allLogos) {
            // Skipping the dialog's own logo by reference means an edited logo that keeps its
            // current name is not reported as a clash.
            if (l == this.logo) {
                continue;
            }
            // equals is exact, so names differing only in case or surrounding spaces count as
            // different.
            if (l.getName().equals(name)) {
                // name is not unique
                return true;
            }
        }
        return false;
    }

    /**
     * Validates the form, then creates or updates the logo, persists all logos, notifies the
     * callback and hides the dialog; it is reached from the Save button and from the FieldBinder
     * callback on the name field.
     */
    final void save() {
        InvoiceHelper helper = new InvoiceHelper();

        // Each failed check adds a message to the helper; errors and infos both count, so any one
        // of the three checks stops the save.
        if (this.nameField.getText().isEmpty()) {
            helper.addError(this.context.translateId(320)); // Name
        }
        if (this.imagePath.isEmpty()) {
            helper.addInfo(this.context.translateId(468)); // Please select a file with your logo
        }
        if (this.isNameTaken(this.nameField.getText())) {
            helper.addInfo(this.context.translateId(366)); // The name is already taken
        }

        // If any message was collected it is shown, nothing is changed and the dialog stays open
        // for correction.
        boolean dataEntered = !helper.hasMessages();
        if (!dataEntered) {
            helper.showErrors(this.context);
            return;
        }

        // Edit mode updates the existing LogoDto in place and leaves its default flag as it was.
        if (this.logo != null) {
            this.copyToDto(this.logo);
        } else {
            // Create mode: the new logo becomes the default ("J") and the existing logos are set
            // to "N" before the new one is added, so the loop only reaches logos that existed
            // before.
            LogoDto newLogo = new LogoDto();
            this.copyToDto(newLogo);
            newLogo.setIsDefault("J");
            List<LogoDto> logos = this.context.getDatabase().getArtikelService().getLogos();
            for (LogoDto l : logos) {
                l.setIsDefault("N");
            }
            this.context.getDatabase().getArtikelService().addLogo(newLogo);
            // Keeping the new logo in the field puts the dialog into edit mode for it, so the
            // callback below receives it and a repeated save updates it instead of adding another.
            this.logo = newLogo;
        }
        // commit changes
        this.context.getDatabase().getArtikelService().sortAndSaveLogos();
        // notify the caller
        this.callback.accept(this.logo);
        // close the dialog    
        this.setVisible(false);
    }

    /**
     * Creates every component and builds the nested GroupLayouts: the general panel with name and
     * choose button, the hint panel, the logo preview panel and a right-aligned Save/Cancel row.
     * The German texts set here are replaced by refreshTexts, and the final pack() gives the
     * dialog its preferred size.
     */
    private void initComponents() {
        // UI initialization

        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        logoPanel = new javax.swing.JPanel();
        imagePanel = new javax.swing.JPanel();
        hintPanel = new javax.swing.JPanel();
        hintLabel = new javax.swing.JLabel();
        formatsLabel = new javax.swing.JLabel();
        sizeLabel = new javax.swing.JLabel();
        generalPanel = new javax.swing.JPanel();
        chooseButton = new javax.swing.JButton();
        nameField = new javax.swing.JTextField();
        nameLabel = new javax.swing.JLabel();
        fileLabel = new javax.swing.JLabel();

        // Closing the window disposes the dialog, while Save and Cancel only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Bezeichnung");      

        // The icon files must exist at the classpath root, since getResource yields null
        // otherwise.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // Button events go through small listener classes that call back into this dialog's
        // package-private handlers.
        cancelButton.addActionListener(new CancelActionListener3(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveActionListener3(this));

        logoPanel.setBorder(BorderFactory.createTitledBorder("Logo-Bild")); // NOI18N

        // Starting layout that only reserves height for the preview; loadPreview swaps in a
        // BorderLayout before adding the image.
        GroupLayout imagePanelLayout = new GroupLayout(imagePanel);
        imagePanel.setLayout(imagePanelLayout);
        imagePanelLayout.setHorizontalGroup(
            imagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        imagePanelLayout.setVerticalGroup(
            imagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 237, Short.MAX_VALUE)
        );

        // The preview panel fills the logo panel, inset by container gaps on all sides.
        GroupLayout logoPanelLayout = new GroupLayout(logoPanel);
        logoPanel.setLayout(logoPanelLayout);
        logoPanelLayout.setHorizontalGroup(
            logoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(logoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(imagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        logoPanelLayout.setVerticalGroup(
            logoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(logoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(imagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        hintPanel.setBorder(BorderFactory.createTitledBorder("Hinweis")); // NOI18N

        hintLabel.setText("Bitte wählen Sie eine Datei mit Ihrem Logo aus.");

        formatsLabel.setText("Zulässige Dateitypen: *.png, *.gif, *.jpg, *.jpeg, *.bmp");

        sizeLabel.setText("Optimale Größe des Logos: 400 x 100 px");

        GroupLayout hintPanelLayout = new GroupLayout(hintPanel);
        hintPanel.setLayout(hintPanelLayout);
        hintPanelLayout.setHorizontalGroup(
            hintPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(hintPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(hintPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(hintLabel)
                    .addComponent(formatsLabel)
                    .addComponent(sizeLabel))
                .addContainerGap(216, Short.MAX_VALUE))
        );
        hintPanelLayout.setVerticalGroup(
            hintPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(hintPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(hintLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(formatsLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sizeLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        generalPanel.setBorder(BorderFactory.createTitledBorder("Allgemein"));

        chooseButton.setText("auswählen...");
        // The picked file is handled by chooseButtonActionPerformed.
        chooseButton.addActionListener(new ChooseFileActionListener(this));

        nameLabel.setText("Name:");

        fileLabel.setText("Datei:");

        GroupLayout generalPanelLayout = new GroupLayout(generalPanel);
        generalPanel.setLayout(generalPanelLayout);
        // The labels share a right-aligned column; the name field stretches across the rest, while
        // the choose button keeps its own width.
        generalPanelLayout.setHorizontalGroup(
            generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(generalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(fileLabel)
                    .addComponent(nameLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(nameField)
                    .addGroup(generalPanelLayout.createSequentialGroup()
                        .addComponent(chooseButton)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        generalPanelLayout.setVerticalGroup(
            generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(generalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fileLabel)
                    .addComponent(chooseButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // All panels share the full width; vertically only the logo panel grows, the general and
        // hint panels stay at preferred height, and the buttons sit at the bottom right.
        GroupLayout contentLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
        contentLayout.setHorizontalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(hintPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(logoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(generalPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        contentLayout.setVerticalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(generalPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(hintPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(logoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Save button handler; save() alone decides whether the dialog closes.
     */
    void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // check required fields and save data
        this.save();
    }

    /**
     * Cancel only hides the modal dialog; the typed name and a newly chosen image path are
     * dropped, since only save copies them into the LogoDto.
     */
    void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // close the dialog
        this.setVisible(false);
    }

    /**
     * Lets the user pick an image, copies it into the images directory, shows the preview and
     * remembers the location for the next pick; the logo itself changes only when save runs.
     */
    void chooseButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // use images directory
        String initialFilename = this.context.getSettings().getVerzBilder();

        // Opens an open-file chooser limited to files, starting at the remembered images location.
        File file = InvoiceHtmlBuilder.chooseFile(this.context, JFileChooser.FILES_ONLY,
                JFileChooser.OPEN_DIALOG, initialFilename, "", false, false, true);

        // User wants to cancel
        if (file == null) {
            return;
        }

        // Full path of the picked file; imagePath instead receives the name returned by
        // copyImageFile, which loadPreview resolves against Controller.getImagesPath().
        String newFilename = file.toString();
        // copy file to our database "images" directory
        this.imagePath = ImageDialog.copyImageFile(this.context, newFilename);

        long fileSize = file.length();
        long fileSizeInKiloByte = Math.round(fileSize / 10000);
        // The preview is read from the copied file, not from the original location.
        this.loadPreview();

        // remember the path chosen by the user
        this.context.getSettings().setVerzBilder(newFilename);
        // Settings are persisted at once, so the remembered location survives even if this dialog
        // is then cancelled.
        this.context.saveSettings();
    }

    /**
     * Rebuilds the preview: sets a BorderLayout, removes any previous preview and, if imagePath is
     * set, reads the image from the images directory and adds it in an ImagePanel. Any exception,
     * such as a missing or unreadable file, is printed and leaves the preview empty.
     */
    final void loadPreview() {
        try {
            this.imagePanel.setLayout(new BorderLayout());
            this.imagePanel.removeAll();

            // A null or empty path leaves the panel cleared, so no old preview remains.
            if (this.imagePath == null || this.imagePath.isEmpty()) {
                return;
            }

            // For example, imagePath "logo.png" resolves to the images directory, the platform
            // separator, then "logo.png".
            String imageFile = Controller.getImagesPath() + File.separator + this.imagePath;
            BufferedImage image = ImageIO.read(new File(imageFile));
            ImagePanel panel = new ImagePanel(image);
            panel.setPreferredSize(new Dimension(30, 100));
            this.imagePanel.add(panel);
            this.imagePanel.repaint();
            // The repaint, updateUI and a direct paintAll with the panel's current Graphics make
            // the new preview appear at once.
            this.imagePanel.updateUI();
            this.imagePanel.paintAll(this.imagePanel.getGraphics());
        } catch (Exception ex) {
            // file is not an image or does not exist
            ex.printStackTrace();
        }
    }
}
