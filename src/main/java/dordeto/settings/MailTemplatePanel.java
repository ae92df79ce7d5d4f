/*
 * Lists the mail templates held by the database's LieferService in a two-column table (default
 * marker, name) and shows the selected template's name, subject and text in a detail form below.
 * The panel and its listener classes all read and write selectedTemplate. refreshTable rebuilds
 * the rows and resets that field, updateFields copies it into the form and sets which buttons are
 * enabled, and setEditMode switches between browsing and editing. The save button's enabled state
 * serves as the edit-mode flag: handleRowClick ignores row changes while it is on, and getStatus
 * only writes while it is on. The static handle methods carry the actions for delete, set default,
 * duplicate, table presses and keys, and the service's save() is called after a delete, a default
 * change or a successful getStatus.
 */
package dordeto.settings;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.MailvorlageDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.util.ObjektStore;

@SuppressWarnings("serial")
public final class MailTemplatePanel extends JPanel implements SelectionSource {
	/**
	 * Returned by getTitle. Because it is static, constructing any panel overwrites it with the
	 * translated title for every instance.
	 */
	private static String s_title = "E-Mail Vorlagen";
	/**
	 * Supplies database access and the translateId texts for all labels and messages.
	 */
	Controller context;
	/**
	 * Compared by identity in handleRowClick and getStatus, so it has to be the same instance the
	 * service returns, not a copy; otherwise getStatus would count the template's own name as a
	 * duplicate.
	 */
	MailvorlageDto selectedTemplate;
	/**
	 * Set through setDialog and fired on a double click or Enter; while it is null, those gestures
	 * do nothing.
	 */
	ActivationListener listener;

	private JButton addButton;
	private JButton editButton;
	private JButton saveButton;
	private JButton deleteButton;
	private JButton defaultButton;
	private JButton duplicateButton;
	private JButton cancelButton;
	private JLabel subjectLabel;
	private JLabel nameLabel;
	private JLabel textLabel;
	private JPanel detailPanel;
	private JPanel buttonPanel;
	private JScrollPane listScroll;
	private JScrollPane textScroll;
	/**
	 * Package-visible because AddButtonListener works directly on its selection model and row
	 * count.
	 */
	JTable templateTable;
	private JTextArea textArea;
	private JTextField subjectField;
	private JTextField nameField;
	/** Creates new form MailTemplatePanel */
	public MailTemplatePanel(Controller context, String selectedTemplate) {
		// The components must exist before the steps below style the table, bind the fields and
		// fill the rows; context is stored before refreshTable, which reads it.
		initComponents();
		this.context = context;
		ObjektStore.styleTable(this.context, templateTable);
		FieldBinder.bind(textArea);
		setEditMode(false);
		refreshTable();
		Callback callback;
		// One SaveCallback2 is shared by the subject and name fields, so both route into
		// getStatus.
		FieldBinder.bind(callback = new SaveCallback2(this), subjectField);
		FieldBinder.bind(callback, nameField);
		// Added only after the first refreshTable, so filling the rows and auto-selecting a single
		// row does not yet fire handleRowClick.
		templateTable.getSelectionModel().addListSelectionListener(
				new TableSelectionListener2(this));

		// select current template
		if (selectedTemplate != null) {
			// The constructor's selectedTemplate argument is a name, not a DTO. i counts positions
			// in getTemplates order, which is also the order refreshTable adds rows in, so i is
			// the matching row; for example, with templates A, B, C and the name "B", row 1 is
			// selected. If no name matches, the selection refreshTable made stays.
			int i = -1;
			for (MailvorlageDto vorlage : context
					.getDatabase().getLieferService().getTemplates()) {
				i++;
				if (vorlage.getName().equals(selectedTemplate)) {
					this.selectedTemplate = vorlage;
					ListSelectionModel selectoinModel = templateTable
							.getSelectionModel();
					updateFields();
					// This fires handleRowClick, which returns without changes if findByName
					// yields the same instance already stored above.
					selectoinModel.setSelectionInterval(i, i);
					templateTable.scrollRectToVisible(templateTable.getCellRect(
							i, 0, true));
					break;
				}
			}
		}

		// Overwrites the German texts set in initComponents; the column 1 header and the name
		// label share id 8.
		s_title = this.context.translateId(285);
		addButton.setText(this.context.translateId(6));
		deleteButton.setText(this.context.translateId(7));
		defaultButton.setText(this.context.translateId(346));
		duplicateButton.setToolTipText(this.context.translateId(188));
		templateTable.getColumnModel().getColumn(0)
				.setHeaderValue(this.context.translateId(3));
		templateTable.getColumnModel().getColumn(1)
				.setHeaderValue(this.context.translateId(8));
		editButton.setText(this.context.translateId(34));
		cancelButton.setText(this.context.translateId(5));
		saveButton.setText(this.context.translateId(4));
		nameLabel.setText(this.context.translateId(8) + ":");
		subjectLabel.setText(this.context.translateId(535) + ":");
		textLabel.setText(this.context.translateId(610) + ":");
	}

