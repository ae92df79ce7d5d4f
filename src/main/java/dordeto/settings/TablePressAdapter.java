/*
 * Mouse listener that passes each mouse press, together with its owning panel, to the static
 * MailTemplatePanel.handleTablePress.
 */
package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TablePressAdapter extends MouseAdapter {
	private MailTemplatePanel owner;

	TablePressAdapter(MailTemplatePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		MailTemplatePanel.handleTablePress(owner, e);
	}
}
