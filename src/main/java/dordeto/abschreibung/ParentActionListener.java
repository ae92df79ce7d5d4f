package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the dialog's cancelButtonActionPerformed.
 */
final class ParentActionListener implements ActionListener { private JahreserklaerungDialog dialog; ParentActionListener(JahreserklaerungDialog dialog){ this.dialog = dialog; } @Override public final void actionPerformed(ActionEvent actionEvent){ this.dialog.cancelButtonActionPerformed(actionEvent); } }
