/*
 * Opens the XML-import tutorial page in the browser, building an http address from the translated
 * text for id 10 plus a fixed page name.
 */
package dordeto.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import dordeto.Controller;

final class HelpListener implements ActionListener {

	private ImportDialog parent;

	HelpListener(final ImportDialog parent) {
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		Controller.openUrlInBrowser(parent.app, "http://"+parent.app.translateId(10)+"/tutorial_import_xml.html");
	}

}
