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
	 * @param obj1
	 * @param obj2
	 */
	@Override
	public final int compare(Object obj1, Object obj2) {
		// The sort order comes from the controller's compareValues on the status strings;
		// non-DokumentStatusDto elements cause a ClassCastException.
		DokumentStatusDto dokumentStatusDto1 = (DokumentStatusDto) obj1;
		DokumentStatusDto dokumentStatusDto2 = (DokumentStatusDto) obj2;
		return parent.config.compareValues(dokumentStatusDto1.getStatus(), dokumentStatusDto2.getStatus());
	}
}
