/*
 * Modal Swing dialog that edits the VAT default and the preselect flag of one LandDto. The
 * constructor builds and packs the components, binds Escape, centres the window, fills the fields
 * from the DTO and then replaces the placeholder texts with translations. save can be reached from
 * the save button listener or through onAction, which maps action id 0 (the id given to
 * FieldBinder for the VAT field) to save. save validates the VAT text, writes both values back
 * into the same DTO, persists through the template service, hands the DTO to the callback and
 * hides the dialog.
 */
package dordeto.settings;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import dordeto.Controller;
import dordeto.dto.LandDto;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.ui.InvoiceHelper;

/**
 * Dialog für die Bearbeitung eines Landes-Eintrags aus der Datenbank
 */
public final class EditLandDialog extends JDialog implements Refreshable {
    /**
     * Assigned only after initComponents and centring; used for translations, amount conversion
     * and database access.
     */
    private Controller context;
    /**
     * The DTO being edited; save writes into this same object before passing it to the callback.
     */
    private LandDto land;
    private Callback callback;
    /**
     * Stays false while the constructor runs, so isReady reports false until every field holds its
     * initial value and the binder is attached.
     */
    private boolean initialized = false;

    /**
     * Dialog für die Bearbeitung eines Landes-Eintrags aus der Datenbank
     *
     * @param context  Verweis auf die Hauptklasse
     * @param land     zu bearbeitendes Land
     * @param callback wird nach dem Speichern mit dem Land aufgerufen
     */
    public EditLandDialog(Controller context, LandDto land, Callback callback) {
        // Modal and owned by the main frame, so input to that frame is blocked while the dialog is
        // shown.
        super(context.getMainFrame(), true);

        // Must run first: it creates every component and calls pack, and the centring below needs
        // the packed width and height.
        initComponents();

        // Escape-Listener
        ActionListener actionListener = new EscapeListener(this);
        // Escape without modifiers, active whenever the dialog window has focus, hides the dialog
        // through EscapeListener.
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Zentrieren
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: a 1920x1080 screen and a 400x200 dialog give left 760 and top 440.
        int left = (screenSize.width - getWidth()) / 2;
        int top = (screenSize.height - getHeight()) / 2;
        // On Linux the horizontal position uses only the width of the first screen device, while
        // top still comes from the toolkit screen height; if no device is reported, no location is
        // set at all.
        if (Controller.isLinux()) {
            GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] devices = env.getScreenDevices();
            if (devices.length > 0) {
                Rectangle bounds = devices[0].getDefaultConfiguration().getBounds();
                int screenWidth = bounds.width;
                setLocation((screenWidth - getWidth()) / 2, top);
            }
        } else {
            setLocation(left, top);
        }

        // Standard-Belegung
        this.context = context;
        this.land = land;
        this.callback = callback;

        this.landValueLabel.setText(this.land.getName());
        // The stored amount is converted into display form here; save converts it back with
        // guiToDb.
        vatField.setText(TmBetrag.dbToGui(this.context, this.land.getMwstDefault()));
        // Only the exact string "J" checks the box; any other value leaves it unchecked, and save
        // then writes "N".
        if (this.land.getVorauswahl().equals("J")) {
            defaultCheckBox.setSelected(true);
        }

        // I18N
        setTitle(context.translateId(34));
        // These translated texts overwrite the placeholders set in initComponents.
        landLabel.setText(context.translateId(25) + ":");
        vatLabel.setText(context.translateId(184) + ":");
        defaultCheckBox.setText(context.translateId(607));

        saveButton.setText(context.translateId(4));
        cancelButton.setText(context.translateId(5));

        // Änderungen markieren
        FieldBinder.bindAction(this, vatField, 0);

