/*
 * Keeps the document type definitions, loaded from and saved to the XML store under DATA020. Each
 * type names its allowed statuses, its templates, and an initial status, template and mail
 * template. If loading yields nothing, or fails in any way, nine built-in types are created in
 * memory. They reach the file only through saveTypList. Name lookups are case-insensitive, and
 * saving sorts the list by name first.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.abschreibung.Abschreibung;
import dordeto.dto.database.Database;
import dordeto.ui.InvoiceHelper;

/**
 * Class DokumentTypList
 *
 */
public final class DokumentTypList {
	private List typList;
	/**
	 * Package-visible so that DokumentTypComparator can reach the compare helper.
	 */
	Controller config;

	/**
	 * DokumentTypList Construktor
	 */
	public DokumentTypList(Controller config) {
		this.config = config;

		InvoiceHtmlBuilder.logMessage("DATA020 loading...");

		// typliste laden
		try {
			// Unlike the status list, this one also turns an unreadable file into an empty list.
			// The defaults below then replace whatever the file held once it is saved.
			Object typListObj = XmlPersistence.loadXml("DATA020");
			typList = (List) typListObj;

		} catch (FileNotFoundException fnfex) {
			// no file exists, create new structure
			typList = new ArrayList();

		} catch (Exception ex) {
			// file not readable, create a new structure
			typList = new ArrayList();
		}

		// typliste ggf. mit defaults vorbelegen
		if (typList.isEmpty()) {
			// menge holds the statuses a type allows and menge2 its templates. Both are rebuilt as
			// new lists before each type, so no two types are given the same list object.
			List menge = new ArrayList();
			menge.add(Abschreibung.acceptedStatusName);
			menge.add(Abschreibung.rejectedStatusName);
			menge.add(Abschreibung.openStatusName);
			menge.add(Abschreibung.doneStatusName);
			List menge2 = new ArrayList();
			menge2.add(InvoiceHelper.offerTemplateName);
			// The initial template passed in is also the first entry of menge2. For offers, that
			// is offerTemplateName with open as the starting status.
			createDefaultTyp(InvoiceHtmlBuilder.offerTypeName, Abschreibung.openStatusName, 
				InvoiceHelper.offerTemplateName, Database.offerMailTemplateName, menge, menge2);
			menge = new ArrayList();
			menge.add(Abschreibung.openStatusName);
			menge.add(Abschreibung.doneStatusName);
			menge2 = new ArrayList();
			menge2.add(InvoiceHelper.orderConfirmationTemplateName);
			createDefaultTyp(InvoiceHtmlBuilder.orderConfirmationTypeName, Abschreibung.openStatusName, 
				InvoiceHelper.orderConfirmationTemplateName, Database.orderConfirmationMailTemplateName, menge, menge2);
			menge = new ArrayList();
			menge.add(Abschreibung.deliveredStatusName);
			menge.add(Abschreibung.returnedStatusName);
			menge.add(Abschreibung.openStatusName);
			menge2 = new ArrayList();
			menge2.add(InvoiceHelper.deliveryNoteTemplateName);
			createDefaultTyp(InvoiceHtmlBuilder.deliveryNoteTypeName, Abschreibung.openStatusName, 
				InvoiceHelper.deliveryNoteTemplateName, Database.deliveryNoteMailTemplateName, menge, menge2);
			menge = new ArrayList();
			menge.add(Abschreibung.doneStatusName);
			menge2 = new ArrayList();
			menge2.add(InvoiceHelper.blankLetterTemplateName);
			menge2.add(InvoiceHelper.letterTemplateName);
			menge2.add(InvoiceHelper.detailedLetterTemplateName);
			menge2.add(InvoiceHelper.letterWithDocumentsTemplateName);
			// Letters and reminders start as done, and done is the only status they allow. The
			// letter type is the first of four templates.
			createDefaultTyp(InvoiceHtmlBuilder.letterTypeName, Abschreibung.doneStatusName, 
				InvoiceHelper.blankLetterTemplateName, Database.letterMailTemplateName, menge, menge2);
			menge = new ArrayList();
			menge.add(Abschreibung.doneStatusName);
			menge2 = new ArrayList();
			menge2.add(InvoiceHelper.reminderTemplateName);
			createDefaultTyp(InvoiceHtmlBuilder.reminderTypeName, Abschreibung.doneStatusName, 
				InvoiceHelper.reminderTemplateName, Database.reminderMailTemplateName, menge, menge2);
			menge = new ArrayList();
			menge.add(Abschreibung.paidOutStatusName);
			menge.add(Abschreibung.openStatusName);
			menge2 = new ArrayList();
			menge2.add(InvoiceHelper.creditNoteTemplateName);
			createDefaultTyp(InvoiceHtmlBuilder.creditNoteTypeName, Abschreibung.openStatusName, 
				InvoiceHelper.creditNoteTemplateName, Database.creditNoteMailTemplateName, menge, menge2);
			menge = new ArrayList();
			menge.add(Abschreibung.openStatusName);
			menge.add(Abschreibung.doneStatusName);
			menge2 = new ArrayList();
			menge2.add(InvoiceHelper.estimateTemplateName);
			createDefaultTyp(InvoiceHtmlBuilder.estimateTypeName, Abschreibung.openStatusName, 
				InvoiceHelper.estimateTemplateName, Database.estimateMailTemplateName, menge, menge2);
			menge = new ArrayList();
			menge.add(Abschreibung.openStatusName);
			menge.add(Abschreibung.doneStatusName);
			menge2 = new ArrayList();
			menge2.add(InvoiceHelper.noteTemplateName);
			createDefaultTyp(InvoiceHtmlBuilder.noteTypeName, Abschreibung.openStatusName, 
				InvoiceHelper.noteTemplateName, Database.noteMailTemplateName, menge, menge2);
			menge = new ArrayList();
			menge.add(Abschreibung.openStatusName);
			menge.add(Abschreibung.doneStatusName);
			menge2 = new ArrayList();
			menge2.add(InvoiceHelper.oneOffDirectDebitMandateTemplateName);
			menge2.add(InvoiceHelper.recurringDirectDebitMandateTemplateName);
			menge2.add(InvoiceHelper.recurringDirectDebitMandate2TemplateName);
			// The one-off mandate template is the initial choice of the three offered.
			createDefaultTyp(InvoiceHtmlBuilder.directDebitMandateTypeName, Abschreibung.openStatusName, 
				InvoiceHelper.oneOffDirectDebitMandateTemplateName, Database.directDebitMandateMailTemplateName, menge, menge2);
		}

	}

