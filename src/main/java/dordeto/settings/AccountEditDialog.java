/*
 * Modal dialog that creates or edits one EÜR expense account entry held in the controller
 * database's getWaehrungService() store. The constructor builds the form and translates its
 * captions. It fills the ID, line-number and description fields from the given account, or leaves
 * them blank when the account is null, which selects create mode. Save is reached by the save
 * button or by Enter in the line or description field through onAction(0). It checks the inputs
 * against every other stored entry, writes the form into a new or the existing entry, persists the
 * store, calls the callback and hides the dialog.
 */
package dordeto.settings;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.dto.EuerAusgabenKontoDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

public final class AccountEditDialog extends JDialog implements Refreshable {
    private Controller context;
    /**
     * Entry being edited; null means save builds and adds a new entry. Save also compares it by
     * reference so the entry is not reported as clashing with itself.
     */
    private EuerAusgabenKontoDto account;
    /**
     * Called with null after a successful save; AccountListPanel passes one that reloads its
     * table.
     */
    private Callback callback;
    /**
     * False until the constructor's last step, so isReady reports false while the fields are still
     * being filled.
     */
    private boolean loaded;
    private JButton cancelButton;
    private JButton saveButton;
    private JLabel descriptionLabel;
    private JLabel idLabel;
    private JLabel lineLabel;
    private JPanel formPanel;
    private JTextField lineField;
    private JTextField descriptionField;
    private JTextField idField;

