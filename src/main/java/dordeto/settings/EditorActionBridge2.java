/*
 * Forwards each action event, unchanged, to the panel's saveButtonActionPerformed method and holds
 * no other logic.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditorActionBridge2 implements ActionListener
{
	private DocumentTypePanel editor;
	
	EditorActionBridge2(DocumentTypePanel editor)
	{
		this.editor = editor;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		editor.saveButtonActionPerformed(e);
	}
}
