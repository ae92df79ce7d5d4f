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
	 * @param obj1
	 * @param obj2
	 */
	@Override
	public final int compare(Object obj1, Object obj2) {
		// The sort order is whatever the shared texts' compareValues gives for the two names;
		// elements must be DokumentMerkmalDto or the cast throws ClassCastException.
		DokumentMerkmalDto dokumentMerkmalDto1 = (DokumentMerkmalDto) obj1;
		DokumentMerkmalDto dokumentMerkmalDto2 = (DokumentMerkmalDto) obj2;
		return parent.texts.compareValues(dokumentMerkmalDto1.getName(), dokumentMerkmalDto2.getName());
	}
}
