package dordeto.dokument.ui;

import java.awt.FlowLayout;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import dordeto.Controller;

/**
 * TabComponent wraps a tab in the tab header of the tabbed pane.
 * It contains a label with the tab title and a button for closing the tab.
 */
public final class TabComponent extends JPanel {
	
	final JTabbedPane tabbedPane;
	
	DocumentPanel tabContainer;
	
	/**
	 * A single static listener instance is shared by every tab header.
	 */
	static final MouseListener clickListener = new ButtonHoverBorderListener();
	
	Controller app;

	/**
	 * Creates custom tab header.
	 * This constructor uses left alignment in the FlowLayout manager.
	 * 
	 * @param pane the tabbed pane in which the tab header is located in.
	 */
	public TabComponent(Controller app, JTabbedPane pane, DocumentPanel currentSelectionProvider) {
		// use left alignment in the FlowLayout manager
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));

		// Fails fast on a null pane, because the title label and close button both depend on it.
		if(pane == null) {
			throw new NullPointerException("TabbedPane is null");
		}
		this.app = app;
		tabbedPane = pane;
		tabContainer = currentSelectionProvider;
				
		// remove the panel background to be able to display the tabbed pane background
		setOpaque(false);

		// add component for tab title
		JLabel label = new TabTitleLabel(this, pane);
		this.add(label);
		// add title label a small distance from the boundaries
		label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		// add standard close button
		this.add(new TabCloseButton(this));
				
		// add border for the component
		this.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
	}// constructor
}// TabComponent
