/*
 * Routes every action event it receives, unchanged, to MailDialog.chooseButtonActionPerformed on
 * the dialog given at construction.
 */
package dordeto.anhang;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HandlerActionListenerB implements ActionListener
{
	private MailDialog handler;

	HandlerActionListenerB(final MailDialog handlerArg) {
		this.handler = handlerArg;
	}

	@Override
	public final void actionPerformed(final ActionEvent source) {
		this.handler.chooseButtonActionPerformed(source);
	}
}
