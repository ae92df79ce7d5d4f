/*
 * Swing panel where the user picks a month/year period and which series to chart. The constructor
 * first builds the widgets through initComponents, then replaces their placeholder German texts
 * with translations from the Controller and seeds the period. The refresh button and each of the
 * seven checkboxes call showCharts. showCharts turns the fields into two Dates and passes them,
 * the checkbox states and chartPanel to StatisticsPanel3.drawChart. The wait state is started
 * before drawing and ended afterwards.
 */
package dordeto.statistik;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.statistics.StatisticsPanel3;
import dordeto.util.Helpers;

public final class StatisticsPanel extends JPanel
{
	/**
	 * Static, so all instances share it. Each construction overwrites it with the translation of
	 * id 471, and it stays null until the first panel is built.
	 */
	public static String title;

	/**
	 * Order matters: initComponents creates every widget the following lines relabel. Touching
	 * them before that call would hit null fields, and messages must be assigned before the first
	 * translateId call.
	 */
	public StatisticsPanel(Controller meldungen)
    {
		
        super();
        initComponents();
        
        messages = meldungen;
        title = messages.translateId(471);
        
      ((TitledBorder)this.periodPanel.getBorder()).setTitle(messages.translateId(544));  //Periode
      this.fromLabel.setText(messages.translateId(197) + ":");  //Ab
      this.toLabel.setText(messages.translateId(198) + ":");  //bis
      this.refreshButton.setToolTipText(messages.translateId(546));  //Aktualisieren

      ((TitledBorder)this.chartOptionsPanel.getBorder()).setTitle(messages.translateId(545));  //Grafiken
      this.expenseCheckBox.setText(messages.translateId(157));  //Ausgaben
      this.incomeCheckBox.setText(messages.translateId(547));  //Einnahmen
      this.invoiceCheckBox.setText(messages.translateId(57));  //Rechnungen
      this.contractCountCheckBox.setText(messages.translateId(1287));  //Anzahl der Verträge
      this.newContractCountCheckBox.setText(messages.translateId(1288));  //Anzahl der neuen Verträge
      this.contractSumCheckBox.setText(messages.translateId(1289));  //Summe: Verträge
      this.newContractSumCheckBox.setText(messages.translateId(1290));  //Summe: Neue Verträge

      // fillMonthBox replaces the four placeholder items of each box. setSelectedIndex(month)
      // below and the index+1 in showCharts both treat index 0 as January, matching the zero-based
      // Calendar.MONTH.
      Helpers.fillMonthBox(messages, this.fromMonthComboBox);
      Helpers.fillMonthBox(messages, this.toMonthComboBox);
	  // Default period runs from the current month one year back to the current month. Example: in
	  // month index 4 of year Y, the year fields read Y-1 and Y and both boxes select index 4, so
	  // showCharts asks for day 01 of month 5 in Y-1 through day 01 of month 5 in Y.
	  Calendar c = Calendar.getInstance();
	  c.add(Calendar.YEAR, -1);
	  this.fromYearField.setText(c.get(Calendar.YEAR)+"");	  
	  // A fresh Calendar is needed because c was shifted back one year above.
	  c = Calendar.getInstance();
	  this.toYearField.setText(c.get(Calendar.YEAR)+"");
	  int month = c.get(Calendar.MONTH);
	  this.fromMonthComboBox.setSelectedIndex(month);
	  this.toMonthComboBox.setSelectedIndex(month);
    }
  	
	/**
	 * Source of translated texts and of the start/stop wait calls around drawing.
	 */
	private Controller messages;
    private JButton refreshButton;
    private JCheckBox expenseCheckBox;
    private JCheckBox incomeCheckBox;
    private JCheckBox invoiceCheckBox;
    private JCheckBox contractCountCheckBox;
    private JCheckBox newContractCountCheckBox;
    private JCheckBox contractSumCheckBox;
    private JCheckBox newContractSumCheckBox;
    /**
     * Raw combo boxes holding month names; only the selected index is read, never the item text.
     */
    private JComboBox fromMonthComboBox;
    private JComboBox toMonthComboBox;
    private JLabel fromLabel;
    private JLabel toLabel;
    private JPanel periodPanel;
    private JPanel chartOptionsPanel;
    /**
     * White, initially empty area handed to drawChart as its drawing target.
     */
    private JPanel chartPanel;
    private JTextField fromYearField;
    private JTextField toYearField;
 

