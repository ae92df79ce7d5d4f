/*
 * Forwards each dropped file to MailDialog.addAttachment, one call per file in array order; an
 * empty array adds nothing.
 */
package dordeto.anhang;

import java.io.File;

import dordeto.util.FileDropCallback;

final class FilesDropListener implements FileDropCallback
{
	private MailDialog handler;

	FilesDropListener(final MailDialog handlerArg) {
		this.handler = handlerArg;
	}

	@Override
	public final void filesDropped(final File[] files) {
		for (int i = 0; i < files.length; ++i) {
			final File file = files[i];
			this.handler.addAttachment(file);
		}
	}
}
