package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the edit button's action to the panel, so the panel keeps the handling logic itself.
 */
final class EditorActionBridge1 implements ActionListener
{
	private DocumentTypePanel editor;
	
	EditorActionBridge1(DocumentTypePanel editor)
	{
		this.editor = editor;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		editor.editButtonActionPerformed(e);
	}
}
