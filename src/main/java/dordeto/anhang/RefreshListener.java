/*
 * Callback that ignores its argument and asks its MailDialog to update the attachment count.
 */
package dordeto.anhang;

import dordeto.fromTemplate.Callback;

final class RefreshListener implements Callback
{
	private MailDialog handler;

	RefreshListener(final MailDialog handlerArg) {
		this.handler = handlerArg;
	}

	@Override
	public final void accept(final Object data) {
		this.handler.updateAttachmentCount();
	}
}
