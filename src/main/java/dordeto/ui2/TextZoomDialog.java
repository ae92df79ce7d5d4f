/*
 * Modal editor for the two text blocks of a RechnungEditPanel or a DokumentPanel. The constructor
 * sizes the dialog from the screen, builds the form through initComponents, and then replaces the
 * form's built-in German captions with translated ones. It then copies the target's two block
 * texts into the text areas text1 and text2. The save and cancel buttons are wired to
 * SaveButtonListener and CancelButtonListener, which receive this dialog. Escape is bound on the
 * root pane to EscapeKeyListener. The window is centred horizontally and pinned to the top edge.
 */
package dordeto.ui2;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import dordeto.Controller;
import dordeto.dokument.ui.DokumentPanel;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.TextFieldLimiter;

public final class TextZoomDialog extends JDialog {

    /**
     * Set only after initComponents has run, because nothing in the generated form code reads it.
     */
    private Controller app;
    /**
     * Static, so it is shared by every instance. When the target is of neither known type,
     * setTitle uses whatever the last dialog stored here; at first that is the empty string.
     */
    private static String title = "";

    /**
     * <p><code>Object</code> kann von folgenden Klassen sein:</p>
     * <p>
     * <ul>
     * <li><code>RechnungEditPanel</code></li>
     * <li><code>DokumentPanel</code></li>
     * </ul>
     */
    Object target;

