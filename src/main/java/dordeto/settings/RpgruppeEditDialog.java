/*
 * Modal dialog that creates, renames or duplicates a group of RechnungspositionDto entries kept in
 * the database's output list. The constructor decides whether the result is a new group (no group
 * given, or copy requested) and fills in the current name. save validates the name, then either
 * builds a new group, optionally filled with clones of the source group's positions, or renames
 * the given group in place. After persisting the list, save passes the resulting group to the
 * callback and hides the dialog.
 */
package dordeto.settings;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.dto.RechnungspositionDto;
import dordeto.dto.RpgruppeDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

public final class RpgruppeEditDialog extends JDialog implements Refreshable {
	private Controller context;
	/**
	 * The group being edited, or the source when copying. After a save that creates a group, it
	 * points to the new group.
	 */
	private RpgruppeDto group;
	/**
	 * True when duplicating. The new group then receives clones of this group's positions, and the
	 * duplicate check also compares against this group itself.
	 */
	private boolean copyPositions;
	private Callback callback;
	/**
	 * Set last in the constructor, so isReady reports false until all fields and bindings are in
	 * place.
	 */
	private boolean initialized = false;
	private JButton saveButton;
	private JButton cancelButton;
	private JLabel nameLabel;
	private JTextField nameField;
	private boolean isNew = false;
	public RpgruppeEditDialog(Controller context, RpgruppeDto group, boolean copy, Callback callback) {
		super(context.getMainFrame(), true);
		this.context = context;
		this.group = group;
		this.copyPositions = copy;
		this.callback = callback;
		initComponents();
		if (group == null || copy) {
			isNew = true;
		} else {
			isNew = false;
		}
		Helpers.bindEscapeToClose(this);
		Helpers.centerDialog(this);
		if (isNew) {
			setTitle(context.translateId(6));
		} else {
			setTitle(context.translateId(34));
		}
		nameLabel.setText(context.translateId(8) + ":");
		saveButton.setText(context.translateId(4));
		cancelButton.setText(context.translateId(5));
		FieldBinder.bindAction(this, nameField, 0);
		// Also filled in when copying, so a copy keeps the source name until it is changed. save
		// rejects that unchanged name as a duplicate, because with copy set the source group is
		// compared as well.
		if (this.group != null) {
			nameField.setText(this.group.getBezeichnung());
		}
		initialized = true;
	}
	private void initComponents() {
		cancelButton = new JButton();
		saveButton = new JButton();
		nameLabel = new JLabel();
		nameField = new JTextField();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle("Bezeichnung");
		cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/cancel_24.png")));
		cancelButton.setText("Abbrechen");
		cancelButton.addActionListener(new RpgruppeCancelListener(this));
		saveButton.setIcon(new ImageIcon(this.getClass().getResource("/save 24-24.png")));
		saveButton.setText("Speichern");
		saveButton.addActionListener(new RpgruppeSaveListener(this));
		nameLabel.setText("Bezeichnung:");
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The gap of at least 213 pixels pushes save and cancel to the right edge; the name field
		// stretches beside its label.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(0, 213, Short.MAX_VALUE).addComponent(saveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton)).addGroup(layout.createSequentialGroup().addComponent(nameLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(nameField))).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(nameLabel).addComponent(nameField, -2, -1, -2)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(saveButton)).addContainerGap(-1, Short.MAX_VALUE)));
		pack();
	}
	private void applyName(RpgruppeDto group) {
		group.setBezeichnung(nameField.getText());
	}
	/**
	 * Any validation message stops the save before anything is changed or stored.
	 */
	final void save() {
		InvoiceHelper invoiceHelper = new InvoiceHelper();
		// An empty name adds an error whose text is the translated name label.
		if (nameField.getText().isEmpty()) {
			invoiceHelper.addError(this.context.translateId(8));
		}
		boolean duplicate = false;
		java.util.List<RpgruppeDto> groups = context.getDatabase().getAusgabeListe().getRpgruppen();
		for (RpgruppeDto g : groups) {
			// When editing, the group's own entry is skipped by identity, so keeping the unchanged
			// name passes; for a new or copied group every entry counts. The comparison is exact
			// and case-sensitive, so "Bar" and "bar" can coexist.
			if (this.group != g || this.copyPositions) {
				if (g.getBezeichnung().equals(nameField.getText())) {
					duplicate = true;
					break;
				}
			}
		}
		if (duplicate) {
			invoiceHelper.addInfo(context.translateId(639));
		}
		boolean valid = true;
		if (invoiceHelper.hasMessages()) {
			invoiceHelper.showErrors(context);
			valid = false;
		}
		if (!valid) {
			return ;
		}
		if (this.isNew) {
			RpgruppeDto newGroup = new RpgruppeDto();
			applyName(newGroup);
			if (this.copyPositions) {
				java.util.List<RechnungspositionDto> positions = this.group.getListe();
				for (RechnungspositionDto p : positions) {
					RechnungspositionDto newp = new RechnungspositionDto();
					// Each source position is cloned, so the new group's list holds its own
					// objects rather than the original list's entries.
					newp = p.clone();
					newGroup.getListe().add(newp);
				}
			}
			this.context.getDatabase().getAusgabeListe().add(newGroup);
			// group now points to the new object, so the callback receives it and not the source.
			group = newGroup;
		} else {
			applyName(group);
		}
		// Saved once for both branches before the callback, so the panel reloads already stored
		// data.
		this.context.getDatabase().getAusgabeListe().save();
		callback.accept(group);
		this.setVisible(false);
	}
	@Override
	public boolean isReady() {
		return initialized;
	}
	@Override
	public void onAction(int result) {
		// Only YES_OPTION triggers save; any other result is ignored.
		if (result == JOptionPane.YES_OPTION) {
			save();
		}
	}
}
