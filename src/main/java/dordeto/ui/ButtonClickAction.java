package dordeto.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * Aktion, mit der Tastenkürzel an Buttons gebunden werden:
 * Die Tastenkombination löst über die registrierte Aktion
 * einen Klick auf den Button aus.
 *
 **/
final class ButtonClickAction extends AbstractAction {

	private AbstractButton button;

	ButtonClickAction(final AbstractButton button) {
		this.button = button;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		// Does nothing visible if the button is disabled.
		button.doClick();
	}

}
