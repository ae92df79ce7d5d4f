package dordeto.dto;

import java.util.Comparator;

/**
 * Class DokumentTypComparator
 *
 */
final class DokumentTypComparator implements Comparator {
	private DokumentTypList parent;

	/**
	 * @param documenttypelist
	 */
	DokumentTypComparator(DokumentTypList documenttypelist) {
		parent = documenttypelist;
	}

	/**
	 * @param obj1
	 * @param obj2
	 */
	@Override
	public final int compare(Object obj1, Object obj2) {
		// The ordering follows the controller's compareValues on the names; every element must be
		// a DokumentTypDto.
		DokumentTypDto dokumentTypDto1 = (DokumentTypDto) obj1;
		DokumentTypDto dokumentTypDto2 = (DokumentTypDto) obj2;
		return parent.config.compareValues(dokumentTypDto1.getBezeichnung(), dokumentTypDto2.getBezeichnung());
	}
}
