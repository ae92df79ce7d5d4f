/*
 * Modal dialog that collects a date range, a fiscal-year start, consultant and client numbers and
 * a description, then writes either a booking-batch or an account-label CSV file. The constructor
 * builds the layout, replaces placeholder texts with translated labels and defaults, and binds
 * Enter in each field to command 1. The export button and onAction both run
 * exportButtonActionPerformed, which validates, stores both numbers as preferences, checks that
 * the paid module is active and then calls exportInvoices or writes the account-label file itself.
 * Both writers pick a file, remember its folder and pass this dialog to DocumentBuilder2 for the
 * content.
 */
package dordeto.datev;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import dordeto.Controller;
import dordeto.InvoiceHtmlBuilder;
import dordeto.ModuleDialog;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.fromTemplate.TextFieldLimiter;
import dordeto.ui.InvoiceHelper;
import dordeto.util.Helpers;

/**
 * Implementing Refreshable lets FieldBinder.bindEnter deliver command numbers to onAction and
 * check isReady.
 */
public final class DatevExportDialog extends JDialog implements Refreshable
{	private boolean ready = false;
	Controller app = null;

	/**
	 * Static, so every instance shares it and each constructor overwrites it with the translated
	 * title.
	 */
	private static String title;

	private ButtonGroup buttonGroup;
	private JButton cancelButton;
	JTextField clientField;
	private JLabel clientLabel;
	JTextField consultantField;
	private JLabel consultantLabel;
	JRadioButton bookingBatchButton;
	private JRadioButton accountLabelsButton;
	private JButton exportButton;
	JTextField fiscalYearStartField;
	private JLabel fiscalYearLabel;
	JTextField fromField;
	private JLabel fromLabel;
	private JTextField nameField;
	private JLabel nameLabel;
	JTextField toField;
	private JLabel toLabel;
	JCheckBox invoicesBox;
	JCheckBox expensesBox;

