/*
 * Orders DokumentDto entries for DokumentList.sortDokumente by one field that the user picks in
 * the settings. Each compare call reads the sort field and direction from the parent list's
 * Controller again, so a changed setting takes effect on the next sort.
 */
package dordeto.dto;

import java.util.Comparator;

/**
 * Class DokumentComparator
 *
 */
final class DokumentComparator implements Comparator {
	private DokumentList parent;

	/**
	 * @param documentlist
	 */
	DokumentComparator(DokumentList documentlist) {
		parent = documentlist;
	}

	/**
	 * @param first
	 * @param second
	 */
	@Override
	public final int compare(Object first, Object second) {
		DokumentDto dokumentDto1 = (DokumentDto) first;
		DokumentDto dokumentDto2 = (DokumentDto) second;
		int result = 0;
		// Values 0 to 5 pick type, status, number, date, customer number or name. Any other value
		// leaves result at 0, so all entries compare equal and the sort keeps their current order.
		int sortierung4 = parent.config.getSettings().getSortierung4();
		boolean rueckwaerts = parent.config.getSettings().isSortierung4r();
		// Sortieren nach Dokument-Typ
		if (sortierung4 == 0)
			result = parent.config.compareValues(dokumentDto1.getDocArt(), dokumentDto2.getDocArt());
		// Sortieren nach Status
		else if (sortierung4 == 1)
			result = parent.config.compareValues(dokumentDto1.getStatus(), dokumentDto2.getStatus());
		// Sortieren nach Nummer
		else if (sortierung4 == 2)
			result = parent.config.compareTexts(dokumentDto1.getDocNummer(), dokumentDto2.getDocNummer());
		// Sortieren nach Datum
		else if (sortierung4 == 3)
			result = parent.config.compareDates(dokumentDto1.getDatum(), dokumentDto2.getDatum());
		// Sortieren nach Kundennr 
		else if (sortierung4 == 4)
			result = parent.config.compareTexts(dokumentDto1.getKundennummer(), dokumentDto2.getKundennummer());
		// Sortieren nach Name 
		else if (sortierung4 == 5)
			result = parent.config.compareValues(dokumentDto1.getKundenName1(), dokumentDto2.getKundenName1());
		// The sign is flipped when the flag is false and kept when it is true. For example, -1
		// from a compare method becomes 1 when the flag is false.
		if (rueckwaerts == false)
			result *= -1;
		return result;
	}
}
