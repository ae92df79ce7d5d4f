/*
 * Keeps the list of logos, loaded from the XML store "DATA016" and saved back sorted by
 * LogoNameComparator. After a load, any logo that still points to an external path is copied into
 * the databox. With no file, the list starts with one default logo marked "J" that has a
 * translated name and an empty path. addLogo and removeLogo change only memory until
 * sortAndSaveLogos runs.
 */
package dordeto.dto;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.file.ImageDialog;

public final class LogoDao {
	
	//fields
	private List logos;
	
	//others
	Controller app;

	public LogoDao(Controller app_) {
		this.app = app_;
		
		InvoiceHtmlBuilder.logMessage("DATA016 loading...");

		try {
			logos = (List<LogoDto>) XmlPersistence.loadXml("DATA016");
			// Runs only after a load succeeds; the fallback default logo has no path to migrate.
			migratePfadToDatabox();
		} catch (FileNotFoundException e) {
			logos = new ArrayList();
			LogoDto logo = new LogoDto();
			logo.setIsDefault("J");
			logo.setName(app.translateId(477));
			logo.setPfad("");
			logos.add(logo);
		}
	}

	// copies logos referenced by an external path into the databox
	private void migratePfadToDatabox() {
		boolean isModified = false;
		for(Iterator iter = logos.iterator(); iter.hasNext(); ) {
			LogoDto logo = (LogoDto) iter.next();
			// A logo needs copying only when it has no databox path but does have an external one.
			// The external path is then cleared and the copy's path stored, and the list is saved
			// only if at least one logo changed.
			if(logo.getPfadDatabox().isEmpty() && !logo.getPfad().isEmpty()) {
				isModified = true;
				String s = ImageDialog.copyImageFile(app, logo.getPfad());
				logo.setPfad("");
				logo.setPfadDatabox(s);
			}
		}
		if(isModified) sortAndSaveLogos();
	}

	public final LogoDto findByName(String name_) {
		for (Iterator it = logos.iterator(); it.hasNext();) {
			LogoDto logo = (LogoDto) it.next();
			if (logo.getName() != null && logo.getName().equals(name_)) {
				return logo;
			}
		}
		return null;
	}

	/**
	 * Returns the first logo whose isDefault is "J", or null when none is.
	 */
	public final LogoDto findDefault() {
		for (Iterator it = logos.iterator(); it.hasNext();) {
			LogoDto logo = (LogoDto) it.next();
			if (logo.getIsDefault().equals("J")) {
				return logo;
			}
		}
		return null;
	}

	public final void sortAndSaveLogos() {
		Collections.sort(this.logos, new LogoNameComparator(this));
		XmlPersistence.saveXml("DATA016", logos);
	}

	public final void addLogo(LogoDto l) {
		logos.add(l);
	}

	public final void removeLogo(LogoDto l) {
		logos.remove(l);
	}

	public final List<LogoDto> getLogos() {
		return logos;
	}
}