	public DatevExportDialog(final Controller app)
		{
			// Modal and owned by the main frame, so setVisible(true) blocks the caller until the
			// dialog is hidden.
			super(app.getMainFrame(), true);
			buttonGroup = new ButtonGroup();
			fromLabel = new JLabel();
			toLabel = new JLabel();
			fromField = new JTextField();
			toField = new JTextField();
			invoicesBox = new JCheckBox();
			expensesBox = new JCheckBox();
			cancelButton = new JButton();
			exportButton = new JButton();
			fiscalYearLabel = new JLabel();
			clientLabel = new JLabel();
			consultantLabel = new JLabel();
			consultantField = new JTextField();
			clientField = new JTextField();
			fiscalYearStartField = new JTextField();
			nameLabel = new JLabel();
			nameField = new JTextField();
			bookingBatchButton = new JRadioButton();
			accountLabelsButton = new JRadioButton();

			// Only closing through the window frame disposes; Escape, Cancel and a finished export
			// merely hide the dialog, so the field contents are kept.
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

			fromLabel.setText("Ab:");

			toLabel.setText("Bis:");

			// These placeholder texts are overwritten further down, once the translations and the
			// date defaults exist.
			fromField.setText("jTextField1");

			toField.setText("jTextField2");

			invoicesBox.setSelected(true);
			invoicesBox.setText("Rechnungen");

			expensesBox.setSelected(true);
			expensesBox.setText("Ausgaben");

			cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png")));
			cancelButton.setText("Abbrechen");
			cancelButton.addActionListener(new ActionListener()
				{
					@Override public final void actionPerformed(final ActionEvent ev)
						{
							cancelButtonActionPerformed(ev);
						}
				});

			exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
			exportButton.setText("Exportieren");
			exportButton.addActionListener(new ActionListener()
				{
					@Override public final void actionPerformed(final ActionEvent ev)
						{
							exportButtonActionPerformed(ev);
						}
				});

			fiscalYearLabel.setText("Wirtschaftsjahresbeginn:");

			clientLabel.setText("Mandant:");

			consultantLabel.setText("Beraternummer:");

			consultantField.setText("jTextField3");

			clientField.setText("jTextField4");

			fiscalYearStartField.setText("jTextField5");

			nameLabel.setText("Bezeichnung:");

			nameField.setText("jTextField6");

			// One button group makes the two choices exclusive; the booking batch starts selected,
			// so it is the default export.
			buttonGroup.add(bookingBatchButton);
			bookingBatchButton.setSelected(true);
			bookingBatchButton.setText("Buchungsstapel");

			buttonGroup.add(accountLabelsButton);
			accountLabelsButton.setText("Kontenbeschriftungen");

			final GroupLayout layout = new GroupLayout(getContentPane());
			getContentPane().setLayout(layout);
			// Labels form a right-aligned column. The five short fields sit in a non-resizable
			// group, so each stretches to the group's width, which is at least
			// fiscalYearStartField's preferred 90 pixels. The checkboxes are indented 24 pixels
			// under the booking-batch button they qualify, and a 0-to-unlimited gap pushes both
			// buttons to the right edge.
			layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					  .addGroup(layout.createSequentialGroup()
									  .addContainerGap()
									  .addGroup(
										layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
											  .addGroup(
												layout.createSequentialGroup()
													  .addGroup(
														layout.createParallelGroup(
															javax.swing
																.GroupLayout.Alignment.TRAILING
														).addComponent(nameLabel)
														 .addComponent(consultantLabel)
														 .addComponent(clientLabel)
														 .addComponent(fiscalYearLabel)
														 .addComponent(toLabel)
														 .addComponent(fromLabel)
													  )
													  .addPreferredGap(
														javax.swing.LayoutStyle.ComponentPlacement
															.UNRELATED
													  )
													  .addGroup(
														layout.createParallelGroup(
															javax.swing
																.GroupLayout.Alignment.LEADING
														).addComponent(nameField)
														 .addGroup(
															layout.createSequentialGroup()
																  .addGroup(
																	layout.createParallelGroup(
																		javax.swing
																			.GroupLayout
																			.Alignment.LEADING
																	)
																		  .addGroup(
																		  layout
																			  .createParallelGroup(
																				  javax.swing
																					  .GroupLayout
																					  .Alignment
																					  .TRAILING,
																				  false
																			  )
																			  .addComponent(
																				fiscalYearStartField,
																				javax.swing
																					 .GroupLayout
																					 .Alignment
																					 .LEADING,
																				-1,
																				90,
																				Short.MAX_VALUE
																			  )
																			  .addComponent(
																				clientField,
																				javax.swing
																					 .GroupLayout
																					 .Alignment
																					 .LEADING
																			  )
																			  .addComponent(
																				consultantField,
																				javax.swing
																					 .GroupLayout
																					 .Alignment
																					 .LEADING
																			  )
																			  .addComponent(
																				fromField,
																				javax.swing
																					 .GroupLayout
																					 .Alignment
																					 .LEADING
																			  )
																			  .addComponent(
																				toField,
																				javax.swing
																					 .GroupLayout
																					 .Alignment
																					 .LEADING
																			  )
																	  )
																		  .addComponent(
																			bookingBatchButton
																		  )
																		  .addGroup(
																			layout
																				.createSequentialGroup()
																				.addGap(24, 24, 24)
																				.addGroup(
																				layout
																					.createParallelGroup(
																						javax
																							.swing
																							.GroupLayout
																							.Alignment
																							.LEADING
																					)
																					.addComponent(
																					expensesBox
																				)
																					.addComponent(
																					invoicesBox
																				)
																			)
																		  )
																		  .addComponent(
																			accountLabelsButton
																		  )
																)
																  .addGap(0, 124, Short.MAX_VALUE)
															)
													  )
											  )
											  .addGroup(
												javax.swing.GroupLayout.Alignment.TRAILING, layout
													.createSequentialGroup()
													.addGap(0, 0, Short.MAX_VALUE)
													.addComponent(exportButton)
													.addPreferredGap(
														javax.swing.LayoutStyle.ComponentPlacement.RELATED
													)
													.addComponent(cancelButton)
											  )
									  )
									  .addContainerGap()
					  )
			);

