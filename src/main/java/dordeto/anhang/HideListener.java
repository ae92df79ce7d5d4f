/*
 * Hides the MailDialog given at construction whenever an action fires, only by calling
 * setVisible(false) on it.
 */
package dordeto.anhang;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideListener implements ActionListener
{
	private MailDialog handler;

	HideListener(final MailDialog handlerArg) {
		this.handler = handlerArg;
	}

	@Override
	public final void actionPerformed(final ActionEvent source) {
		this.handler.setVisible(false);
	}
}
