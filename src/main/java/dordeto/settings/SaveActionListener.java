/*
 * Saves the two amount fields of an ExpenseAmountPanel when its save button fires: it validates
 * both, parses them again, stores their TmBetrag string form in the settings, persists them,
 * confirms with a message and disables the button until the next edit.
 */
package dordeto.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import dordeto.dto.TmBetrag;

final class SaveActionListener implements ActionListener {

	private ExpenseAmountPanel panel;

	SaveActionListener(ExpenseAmountPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {

		ExpenseAmountPanel p = panel;

		if (p.isInputValid()) {

			// Both texts parsed without an exception in isInputValid just before this.
			TmBetrag bta1 = TmBetrag.parseDbToTmbetrag_OhneException(p.amount1Field.getText());
			TmBetrag bta2 = TmBetrag.parseDbToTmbetrag_OhneException(p.amount2Field.getText());

			p.controller.getSettings().setAusgabenBetr1(bta1.toString());
			p.controller.getSettings().setAusgabenBetr2(bta2.toString());

			p.controller.saveSettings();

			JOptionPane.showMessageDialog(p.controller.getMainFrame(),
					p.controller.translateKey("330"),
					p.controller.translateId(60), JOptionPane.INFORMATION_MESSAGE);

			p.saveButton.setEnabled(false);

		}
	}
}
