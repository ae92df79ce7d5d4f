/*
 * Callback that ignores its argument and refreshes the list panel; ShowActionListener passes it to
 * EuerDialog.
 */
package dordeto.abschreibung;

import dordeto.fromTemplate.Callback;

final class EuerRefreshCallback implements Callback { private EuerListPanel panel; EuerRefreshCallback(EuerListPanel panel){ super(); this.panel = panel; } @Override public final void accept(Object value){ this.panel.refresh(); } }
