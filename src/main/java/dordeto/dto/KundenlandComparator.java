package dordeto.dto;

import java.util.Comparator;

/**
 * Orders countries by name using the Controller's compareValues.
 */
final class KundenlandComparator implements Comparator {

	private KundenlandDao dao;
	
	KundenlandComparator(KundenlandDao dao_) {
		this.dao = dao_;
	}

	@Override
	public final int compare(Object arg0, Object arg1) {
		KundenlandDto l0 = (KundenlandDto) arg0;
		KundenlandDto l1 = (KundenlandDto) arg1;
		int igr = dao.app.compareValues(l0.getBezeichnung(), l1.getBezeichnung());
		return igr;
	}

}
