/*
 * Shows translated help about the !name! placeholders in a read-only text area that wraps whole
 * words. showHint, showFullHelp and showCompactHelp each build a complete text and hand it to
 * showText, which replaces whatever was shown before. The full and compact variants share
 * buildPlaceholderList, so the placeholder list is kept in one place, and the full variant adds a
 * second list of examples. All texts come from Controller.translateId on the controller given to
 * the constructor.
 */
package dordeto.settings;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import dordeto.Controller;

public final class PlaceholderHelpPanel extends JPanel {
	private Controller app;
	private JTextArea textArea;
	private JScrollPane scrollPane;

	public PlaceholderHelpPanel(Controller app) {
		scrollPane = new JScrollPane();
		textArea = new JTextArea();
		
		scrollPane.setBorder(null);

		textArea.setEditable(false);
		// The panel's background colour, together with the null borders on the text area and the
		// scroll pane, makes the text read as part of the panel rather than as an input field.
		textArea.setBackground(UIManager.getDefaults().getColor("Panel.background")); //$NON-NLS-1$
		textArea.setColumns(20);
		textArea.setFont(new Font("Tahoma", Font.PLAIN, 13)); //$NON-NLS-1$
		textArea.setLineWrap(true);
		textArea.setRows(2);
		textArea.setWrapStyleWord(true);
		textArea.setBorder(null);
		scrollPane.setViewportView(textArea);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
					layout
							.createSequentialGroup()
							.addContainerGap()
							.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE,
									241, Short.MAX_VALUE).addContainerGap()));
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
					layout
							.createSequentialGroup()
							.addContainerGap()
							.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE,
									387, Short.MAX_VALUE).addContainerGap()));
		
		this.app = app;
	}
	
	/**
	 * Zeigt den eingegebenen Text im Panel an
	 * @param text anzuzeigender Text
	 */
	public final void showText(String text) {
		// Replaces the whole content; the show methods never append to earlier text.
		textArea.setText(text);
	}

	/**
	 * Zeigt den Hinweistext im Panel an
	 */
	public final void showHint() {
		StringBuilder msg = new StringBuilder();
		// The hint is translation 653 followed by two blank lines, without any placeholder list.
		msg.append(app.translateId(653)+"\n\n"); //$NON-NLS-1$
		
		this.showText(msg.toString());
	}
	
	/**
	 * Zeigt die Hilfe mit beispielhaften Platzhaltern an
	 */
	public final void showFullHelp() {
		StringBuilder msg = new StringBuilder();

		msg.append(app.translateId(652)); //$NON-NLS-1$
		msg.append("\n\n"); //$NON-NLS-1$
		msg.append(app.translateId(654)+"\n\n"); //$NON-NLS-1$
		msg.append(buildPlaceholderList());
		msg.append("\n\n"); //$NON-NLS-1$
		msg.append(app.translateId(655)+"\n\n"); //$NON-NLS-1$
		StringBuilder ExampleMsg = new StringBuilder();
		// Some placeholders from buildPlaceholderList appear here again with different translation
		// ids, for example !nummer! uses 323 here but 177 in the list.
		ExampleMsg.append("!anrede! - " + app.translateId(657) + "\n");
		ExampleMsg.append("!nummer! - " + app.translateId(323) + "\n");
		ExampleMsg.append("!betreff! - " + app.translateId(535) + "\n");
		ExampleMsg.append("!datum! - " + app.translateId(175) + "\n");
		ExampleMsg.append("!status! - " + app.translateId(667) + "\n");
		ExampleMsg.append("!betrag.brutto! - " + app.translateId(665) + "\n");
		msg.append(ExampleMsg.toString());
		
		
		this.showText(msg.toString());
	}
	
	/**
	 * Zeigt die Kurzhilfe an, in der nur die verfügbaren Platzhalter inkl. Beschreibung aufgelistet sind
	 */
	public final void showCompactHelp() {
		StringBuilder msg = new StringBuilder();
		msg.append(app.translateId(652)); //$NON-NLS-1$
		// Unlike showFullHelp, no separator follows translation 652, so translation 656 is
		// appended directly after it.
		msg.append(app.translateId(656)+"\n\n"); //$NON-NLS-1$
		msg.append(buildPlaceholderList());
		
		this.showText(msg.toString());
	}
	
	/**
	 * Builds one line per placeholder in the form "!name! - description", each ending in a
	 * newline; a placeholder added here appears in both the full and the compact help.
	 */
	private String buildPlaceholderList() {
		StringBuilder msg = new StringBuilder();
		msg.append("!anrede! - "+app.translateId(657)+"\n");
		msg.append("!nummer! - "+app.translateId(177)+"\n");
		msg.append("!datum! - "+app.translateId(199)+"\n");
		msg.append("!rechnungsLeistungAb! - "+app.translateId(658)+"\n");
		msg.append("!rechnungsLeistungBis! - "+app.translateId(659)+"\n");
		msg.append("!status! - "+app.translateId(200)+"\n");
		msg.append("!rechnungsBezahltam! - "+app.translateId(335)+"\n");
		msg.append("!zahlungsmethode! - "+app.translateId(660)+"\n");
		msg.append("!bankdaten.inhaber! - "+app.translateId(661)+"\n");
		msg.append("!bankdaten.iban! - "+app.translateId(662)+"\n");
		msg.append("!bankdaten.bic! - "+app.translateId(663)+"\n");
		msg.append("!bankdaten.bank! - "+app.translateId(664)+"\n");
		msg.append("!verwendungszweck! - "+app.translateId(223)+"\n");
		msg.append("!betrag.brutto! - "+app.translateId(665)+"\n");
		msg.append("!zahlungsfrist! - "+app.translateId(666)+"\n");

		return msg.toString();
	}
}
