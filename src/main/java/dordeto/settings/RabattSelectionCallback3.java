/*
 * Callback for the copy dialog: rebuilds the discount table, then selects the RabattDto the dialog
 * passes back, matched by instance.
 */
package dordeto.settings;

import dordeto.dto.RabattDto;
import dordeto.fromTemplate.Callback;

final class RabattSelectionCallback3 implements Callback {
	private RabattPanel owner;
	RabattSelectionCallback3(final RabattPanel owner) {
		this.owner = owner;
	}
@Override
public final void accept(final Object resultObject) {this.owner.reloadRows();this.owner.selectRow((RabattDto) resultObject);}}
