/*
 * Key listener that passes every key press, together with its owning panel, to
 * MailTemplatePanel.handleKey.
 */
package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TableKeyAdapter3 extends KeyAdapter {
	 private MailTemplatePanel owner;

	 TableKeyAdapter3(MailTemplatePanel owner) {
	  this.owner = owner;
	 }

	 @Override public final void keyPressed(KeyEvent e) {
	  MailTemplatePanel.handleKey(owner, e);
	 }
}
