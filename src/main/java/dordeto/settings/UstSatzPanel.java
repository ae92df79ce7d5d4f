/*
 * Settings panel for one tax rate. The constructor builds the layout, then fills the field from
 * the controller's stored setting, keeping a default TmBetrag if reading fails. The save button
 * starts disabled; onAction enables it, and SaveActionListener5 converts the field text, writes it
 * back to the settings and disables the button again. isReady reports false until the constructor
 * has finished, including the FieldBinder call.
 */
package dordeto.settings;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;

public final class UstSatzPanel extends JPanel implements Refreshable {
	
	/**
	 * controller
	 */
	Controller controller;
	
	/**
	 * Initialisierungskennzeichen
	 */
	private boolean initialized = false;
	
	/**
	 * "Speichern"-Button
	 */
	JButton saveButton;
	
	/**
	 * "Initialwert:"
	 */
	private JLabel initialLabel;
	
	/**
	 * "%"
	 */
	private JLabel percentLabel;
	
	/**
	 * Panel: Umsatzsteuersatz
	 */
	private JPanel ustPanel;

	/**
	 * Umsatzsteuersatz
	 */
	JTextField ustField;
	
	/**
	 * Konstruktor
	 */
	public UstSatzPanel(Controller controller) {
		// Komponenten instanzieren.
		new ButtonGroup();
		ustPanel    = new JPanel();
		ustField    = new JTextField();
		percentLabel = new JLabel();
		saveButton  = new JButton();
		initialLabel = new JLabel();
		
		// Icons etc. setzen
		ustPanel.setBorder(BorderFactory.createTitledBorder("Umsatzsteuersatz"));

		percentLabel.setText("%");
		
		// getResource looks the icon up at the classpath root; the German text set here is
		// replaced by a translation once the controller is known.
		saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
		saveButton.setText("Speichern");
		saveButton.setEnabled(false);
		// The listener reads ustField, controller and saveButton through this reference.
		saveButton.addActionListener(new SaveActionListener5(this));
		
		initialLabel.setText("Initialwert:");
		
		// "Umsatzsteuersatz" Panel erzeugen.
		GroupLayout ustPanelLayout = new GroupLayout(ustPanel);
		ustPanel.setLayout(ustPanelLayout);
		// The field keeps a fixed preferred width of 63 while the trailing gap, preferred 507 with
		// no upper bound, absorbs extra width, so the row stays left-aligned.
		ustPanelLayout.setHorizontalGroup(
				ustPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(ustPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(ustPanelLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(saveButton)
								.addGroup(ustPanelLayout.createSequentialGroup()
										.addComponent(initialLabel)
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addComponent(ustField, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(percentLabel)
										))
						.addContainerGap(507, Short.MAX_VALUE)
						)
				);
		
		ustPanelLayout.setVerticalGroup(
				ustPanelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(ustPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(ustPanelLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(initialLabel)
								.addComponent(ustField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(percentLabel)
								)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(saveButton)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						)
				);		
		
		// Layout setzen und anwenden
		GroupLayout panelLayout = new GroupLayout(this);
		setLayout(panelLayout);
		panelLayout.setHorizontalGroup(
				panelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(panelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(ustPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()
						)
				);
		// The inner panel keeps its preferred height; the bottom gap, preferred 347 with no upper
		// bound, takes the remaining vertical space.
		panelLayout.setVerticalGroup(
				panelLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(panelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(ustPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(347, Short.MAX_VALUE)
						)
				);
		
		// Controller merken.
		this.controller = controller;
		
		// Titel und Texte initialisieren.
		((TitledBorder) ustPanel.getBorder()).setTitle(controller.translateId(184));
		// These translateId calls run only after controller has been stored above; before that
		// assignment the field is still null.
		initialLabel.setText(controller.translateId(676) + ":");
		saveButton.setText(controller.translateId(4));
		
		// If getDbToTmbetrag throws, ust keeps this value and construction continues with it shown
		// in the field.
		TmBetrag ust = new TmBetrag(19L);
		try {
			
			// Wert aus dem gespeicherten Umsatzsteuersatz parsen
			ust = TmBetrag.getDbToTmbetrag(controller.getSettings().getUstSatz());
			
		} catch (Exception e) {
			
		}

		// Daten einlesen
		ustField.setText(ust.getTmbetragToGui(controller));
		
		// Deaktivieren, damit nur nach Eingabe gespeichert
		FieldBinder.bind(this, ustField, 0);
		
		// Initialisierungskennzeichen setzen
		initialized = true;
		
	}

	@Override
	public final boolean isReady() {
		// False while the constructor is still running, true afterwards; only the constructor ever
		// sets the flag.
		return initialized;
	}

	@Override
	public final void onAction(int element) {
		// Any element index enables saving; the button is disabled again only after a successful
		// save in SaveActionListener5.
		saveButton.setEnabled(true);
	}
	
}
