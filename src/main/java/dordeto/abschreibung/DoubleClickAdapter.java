/*
 * Opens the selected entry on a double click: mousePressed calls showSelected only when the click
 * count is exactly two.
 */
package dordeto.abschreibung;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickAdapter extends MouseAdapter { private EuerListPanel panel; DoubleClickAdapter(EuerListPanel panel){ super(); this.panel = panel; } @Override public final void mousePressed(MouseEvent event){ if(event != null && event.getClickCount() == 2){ this.panel.showSelected(); } } }
