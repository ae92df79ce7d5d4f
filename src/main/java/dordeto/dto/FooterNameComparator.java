/*
 * Orders FooterDto objects by their names through Controller.compareValues, so that
 * FooterRepository.save writes footers in name order.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

final class FooterNameComparator implements Comparator {

	FooterNameComparator(FooterRepository repository) {
		this.repository = repository;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		FooterDto r1 = (FooterDto) o1;
		FooterDto r2 = (FooterDto) o2;
		return Controller
				.compareValues(r1.getName(), r2.getName());
	}

	private FooterRepository repository;
}
