/*
 * Callback for a group dialog: reloads the groups in RechnungsgruppenPanel, then selects the
 * returned RpgruppeDto so it stays highlighted.
 */
package dordeto.settings;

import dordeto.dto.RpgruppeDto;
import dordeto.fromTemplate.Callback;

final class RpgruppeSelectionCallback2 implements Callback {
	private RechnungsgruppenPanel owner;
	RpgruppeSelectionCallback2(final RechnungsgruppenPanel owner) {
		this.owner = owner;
	}
@Override
public final void accept(final Object resultObject) {this.owner.refreshGroups();this.owner.selectGroup((RpgruppeDto) resultObject);}}
