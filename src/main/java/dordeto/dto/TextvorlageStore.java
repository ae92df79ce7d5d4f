/*
 * Keeps text templates in a list loaded under key "DATA008" at construction; if loading throws
 * FileNotFoundException, it starts with one default template built from translated texts and
 * flagged "J". Add and remove change only the list; save sorts it by name and writes it back under
 * the same key.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;

public final class TextvorlageStore {
	
	private List templates;

	Controller texts;

	public TextvorlageStore(Controller texts) {
		this.texts = texts;
		InvoiceHtmlBuilder.logMessage("DATA008 loading...");
		try {
			templates = (List) XmlPersistence.loadXml("DATA008");
		} catch (FileNotFoundException e) {
			// no stored templates yet: start with a default one
			templates = new ArrayList();
			TextvorlageDto rt = new TextvorlageDto();
			rt.setName(texts.translateId(892));
			rt.setIsDefault("J");
			String text1 = "";
			String text2 = "";
			
			// text1 is two translated texts separated by a blank line; text2 is three, the first
			// two separated by a blank line and the last on its own line.
			text1 += texts.translateId(119);
			text1 += ("\n\n");
			text1 += texts.translateId(120);
			
			text2 += texts.translateId(122);
			text2 += ("\n\n");
			text2 += texts.translateId(123);
			text2 += ("\n");
			text2 += texts.translateId(893);
			
			rt.setText1(text1);
			rt.setText2(text2);
			templates.add(rt);
		}
	}

	public final void save() {
		Collections.sort(templates, new TextvorlageNameComparator(this));
		XmlPersistence.saveXml("DATA008", templates);
	}

	public final void addTemplate(TextvorlageDto vorlage) {
		templates.add(vorlage);
	}

	public final void removeTemplate(TextvorlageDto vorlage) {
		templates.remove(vorlage);
	}

	public final TextvorlageDto findByName(String name) {
		Iterator iter = templates.iterator();
		while (iter.hasNext()) {
			TextvorlageDto vorlage = (TextvorlageDto) iter.next();
			// Exact, case-sensitive match; a null name finds nothing.
			if (vorlage.getName() != null && vorlage.getName().equals(name))
				return vorlage;
		}
		return null;
	}

	public final List<TextvorlageDto> getTemplates() {
		return templates;
	}

	public final TextvorlageDto getDefaultTemplate() {
		Iterator iter = templates.iterator();
		while (iter.hasNext()) {
			TextvorlageDto vorlage = (TextvorlageDto) iter.next();
			// The first template flagged "J" wins, so with several flagged the earliest in list
			// order is returned; after save that is name order.
			if (vorlage.getIsDefault().equals("J"))
				return vorlage;
		}
		return null;
	}
}
