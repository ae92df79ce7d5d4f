/*
 * Orders ZahlungsmethodeDto objects by name through Controller.compareValues;
 * ZahlungsmethodeStore.save sorts with it before writing.
 */
package dordeto.dto;

import java.util.Comparator;

import dordeto.Controller;

final class ZahlungsmethodeNameComparator implements Comparator {
	
	private ZahlungsmethodeStore store;

	ZahlungsmethodeNameComparator(ZahlungsmethodeStore store) {
		this.store = store;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		ZahlungsmethodeDto bean1 = (ZahlungsmethodeDto) o1;
		ZahlungsmethodeDto bean2 = (ZahlungsmethodeDto) o2;
		return Controller.compareValues(bean1.getName(), bean2.getName());
	}
}
