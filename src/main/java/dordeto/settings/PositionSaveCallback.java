/*
 * Stores a DTO handed back by the position dialog through the firm service, reloads the table and
 * selects the saved entry; null or non-DTO objects are ignored.
 */
package dordeto.settings;

import dordeto.dto.RechnungspositionDto;

final class PositionSaveCallback implements dordeto.fromTemplate.Callback {
	private InvoicePositionsPanel panel;

	PositionSaveCallback(InvoicePositionsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void accept(Object object) {
		RechnungspositionDto dto = null;
		if (object instanceof RechnungspositionDto)
			dto = (RechnungspositionDto) object;
		if (dto == null)
			return;

		panel.controller.getDatabase().getFirmaService().add(dto);
		panel.reloadPositions();
		panel.selectPosition(dto);
	}

}
