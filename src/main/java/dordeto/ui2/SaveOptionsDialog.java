/*
 * A modal dialog that asks how the selected invoices should be saved as PDF: one file per invoice,
 * all in one file, or both, and into which directory. The layout is built with literal texts first
 * and packed. Only after that are the Controller and the selection stored and the texts replaced
 * with translations. The package-private fields are shared with BrowseButtonListener,
 * SaveButtonListener2 and SeparateFileBoxListener, which receive the dialog in their constructors.
 */
package dordeto.ui2;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import dordeto.Controller;

public final class SaveOptionsDialog extends JDialog{

    /**
     * Assigned only after pack(). The translation and directory steps at the end of the
     * constructor read it.
     */
    Controller app;
    /**
     * The invoices to export. SaveButtonListener2 passes this list to exportPdf, and a size of one
     * restricts the options.
     */
    List selectedInvoices;

    private JButton browseButton;
    private JButton saveButton;
    /**
     * Selected by default. With exactly one invoice, SeparateFileBoxListener re-selects it on
     * every click, so it cannot be cleared.
     */
    JCheckBox separateFilesBox;
    /**
     * Disabled when exactly one invoice is selected.
     */
    JCheckBox singleFileBox;
    private JPanel optionsPanel;
    private JPanel directoryPanel;

    /**
     * Read-only for the user. Only this constructor and BrowseButtonListener set its text, and
     * SaveButtonListener2 refuses to export when it is empty.
     */
    JTextField directoryField;

    public SaveOptionsDialog(final Frame owner, final Controller app, final List selected){
        // Passing true makes the dialog modal, so while it is shown it blocks input to the owner
        // frame.
        super(owner, true);

        this.optionsPanel = new JPanel();
        this.separateFilesBox = new JCheckBox();
        this.singleFileBox = new JCheckBox();
        this.directoryPanel = new JPanel();
        this.directoryField = new JTextField();
        this.browseButton = new JButton();
        this.saveButton = new JButton();


                // The texts set in this block are replaced by translated ones near the end of the
                // constructor.
                this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                this.setTitle("Speichern Optionen");

                this.optionsPanel.setBorder(BorderFactory.createTitledBorder("Bitte geben Sie an, wie die Rechnungen gespeichert werden sollen:"));

                this.separateFilesBox.setSelected(true);
                this.separateFilesBox.setText("Jede Rechnung in einer eigenen pdf-Datei");
                this.separateFilesBox.addActionListener(new SeparateFileBoxListener(this));

                this.singleFileBox.setText("Alle Rechnungen in einer pdf-Datei");

                javax.swing.GroupLayout optionsPanelLayout = new javax.swing.GroupLayout(this.optionsPanel);
                this.optionsPanel.setLayout(optionsPanelLayout);
                // Stacks the two checkboxes left-aligned, followed by a trailing gap that prefers
                // 289 pixels and may stretch.
                optionsPanelLayout.setHorizontalGroup(
                        optionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(optionsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(optionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(this.separateFilesBox)
                                        .addComponent(this.singleFileBox))
                                        .addContainerGap(289, Short.MAX_VALUE))
                );
                optionsPanelLayout.setVerticalGroup(
                        optionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(optionsPanelLayout.createSequentialGroup()
                                .addContainerGap(-1, Short.MAX_VALUE)
                                .addComponent(this.separateFilesBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(this.singleFileBox))
                );

                this.directoryPanel.setBorder(BorderFactory.createTitledBorder("Bitte wählen Sie das Ausgabeverzeichnis aus:"));

                this.directoryField.setEditable(false);
                // This text is overwritten further down by the stored export directory or an empty
                // string.
                this.directoryField.setText("jTextField1");

                this.browseButton.setText("auswählen...");
                this.browseButton.addActionListener(new BrowseButtonListener(this));

                javax.swing.GroupLayout directoryPanelLayout = new javax.swing.GroupLayout(this.directoryPanel);
                this.directoryPanel.setLayout(directoryPanelLayout);
                // The directory field prefers 428 pixels and takes any extra width, with the
                // browse button beside it.
                directoryPanelLayout.setHorizontalGroup(
                        directoryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, directoryPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(this.directoryField, javax.swing.GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.browseButton)
                                .addContainerGap())
                );
                directoryPanelLayout.setVerticalGroup(
                        directoryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(directoryPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(directoryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.directoryField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.browseButton))
                                        .addContainerGap(-1, Short.MAX_VALUE))
                );

