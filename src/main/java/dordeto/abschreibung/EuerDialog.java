/*
 * Creates or recalculates an income-surplus statement for one year. A new statement starts with an
 * editable year and a small window. An existing one locks its year and shows its figures in an
 * EuerPanel. doSave refuses a second statement for the same year, adds a new one to the
 * KursService entries, recalculates through InvoiceHtmlBuilder.calculateEuer, saves that service
 * and passes the statement to the callback.
 */
package dordeto.abschreibung;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.dto.EuerDto;
import dordeto.fromTemplate.Callback;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

/**
 * Dialog of an income-surplus statement (EÜR): a new one is created for the chosen year, an
 * existing one is shown and can be calculated again; saving stores it and calls the callback.
 */
public final class EuerDialog extends JDialog
{
    private Controller controller;
    private EuerDto dto;
    private Callback callback;
    private JComboBox<String> yearCombo = new JComboBox<>();
    private JPanel contentPanel = new JPanel(new BorderLayout());

    public EuerDialog(Controller controller, EuerDto dto, Callback callback)
    {
        super(controller.getMainFrame(), true);
        this.controller = controller;
        this.dto = dto;
        this.callback = callback;
        setTitle("Einnahmen\u00fcberschussrechnung");

        int year = InvoiceHelper.extractYear(InvoiceHtmlBuilder.getToday());
        // Years run from 2014 to the current year. For example, in year Y the list holds 2014 to
        // Y, and a new statement preselects Y-1.
        for (int y = 2014; y <= year; y++)
        {
            yearCombo.addItem("" + y);
        }
        // A new statement preselects the previous year; an existing one keeps its own.
        Helpers.selectOrAddItem("" + (dto == null ? year - 1 : dto.getJahr()), yearCombo);
        // Only a new statement can choose its year; recalculating an existing one keeps the year
        // it has.
        yearCombo.setEnabled(dto == null);

        JPanel periodPanel = new JPanel();
        periodPanel.setBorder(BorderFactory.createTitledBorder("Zeitraum"));
        periodPanel.add(new JLabel("Jahr:"));
        periodPanel.add(yearCombo);

        JButton saveButton = new JButton(dto == null ? "Anlegen" : "Neu berechnen");
        saveButton.addActionListener(new DetailsSaveActionListener(this));
        JButton cancelButton = new JButton("Abbrechen");
        cancelButton.addActionListener(new DetailsCancelActionListener(this));
        JButton closeButton = new JButton("Schlie\u00dfen");
        closeButton.addActionListener(new DetailsCloseActionListener(this));
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(saveButton);
        buttonPanel.add(dto == null ? cancelButton : closeButton);

        if (dto != null)
        {
            contentPanel.add(new EuerPanel(controller, dto));
        }
        getContentPane().add(periodPanel, BorderLayout.NORTH);
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // The window is 180 pixels high while no figures exist and 600 when an EuerPanel is shown.
        setPreferredSize(new Dimension(720, dto == null ? 180 : 600));
        pack();
        setLocationRelativeTo(controller.getMainFrame());
        // Escape is bound for the whole window to a new instance of the cancel button's listener
        // type.
        getRootPane().registerKeyboardAction(new DetailsCancelActionListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    final void doCancel(ActionEvent event)
    {
        // The dialog is only hidden, not disposed.
        setVisible(false);
    }

    /** Calculates the statement of the chosen year, stores it and notifies the callback. */
    final void doSave(ActionEvent event)
    {
        // A year text that cannot be parsed becomes -1.
        int year = Helpers.parseIntOrDefault(Helpers.getComboText(yearCombo), -1);
        if (dto == null)
        {
            // The duplicate check runs only for a new statement. An existing statement is
            // recalculated in place and keeps its year.
            for (EuerDto other : controller.getDatabase().getKursService().getEntries())
            {
                if (other.getJahr() == year)
                {
                    JOptionPane.showMessageDialog(this, "Eine E\u00dcR f\u00fcr das Jahr " + year + " existiert bereits.", controller.translateId(29),
                        JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            dto = new EuerDto();
            dto.setJahr(year);
            // The new statement is added before its figures are calculated. The save below then
            // stores the entry together with them.
            controller.getDatabase().getKursService().addEntry(dto);
        }
        // Every save, including a recalculation, sets the creation date to today and overwrites
        // the figures.
        dto.setErstelltam(InvoiceHtmlBuilder.getTodayString());
        InvoiceHtmlBuilder.calculateEuer(controller, dto);
        controller.getDatabase().getKursService().save();
        // The callback runs after the service is saved, so a listener that reloads the store sees
        // the new figures.
        callback.accept(dto);
        setVisible(false);
    }
}
