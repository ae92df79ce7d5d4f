/*
 * Routes every action event it receives, unchanged, to MailDialog.attachButtonActionPerformed on
 * the dialog given at construction.
 */
package dordeto.anhang;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HandlerActionListenerC implements ActionListener
{
	private MailDialog handler;

	HandlerActionListenerC(final MailDialog handlerArg) {
		this.handler = handlerArg;
	}

	@Override
	public final void actionPerformed(final ActionEvent source) {
		this.handler.attachButtonActionPerformed(source);
	}
}
