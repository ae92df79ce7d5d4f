/*
 * Callback for the edit dialog: reloads all discount rows, then reselects the returned RabattDto
 * by identity so it stays highlighted.
 */
package dordeto.settings;

import dordeto.dto.RabattDto;
import dordeto.fromTemplate.Callback;

final class RabattSelectionCallback2 implements Callback {
	private RabattPanel owner;
	RabattSelectionCallback2(final RabattPanel owner) {
		this.owner = owner;
	}
@Override
public final void accept(final Object resultObject) {this.owner.reloadRows();this.owner.selectRow((RabattDto) resultObject);}}
