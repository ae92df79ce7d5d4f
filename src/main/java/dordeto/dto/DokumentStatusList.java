/*
 * Keeps the list of document statuses, loaded from and saved to the XML store under DATA021. After
 * loading, the seven built-in status names from Abschreibung are added if missing, so they exist
 * even in a new or edited file. Lookups match names case-insensitively. Saving sorts the list by
 * status first.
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

/**
 * Class DokumentStatusList
 *
 */
public final class DokumentStatusList {
	private List statusList;
	/**
	 * Package-visible so that DokumentStatusComparator can reach the compare helper.
	 */
	Controller config;

	/**
	 * DokumentStatusList Construktor
	 */
	public DokumentStatusList(Controller config) {
		this.config = config;

		InvoiceHtmlBuilder.logMessage("DATA021 loading...");

		try {
			// Only a missing file is handled here by starting empty. Any other failure from
			// loadXml passes on to the caller.
			Object statusListObj = XmlPersistence.loadXml("DATA021");
			statusList = (List) statusListObj;

		} catch (FileNotFoundException fnfex) {
			// no file exists, create new structure
			statusList = new ArrayList();

		}

		// ergänze default Werte
		addDefaultStatus(Abschreibung.acceptedStatusName);
		addDefaultStatus(Abschreibung.rejectedStatusName);
		addDefaultStatus(Abschreibung.deliveredStatusName);
		addDefaultStatus(Abschreibung.openStatusName);
		addDefaultStatus(Abschreibung.paidOutStatusName);
		addDefaultStatus(Abschreibung.returnedStatusName);
		addDefaultStatus(Abschreibung.doneStatusName);

	}

	/**
	 * Adds a status flagged "J" only when no entry matches case-insensitively. Running the
	 * constructor's calls again cannot create duplicates.
	 */
	private void addDefaultStatus(String status) {
		// ergänze default Wert
		DokumentStatusDto dokumentStatusDto = findByStatus(status);
		if (dokumentStatusDto == null) {
			dokumentStatusDto = new DokumentStatusDto(status, "J");
			statusList.add(dokumentStatusDto);
		}

	}

	/**
	 * @param status
	 */
	public final DokumentStatusDto findByStatus(String status) {
		DokumentStatusDto dokumentStatusDto = null;

		for (Iterator it = statusList.iterator(); it.hasNext();) {
			DokumentStatusDto elem = (DokumentStatusDto) it.next();

			// Entries with a null status are skipped. The first match wins and null is returned
			// when none fits, so "OPEN" finds "open".
			if (elem.getStatus() != null && elem.getStatus().equalsIgnoreCase(status)) {
				dokumentStatusDto = elem;
				break;

			}

		}

		return dokumentStatusDto;

	}

	public final void saveStatusList() {
		// The sort happens just before writing, so the file is always in status order, while the
		// list in memory stays in insertion order until the next save.
		Collections.sort(statusList, new DokumentStatusComparator(this));
		XmlPersistence.saveXml("DATA021", statusList);

	}

	/**
	 * @param dokumentStatusDto
	 */
	public final void addStatus(DokumentStatusDto dokumentStatusDto) {
		// No duplicate check here, unlike addDefaultStatus. Nothing is written until
		// saveStatusList runs.
		statusList.add(dokumentStatusDto);

	}

	/**
	 * @param dokumentStatusDto
	 */
	public final void removeStatus(DokumentStatusDto dokumentStatusDto) {
		statusList.remove(dokumentStatusDto);

	}

	public final List<DokumentStatusDto> getStatusList() {
		return statusList;
	}
}
