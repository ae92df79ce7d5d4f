/*
 * Callback that ignores its argument and refreshes the list panel; AddActionListener passes it to
 * EuerDialog.
 */
package dordeto.abschreibung;

import dordeto.fromTemplate.Callback;

final class NewRefreshCallback implements Callback { private EuerListPanel panel; NewRefreshCallback(EuerListPanel panel){ super(); this.panel = panel; } @Override public final void accept(Object value){ this.panel.refresh(); } }
