/*
 * Routes every action event it receives, unchanged, to MailDialog.sendButtonActionPerformed on the
 * dialog given at construction.
 */
package dordeto.anhang;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HandlerActionListenerA implements ActionListener
{
	private MailDialog handler;

	HandlerActionListenerA(final MailDialog handlerArg) {
		this.handler = handlerArg;
	}

	@Override
	public final void actionPerformed(final ActionEvent source) {
		this.handler.sendButtonActionPerformed(source);
	}
}