			// Each label shares a baseline row with its field; -2 and -1 are
			// GroupLayout.PREFERRED_SIZE and DEFAULT_SIZE, so the fields keep their preferred
			// height, and both buttons get a fixed height of 33 pixels.
			layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					  .addGroup(layout.createSequentialGroup()
									  .addContainerGap()
									  .addGroup(
										layout.createParallelGroup(
											javax.swing.GroupLayout.Alignment.BASELINE
										).addComponent(nameLabel)
										 .addComponent(nameField, -2, -1, -2)
									  )
									  .addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED
									  )
									  .addGroup(
										layout.createParallelGroup(
											javax.swing.GroupLayout.Alignment.BASELINE
										).addComponent(consultantLabel)
										 .addComponent(consultantField, -2, -1, -2)
									  )
									  .addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED
									  )
									  .addGroup(
										layout.createParallelGroup(
											javax.swing.GroupLayout.Alignment.BASELINE
										).addComponent(clientLabel)
										 .addComponent(clientField, -2, -1, -2)
									  )
									  .addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED
									  )
									  .addGroup(
										layout.createParallelGroup(
											javax.swing.GroupLayout.Alignment.BASELINE
										).addComponent(fiscalYearLabel)
										 .addComponent(fiscalYearStartField, -2, -1, -2)
									  )
									  .addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED
									  )
									  .addGroup(
										layout.createParallelGroup(
											javax.swing.GroupLayout.Alignment.BASELINE
										).addComponent(fromLabel)
										 .addComponent(fromField, -2, -1, -2)
									  )
									  .addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED
									  )
									  .addGroup(
										layout.createParallelGroup(
											javax.swing.GroupLayout.Alignment.BASELINE
										).addComponent(toLabel)
										 .addComponent(toField, -2, -1, -2)
									  )
									  .addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.UNRELATED
									  )
									  .addComponent(bookingBatchButton)
									  .addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED
									  )
									  .addComponent(invoicesBox)
									  .addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED
									  )
									  .addComponent(expensesBox)
									  .addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.UNRELATED
									  )
									  .addComponent(accountLabelsButton)
									  .addGap(18, 18, 18)
									  .addGroup(
										layout.createParallelGroup(
											javax.swing.GroupLayout.Alignment.BASELINE
										).addComponent(cancelButton, -2, 33, -2)
										 .addComponent(exportButton, -2, 33, -2)
									  )
									  .addContainerGap(-1, Short.MAX_VALUE)
					  )
			);

			// pack must run before positioning, because the centring below reads the laid-out
			// getWidth and getHeight.
			pack();

			this.app = app;

			// Escape hides the dialog, like Cancel, from any focused component inside the window.
			final ActionListener escapeListener = new ActionListener()
				{
					@Override public void actionPerformed(final ActionEvent ev)
						{
							setVisible(false);
						}
				};
			getRootPane()
				.registerKeyboardAction(
					escapeListener,
					KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
					JComponent.WHEN_IN_FOCUSED_WINDOW
				);

			final Toolkit toolkit = Toolkit.getDefaultToolkit();
			final Dimension scrdim = toolkit.getScreenSize();
			// Centres on the toolkit screen size: a 1920 by 1080 screen and a 400 by 300 dialog
			// give (760, 390).
			final int px = (scrdim.width - getWidth()) / 2, py = (scrdim.height - getHeight()) / 2;
			// On Linux the horizontal centre comes from the first screen device's bounds, while
			// the vertical position still uses py; if no device is reported, setLocation is never
			// called.
			if (Controller.isLinux())
				{
					final GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
					final GraphicsDevice[] devices = env.getScreenDevices();
					if (devices.length > 0)
						{
							final GraphicsDevice dev = devices[0];
							setLocation(
								(dev.getDefaultConfiguration().getBounds().width - getWidth()) / 2,
								py
							);
						}
				}
			else
				setLocation(px, py);

			title = app.translateId(1330);
			setTitle(title);

			fromLabel.setText(this.app.translateId(197) + ":");
			toLabel.setText(this.app.translateId(198) + ":");
			invoicesBox.setText(this.app.translateId(57));
			expensesBox.setText(this.app.translateId(157));
			cancelButton.setText(this.app.translateId(5));
			exportButton.setText(this.app.translateId(163));

			// Initialisiere Daten.
			Date date = new Date();
			// The defaults cover the whole previous calendar year: in year Y the range is
			// 01.01.(Y-1) to 31.12.(Y-1), and the reused date also becomes the fiscal-year start.
			final int vorjahr = InvoiceHelper.extractYear(date) - 1;
			date =
				InvoiceHtmlBuilder.buildDate(
					"01",
					"01",
					(new StringBuilder(String.valueOf(vorjahr))).toString()
				);
			final Date date2 =
				InvoiceHtmlBuilder.buildDate(
					"31",
					"12",
					(new StringBuilder(String.valueOf(vorjahr))).toString()
				);
			fromField.setText(InvoiceHtmlBuilder.formatDate(this.app, date));
			toField.setText(InvoiceHtmlBuilder.formatDate(this.app, date2));
			// Stored preferences replace the empty defaults; they are written back only after a
			// validation that adds no messages.
			consultantField.setText("");
			clientField.setText("");
			if (this.app.getPreference("datev.berater") != null)
				consultantField.setText(this.app.getPreference("datev.berater"));
			if (this.app.getPreference("datev.mandant") != null)
				clientField.setText(this.app.getPreference("datev.mandant"));
			fiscalYearStartField.setText(InvoiceHtmlBuilder.formatDate(this.app, date));

			// The 30-character limit is set before the default text, which has 23 characters and
			// therefore fits.
			TextFieldLimiter.limitLength(nameField, 30);
			nameField.setText("Rechnungen und Ausgaben");

			consultantField.setToolTipText(
				"Von DATEV an das Mitglied bei Eintritt in die Genossenschaft vergebene max. 7-stellige Nummer (1000 \u2013 9999999)."
			);
			clientField.setToolTipText(
				"Vom Berater f\u00fcr den Mandanten vergebene max. 5-stellige Nummer (1 \u2013 99999)."
			);

			invoicesBox.setSelected(true);
			expensesBox.setSelected(true);
			exportButton.requestFocus();

			// Enter in each field gives command 1, the export. isReady is set afterwards so the dialog reports
			// ready only once setup is complete.
			FieldBinder.bindEnter(this, fromField, 1);
			FieldBinder.bindEnter(this, toField, 1);
			FieldBinder.bindEnter(this, consultantField, 1);
			FieldBinder.bindEnter(this, clientField, 1);
			FieldBinder.bindEnter(this, fiscalYearStartField, 1);
			FieldBinder.bindEnter(this, nameField, 1);

			this.ready = true;
		}

	@Override public final boolean isReady() { return ready; }

	/**
	 * Hides rather than disposes, matching the Escape binding.
	 */
	private void cancelButtonActionPerformed(ActionEvent evt)
		{
			setVisible(false);
		}

	/**
	 * Collects every problem in one InvoiceHelper and shows them together, so nothing is exported
	 * or stored until a pass adds no message. Then the module check chooses between the export and
	 * an offer to install the module.
	 */
	private void exportButtonActionPerformed(final ActionEvent evt)
		{
			final DatevExportDialog dlg = this;

			// error handling
			int errcnt = 0;
			final InvoiceHelper helper = new InvoiceHelper();
			// Text that does not parse falls back to -1 and fails the range; "123" is below 1000
			// and rejected, "4711" passes.
			long val = Helpers.parseIntOrDefault(consultantField.getText(), -1);
			if (val < 1000 || val > 9999999)
				{
					helper.addWarning("Beraternummer");
					errcnt++;
				}
			// Up to five digits: "0" and "100000" are rejected, "42" passes.
			val = Helpers.parseIntOrDefault(clientField.getText(), -1);
			if (val < 1 || val > 99999)
				{
					helper.addWarning("Mandantennummer");
					errcnt++;
				}
			// The hint is added once, whether one number or both failed.
			if (errcnt != 0)
				helper
					.addInfo(
						"Richtige Beraternummer und Mandantennummer erfahren Sie bei Ihrem Steuerberater."
					);
			// Dates are checked only when both numbers passed, so a user who fixes the numbers may
			// meet date errors on the next attempt.
			if (errcnt == 0)
				{
					helper
						.validateDate(app, dlg.fiscalYearStartField, "Wirtschaftsjahresbeginn", true);
					helper.validateDate(app, fromField, "Ab", true);
					helper.validateDate(app, toField, "Bis", true);
					Date s = InvoiceHelper.parseLocalizedDate(app, dlg.fromField.getText()),
							e = InvoiceHelper.parseLocalizedDate(app, dlg.toField.getText());
					// Years are compared only when both dates parse; a range crossing New Year
					// adds this note.
					if (s != null && e != null)
						{
							int y1 = InvoiceHelper.extractYear(s),
									y2 = InvoiceHelper.extractYear(e);
							if (y1 != y2)
								helper
									.addInfo(
										"Die Jahresangabe in \"Ab\" und \"Bis\" ist unterschiedlich."
									);
						}
				}
			// With neither box checked there is nothing to export, so a prompt to check the input
			// is added.
			if (!invoicesBox.isSelected() && !expensesBox.isSelected())
				helper.addInfo("Bitte \u00fcberpr\u00fcfen Sie Ihre Angaben.");

			// ok is true only when the helper reports no messages.
			boolean ok = !helper.hasMessages();
			if (!ok)
				helper.showErrors(app);
			// The numbers are stored before the module check, so they persist even when the module
			// turns out to be inactive.
			if (ok)
				{
					app
						.setPreference("datev.berater", dlg.consultantField.getText());
					app.setPreference("datev.mandant", dlg.clientField.getText());
				}
			if (ok)
				{
					// Without the active "md_date" entry in the payment plan no file is written;
					// the else branch offers the module list instead.
					if (app.getDatabase().getZahlungsPlan().isActive("md_date"))
						{
							// The radio buttons choose the export: booking batch through
							// exportInvoices, account labels inline below.
							if (dlg.bookingBatchButton.isSelected())
								exportInvoices();
							else
								{
									final String timestamp =
										InvoiceHtmlBuilder.getTimestampFileSafe();
									// The name prefix differs from exportInvoices' "EXTF_RV_" only
									// by "KONTEN_", and the timestamp is also passed to the
									// builder.
									final String filenameBase =
										"EXTF_RV_KONTEN_" + timestamp;
									final String folder =
										app.getSettings().getVerzRechnungenExport();
									final boolean save = false;
									File file =
										InvoiceHtmlBuilder.chooseFile(
											app,
											1,
											0,
											folder,
											filenameBase,
											false,
											true,
											save
										);
									if (file != null)
										{
											// A chosen folder becomes the default for the next
											// export and is saved in the settings at once.
											final String folder2 = file.getParent();
											if (folder2 != null)
												{
													app.getSettings().setVerzRechnungenExport(folder2);
													app.saveSettings();
												}
											String filename = file.toString();
											// Except on macOS, ".csv" is appended unless the name
											// ends with it in any case: "export" becomes
											// "export.csv", while "a.CSV" is kept. Names of four
											// characters or fewer always get the suffix.
											if (!Controller.isMac())
												if (filename.length() > 4)
													{
														String ext =
															filename
																.substring(filename.length() - 4);
														if (!ext.equalsIgnoreCase(".csv"))
															filename += ".csv";
													}
												else
													filename += ".csv";
											file = new File(filename);
											String content = "";
											try
												{
													content =
														DocumentBuilder2
															.buildAccountCsv(
																app,
																timestamp,
																dlg
															);
													// The content is encoded in code page 850, the same
													// as the booking batch.
													final BufferedWriter out =
														new BufferedWriter(
															new OutputStreamWriter(
																new FileOutputStream(file),
																"CP850"
															)
														);
													out.write(content);
													out.close();
												}
											catch (final IOException ex)
												{
													ex.printStackTrace();
													app.stopWaiting();
													JOptionPane
														.showMessageDialog(
															dlg,
															ex.toString() + "\n" + file.toString(),
															app.translateId(29),
															JOptionPane.ERROR_MESSAGE
														);
													return;
												}
											app.stopWaiting();
											JOptionPane
												.showMessageDialog(
													dlg,
													app.translateId(379) + "\n" + file.toString(),
													app.translateId(60),
													JOptionPane.INFORMATION_MESSAGE
												);
										}
									// Reached after a successful write and also when the file
									// chooser returns null; both cases hide the dialog.
									app.stopWaiting();
									setVisible(false);
								}
						}
					else
						{
							// The dialog stays open here; answering Yes opens the module list on
							// top of it.
							final int sel =
								JOptionPane
									.showConfirmDialog(
										null,
										"Kostenpflichtiges Modul \"Export nach DATEV\" ist nicht aktiv. Nicht alle Felder werden angezeigt.\n" +
										"Wollen Sie das Modul installieren?",
										app.translateId(60),
										JOptionPane.YES_NO_OPTION
									);
							if (sel == JOptionPane.YES_OPTION)
								ModuleDialog.openModuleList(app);
						}
				}
		}

	/**
	 * Command 1 (Enter in a field) exports as the export button does, past its checks. All other
	 * commands are ignored.
	 */
	@Override public final void onAction(int action)
		{
			switch (action)
				{
					case 1 :
						// Passing null is harmless, because the handler never reads its event.
						this.exportButtonActionPerformed(null);
						break;
					default :
				}
		}

	// Exportiert den Buchungsstapel als CSV-Datei.
	final void exportInvoices()
		{
			// Every path ends in stopWaiting: the error branch before its message, the success
			// branch before its message, and the final line for all paths that reach it.
			app.startWaiting();
			final String timestamp = InvoiceHtmlBuilder.getTimestampFileSafe();
			final String filenameBase = "EXTF_RV_" + timestamp;
			final String folder = app.getSettings().getVerzRechnungenExport();
			final boolean save = false;
			File file =
				InvoiceHtmlBuilder.chooseFile(
					app,
					1,
					0,
					folder,
					filenameBase,
					false,
					true,
					save
				);
			// A null file skips writing but still hides the dialog at the end.
			if (file != null)
				{
					final String folder2 = file.getParent();
					if (folder2 != null)
						{
							app.getSettings().setVerzRechnungenExport(folder2);
							app.saveSettings();
						}
					String filename = file.toString();
					if (!Controller.isMac())
						if (filename.length() > 4)
							{
								String ext =
									filename.substring(filename.length() - 4);
								if (!ext.equalsIgnoreCase(".csv"))
									filename += ".csv";
							}
						else
							filename += ".csv";

					// The File is rebuilt, so a ".csv" that was appended is used when the file is
					// opened.
					file = new File(filename);
					String content = "";
					try
						{
							// The builder receives this dialog, whose package-private getters
							// expose the current field values.
							content =
								DocumentBuilder2.buildInvoiceCsv(app, timestamp, this);

							// The file is encoded in code page 850. An IOException is printed
							// and reported in an error message instead of the success message.
							final BufferedWriter out =
								new BufferedWriter(
									new OutputStreamWriter(
										new FileOutputStream(file),
										"CP850"
									)
								);
							out.write(content);
							out.close();
						}
					catch (final IOException ex)
						{
							ex.printStackTrace();
							app.stopWaiting();
							JOptionPane
								.showMessageDialog(
									this,
									ex.toString() + "\n" + file.toString(),
									app.translateId(29),
									JOptionPane.ERROR_MESSAGE
								);
							return;
						}
					app.stopWaiting();
					JOptionPane
						.showMessageDialog(
							this,
							app.translateId(379) + "\n" + file.toString(),
							app.translateId(60),
							JOptionPane.INFORMATION_MESSAGE
						);
				}
			// On success, stopWaiting has already run once before the message; this second call
			// also covers a null file.
			app.stopWaiting();
			setVisible(false);
		}

	//<editor-fold defaultstate="collapsed" desc=" Getter / Setter ">
	final String getConsultantNumber() { return consultantField.getText(); }

	final String getDescription() { return nameField.getText(); }

	/**
	 * Dates are parsed from the current field text at every call with the application's localized
	 * format, so edits made after validation are seen.
	 */
	final Date getFiscalYearStart()
		{
			return
				InvoiceHelper.parseLocalizedDate(app, fiscalYearStartField.getText());
		}

	final Date getFromDate()
		{
			return
				InvoiceHelper.parseLocalizedDate(app, fromField.getText());
		}

	final Date getToDate()
		{ return InvoiceHelper.parseLocalizedDate(app, toField.getText()); }

	final String getClientNumber() { return clientField.getText(); }

	/**
	 * Both checkbox getters report the state at call time; the validation only requires that at
	 * least one is checked.
	 */
	final boolean isInvoicesSelected() { return invoicesBox.isSelected(); }

	final boolean isExpensesSelected() { return expensesBox.isSelected(); }

	//</editor-fold>

}