    /**
     * Erzeugt einen neuen Dialog zum Verändern der beiden Textblöcke.
     */
    public TextZoomDialog(Controller app, Object target) {
        // Modal and owned by the main frame, so the caller of setVisible(true) waits until the
        // dialog is closed.
        super(app.getMainFrame(), true);

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        // Two thirds of the screen width, but at least 1100 pixels. On a 1920-pixel screen the
        // width is 1280; on a 1366-pixel screen 1366 / 1.5 rounds to 911, which is raised to 1100.
        int width = (int) Math.round(screenSize.width / 1.5);
        if (width < 1100) {
            width = 1100;
        }
        // The height fills the screen minus the gap from the settings. Because pack() in
        // initComponents honours this preferred size, getWidth() later returns the computed width.
        this.setPreferredSize(new Dimension(width, screenSize.height - app.getSettings().getDialogAbstand()));

        // Must run before any component field is touched below; label1, text1 and the buttons are
        // null until it returns.
        initComponents();

        this.app = app;
        this.target = target;

        // Auf Escape reagieren
        ActionListener escListener = new EscapeKeyListener(this);
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever text area has the focus.
        this.getRootPane().registerKeyboardAction(escListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Title text ids 495 and 496 distinguish an invoice target from a document target.
        if (target instanceof RechnungEditPanel) {
            title = this.app.translateId(495);
        } else if (target instanceof DokumentPanel) {
            title = this.app.translateId(496);
        }

        setTitle(title);
        // These translated texts overwrite the fixed German captions set in initComponents.
        label1.setText(this.app.translateId(493) + ":");
        label2.setText(this.app.translateId(494) + ":");
        saveButton.setText(this.app.translateId(4));
        cancelButton.setText(this.app.translateId(5));

        // Both areas are bound before their text is set, and both are limited afterwards.
        FieldBinder.bind(text1);
        FieldBinder.bind(text2);

        // The areas start with copies of the target's current texts. The target's own areas are
        // not changed here.
        if (target instanceof RechnungEditPanel) {
            RechnungEditPanel rechnung = (RechnungEditPanel) target;
            text1.setText(rechnung.getVorlageText1Area().getText());
            text2.setText(rechnung.getVorlageText2Area().getText());
        } else if (target instanceof DokumentPanel) {
            DokumentPanel dokument = (DokumentPanel) target;
            text1.setText(dokument.getTextblock1Area().getText());
            text2.setText(dokument.getTextblock2Area().getText());
        }

        TextFieldLimiter.limit(this.app, text1);
        TextFieldLimiter.limit(this.app, text2);

        // Das Fenster horizontal auf dem Bildschirm zentrieren.
        int x = (screenSize.width - this.getWidth()) / 2;

        // On Linux the width of the first graphics device is used for centring instead of the
        // toolkit's screen size. For example, with a first screen 1920 wide and a dialog 1280
        // wide, x2 is 320.
        if (Controller.isLinux()) {
            // Breite des ersten Bildschirms verwenden
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] gs = ge.getScreenDevices();

            // If no screen device is reported, no location is set at all on Linux.
            if (gs.length > 0) {
                int width2 = gs[0].getDefaultConfiguration().getBounds().width;
                int x2 = (width2 - this.getWidth()) / 2;
                this.setLocation(x2, 0);
            }

        } else {
            // x uses the toolkit screen size computed above; the dialog is always placed at the
            // top edge (y = 0).
            this.setLocation(x, 0);
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form builder output: two labelled, word-wrapping text areas stacked in equal halves
        // above a right-aligned button row, then pack().
        textPanel = new javax.swing.JPanel();
        block1Panel = new javax.swing.JPanel();
        label1 = new javax.swing.JLabel();
        scroll1 = new javax.swing.JScrollPane();
        text1 = new javax.swing.JTextArea();
        block2Panel = new javax.swing.JPanel();
        label2 = new javax.swing.JLabel();
        scroll2 = new javax.swing.JScrollPane();
        text2 = new javax.swing.JTextArea();
        buttonPanel = new javax.swing.JPanel();
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();

        // Closing with the window button disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Two rows and one column give each text block exactly half of the text panel's height.
        textPanel.setLayout(new java.awt.GridLayout(2, 1));

        label1.setText("Textblock 1:");

        text1.setColumns(20);
        // The text-field font is used so the areas look like the application's single-line fields.
        text1.setFont(UIManager.getFont("TextField.font"));
        // Lines wrap at word boundaries, so long text never needs horizontal scrolling.
        text1.setLineWrap(true);
        text1.setRows(5);
        text1.setWrapStyleWord(true);
        scroll1.setViewportView(text1);

        javax.swing.GroupLayout block1PanelLayout = new javax.swing.GroupLayout(block1Panel);
        block1Panel.setLayout(block1PanelLayout);
        // The label sits left of the scroll pane. The scroll pane starts at 939 pixels and can
        // grow without limit.
        block1PanelLayout.setHorizontalGroup(
            block1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(block1PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(scroll1, javax.swing.GroupLayout.DEFAULT_SIZE, 939, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The label is top-aligned next to a scroll pane at least 149 pixels high that grows with
        // the panel.
        block1PanelLayout.setVerticalGroup(
            block1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(block1PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(block1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(block1PanelLayout.createSequentialGroup()
                        .addComponent(label1)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(scroll1, javax.swing.GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE))
                .addContainerGap())
        );

        textPanel.add(block1Panel);

        label2.setText("Textblock 2:");

        text2.setColumns(20);
        text2.setFont(UIManager.getFont("TextField.font"));
        text2.setLineWrap(true);
        text2.setRows(5);
        text2.setWrapStyleWord(true);
        scroll2.setViewportView(text2);

        javax.swing.GroupLayout block2PanelLayout = new javax.swing.GroupLayout(block2Panel);
        block2Panel.setLayout(block2PanelLayout);
        block2PanelLayout.setHorizontalGroup(
            block2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(block2PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(scroll2, javax.swing.GroupLayout.DEFAULT_SIZE, 939, Short.MAX_VALUE)
                .addContainerGap())
        );
        block2PanelLayout.setVerticalGroup(
            block2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(block2PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(block2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(block2PanelLayout.createSequentialGroup()
                        .addComponent(label2)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(scroll2, javax.swing.GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE))
                .addContainerGap())
        );

        textPanel.add(block2Panel);

        // Both icons are loaded from the root of the classpath, so the image files must be present
        // there.
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        cancelButton.setText("Abbrechen");
        // The listener receives the dialog itself and so can reach text1 and text2.
        cancelButton.addActionListener(new CancelButtonListener(this));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveButtonListener(this));

        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(saveButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton))
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(saveButton)))
        );

        // The text panel takes all remaining height (preferred 351, unbounded). The button panel
        // keeps its preferred height at the bottom.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(textPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(textPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 351, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the window from the preferred size set in the constructor before this call.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private javax.swing.JPanel block1Panel;
    private javax.swing.JPanel block2Panel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel label1;
    private javax.swing.JLabel label2;
    private javax.swing.JButton saveButton;
    private javax.swing.JScrollPane scroll1;
    private javax.swing.JScrollPane scroll2;
    private javax.swing.JPanel textPanel;
    /**
     * Package-visible, unlike the other components, so classes in this package can read the edited
     * text.
     */
    JTextArea text1;
    JTextArea text2;
    // Ende der Variablendeklaration//GEN-END:variables
}
