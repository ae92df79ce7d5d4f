/*
 * Keeps the pages in a list and the index of the shown one; showStep is the only place that
 * changes that index, and it refreshes the page and the button texts each time. Every way out,
 * whether Finish, Cancel, Escape or the window's close button, runs through close, which saves
 * only when finishing, then shows the restart notice if a page set modified and, on the first
 * start, the main window.
 */
package dordeto.fromTemplate.wizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import dordeto.Controller;
import dordeto.panel.FooterPanel;
import dordeto.panel.LanguagePanel;

/**
 * The start wizard: leads through its steps (language, then footer) with Back and Next. Finish
 * saves every step. On the first start the main window is shown when the dialog closes; opened
 * from the menu it only closes. A language change asks for a restart, as the language menu does.
 */
public class StartDialog extends JDialog {
    private Controller controller;
    private boolean firstStart;
    private boolean modified = false;
    private List<WizardStep> steps = new ArrayList<>();
    private int current = 0;

    private JLabel titleLabel = new JLabel();
    private JPanel stepPanel = new JPanel(new BorderLayout());
    private JButton backButton = new JButton();
    private JButton nextButton = new JButton();
    private JButton finishButton = new JButton();
    private JButton cancelButton = new JButton();

    public StartDialog(Controller controller, boolean firstStart) {
        // On the first start the dialog has no owner; otherwise it is modal over the main frame.
        super(firstStart ? null : controller.getMainFrame(), true);
        this.controller = controller;
        this.firstStart = firstStart;

        // The order of adding is the page order; index 0 is shown first.
        steps.add(new LanguagePanel(controller));
        steps.add(new FooterPanel(controller));
        for (WizardStep step : steps) {
            // Each page gets the dialog before the first showStep, so from then on it can reach
            // setModified and refreshSteps.
            step.setNavigator(this);
        }

        initComponents();
        showStep(0);
    }

    private void initComponents() {
        // The close button goes through close(false) instead of disposing directly, so the notice
        // and, on the first start, the main window still appear.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                close(false);
            }
        });
        getRootPane().registerKeyboardAction(event -> close(false),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 16f));
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        backButton.addActionListener(event -> showStep(current - 1));
        nextButton.addActionListener(event -> showStep(current + 1));
        finishButton.addActionListener(event -> close(true));
        cancelButton.addActionListener(event -> close(false));

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(backButton);
        buttonPanel.add(nextButton);
        buttonPanel.add(finishButton);
        buttonPanel.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(titleLabel, BorderLayout.NORTH);
        getContentPane().add(stepPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        setPreferredSize(new Dimension(800, 560));
        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
    }

    private void showStep(int index) {
        // Out-of-range indexes are ignored, so current stays a valid index into steps.
        if (index < 0 || index >= steps.size()) {
            return;
        }
        current = index;
        WizardStep step = steps.get(index);
        // refresh runs before the panel is put in, so the page shows current values each time it
        // is reached again.
        step.refresh();
        stepPanel.removeAll();
        stepPanel.add(step.getPanel(), BorderLayout.CENTER);
        // The hierarchy changed after the dialog was laid out, so revalidate and repaint are
        // needed for the new page to appear.
        stepPanel.revalidate();
        stepPanel.repaint();
        updateTexts();
    }

    private void updateTexts() {
        WizardStep step = steps.get(current);
        setTitle(step.getTitle());
        // With two pages and current 0 this gives "1/2  " followed by the title.
        titleLabel.setText((current + 1) + "/" + steps.size() + "  " + step.getTitle());
        backButton.setText("<");
        nextButton.setText(controller.translateId(66) + " >");
        finishButton.setText(controller.translateId(406));
        cancelButton.setText(controller.translateId(5));
        // Finish and Cancel stay enabled on every page; with two pages Back is off on page 1 and
        // Next is off on page 2.
        backButton.setEnabled(current > 0);
        nextButton.setEnabled(current < steps.size() - 1);
    }

    /**
     * Marks that a step changed a setting that needs a restart, such as the language.
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * Reloads every step and the dialog's own texts, e.g. after the language changed.
     */
    public void refreshSteps() {
        for (WizardStep step : steps) {
            step.refresh();
        }
        updateTexts();
    }

    private void close(boolean finish) {
        if (finish) {
            for (WizardStep step : steps) {
                // Every page is saved, including one that was never shown; Cancel saves none.
                step.save();
            }
        }
        setVisible(false);
        dispose();
        // modified is not reset and is checked whether finishing or not, so the notice also
        // follows a Cancel once a page has set it.
        if (modified) {
            JOptionPane.showMessageDialog(controller.getMainFrame(), controller.translateId(68),
                    controller.translateId(60), JOptionPane.INFORMATION_MESSAGE);
        }
        if (firstStart) {
            controller.getMainFrame().setVisible(true);
        }
    }
}
