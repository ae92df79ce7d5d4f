/*
 * Orders TextvorlageDto objects by name through Controller.compareValues; TextvorlageStore.save
 * uses it to sort the templates before writing them.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

final class TextvorlageNameComparator implements Comparator {
	
	private TextvorlageStore store;

	TextvorlageNameComparator(TextvorlageStore store) {
		this.store = store;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		TextvorlageDto vorlage1 = (TextvorlageDto) o1;
		TextvorlageDto vorlage2 = (TextvorlageDto) o2;
		return Controller.compareValues(vorlage1.getName(),
										   vorlage2.getName());
	}
}
