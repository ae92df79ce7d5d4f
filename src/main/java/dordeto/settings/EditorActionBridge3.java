/*
 * Forwards each action event, unchanged, to the panel's newMerkmalButtonActionPerformed method, so
 * the handling stays in the panel.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditorActionBridge3 implements ActionListener
{
	private DocumentTypePanel editor;
	
	EditorActionBridge3(DocumentTypePanel editor)
	{
		this.editor = editor;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		editor.newMerkmalButtonActionPerformed(e);
	}
}
