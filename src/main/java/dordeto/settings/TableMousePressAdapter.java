/*
 * Passes each mouse press to the TextvorlagePanel's onSelectionChanged. Releases, clicks and drags
 * are ignored, because only mousePressed is overridden.
 */
package dordeto.settings;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Auswahl der Text-Vorlagen.
 */
final class TableMousePressAdapter extends MouseAdapter {
  
  private TextvorlagePanel dialog;
  
  
  TableMousePressAdapter(TextvorlagePanel p_Dialog) {
    super();
    this.dialog = p_Dialog;
  }

  @Override
  public final void mousePressed(MouseEvent evt) {
    this.dialog.onSelectionChanged(evt);
  } 
  
}