        // Set last so that isReady turns true only once the dialog is fully set up.
        initialized = true;
    }

    /**
     * Creates the components with placeholder texts that the constructor overwrites, attaches the
     * button listeners and lays out the input panel above a right-aligned button row.
     */
    private void initComponents() {
        cancelButton = new JButton();
        saveButton = new JButton();
        inputPanel = new JPanel();
        landLabel = new JLabel();
        landValueLabel = new JLabel();
        vatField = new JTextField();
        vatLabel = new JLabel();
        defaultCheckBox = new JCheckBox();
        percentLabel = new JLabel();

        // Closing through the window frame disposes the dialog, whereas the cancel and Escape
        // listeners only hide it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("\u00c4ndern");

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new CancelListener5(this));

        saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
        saveButton.setText("Speichern");
        saveButton.addActionListener(new SaveListener5(this));

        landLabel.setText("Land:");
        landValueLabel.setText("jLabel2");
        vatField.setText("jTextField1");
        vatLabel.setText("Umsatzsteuersatz:");
        defaultCheckBox.setText("Vorauswahl");
        percentLabel.setText("%");

        GroupLayout inputPanelLayout = new GroupLayout(inputPanel);
        inputPanel.setLayout(inputPanelLayout);
        // Two columns: right-aligned labels, then the country name, the VAT field at a fixed 91
        // pixels followed by the percent sign, and the checkbox.
        inputPanelLayout.setHorizontalGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(inputPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(vatLabel)
                                .addComponent(landLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(landValueLabel)
                                .addGroup(inputPanelLayout.createSequentialGroup()
                                        .addComponent(vatField, GroupLayout.PREFERRED_SIZE, 91,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(percentLabel))
                                .addComponent(defaultCheckBox))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        inputPanelLayout.setVerticalGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(inputPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(landLabel)
                                .addComponent(landValueLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(vatLabel)
                                .addComponent(vatField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(percentLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(defaultCheckBox)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The buttons are pushed to the right edge by a gap of at least 150 pixels.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(inputPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(150, Short.MAX_VALUE)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(inputPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(cancelButton)
                                .addComponent(saveButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        pack();
    }

    /**
     * Speichern
     */
    final void save() {
        // Invalid input leaves the DTO untouched and the dialog open; checkInput has already shown
        // its warnings.
        if (!checkInput()) {
            return;
        }

        // Daten setzen
        land.setMwstDefault(TmBetrag.guiToDb(context, vatField.getText()));
        // The checkbox is stored as "J" or "N", the same values the constructor reads.
        if (defaultCheckBox.isSelected()) {
            land.setVorauswahl("J");
        } else {
            land.setVorauswahl("N");
        }
        // Persisting runs after both values are set on the DTO and before the callback receives
        // it.
        context.getDatabase().getVorlageService().save();

        // The callback gets the same, already modified DTO instance.
        callback.accept(land);

        // Dialog schliessen
        setVisible(false);
    }

    @Override
    public final boolean isReady() {
        return initialized;
    }

    @Override
    public final void onAction(int action) {
        // Any other action id is ignored.
        if (action == 0) {
            save();
        }
    }

    /**
     * Prüfung der Eingabedaten
     *
     * @return true | false für valide oder nicht valide
     */
    private boolean checkInput() {
        // Warnings are collected in an InvoiceHelper and shown together at the end instead of
        // stopping at the first problem.
        boolean valid = true;

        InvoiceHelper hn = new InvoiceHelper();

        // Umsatzsteuersatz
        try {
            // The result is discarded; the call only tests whether the text converts, and whatever
            // it throws becomes a warning named with the VAT label's translation.
            TmBetrag.getGuiToTmbetrag(context, vatField.getText());
        } catch (final Exception e) {
            hn.addWarning(context.translateId(184));
        }

        // Any collected message makes the input invalid after the errors are displayed.
        if (hn.hasMessages()) {
            hn.showErrors(context);
            valid = false;
        }

        return valid;
    }

    private JButton cancelButton;
    private JButton saveButton;
    private JCheckBox defaultCheckBox;
    private JLabel landLabel;
    private JLabel landValueLabel;
    private JLabel vatLabel;
    private JLabel percentLabel;
    private JPanel inputPanel;
    private JTextField vatField;
}
