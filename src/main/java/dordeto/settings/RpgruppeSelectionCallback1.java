/*
 * Callback for a group dialog: refreshes the panel's group list, then selects the RpgruppeDto the
 * dialog passes back.
 */
package dordeto.settings;

import dordeto.dto.RpgruppeDto;
import dordeto.fromTemplate.Callback;

final class RpgruppeSelectionCallback1 implements Callback {
	private RechnungsgruppenPanel owner;
	RpgruppeSelectionCallback1(final RechnungsgruppenPanel owner) {
		this.owner = owner;
	}
@Override
public final void accept(final Object resultObject) {this.owner.refreshGroups();this.owner.selectGroup((RpgruppeDto) resultObject);}}