	/** This method is called from within the constructor to initialize the form. */

	private void initComponents() {

		// Builds every component and its layout; no field here reads context, so it can run before
		// context is set.
		buttonPanel = new JPanel();
		addButton = new JButton();
		deleteButton = new JButton();
		defaultButton = new JButton();
		duplicateButton = new JButton();
		listScroll = new JScrollPane();
		templateTable = new JTable();
		detailPanel = new JPanel();
		editButton = new JButton();
		saveButton = new JButton();
		subjectLabel = new JLabel();
		nameLabel = new JLabel();
		nameField = new JTextField();
		textScroll = new JScrollPane();
		textArea = new JTextArea();
		textLabel = new JLabel();
		subjectField = new JTextField();
		cancelButton = new JButton();

		addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
		addButton.setText("Hinzufügen");
		addButton.addActionListener(new AddButtonListener(this));

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
		deleteButton.setText("Löschen");
		deleteButton
				.addActionListener(new PrimaryActionListener2(this));

		defaultButton.setText("Standard festlegen");
		defaultButton
				.addActionListener(new SecondaryActionListener3(this));

		duplicateButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png")));
		duplicateButton.setToolTipText("Duplizieren");
		duplicateButton
				.addActionListener(new TertiaryActionListener2(this));

		GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
		buttonPanel.setLayout(buttonPanelLayout);
		buttonPanelLayout.setHorizontalGroup(buttonPanelLayout
				.createParallelGroup(Alignment.LEADING).addGroup(
						buttonPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(addButton)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(deleteButton)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(defaultButton)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(duplicateButton,
										GroupLayout.PREFERRED_SIZE, 33,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
		buttonPanelLayout.setVerticalGroup(buttonPanelLayout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						buttonPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										buttonPanelLayout
												.createParallelGroup(
														Alignment.BASELINE)
												.addComponent(
														addButton,
														GroupLayout.PREFERRED_SIZE,
														33,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														deleteButton,
														GroupLayout.PREFERRED_SIZE,
														33,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														defaultButton,
														GroupLayout.PREFERRED_SIZE,
														33,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(
														duplicateButton,
														GroupLayout.PREFERRED_SIZE,
														33,
														GroupLayout.PREFERRED_SIZE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		// refreshTable, called by the constructor, removes these rows and fills the table from the
		// service, and the constructor replaces both headers with translated texts.
		templateTable.setModel(new ReadOnlyColumnTableModel(this, new Object[][] { {
				null, "Adresse1" }, { null, "Adresse2" }, { null, "Adresse3" },
				{ null, "Adresse4" } }, new String[] { "Status",
				"Bezeichnung" }));
		// With auto-resize off, the columns keep the preferred widths of 100 and 600 set below,
		// and listScroll scrolls horizontally when the panel is narrower.
		templateTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		templateTable.setRowHeight(20);
		// Single selection keeps getSelectedRows at no more than one entry, so taking i[0]
		// elsewhere always means the whole selection.
		templateTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		templateTable.getTableHeader().setReorderingAllowed(false);
		templateTable.addMouseListener(new TablePressAdapter(this));
		templateTable.addKeyListener(new TableKeyAdapter3(this));
		listScroll.setViewportView(templateTable);
		if (templateTable.getColumnModel().getColumnCount() > 0) {
			templateTable.getColumnModel().getColumn(0).setPreferredWidth(100);
			templateTable.getColumnModel().getColumn(1).setPreferredWidth(600);
		}

		detailPanel.setBorder(BorderFactory.createEtchedBorder());

		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
		editButton.setText("Ändern");
		editButton.addActionListener(new EditButtonListener(this));

		saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
		saveButton.setText("Speichern");
		saveButton.addActionListener(new SaveButtonListener3(this));

		subjectLabel.setText("Betreff:");

		nameLabel.setText("Bezeichnung:");

		nameField.setEditable(false);

		textArea.setColumns(20);
		textArea.setFont(UIManager.getFont("TextField.font"));
		textArea.setLineWrap(true);
		textArea.setRows(5);
		textArea.setWrapStyleWord(true);
		textScroll.setViewportView(textArea);

		textLabel.setText("Vorlagentext:");

		// This text is replaced by updateFields, which refreshTable runs from the constructor.
		subjectField.setText("jTextField1");

		cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_chb24.png")));
		cancelButton.setText("Abbrechen");
		cancelButton.setToolTipText("");
		cancelButton
				.addActionListener(new CancelButtonListener2(this));

		GroupLayout detailPanelLayout = new GroupLayout(detailPanel);
		detailPanel.setLayout(detailPanelLayout);
		detailPanelLayout
				.setHorizontalGroup(detailPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								Alignment.TRAILING,
								detailPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												detailPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																detailPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				editButton)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				cancelButton)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				saveButton)
																		.addGap(0,
																				0,
																				Short.MAX_VALUE))
														.addGroup(
																detailPanelLayout
																		.createSequentialGroup()
																		.addGroup(
																				detailPanelLayout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								nameLabel)
																						.addGroup(
																								detailPanelLayout
																										.createParallelGroup(
																												Alignment.TRAILING)
																										.addComponent(
																												textLabel)
																										.addComponent(
																												subjectLabel)))
																		.addPreferredGap(
																				ComponentPlacement.UNRELATED)
																		.addGroup(
																				detailPanelLayout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								subjectField,
																								Alignment.TRAILING,
																								GroupLayout.DEFAULT_SIZE,
																								753,
																								Short.MAX_VALUE)
																						.addComponent(
																								nameField,
																								GroupLayout.DEFAULT_SIZE,
																								753,
																								Short.MAX_VALUE)
																						.addComponent(
																								textScroll,
																								Alignment.TRAILING,
																								GroupLayout.DEFAULT_SIZE,
																								753,
																								Short.MAX_VALUE))))
										.addContainerGap()));
		detailPanelLayout
				.setVerticalGroup(detailPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								Alignment.TRAILING,
								detailPanelLayout
										.createSequentialGroup()
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addGroup(
												detailPanelLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																editButton,
																GroupLayout.PREFERRED_SIZE,
																33,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																saveButton,
																GroupLayout.PREFERRED_SIZE,
																33,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																cancelButton,
																GroupLayout.PREFERRED_SIZE,
																33,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												ComponentPlacement.UNRELATED)
										.addGroup(
												detailPanelLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																nameField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(nameLabel))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												detailPanelLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																subjectLabel)
														.addComponent(
																subjectField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												detailPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(textLabel)
														.addComponent(
																textScroll,
																GroupLayout.PREFERRED_SIZE,
																278,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));

		// The outer layout stacks the button bar at a fixed 54 px, the table scroll pane
		// (preferred height 232, the part that grows) and the detail panel at its preferred size.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												Alignment.LEADING)
												.addComponent(
														detailPanel,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(
														listScroll,
														GroupLayout.DEFAULT_SIZE,
														870, Short.MAX_VALUE))
								.addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addComponent(buttonPanel,
										GroupLayout.PREFERRED_SIZE, 54,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(listScroll,
										GroupLayout.DEFAULT_SIZE, 232,
										Short.MAX_VALUE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(detailPanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap()));
	}

	public final void refreshTable() {
		// The cast only works if the model set in initComponents is a DefaultTableModel.
		DefaultTableModel model = (DefaultTableModel) templateTable.getModel();
		// Rows are removed from the last one down, so each index stays valid while removing.
		for (int i = model.getRowCount() - 1; i >= 0; i--) {
			model.removeRow(i);
		}

		// Any caller that wants a template selected after a refresh has to assign it afterwards,
		// as AddButtonListener and handleDuplicate do.
		selectedTemplate = null;
		for (MailvorlageDto vorlage : context
				.getDatabase().getLieferService().getTemplates()) {
			String ds[] = new String[2];
			// "J" marks the default template and gets the translated marker in column 0; null or
			// any other value leaves the cell empty.
			if (vorlage.getIsDefault() != null
					&& vorlage.getIsDefault().equals("J")) {
				ds[0] = context.translateId(116);
			} else
				ds[0] = "";

			ds[1] = vorlage.getName();
			model.addRow(ds);
		}

		// Only a single template is picked automatically. With one template, row 0 is selected and
		// shown; with two or more, selectedTemplate stays null and updateFields clears the form.
		if (templateTable.getRowCount() == 1) {
			selectedTemplate = context.getDatabase().getLieferService()
					.findByName((String) templateTable.getValueAt(0, 1));
			templateTable.getSelectionModel().setSelectionInterval(0, 0);
			templateTable.scrollRectToVisible(templateTable.getCellRect(0, 0,
					true));
		}

		// setEditMode(false) enables delete, default, duplicate and edit without checking
		// anything. updateFields must follow it so that buttons which don't apply to the current
		// template are disabled again.
		setEditMode(false);
		updateFields();
	}

	final void updateFields() {
		// With no template, the form is emptied and the per-template buttons are disabled; add,
		// save and cancel are left as they are.
		if (selectedTemplate == null) {
			textArea.setText("");
			nameField.setText("");
			subjectField.setText("");
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
			defaultButton.setEnabled(false);
			duplicateButton.setEnabled(false);
			return;
		}

		nameField.setText(selectedTemplate.getName());
		subjectField.setText(selectedTemplate.getBetreff());
		textArea.setText(selectedTemplate.getTxt());
		// Moves the caret back to the start so a long text is shown from its first line.
		textArea.setCaretPosition(0);

		editButton.setEnabled(true);
		// The default template can be neither deleted nor marked default again, so both buttons
		// are off for it.
		if (selectedTemplate.getIsDefault() != null
				&& selectedTemplate.getIsDefault().equals("J")) {
			deleteButton.setEnabled(false);
			defaultButton.setEnabled(false);
		} else {
			deleteButton.setEnabled(true);
			defaultButton.setEnabled(true);
		}
		duplicateButton.setEnabled(true);
	}

	void setEditMode(boolean active) {
		// While editing, the table and the list buttons are locked and only save and cancel can be
		// used; browsing is the reverse.
		addButton.setEnabled(!active);
		deleteButton.setEnabled(!active);
		defaultButton.setEnabled(!active);
		duplicateButton.setEnabled(!active);
		templateTable.setEnabled(!active);

		editButton.setEnabled(!active);
		saveButton.setEnabled(active);
		cancelButton.setEnabled(active);

		nameField.setEditable(active);
		subjectField.setEditable(active);
		textArea.setEditable(active);
		// Editable fields take the table's background, and read-only ones take the panel's
		// background so they blend in.
		Color color = templateTable.getBackground();
		if (!active)
			color = getBackground();
		subjectField.setBackground(color);
		nameField.setBackground(color);
		textArea.setBackground(color);

		if (active)
			nameField.requestFocus();
	}

	void handleRowClick(MouseEvent e) {
		// While editing (save enabled), every call is ignored, so selection changes made by code
		// during an add or duplicate don't replace the template being edited.
		if (saveButton.isEnabled())
			return;

		// The row's DTO is looked up by the name in column 1, which relies on names being unique;
		// getStatus refuses to save a duplicate name.
		int i[] = templateTable.getSelectedRows();
		if (i.length > 0) {
			MailvorlageDto newTemplate = context.getDatabase().getLieferService()
					.findByName((String) templateTable.getValueAt(i[0], 1));
			// When the same template is chosen again, the fields are not reloaded; only a double
			// click with a listener set activates it.
			if (selectedTemplate == newTemplate) {
				if (e != null && e.getClickCount() == 2 && listener != null)
					listener.activate();
				return;
			}
			// If no row is selected, the previous selectedTemplate is kept.
			selectedTemplate = newTemplate;
		}

		if (selectedTemplate == null)
			return;

		updateFields();

		// A double click on a newly chosen row activates it after its fields have been filled.
		if (e != null && e.getClickCount() == 2 && listener != null)
			listener.activate();
	}

	/**
	 * A linear scan using case-sensitive equals over all templates; handleDuplicate calls it to
	 * find a free name.
	 */
	boolean hasTemplateNamed(String name) {
		for (MailvorlageDto vorlage : context
				.getDatabase().getLieferService().getTemplates()) {
			if (vorlage.getName().equals(name))
				return true;
		}
		return false;
	}

	@Override
	public final Object getSelectedUnit() {
		// Null when nothing is selected.
		return selectedTemplate;
	}

	@Override
	public final String getTitle() {
		return s_title;
	}

	/**
	 * Writes the edited fields into the selected template and saves all
	 * templates. Returns 1 if another template already has the new name.
	 */
	@Override
	public final int getStatus() {
		// Outside edit mode there is nothing to write, so it returns 0 without touching the
		// service.
		if (!saveButton.isEnabled())
			return 0;

		String newName = nameField.getText();
		for (MailvorlageDto vorlage : context
				.getDatabase().getLieferService().getTemplates()) {
			// The identity check leaves out the template being edited, so keeping its own name
			// passes. Renaming "A" to "B" while another "B" exists shows the error, returns 1 and
			// stays in edit mode.
			if (vorlage != selectedTemplate && vorlage.getName().equals(newName)) {
				JOptionPane.showMessageDialog(this,
						context.translateId(611),
						context.translateId(29), JOptionPane.ERROR_MESSAGE);
				return 1;
			}
		}

		// Leaving edit mode does not change the field texts, so they are still read below; it also
		// lets the handleRowClick further down run.
		setEditMode(false);

		selectedTemplate.setName(nameField.getText());
		selectedTemplate.setBetreff(subjectField.getText());
		selectedTemplate.setTxt(textArea.getText());

		// The row index is kept before refreshTable clears the selection, falling back to the last
		// row if none was selected; for example, editing row 2 gives i = {2}, and row 2 is
		// selected again afterwards.
		int i[] = templateTable.getSelectedRows();
		if (i.length == 0)
			i = new int[] { templateTable.getRowCount() - 1 };

		// Refresh table
		refreshTable();
		ListSelectionModel selectoinModel = templateTable.getSelectionModel();
		selectoinModel.setSelectionInterval(i[0], i[0]);
		templateTable.scrollRectToVisible(templateTable.getCellRect(i[0], 0,
				true));
		// refreshTable has cleared selectedTemplate unless only one row exists. This call loads
		// the re-selected row's DTO back into the form and resets the button states.
		handleRowClick(null);

		// The DTO already holds the new name, subject and text, so this writes them out.
		context.getDatabase().getLieferService().save();
		return 0;
	}

	@Override
	public final void setDialog(ActivationListener l) {
		// Stored for double-click and Enter activation.
		listener = l;
	}

	static void handleTablePress(MailTemplatePanel panel, MouseEvent event) {
		// Passes the real mouse event on, so handleRowClick can see double clicks.
		panel.handleRowClick(event);
	}

	static void handleDelete(MailTemplatePanel panel, ActionEvent event) {
		// Reads selectedTemplate, which updateFields keeps the delete button disabled for when it
		// is null.
		int answer = JOptionPane.showConfirmDialog(null,
				panel.context.translateId(364) + "\n"
						+ panel.selectedTemplate.getName(),
				panel.context.translateId(60), JOptionPane.YES_NO_OPTION);
		if (answer == JOptionPane.YES_OPTION) {
			// The template is removed first so that refreshTable no longer lists it; the save then
			// writes the shortened list.
			panel.context.getDatabase().getLieferService()
					.remove(panel.selectedTemplate);
			panel.refreshTable();
			panel.context.getDatabase().getLieferService().save();
		}
	}

	static void handleSetDefault(MailTemplatePanel panel, ActionEvent event) {
		// All templates are cleared first and then the selected one is set, which leaves exactly
		// one default; for example, with B as default and C selected, A and B get "N" and C gets
		// "J".
		for (MailvorlageDto vorlage : panel.context
				.getDatabase().getLieferService().getTemplates()) {
			vorlage.setIsDefault("N");
		}
		panel.selectedTemplate.setIsDefault("J");

		// The row index is kept across the refresh. The handleRowClick below reloads the fields,
		// which now disables delete and default for the new default template.
		int i[] = panel.templateTable.getSelectedRows();
		if (i.length == 0)
			i = new int[] { panel.templateTable.getRowCount() - 1 };

		panel.refreshTable();
		ListSelectionModel selectionModel = panel.templateTable
				.getSelectionModel();
		selectionModel.setSelectionInterval(i[0], i[0]);
		panel.templateTable.scrollRectToVisible(panel.templateTable
				.getCellRect(i[0], 0, true));
		panel.handleRowClick(null);
		panel.context.getDatabase().getLieferService().save();
	}

	static void handleDuplicate(MailTemplatePanel panel, ActionEvent event) {
		MailvorlageDto copy = new MailvorlageDto();
		// A copy never starts out as the default.
		copy.setIsDefault("N");
		// find the first free name of the form "<name> (n)", starting at 2
		int i = 1;
		String name;
		// For "Offer" with "Offer (2)" already taken, the loop tries (2), finds it taken and stops
		// at the free "Offer (3)".
		do {
			i++;
			name = panel.selectedTemplate.getName() + " (" + i + ")";
		} while (panel.hasTemplateNamed(name));
		copy.setName(name);
		copy.setBetreff(panel.selectedTemplate.getBetreff());
		copy.setTxt(panel.selectedTemplate.getTxt());
		// The copy is added to the service here, but save() is not called; it is stored when
		// getStatus later saves.
		panel.context.getDatabase().getLieferService().add(copy);
		panel.refreshTable();
		// Assigned after refreshTable, which resets selectedTemplate. Edit mode comes on before
		// the last row is selected, so the selection event's handleRowClick leaves the copy in
		// place.
		panel.selectedTemplate = copy;
		panel.updateFields();
		panel.setEditMode(true);

		ListSelectionModel selectionModel = panel.templateTable
				.getSelectionModel();
		selectionModel.setSelectionInterval(
				panel.templateTable.getRowCount() - 1,
				panel.templateTable.getRowCount() - 1);
		panel.templateTable.scrollRectToVisible(panel.templateTable
				.getCellRect(panel.templateTable.getRowCount() - 1, 0, true));
	}

	// Enter activates the selected template
	static void handleKey(MailTemplatePanel panel, KeyEvent event) {
		// Other keys are ignored, and Enter does nothing while no listener has been set.
		if (event.getKeyCode() == KeyEvent.VK_ENTER && panel.listener != null)
			panel.listener.activate();
	}
}
