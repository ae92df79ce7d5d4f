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
	public final int compare(Object first, Object second) {
		DokumentenvorlageDto dok1 = (DokumentenvorlageDto) first;
		DokumentenvorlageDto dok2 = (DokumentenvorlageDto) second;
		// Order is left entirely to messages.compareValues, including how null or equal names are
		// ranked.
		return outerInstance.messages.compareValues(dok1.getName(), dok2.getName());
	}
}
