package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Auswahl der Text-Vorlagen in der Liste.
 */
final class TableActionListener implements ActionListener {
  
  private TextvorlagePanel dialog;
  
  
  /**
   * Only holds the panel so that actions can be passed on to it.
   */
  TableActionListener(TextvorlagePanel p_dialog) {
    this.dialog = p_dialog;
  }

  
  @Override
  public final void actionPerformed(ActionEvent evt) {
    // The edit button puts the panel into edit mode.
    this.dialog.setEditMode(true);
  }
  
}
