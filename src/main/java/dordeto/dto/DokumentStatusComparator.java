/*
 * Orders DokumentStatusDto entries by status name, using the compare rule of the owning list's
 * Controller.
 */
package dordeto.dto;

import java.util.Comparator;

/**
 * Class DokumentStatusComparator
 *
 */
final class DokumentStatusComparator implements Comparator {
	private DokumentStatusList parent;

	/**
	 * @param documentstatuslist
	 */
	DokumentStatusComparator(DokumentStatusList documentstatuslist) {
		parent = documentstatuslist;
	}

	/**
	 * @param first
	 * @param second
	 */
	@Override
	public final int compare(Object first, Object second) {
		DokumentStatusDto dokumentStatusDto1 = (DokumentStatusDto) first;
		DokumentStatusDto dokumentStatusDto2 = (DokumentStatusDto) second;
		// Only the status text is compared. The other fields of the DTO play no part in the order.
		return parent.config.compareValues(dokumentStatusDto1.getStatus(), dokumentStatusDto2.getStatus());
	}
}
