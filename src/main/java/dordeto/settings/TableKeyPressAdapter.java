/*
 * Passes each key press on the component it is attached to, unchanged, to the TextvorlagePanel's
 * handleKeyPress, which decides what the key does.
 */
package dordeto.settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Tastatureingaben im Textvorlagen-Panel.
 */
final class TableKeyPressAdapter extends KeyAdapter {

  private TextvorlagePanel dialog;

  
  TableKeyPressAdapter(TextvorlagePanel p_Dialog) {
    super();
    this.dialog = p_Dialog;
  }

  
  /**
   * Leitet Tastendrücke an das Panel weiter.
   */
  @Override
  public final void keyPressed(KeyEvent evt) {
    this.dialog.handleKeyPress(evt);
  }
  
}
