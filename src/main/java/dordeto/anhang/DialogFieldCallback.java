package dordeto.anhang;

import java.io.File;

import dordeto.util.FileDropCallback;

/**
 * Adds each dropped file to the attachment dialog's list, in drop order.
 */
final class DialogFieldCallback implements FileDropCallback
{
	private AttachmentDialog handler;

	DialogFieldCallback(final AttachmentDialog handlerArg) {
		this.handler = handlerArg;
	}

	@Override
	public final void filesDropped(final File[] files) {
		// Files are added one at a time in array order; an empty drop adds nothing.
		for (int i = 0; i < files.length; ++i) {
			this.handler.addFile(files[i]);
		}
	}
}
