/*
 * Action listener holding a MailDialog whose handler only copies that reference into a local and
 * does nothing else.
 */
package dordeto.anhang;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoopActionListener implements ActionListener
{
	private MailDialog handler;

	NoopActionListener(final MailDialog handlerArg) {
		this.handler = handlerArg;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		final MailDialog mailDialog = this.handler;
	}
}
