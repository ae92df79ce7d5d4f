/*
 * Orders DokumentTypDto entries by their name (Bezeichnung), using the compare rule of the owning
 * list's Controller.
 */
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
	 * @param first
	 * @param second
	 */
	@Override
	public final int compare(Object first, Object second) {
		DokumentTypDto dokumentTypDto1 = (DokumentTypDto) first;
		DokumentTypDto dokumentTypDto2 = (DokumentTypDto) second;
		// Only Bezeichnung decides the order. The other fields play no part.
		return parent.config.compareValues(dokumentTypDto1.getBezeichnung(), dokumentTypDto2.getBezeichnung());
	}
}
