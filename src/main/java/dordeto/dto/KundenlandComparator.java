/*
 * Orders customer countries by their name (Bezeichnung) using the controller's compareValues;
 * there is no reverse option.
 */
package dordeto.dto;

import java.util.Comparator;

final class KundenlandComparator implements Comparator {

	private KundenlandDao dao;
	
	KundenlandComparator(KundenlandDao dao_) {
		this.dao = dao_;
	}

	@Override
	public final int compare(Object first, Object second) {
		KundenlandDto l0 = (KundenlandDto) first;
		KundenlandDto l1 = (KundenlandDto) second;
		int igr = dao.app.compareValues(l0.getBezeichnung(), l1.getBezeichnung());
		return igr;
	}

}
