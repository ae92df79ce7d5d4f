/*
 * Orders customer records for display by one field picked from the settings. A sort code of 0 to 9
 * selects the field, and a second setting flips the direction. Customer number and postal code are
 * compared with the controller's compareTexts; every other field uses compareValues.
 */
package dordeto.dto;

import java.util.Comparator;

final class KundeComparator implements Comparator {

	/**
	 * Used only to reach the controller, which supplies both the sort settings and the compare
	 * helpers.
	 */
	private KundeDao dao;
	
	KundeComparator(KundeDao dao_) {
		this.dao = dao_;
	}

	@Override
	public final int compare(Object first, Object second) {
		KundeDto k0 = (KundeDto) first;
		KundeDto k1 = (KundeDto) second;
		int igr = 0;
		int sort = dao.app.getSettings().getSortierung5();
		boolean sortOrder = dao.app.getSettings().isSortierung5r();

		if( sort == 0 ) {
			igr = dao.app.compareTexts(k0.getKundennr(), k1.getKundennr());
		} else if( sort == 1 ) {
			igr = dao.app.compareValues(k0.getEmpfaenger1(), k1.getEmpfaenger1());
		} else if( sort == 2 ) {
			igr = dao.app.compareValues(k0.getStrasse(), k1.getStrasse());
		} else if(sort == 3) {
			igr = dao.app.compareTexts(k0.getPlz(), k1.getPlz());
		} else if(sort == 4) {
			igr = dao.app.compareValues(k0.getOrt(), k1.getOrt());
		} else if(sort == 5) {
			igr = dao.app.compareValues(k0.getLand(), k1.getLand());
		} else if(sort == 6) {
			igr = dao.app.compareValues(k0.getKundenAnrede(), k1.getKundenAnrede());
		} else if(sort == 7) {
			igr = dao.app.compareValues(k0.getKundenAnsprechpartner(), k1.getKundenAnsprechpartner());
		} else if(sort == 8) {
			igr = dao.app.compareValues(k0.getKundenMail(), k1.getKundenMail());
		} else if(sort == 9) {
			igr = dao.app.compareValues(k0.getKundenTelefon(), k1.getKundenTelefon());
		}

		if(!sortOrder)
			igr = -igr;
		return igr;
	}

}
