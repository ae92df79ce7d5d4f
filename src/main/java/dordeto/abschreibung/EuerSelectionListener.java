/*
 * Calls showSelected on every selection change, including intermediate events where
 * getValueIsAdjusting is still true, since the event is never inspected.
 */
package dordeto.abschreibung;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class EuerSelectionListener implements ListSelectionListener { private EuerListPanel panel; EuerSelectionListener(EuerListPanel panel){ super(); this.panel = panel; } @Override public final void valueChanged(ListSelectionEvent event){ this.panel.showSelected(); } }
