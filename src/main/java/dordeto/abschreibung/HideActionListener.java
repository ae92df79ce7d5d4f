/*
 * Hides the dialog on any action by calling setVisible(false). The dialog is not disposed, so it
 * can be shown again.
 */
package dordeto.abschreibung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideActionListener implements ActionListener { private JahreserklaerungDialog dialog; HideActionListener(JahreserklaerungDialog dialog){ super(); this.dialog = dialog; } @Override public final void actionPerformed(ActionEvent actionEvent){ this.dialog.setVisible(false); } }
