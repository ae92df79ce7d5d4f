package dordeto.dto;

import java.util.Comparator;

/**
 * Orders LandDto entries by name through the repository's context.
 */
final class LandComparator implements Comparator {

	private CountryRepository dao;
	
	LandComparator(CountryRepository dao_) {
		this.dao = dao_;
	}

	@Override
	public final int compare(Object arg0, Object arg1) {
		LandDto l0 = (LandDto) arg0;
		LandDto l1 = (LandDto) arg1;
		int igr = dao.context.compareValues(l0.getName(), l1.getName());
		return igr;
	}

}