    /**
     * Both ends of the period are built as day 01 of their month, so the end date is the first day
     * of the chosen end month, not its last day.
     */
    final void showCharts() {
    	this.messages.startWaiting();
    	try {
        	// Converts the zero-based combo index to a month number, e.g. index 0 becomes "1" and
        	// index 11 becomes "12".
        	String fromMonth = (this.fromMonthComboBox.getSelectedIndex()+1) + "";
        	String toMonth = (this.toMonthComboBox.getSelectedIndex()+1) + "";
        	// Year text goes to buildDate exactly as typed. A failure there or inside drawChart
        	// lands in the catch below and shows the error dialog instead of a chart.
        	String fromYear = this.fromYearField.getText();
        	String toYear = this.toYearField.getText();
				/**Statistik Grafiken  ***********/
	        	Date from = InvoiceHtmlBuilder.buildDate("01", fromMonth, fromYear);
	        	Date to = InvoiceHtmlBuilder.buildDate("01", toMonth, toYear);
	        	
	        	// The seven flags are positional and must stay in this order, because drawChart
	        	// maps each position to one series; swapping two arguments would draw the wrong
	        	// series for a box.
	        	StatisticsPanel3.drawChart(messages, from, to, this.expenseCheckBox.isSelected(),
        			this.incomeCheckBox.isSelected(), this.invoiceCheckBox.isSelected(), 
        			this.contractCountCheckBox.isSelected(), this.newContractCountCheckBox.isSelected(), 
        			this.contractSumCheckBox.isSelected(), this.newContractSumCheckBox.isSelected(),
        			this.chartPanel);
    	}catch(Exception ex ) {
    		// The wait state is ended before the modal dialog, which blocks until the user closes
    		// it.
    		this.messages.stopWaiting();
    		JOptionPane.showMessageDialog(null, messages.translateId(548), messages.translateId(29), JOptionPane.ERROR_MESSAGE);
    	}
    	// Reached after a successful draw as well as after the error dialog.
    	this.messages.stopWaiting();
    }


