/*
 * Keeps the document text templates in memory, loaded at construction through XmlPersistence under
 * the key DATA023 and written back by save. When nothing is stored yet, or the load throws
 * FileNotFoundException, the constructor fills the list with default templates built from
 * translated messages and marked standard "J". Callers change the list through add and remove, or
 * directly through the live list from getTemplates, and must call save to keep the changes;
 * findByName looks entries up by exact name.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.ui.InvoiceHelper;

public final class DokumentenvorlageStore
{
	/**
	 * Raw List whose elements findByName casts to DokumentenvorlageDto, so an element of another
	 * type would throw ClassCastException there.
	 */
	private List templates;
	/**
	 * Used only in the constructor, to translate the texts of the default templates.
	 */
	Controller messages;
	
	public DokumentenvorlageStore(Controller m)
	{
		messages = m;

		// Logged before the load, so the message appears even when the load throws.
		InvoiceHtmlBuilder.logMessage("DATA023 loading...");
			
		try
		{			
			templates = (List)XmlPersistence.loadXml("DATA023");
		}
		catch (FileNotFoundException ex)
		{
			// A missing file counts as an empty store, which then falls through to the defaults
			// below; other exceptions from the load are not caught here.
			templates = (List)new ArrayList();
		}
		
		// no stored templates yet: create the default ones
		if (templates.isEmpty())
		{
			// Every default's text1 opens with message 1018 followed by a comma and a blank line,
			// and its text ends with message 123 and message 1029 in square brackets; the letter
			// templates put the whole body into text1 and leave text2 "".
			addDefaultTemplate(InvoiceHelper.offerTemplateName,
				messages.translateId(1018) + ",\n\n" +
				messages.translateId(1057),
				messages.translateId(1058) + "\n\n" +
				messages.translateId(123) + "\n[" +
				messages.translateId(1029) +"]");
			
			addDefaultTemplate(InvoiceHelper.shortOfferTemplateName,
				messages.translateId(1018) + ",\n\n" +
				messages.translateId(1057),
				messages.translateId(1061) + "\n\n" +
				messages.translateId(123) + "\n[" +
				messages.translateId(1029) +"]");
			
			addDefaultTemplate(InvoiceHelper.orderConfirmationTemplateName,
				messages.translateId(1018) + ",\n\n" +
				messages.translateId(1059),
				messages.translateId(1060) + "\n\n" +
				messages.translateId(123) + "\n[" +
				messages.translateId(1029) +"]");
			
			addDefaultTemplate(InvoiceHelper.deliveryNoteTemplateName,
				messages.translateId(1018) + ",\n\n" +
				messages.translateId(1062),
				messages.translateId(1061) + "\n\n" +
				messages.translateId(123) + "\n[" +
				messages.translateId(1029) +"]");
			
			addDefaultTemplate(InvoiceHelper.blankLetterTemplateName,
				messages.translateId(1018) + ",\n\n",
				messages.translateId(1061) + "\n\n" +
				messages.translateId(123) + "\n[" +
				messages.translateId(1029) +"]");
			
			addDefaultTemplate(InvoiceHelper.letterTemplateName,
				messages.translateId(1018) + ",\n\n" +
				messages.translateId(1063) + "\n\n" +
				messages.translateId(123) + "\n[" +
				messages.translateId(1029) +"]",
				"");
			
			addDefaultTemplate(InvoiceHelper.detailedLetterTemplateName,
				messages.translateId(1018) + ",\n\n" +
				messages.translateId(1064) + "\n\n" +
				messages.translateId(1065) + " \n\n" +
				messages.translateId(1066) + " \n\n" +
				messages.translateId(1067) + "\n\n" +
				messages.translateId(123) + "\n[" +
				messages.translateId(1029) +"]",
				"");
			
			addDefaultTemplate(InvoiceHelper.letterWithDocumentsTemplateName,
				messages.translateId(1018) + ",\n\n" +
				messages.translateId(1068) + "\n\n" +
				messages.translateId(1069) + "\n\n" +
				messages.translateId(123) + "\n[" +
				messages.translateId(1029) +"]",
				"");
			
			addDefaultTemplate(InvoiceHelper.reminderTemplateName,
				messages.translateId(1018) + ",\n\n" +
				messages.translateId(1070),
				"\n" +
				messages.translateId(123) + "\n[" +
				messages.translateId(1029) +"]");
			
			addDefaultTemplate(InvoiceHelper.creditNoteTemplateName,
				messages.translateId(1018) + ",\n\n" +
				messages.translateId(1071),
				messages.translateId(1072) + "\n\n" +
				messages.translateId(123) + "\n[" +
				messages.translateId(1029) +"]");
			
			addDefaultTemplate(InvoiceHelper.estimateTemplateName,
				messages.translateId(1018) + ",\n\n" +
				messages.translateId(1073) + "\n\n" +
				messages.translateId(1074) + "\n\n" +
				messages.translateId(1075),
				messages.translateId(123) + "\n[" +
				messages.translateId(1029) +"]");
			
			addDefaultTemplate(InvoiceHelper.noteTemplateName,
				messages.translateId(1018) + ",\n\n" +
				messages.translateId(1076),
				messages.translateId(1077) + "\n\n" +
				messages.translateId(123) + "\n[" +
				messages.translateId(1029) +"]");
			
			// The <BERTAG> token in message 1056 is replaced by message 1020 wrapped in <b> tags
			// before the text is stored.
			addDefaultTemplate(InvoiceHelper.oneOffDirectDebitMandateTemplateName,
				messages.translateId(1018) + ",\n\n" +
				messages.translateId(1078),
					messages.translateId(1056)
					.replace("<BERTAG>", "<b>" + messages.translateId(1020) + "</b>") +
				"\n\n[" +
				messages.translateId(1080) + "]\n" +
				messages.translateId(134) + ": [" +
				messages.translateId(1029) +"]\n" +
				messages.translateId(135) + ": [" +
				messages.translateId(1029) +"]\n" +
				messages.translateId(223) + ": " +
				messages.translateId(1033) + "\n\n" +
				messages.translateId(1083) + "\n\n" +
				messages.translateId(1081) + "\n\n" +
				messages.translateId(1079) + "\n\n" +
				messages.translateId(123) + "\n[" +
				messages.translateId(1029) +"]");
			
			addDefaultTemplate(InvoiceHelper.recurringDirectDebitMandateTemplateName,
				messages.translateId(1018) + ",\n\n" +
				messages.translateId(1084),
					messages.translateId(1056)
					.replace("<BERTAG>", "<b>" + messages.translateId(1020) + "</b>") +
				"\n\n[" +
				messages.translateId(1080) + "]\n" +
				messages.translateId(134) + ": [" +
				messages.translateId(1029) +"]\n" +
				messages.translateId(135) + ": [" +
				messages.translateId(1029) +"]\n" +
				messages.translateId(223) + ": " +
				messages.translateId(1033) + "\n\n" +
				messages.translateId(1082) + "\n\n" +
				messages.translateId(1079) + "\n\n" +
				messages.translateId(123) + "\n[" +
				messages.translateId(1029) +"]");
			
			// Built from the same texts as the previous template; only the name constant differs.
			addDefaultTemplate(InvoiceHelper.recurringDirectDebitMandate2TemplateName,
				messages.translateId(1018) + ",\n\n" +
				messages.translateId(1084),
					messages.translateId(1056)
					.replace("<BERTAG>", "<b>" + messages.translateId(1020) + "</b>") +
				"\n\n[" +
				messages.translateId(1080) + "]\n" +
				messages.translateId(134) + ": [" +
				messages.translateId(1029) +"]\n" +
				messages.translateId(135) + ": [" +
				messages.translateId(1029) +"]\n" +
				messages.translateId(223) + ": " +
				messages.translateId(1033) + "\n\n" +
				messages.translateId(1082) + "\n\n" +
				messages.translateId(1079) + "\n\n" +
				messages.translateId(123) + "\n[" +
				messages.translateId(1029) +"]");
		}
	}
	
	/**
	 * Adds the standard template unless findByName already finds that title, so two name constants
	 * with equal values yield a single entry.
	 */
	private void addDefaultTemplate(String title, String text1, String text2)
	{
		DokumentenvorlageDto dto = new DokumentenvorlageDto();
				
		dto.setName(title);
		dto.setText1(text1);
		dto.setText2(text2);
		
		dto.setStandard("J");
		
		if (findByName(dto.getName()) == null)
			templates.add(dto);
	}
		
	/**
	 * Sorts the list in place, so callers holding the list from getTemplates see the new order
	 * too, then writes it under the key the constructor reads.
	 */
	public final void save()
	{
		// sort before save
		Collections.sort(templates, new DokumentenvorlageNameComparator(this));
		XmlPersistence.saveXml("DATA023", templates);
	}

	public final void add(DokumentenvorlageDto template)
	{
		// No name check here, unlike addDefaultTemplate, so a second template with an existing
		// name is kept and findByName returns the earlier one.
		templates.add(template);
	}
	
	public final void remove(DokumentenvorlageDto template)
	{
		// DokumentenvorlageDto does not override equals, so only the same instance is removed,
		// first occurrence only; a copy with equal fields stays.
		templates.remove(template);
	}
	
	public final DokumentenvorlageDto findByName(String name)
	{
		// A null name finds nothing instead of matching a template whose name is null.
		if (name == null)
			return null;
		
		Iterator it = templates.iterator();

		DokumentenvorlageDto dto;
		
		while (it.hasNext())
		{
			dto = (DokumentenvorlageDto)it.next();
			// Exact, case-sensitive comparison; the first match in list order wins.
			if ((dto.getName() != null) && (dto.getName().equals(name)))
				return dto;
		}

		return null;
	}
	
	public final List<DokumentenvorlageDto> getTemplates()
	{
		// Returns the store's own list, not a copy, so changes made through it are written by
		// save.
		return templates;
	}
}