                this.saveButton.setIcon(new ImageIcon(this.getClass().getResource("/pdf_24.png")));
                this.saveButton.setText("Speichern");
                this.saveButton.setToolTipText("");
                this.saveButton.setFocusPainted(false);
                this.saveButton.addActionListener(new SaveButtonListener2(this));

                // The content pane stacks the options panel, the directory panel and the
                // right-aligned save button vertically.
                javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this.getContentPane());
                this.getContentPane().setLayout(layout);
                layout.setHorizontalGroup(
                        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(this.directoryPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(this.optionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(this.saveButton, javax.swing.GroupLayout.Alignment.TRAILING))
                                        .addContainerGap())
                );
                layout.setVerticalGroup(
                        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(this.optionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.directoryPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.saveButton)
                                .addContainerGap(-1, Short.MAX_VALUE))
                );

        // Packs while the literal texts are still set, so the window size comes from them and not
        // from the translations.
        this.pack();

        this.app = app;
        this.selectedInvoices = selected;


        // sets location of window on the screen
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension screenSize = tk.getScreenSize();
        // Computes centring offsets. For example, a screen 1920 wide and a dialog 600 wide give x
        // = (1920 - 600) / 2 = 660.
        int w = ((int)screenSize.getWidth() - this.getWidth()) / 2;
        int h = ((int)screenSize.getHeight() - this.getHeight()) / 2;
        // When Controller.isLinux() is true, the horizontal position uses the width of the first
        // screen device instead of the toolkit screen size, with the same vertical offset h. If
        // there are no screen devices, the location is not set.
        if (Controller.isLinux() == true){
            // center horizontally on the first screen only
            GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] screens = env.getScreenDevices();

            if (screens.length > 0){
                int zisch = screens[0].getDefaultConfiguration().getBounds().width;
                this.setLocation((zisch - this.getWidth()) / 2, h);
            }
        }
        else{
            this.setLocation(w, h);
        }


        // close window at escape key
        ActionListener escapeAction = new EscapeCloseAction(this);
        KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Escape work no matter which component inside the dialog has
        // focus.
        this.getRootPane().registerKeyboardAction(escapeAction, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);


        // With a single invoice only the separate-files option stays usable, and
        // SeparateFileBoxListener keeps it checked.
        if (selectedInvoices.size() == 1){
            this.singleFileBox.setEnabled(false);
        }

        // When Controller.isMac() is true the field starts empty, so the user must browse before
        // saving. Otherwise it shows the stored export directory, which may also be empty.
        if (Controller.isMac() == true){
            this.directoryField.setText("");
        }
        else{
            this.directoryField.setText(this.app.getSettings().getVerzRechnungenPdfExport());
        }

        // Gives the read-only field the dialog's background colour.
        this.directoryField.setBackground(this.getBackground());

        // set translated title
        this.setTitle(this.app.translateId(384));

        // set translated texts
        ((TitledBorder)this.optionsPanel.getBorder()).setTitle(this.app.translateId(370));
        // Setting the border titles needs a cast, which relies on both panels having been given
        // titled borders earlier in the constructor.
        this.separateFilesBox.setText(this.app.translateId(371));
        this.singleFileBox.setText(this.app.translateId(372));

        ((TitledBorder)this.directoryPanel.getBorder()).setTitle(this.app.translateId(373));
        this.browseButton.setText(this.app.translateId(30));

        // The button text and its tooltip use the same translated string.
        this.saveButton.setText(this.app.translateId(4));
        this.saveButton.setToolTipText(this.app.translateId(4));
    }

}