	/**
	 * Creates all widgets with placeholder texts and lays them out with GroupLayout. The
	 * constructor overwrites the placeholder texts, so they are only seen if that step is skipped.
	 */
	private void initComponents() {
        ButtonGroup buttonGroup1 = new ButtonGroup();
        this.periodPanel = new JPanel();
        this.fromLabel = new JLabel();
        this.toLabel = new JLabel();
        this.fromYearField = new JTextField();
        this.toYearField = new JTextField();
        this.fromMonthComboBox = new JComboBox();
        this.toMonthComboBox = new JComboBox();
        this.refreshButton = new JButton();
        this.chartOptionsPanel = new JPanel();
        this.invoiceCheckBox = new JCheckBox();
        this.incomeCheckBox = new JCheckBox();
        this.expenseCheckBox = new JCheckBox();
        this.contractCountCheckBox = new JCheckBox();
        this.newContractCountCheckBox = new JCheckBox();
        this.contractSumCheckBox = new JCheckBox();
        this.newContractSumCheckBox = new JCheckBox();
        this.chartPanel = new JPanel();

        this.periodPanel.setBorder(BorderFactory.createTitledBorder("Periode"));

        this.fromLabel.setText("Ab:");

        this.toLabel.setText("Bis:");

        // Both year texts are replaced in the constructor by the previous and the current year.
        this.fromYearField.setText("1900");

        this.toYearField.setText("jTextField2");

        // Thirteen visible rows let the popup list all twelve months without scrolling.
        this.fromMonthComboBox.setMaximumRowCount(13);
        this.fromMonthComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        this.toMonthComboBox.setMaximumRowCount(13);
        this.toMonthComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // The icon is loaded from the classpath root, so the image has to be packaged with the
        // classes for the panel to build.
        this.refreshButton.setIcon(new ImageIcon(this.getClass().getResource("/refresh_24.png")));
        this.refreshButton.setToolTipText("Aktualisieren");
        // Redraws with the current period and checkbox states; the period fields alone trigger
        // nothing until this button is pressed.
        this.refreshButton.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
            	showCharts();
            }
        });

        // Horizontal: the labels form one right-aligned column and the month boxes a second, the
        // year fields are fixed at 48 pixels, and a stretchable gap pushes the refresh button to
        // the right edge.
        GroupLayout periodPanelLayout = new GroupLayout(this.periodPanel);
        this.periodPanel.setLayout(periodPanelLayout);
        periodPanelLayout.setHorizontalGroup(
            periodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(periodPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(this.fromLabel)
                    .addComponent(this.toLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(this.fromMonthComboBox, 0, 137, Short.MAX_VALUE)
                    .addComponent(this.toMonthComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.fromYearField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.toYearField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(this.refreshButton)
                .addContainerGap())
        );
        // Vertical: the from-row sits above the to-row, each baseline-aligned, and the refresh
        // button is aligned with the bottom of that two-row block.
        periodPanelLayout.setVerticalGroup(
            periodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(periodPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(this.refreshButton)
                    .addGroup(periodPanelLayout.createSequentialGroup()
                        .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(this.fromLabel)
                            .addComponent(this.fromYearField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.fromMonthComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(this.toYearField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(this.toLabel)
                            .addComponent(this.toMonthComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        this.chartOptionsPanel.setBorder(BorderFactory.createTitledBorder("Grafiken"));

        this.invoiceCheckBox.setText("Rechnungen");
        // Each checkbox redraws immediately when toggled, so every click runs a full showCharts
        // including the wait state and any error dialog.
        this.invoiceCheckBox.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
            	showCharts();
            }
        });

        this.incomeCheckBox.setText("Einnahmen");
        this.incomeCheckBox.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
            	showCharts();
            }
        });

        this.expenseCheckBox.setText("Ausgaben");
        this.expenseCheckBox.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
            	showCharts();
            }
        });

        this.contractCountCheckBox.setText("Anzahl der Verträge");
        this.contractCountCheckBox.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
            	showCharts();
            }
        });

        this.newContractCountCheckBox.setText("Anzahl der neuen Verträge");
        this.newContractCountCheckBox.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
            	showCharts();
            }
        });

        this.contractSumCheckBox.setText("Summe: Verträge");
        this.contractSumCheckBox.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
            	showCharts();
            }
        });

        this.newContractSumCheckBox.setText("Summe: Neue Verträge");
        this.newContractSumCheckBox.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
            	showCharts();
            }
        });

        // All checkboxes share one left-aligned column; the trailing gap lets the panel grow wider
        // without moving them.
        GroupLayout chartOptionsPanelLayout = new GroupLayout(this.chartOptionsPanel);
        this.chartOptionsPanel.setLayout(chartOptionsPanelLayout);
        chartOptionsPanelLayout.setHorizontalGroup(
            chartOptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(chartOptionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(chartOptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.expenseCheckBox)
                    .addComponent(this.incomeCheckBox)
                    .addComponent(this.invoiceCheckBox)
                    .addComponent(this.contractCountCheckBox)
                    .addComponent(this.newContractCountCheckBox)
                    .addComponent(this.contractSumCheckBox)
                    .addComponent(this.newContractSumCheckBox))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Stacked top to bottom in the same order as the drawChart flags, with at least 138 pixels
        // of free space below the last box.
        chartOptionsPanelLayout.setVerticalGroup(
            chartOptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(chartOptionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.expenseCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.incomeCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.invoiceCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.contractCountCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.newContractCountCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.contractSumCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.newContractSumCheckBox)
                .addContainerGap(138, Short.MAX_VALUE))
        );

        // Pure white (255, 255, 255) background for the chart area.
        this.chartPanel.setBackground(new Color(255, 255, 255));

        // The chart panel holds no components here. The single gap gives it a preferred width of
        // 610 pixels and lets it stretch in both directions.
        GroupLayout chartPanelLayout = new GroupLayout(this.chartPanel);
        this.chartPanel.setLayout(chartPanelLayout);
        chartPanelLayout.setHorizontalGroup(
            chartPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 610, Short.MAX_VALUE)
        );
        chartPanelLayout.setVerticalGroup(
            chartPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // The period and options panels share one left column whose width is not resizable; both
        // stretch to the wider one's preferred width. The chart panel takes all remaining width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(this.chartOptionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.periodPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.chartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The chart panel spans the full height, while on the left the period panel keeps its
        // preferred height and the options panel absorbs the extra height below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.periodPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.chartOptionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(this.chartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
	  
}
