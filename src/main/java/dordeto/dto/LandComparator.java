/*
 * Orders LandDto entries by name using compareValues from the repository's context.
 */
package dordeto.dto;

import java.util.Comparator;

final class LandComparator implements Comparator {

	private CountryRepository dao;
	
	LandComparator(CountryRepository dao_) {
		this.dao = dao_;
	}

	@Override
	public final int compare(Object first, Object second) {
		LandDto l0 = (LandDto) first;
		LandDto l1 = (LandDto) second;
		int igr = dao.context.compareValues(l0.getName(), l1.getName());
		return igr;
	}

}
