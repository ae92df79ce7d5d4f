package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the dialog's access$200, passing the dialog and the
 * event.
 */
final class ParentActionListener implements ActionListener { private JahreserklaerungDialog dialog; ParentActionListener(JahreserklaerungDialog dialog){ this.dialog = dialog; } @Override public final void actionPerformed(ActionEvent actionEvent){ JahreserklaerungDialog.access$200(this.dialog, actionEvent); } }
