/*
 * Keeps DokumentMerkmalDto entries in a list loaded under key "DATA022", or an empty list if
 * loading throws FileNotFoundException. Changes stay in memory until save sorts the list by name
 * and writes it back under that key.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

public final class DokumentMerkmalStore {

	private List entries;

	Controller texts;

	public DokumentMerkmalStore(Controller texts) {
		this.texts = texts;
		InvoiceHtmlBuilder.logMessage("DATA022 loading...");
		try {
			entries = (List) XmlPersistence.loadXml("DATA022");
		} catch (FileNotFoundException e) {
			entries = new ArrayList();
		}
	}

	public final DokumentMerkmalDto findByName(String name) {
		Iterator iter = entries.iterator();
		while (iter.hasNext()) {
			DokumentMerkmalDto bean = (DokumentMerkmalDto) iter.next();
			// Matching ignores case, so "a" finds "A"; entries without a name are skipped.
			if (bean.getName() != null
					&& bean.getName().equalsIgnoreCase(name))
				return bean;
		}
		return null;
	}

	public final void save() {
		// Sorting happens in place, so the list handed out by getFeatures is reordered as well.
		Collections.sort(entries, new MerkmalNameComparator(this));
		XmlPersistence.saveXml("DATA022", entries);
	}

	public final void addFeature(DokumentMerkmalDto merkmal) {
		entries.add(merkmal);
	}

	public final void removeFeature(DokumentMerkmalDto merkmal) {
		entries.remove(merkmal);
	}

	public final List<DokumentMerkmalDto> getFeatures() {
		return entries;
	}
}