	/**
	 * Legt einen Standard-Dokumenttyp an, sofern noch keiner mit dieser Bezeichnung existiert.
	 */
	private void createDefaultTyp(String bezeichnung, String statiInitial, String vorlageInitial, String emailInitial,
			List stati, List vorlagen) {
		DokumentTypDto dokumentTypDto = new DokumentTypDto();
		dokumentTypDto.setBezeichnung(bezeichnung);
		dokumentTypDto.setStatiInitial(statiInitial);
		dokumentTypDto.setVorlageInitial(vorlageInitial);
		dokumentTypDto.setEmailInitial(emailInitial);
		dokumentTypDto.setStati(stati);
		dokumentTypDto.setVorlagen(vorlagen);
		// "J" marks the type as built in, matching the flag used for default statuses.
		dokumentTypDto.setStandart("J");
		// The DTO is built before the check and is thrown away if the name already exists. During
		// the constructor, this only guards against repeats among the defaults.
		DokumentTypDto dto = findByBezeichnung(dokumentTypDto.getBezeichnung());
		if (dto == null) {
			typList.add(dokumentTypDto);
		}
	}

	/**
	 * @param bezeichnung
	 */
	public final DokumentTypDto findByBezeichnung(String bezeichnung) {
		DokumentTypDto dokumentTypDto = null;

		for (Iterator it = typList.iterator(); it.hasNext();) {
			DokumentTypDto elem = (DokumentTypDto) it.next();

			// Names are matched case-insensitively and entries with a null name are skipped. The
			// result is null when nothing matches.
			if (elem.getBezeichnung() != null && elem.getBezeichnung().equalsIgnoreCase(bezeichnung)) {
				dokumentTypDto = elem;
				break;

			}

		}

		return dokumentTypDto;

	}

	public final void saveTypList() {
		// The list is sorted only at save time, so the file is ordered by Bezeichnung.
		Collections.sort(typList, new DokumentTypComparator(this));
		XmlPersistence.saveXml("DATA020", typList);

	}

	/**
	 * @param dokumentTypDto
	 */
	public final void addDokumentTyp(DokumentTypDto dokumentTypDto) {
		// No check for an existing name. Changes persist only after saveTypList.
		typList.add(dokumentTypDto);

	}

	/**
	 * @param dokumentTypDto
	 */
	public final void removeDokumentTyp(DokumentTypDto dokumentTypDto) {
		typList.remove(dokumentTypDto);

	}

	public final List<DokumentTypDto> getTypList() {
		// Returns the live list, so edits made through it count toward the next save.
		return typList;
	}
}
