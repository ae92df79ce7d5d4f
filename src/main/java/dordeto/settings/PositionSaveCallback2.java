package dordeto.settings;

import dordeto.dto.RechnungspositionDto;
import dordeto.fromTemplate.Callback;

/**
 * Callback, der dann für die entsprechende Position ein Update macht
 */
final class PositionSaveCallback2
		implements Callback {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void accept(Object object) {
		RechnungspositionDto position = null;
		if (object instanceof RechnungspositionDto) {
			position = (RechnungspositionDto) object;
		}
		// Anything that is not a RechnungspositionDto, including null, is ignored: nothing is
		// saved and the table is not reloaded.
		if (position == null) {
			return;
		}

		// The save runs before the reload so that the reloaded table already shows the stored
		// position.
		this.panel.controller.getDatabase().getFirmaService().update(position);

		this.panel.reloadPositions();

		this.panel.selectPosition(position);
	}

	/**
	 * Panel, von dem das Callback kommt.
	 */
	private InvoicePositionsPanel panel;

	/**
	 * Standard-Konstruktor.
	 *
	 * @param p
	 *            Panel, von dem das Callback gerufen wird
	 */
	PositionSaveCallback2(InvoicePositionsPanel p) {
		panel = p;
	}
}
