/*
 * Keeps ZahlungsmethodeDto entries in a list loaded under key "DATA010" at construction, or, if
 * loading throws FileNotFoundException, two translated defaults of which the first is flagged "J".
 * Changes stay in memory until save sorts the list by name and writes it back under that key.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

public final class ZahlungsmethodeStore {
	
	private List entries;

	Controller texts;

	public ZahlungsmethodeStore(Controller texts) {
		this.texts = texts;
		InvoiceHtmlBuilder.logMessage("DATA010 loading...");
		try {
			entries = (List) XmlPersistence.loadXml("DATA010");
		} catch (FileNotFoundException e) {
			// no stored payment methods yet: start with two defaults
			entries = new ArrayList();
			ZahlungsmethodeDto entry = new ZahlungsmethodeDto();
			entry.setName(texts.translateId(891));
			entry.setIsDefault("J");
			entries.add(entry);
			// The variable is reused for the second entry; the first was added before being
			// replaced, so both end up in the list.
			entry = new ZahlungsmethodeDto();
			entry.setName(texts.translateId(890));
			entry.setIsDefault("N");
			entries.add(entry);		
		}
	}

	public final void save() {
		Collections.sort(entries, new ZahlungsmethodeNameComparator(this));
		XmlPersistence.saveXml("DATA010", entries);
	}

	public final void addPaymentMethod(ZahlungsmethodeDto bean) {
		entries.add(bean);
	}

	public final void removePaymentMethod(ZahlungsmethodeDto bean) {
		entries.remove(bean);
	}

	public final ZahlungsmethodeDto findByName(String name) {
		Iterator iter = entries.iterator();
		while (iter.hasNext()) {
			ZahlungsmethodeDto bean = (ZahlungsmethodeDto) iter.next();
			// Exact, case-sensitive match; entries without a name are skipped.
			if (bean.getName() != null && bean.getName().equals(name))
				return bean;
		}
		return null;
	}

	public final List<ZahlungsmethodeDto> getPaymentMethods() {
		return entries;
	}

	public final ZahlungsmethodeDto getDefaultPaymentMethod() {
		Iterator iter = entries.iterator();
		while (iter.hasNext()) {
			ZahlungsmethodeDto bean = (ZahlungsmethodeDto) iter.next();
			// The first entry flagged "J" wins; on a fresh start that is the first default.
			if (bean.getIsDefault().equals("J"))
				return bean;
		}
		return null;
	}
}
