/*
 * Orders DokumentMerkmalDto entries by name for a DokumentMerkmalStore, using the compare helper
 * on that store's texts field.
 */
package dordeto.dto;

import java.util.Comparator;

/**
 * Class MerkmalNameComparator
 *
 */
final class MerkmalNameComparator implements Comparator {
	private DokumentMerkmalStore parent;

	/**
	 * @param documentpropertystore
	 */
	MerkmalNameComparator(DokumentMerkmalStore documentpropertystore) {
		parent = documentpropertystore;
	}

	/**
	 * @param first
	 * @param second
	 */
	@Override
	public final int compare(Object first, Object second) {
		DokumentMerkmalDto dokumentMerkmalDto1 = (DokumentMerkmalDto) first;
		DokumentMerkmalDto dokumentMerkmalDto2 = (DokumentMerkmalDto) second;
		// Only the names are compared, so two entries with equal names sort as equal.
		return parent.texts.compareValues(dokumentMerkmalDto1.getName(), dokumentMerkmalDto2.getName());
	}
}