    public AccountEditDialog(final Controller context, final EuerAusgabenKontoDto account, final Callback callback) {
        // The true flag makes the dialog modal, so setVisible(true) blocks the caller until the
        // dialog is hidden.
        super(context.getMainFrame(), true);
        this.loaded = false;
        this.cancelButton = new JButton();
        this.saveButton = new JButton();
        this.formPanel = new JPanel();
        this.lineLabel = new JLabel();
        this.descriptionLabel = new JLabel();
        this.lineField = new JTextField();
        this.descriptionField = new JTextField();
        this.idLabel = new JLabel();
        this.idField = new JTextField();
        // 2 is DISPOSE_ON_CLOSE: closing through the window frame disposes the dialog, while
        // cancel, Escape and a successful save only hide it.
        this.setDefaultCloseOperation(2);
        this.setTitle("Kategorie");
        this.setMinimumSize(new Dimension(442, 119));
        this.setResizable(false);
        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/cancel_24.png")));
        this.cancelButton.setText("Abbrechen");
        this.cancelButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent actionEvent) {
                AccountEditDialog.this.setVisible(false);
            }
        });
        this.saveButton.setIcon(new ImageIcon(this.getClass().getResource("/save 24-24.png")));
        this.saveButton.setText("Speichern");
        this.saveButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent actionEvent) {
                AccountEditDialog.this.save();
            }
        });
        this.lineLabel.setText("EÜR Zeilennummer:");
        this.descriptionLabel.setText("Bezeichnung:");
        // These placeholder texts are cleared further down before any account values are filled
        // in.
        this.lineField.setText("jTextField1");
        this.descriptionField.setText("jTextField2");
        this.idLabel.setText("ID:");
        this.idField.setText("jTextField3");
        final GroupLayout layout = new GroupLayout(this.formPanel);
        this.formPanel.setLayout(layout);
        // In GroupLayout size arguments, -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 is
        // Short.MAX_VALUE. The labels share one right-aligned column, the description field
        // stretches, and the line and ID fields share a narrower column.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.idLabel).addComponent(this.descriptionLabel).addComponent(this.lineLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.descriptionField, -1, 499, 32767).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.lineField, -1, 78, 32767).addComponent(this.idField, -2, 1, 32767)).addGap(0, 0, 32767))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.idLabel).addComponent(this.idField, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.lineLabel).addComponent(this.lineField, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.descriptionLabel).addComponent(this.descriptionField, -2, -1, -2)).addContainerGap(-1, 32767)));
        final GroupLayout layout2 = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout2);
        // The flexible gap of at least 397 pixels pushes save and cancel to the right edge below
        // the form panel.
        layout2.setHorizontalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout2.createSequentialGroup().addContainerGap(397, 32767).addComponent(this.saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cancelButton).addContainerGap()).addComponent(this.formPanel, -1, -1, 32767));
        layout2.setVerticalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout2.createSequentialGroup().addComponent(this.formPanel, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.cancelButton).addComponent(this.saveButton)).addContainerGap(-1, 32767)));
        // pack() has to run before the centering below, because getWidth and getHeight only hold
        // the real size once the dialog has been laid out.
        this.pack();
        // Key code 27 is Escape and condition 2 is WHEN_IN_FOCUSED_WINDOW, so Escape hides the
        // dialog whichever field has focus.
        final KeyStroke keyStroke = KeyStroke.getKeyStroke(27, 0);
        final ActionListener actionListener = new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent actionEvent) {
                AccountEditDialog.this.setVisible(false);
            }
        };
        this.getRootPane().registerKeyboardAction(actionListener, keyStroke, 2);
        this.context = context;
        this.account = account;
        this.callback = callback;
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centre position from the full screen size; for example, a 1920-pixel-wide screen and a
        // 442-pixel dialog give x = (1920 - 442) / 2 = 739.
        final int n = (screenSize.width - this.getWidth()) / 2;
        final int n2 = (screenSize.height - this.getHeight()) / 2;
        if (Controller.isLinux()) {
            // center horizontally on the first screen device
            final GraphicsDevice[] screenDevices;
            if ((screenDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()).length > 0) {
                // Only x uses the first device's bounds, and y still comes from the toolkit's
                // screen height. With no devices the location is left unchanged.
                this.setLocation((screenDevices[0].getDefaultConfiguration().getBounds().width - this.getWidth()) / 2, n2);
            }
        } else {
            this.setLocation(n, n2);
        }
        final AccountEditDialog accountEditDialog = this;
        // Title and button captions come from the controller's translations and replace the German
        // literals set above.
        this.setTitle(accountEditDialog.context.translateId(38));
        accountEditDialog.saveButton.setText(accountEditDialog.context.translateId(4));
        accountEditDialog.cancelButton.setText(accountEditDialog.context.translateId(5));
        accountEditDialog.lineField.setText("");
        accountEditDialog.descriptionField.setText("");
        accountEditDialog.idField.setText("");
        TextFieldLimiter.apply(accountEditDialog.idField, false);
        final AccountEditDialog accountEditDialog2 = this;
        // In edit mode the ID and line are turned into text by concatenation. The caret is moved
        // to 0 so a long description is shown from its start.
        if (this.account != null) {
            accountEditDialog2.idField.setText("" + accountEditDialog2.account.getId());
            accountEditDialog2.lineField.setText("" + accountEditDialog2.account.getZeile());
            accountEditDialog2.descriptionField.setText(accountEditDialog2.account.getBezeichnung());
            accountEditDialog2.descriptionField.setCaretPosition(0);
        }
        // Enter in the line or description field passes action code 0, which onAction maps to
        // save. The ID field gets no Enter binding.
        FieldBinder.bindEnterKey(this, this.lineField, 0);
        FieldBinder.bindEnterKey(this, this.descriptionField, 0);
        this.loaded = true;
    }

    /**
     * Copies the form into the given entry. Unlike save, which tests for -1, parsing here falls
     * back to 0. The line number is stored as the decimal text of the parsed integer, so input
     * that parses to 7 is stored as "7".
     */
    private void copyFormToAccount(final EuerAusgabenKontoDto euerAusgabenKontoDto) {
        euerAusgabenKontoDto.setId(Helpers.parseIntOrDefault(this.idField.getText(), 0));
        euerAusgabenKontoDto.setZeile("" + Helpers.parseIntOrDefault(this.lineField.getText(), 0));
        euerAusgabenKontoDto.setBezeichnung(this.descriptionField.getText());
    }

    final void save() {
        final InvoiceHelper invoiceHelper = new InvoiceHelper();
        final int parseIntOrDefault;
        // When parseIntOrDefault yields the -1 default passed here, a warning for the ID is
        // recorded. The line number below is checked the same way.
        if ((parseIntOrDefault = Helpers.parseIntOrDefault(this.idField.getText(), -1)) == -1) {
            invoiceHelper.addWarning("ID");
        }
        final int parseIntOrDefault2;
        if ((parseIntOrDefault2 = Helpers.parseIntOrDefault(this.lineField.getText(), -1)) == -1) {
            invoiceHelper.addWarning("Zeilennummer");
        }
        // A description is required only in create mode; when editing an entry, an empty
        // description passes this check.
        if (this.account == null && this.descriptionField.getText().isEmpty()) {
            invoiceHelper.addError("Bezeichnung");
        }
        // Scans every stored entry except the one being edited. The loop stops at the first entry
        // whose ID equals the parsed ID or whose line text equals the parsed line rendered back as
        // text, so at most one clash message is added. For example, if another entry holds line
        // "12", typing 12 adds message 685.
        final Iterator<EuerAusgabenKontoDto> iterator = this.context.getDatabase().getWaehrungService().getEntries().iterator();
        while (iterator.hasNext()) {
            final EuerAusgabenKontoDto euerAusgabenKontoDto;
            if ((euerAusgabenKontoDto = iterator.next()) == this.account) {
                continue;
            }
            if (euerAusgabenKontoDto.getId() == parseIntOrDefault) {
                invoiceHelper.addInfo("Die ID ist bereits vergeben.");
                break;
            }
            if (euerAusgabenKontoDto.getZeile().equals("" + parseIntOrDefault2)) {
                invoiceHelper.addInfo(this.context.translateId(685));
                break;
            }
        }
        // If the helper holds any messages they are shown, and nothing is written or saved, so the
        // dialog stays open for correction.
        if (invoiceHelper.hasMessages()) {
            invoiceHelper.showErrors(this.context);
            return;
        }
        // A new entry is filled and added to the store, while an existing one is changed in place,
        // so the list's row object already reflects the edit.
        if (this.account == null) {
            final EuerAusgabenKontoDto euerAusgabenKontoDto2 = new EuerAusgabenKontoDto();
            this.copyFormToAccount(euerAusgabenKontoDto2);
            this.context.getDatabase().getWaehrungService().addEntry(euerAusgabenKontoDto2);
        } else {
            this.copyFormToAccount(this.account);
        }
        // The store is saved before the callback runs, so the list reload triggered by the
        // callback sees the updated entries.
        this.context.getDatabase().getWaehrungService().save();
        this.callback.accept(null);
        this.setVisible(false);
    }

    @Override
    public final boolean isReady() {
        return this.loaded;
    }

    @Override
    public final void onAction(final int n) {
        // Code 0, sent by the Enter bindings, triggers save; other codes are ignored.
        switch (n) {
            case 0: {
                this.save();
                break;
            }
        }
    }
}
