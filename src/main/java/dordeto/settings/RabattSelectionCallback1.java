/*
 * Callback for the add dialog: rebuilds the discount rows, then selects the returned RabattDto,
 * which must be the same stored instance.
 */
package dordeto.settings;

import dordeto.dto.RabattDto;
import dordeto.fromTemplate.Callback;

final class RabattSelectionCallback1 implements Callback {
	private RabattPanel owner;
	RabattSelectionCallback1(final RabattPanel owner) {
		this.owner = owner;
	}
@Override
public final void accept(final Object resultObject) {this.owner.reloadRows();this.owner.selectRow((RabattDto) resultObject);}}
