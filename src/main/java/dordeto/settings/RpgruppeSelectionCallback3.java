/*
 * Callback for a group dialog: rebuilds the panel's group list, then selects the RpgruppeDto
 * handed back after saving.
 */
package dordeto.settings;

import dordeto.dto.RpgruppeDto;
import dordeto.fromTemplate.Callback;

final class RpgruppeSelectionCallback3 implements Callback {
	private RechnungsgruppenPanel owner;
	RpgruppeSelectionCallback3(final RechnungsgruppenPanel owner) {
		this.owner = owner;
	}
@Override
public final void accept(final Object resultObject) {this.owner.refreshGroups();this.owner.selectGroup((RpgruppeDto) resultObject);}}
