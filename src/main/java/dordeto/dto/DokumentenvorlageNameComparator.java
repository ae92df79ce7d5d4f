package dordeto.dto;

import java.util.Comparator;

/**
 * Implementierung des Comparators, um die Dokumentenvorlagen nach Namen zu sortieren.
 */
final class DokumentenvorlageNameComparator implements Comparator {

	/**
	 * Used only to reach the messages object for comparing names.
	 */
	private DokumentenvorlageStore outerInstance;

	/**
	 * ctor
	 */
	DokumentenvorlageNameComparator(DokumentenvorlageStore outerInstanceR) {
		this.outerInstance = outerInstanceR;
	}

	/**
	 * Vergleicht zwei Dokumentenvorlagen nach ihrem Dokumentennamen.
	 */
	@Override
	public final int compare(Object object1, Object object2) {
		DokumentenvorlageDto dok1 = (DokumentenvorlageDto) object1;
		DokumentenvorlageDto dok2 = (DokumentenvorlageDto) object2;
		// Order is left entirely to messages.compareValues, including how null or equal names are
		// ranked.
		return outerInstance.messages.compareValues(dok1.getName(), dok2.getName());
	}
}
