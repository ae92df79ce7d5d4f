/*
 * Shows a modal dialog that exports an invoice template's XHTML file and two stylesheets as a
 * ".rvv" zip archive. The constructor builds the components, binds Escape, centers the window,
 * sets translated texts and presets the directory from settings. Package-private fields let the
 * listener classes read the controller, set the directory and move focus. export checks the input,
 * copies the three files under the new name into a temporary directory and zips them into the
 * chosen directory. It then reports success, hides the dialog and calls the callback.
 */
package dordeto.settings;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import dordeto.Controller;
import dordeto.DordeTo;
import dordeto.dto.RechnungsvorlageDto;
import dordeto.dto.XmlPersistence;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.FieldBinder;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.FileUtil;
import dordeto.util.Helpers;

/**
 * Dialog to export a Rechnungsvorlage.
 */
public final class ExportDialog extends JDialog implements Refreshable
{
    Controller owner;
    private RechnungsvorlageDto template;
    private Callback callback;
    /**
     * Set to true only as the last step of the constructor, so isReady reports false while the
     * dialog is still being built.
     */
    private boolean initialized = false;
    /**
     * Static, so every dialog instance shares this 8 KB buffer and the read count below while
     * addFileToZip copies file contents into the archive.
     */
    private static byte[] copyBuffer = new byte[8192];
    private static int bytesRead = 0;
    /**
     * Package-private so BrowseButtonListener can give this button focus after a directory is
     * chosen.
     */
    JButton exportButton;
    private JButton cancelButton;
    private JButton browseButton;
    private JLabel directoryLabel;
    private JLabel typeLabel;
    /**
     * Package-private because BrowseButtonListener fills it; export treats an empty text as no
     * directory chosen.
     */
    JTextField directoryField;
    private JTextField nameField;

	/**
	 * Creates new form
	 */
	public ExportDialog ( Controller owner, RechnungsvorlageDto template, Callback callback )
	{
		// Modal over the controller's main frame, so the main window is blocked until the dialog
		// is hidden.
		super (owner.getMainFrame(), true);
		// Must run before the centering below, because pack() there gives the dialog the size used
		// to compute its position.
		initComponents();

		this.owner = owner;
		this.template = template;
		this.callback = callback;

		// ESCAPE (Cancel) key
		EscapeKeyListener2 escapeListener = new EscapeKeyListener2 (this);
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0);
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has
		// focus.
		this.getRootPane().registerKeyboardAction (escapeListener, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Center position
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centers on the toolkit screen size; for example, a 1920-pixel-wide screen and a
		// 700-pixel-wide dialog give x = 610.
		int x = (screenSize.width - this.getWidth()) / 2;
		int y = (screenSize.height - this.getHeight()) / 2;
		// On Linux, x is computed from the width of the first screen device while y keeps the
		// toolkit value; with no device the location is left unchanged.
		if (Controller.isLinux())
		{
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice[] gs = ge.getScreenDevices();
			if (gs.length > 0)
			{
				// There is at least one GraphicsScreen
				GraphicsDevice dev = gs[0];
				GraphicsConfiguration config = dev.getDefaultConfiguration();
				Rectangle bounds = config.getBounds();
				x = (bounds.width - this.getWidth()) / 2;
				this.setLocation (x, y);
			}
		}
		else
		{
			this.setLocation (x, y);
		}

		// Show presets
		this.setTitle (this.owner.translateId(1293));
		this.exportButton.setText (this.owner.translateId(163)); // Export
		this.cancelButton.setText (this.owner.translateId(5)); // Cancel
		this.directoryLabel.setText (this.owner.translateId(474) + ":"); // Verzeichnis
		this.typeLabel.setText (this.owner.translateId(385)+ ":");
		this.browseButton.setText (this.owner.translateId(30)); // Browse
		// Clears the placeholder texts that initComponents put into both fields.
		this.directoryField.setText ("");
		this.nameField.setText ("");

		String exportPath = this.owner.getSettings().getVerzRechnungenExport(); // Last used export directory
		// On Mac the field stays empty, so the browse listener falls back to the stored setting
		// when it opens the chooser.
		if (exportPath != null && !Controller.isMac())
		{
			this.directoryField.setText (exportPath);
		}
		// The code 0 passed here is the same code onAction answers by calling export.
		FieldBinder.bind (this, nameField, 0);
		this.initialized = true;

	} // end constructor

	/**
	 * Creates the components and the layout of the dialog.
	 */
	private void initComponents()
	{
		exportButton = new JButton();
		cancelButton = new JButton();
		directoryLabel = new JLabel();
		typeLabel = new JLabel();
		directoryField = new JTextField();
		nameField = new JTextField();
		browseButton = new JButton();

		// Closing the window disposes the dialog, whereas cancel and Escape only hide it.
		setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);

		exportButton.setIcon (new ImageIcon (getClass().getResource ("/export_24.png")));
		exportButton.setText ("Exportieren");
		exportButton.addActionListener (new ExportButtonListener (this));

		cancelButton.setIcon (new ImageIcon (getClass().getResource ("/cancel_24.png")));
		cancelButton.setText ("Abbrechen");
		cancelButton.addActionListener (new CancelButtonListener5 (this));

		directoryLabel.setText ("Verzeichnis:");
		typeLabel.setText ("Neue Rechnungsart:");

		// Not editable, so the directory can only be set through the browse button or the stored
		// setting.
		directoryField.setEditable (false);
		directoryField.setText ("jTextField1");
		nameField.setText ("jTextField2");

		browseButton.setText ("ausw\u00e4hlen...");
		browseButton.addActionListener (new BrowseButtonListener (this));

		GroupLayout layout = new GroupLayout (getContentPane());
		getContentPane().setLayout (layout);
		layout.setHorizontalGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING)
			.addGroup (layout.createSequentialGroup()
				.addContainerGap()
				.addGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING)
					.addGroup (layout.createSequentialGroup()
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.TRAILING)
							.addComponent (typeLabel)
							.addComponent (directoryLabel))
						.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
						.addGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING)
							.addGroup (layout.createSequentialGroup()
								.addComponent (directoryField)
								.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
								.addComponent (browseButton))
							.addGroup (layout.createSequentialGroup()
								.addComponent (nameField, GroupLayout.PREFERRED_SIZE, 242, GroupLayout.PREFERRED_SIZE)
								.addGap (0, 401, Short.MAX_VALUE))))
					.addGroup (GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addGap (0, 0, Short.MAX_VALUE)
						.addComponent (exportButton)
						.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
						.addComponent (cancelButton)))
				.addContainerGap())
		);
		layout.setVerticalGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING)
			.addGroup (GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addGroup (layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
					.addComponent (directoryLabel)
					.addComponent (directoryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent (browseButton))
				.addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
				.addGroup (layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
					.addComponent (typeLabel)
					.addComponent (nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap (18, 18, 18)
				.addGroup (layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
					.addComponent (exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
					.addComponent (cancelButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
				.addContainerGap (GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Sizes the dialog to its layout so the constructor can center it by getWidth and
		// getHeight.
		pack();
	}

	/**
	 * Event: Exports the chosen template
	 */
	final void export()
	{
		// The checks run in order and stop at the first failure, showing a message and leaving the
		// dialog open for correction.
		if (this.directoryField.getText().isEmpty())
		{
			this.owner.showErrorMessage (this.owner.translateId (368));
			return;
		}
		if (nameField.getText().isEmpty())
		{
			this.owner.showErrorMessage (this.owner.translateId (361));
			return;
		}
		// Only spaces are rejected; other characters in the name pass on to the file names.
		if (nameField.getText().contains (" "))
		{
			this.owner.showErrorMessage ("Bitte keine Leerzeichen.");
			return;
		}
		// Every other platform is refused, but only after the input checks have passed.
		if (!Controller.isWindows())
		{
			this.owner.showErrorMessage ("It works only on Windows.");
			return;
		}

		// Copy all invoice files into a file (zip)
		String fileName = nameField.getText();
		// For directory C:\out and name Foo, the archive is C:\out\Foo.rvv.
		File zipFile = new File (this.directoryField.getText() + File.separator + fileName + ".rvv");

		try
		{
			// Copy the template files into a temporary directory under the new name
			String sourcePath = DordeTo.dataPath + File.separator + "template" + File.separator;
			String exportPath = XmlPersistence.createTempPath ("vorlage_export");

			File htmlFile1 = new File (sourcePath + File.separator + this.template.getHtml1());
			File cssFile1 = new File (sourcePath + File.separator + this.template.getCss1());
			File cssFile2 = new File (sourcePath + File.separator + this.template.getCss2());

			// With name Foo, the copies are Foo.xhtml, Foos.css (from css1) and Foo.css (from
			// css2).
			File xhtmlFile = new File (exportPath + File.separator + fileName + ".xhtml");
			File cssFileS = new File (exportPath + File.separator + fileName + "s.css");
			File cssFileF = new File (exportPath + File.separator + fileName + ".css");

			FileUtil.copyFile (htmlFile1, xhtmlFile);
			FileUtil.copyFile (cssFile1, cssFileS);
			FileUtil.copyFile (cssFile2, cssFileF);

			// Each entry is named relative to the temporary directory, so the archive holds only
			// the three bare file names.
			ZipOutputStream zous = new ZipOutputStream (new FileOutputStream (zipFile));
			addFileToZip (xhtmlFile, xhtmlFile.getParentFile().toURI(), zous);
			addFileToZip (cssFileS, cssFileS.getParentFile().toURI(), zous); // Stylesheet
			addFileToZip (cssFileF, cssFileF.getParentFile().toURI(), zous);
			zous.close();
		}
		catch (Exception ex)
		{
			this.owner.showErrorMessage (ex.getMessage());
			return;
		}

		// Success
		String timestamp = Helpers.timestampNow();
		String html1 = timestamp + ".xhtml";
		String css1 = timestamp + "s.css";
		String css2 = timestamp + "f.css";
		this.owner.showMessage (this.owner.translateId(379));
		// The dialog is hidden before the callback runs, and the callback always receives null.
		this.setVisible (false);

		if (this.callback != null)
		{
			this.callback.accept (null);
		}

	} // end export

	/*
	 * Adds a file to the ZIP file.
	 */
	private static void addFileToZip (File file, URI base, ZipOutputStream zos)
		throws IOException
	{
		// Relativizing against the parent directory's URI leaves only the file name, for example
		// "Foo.xhtml".
		URI uri = base.relativize (file.toURI());
		ZipEntry entry = new ZipEntry (uri.toString());
		zos.putNextEntry (entry);
		FileInputStream is = new FileInputStream (file);
		// Copies in chunks of up to 8 KB until read returns -1 at the end of the file.
		while ((bytesRead = is.read (copyBuffer)) > 0)
		{
			zos.write (copyBuffer, 0, bytesRead);
		}
		is.close();
		// Closing the entry finishes it, so the next putNextEntry starts a new file in the
		// archive.
		zos.closeEntry();
	}

	//############################################################################
	// INTERFACE Refreshable
	//############################################################################

	@Override
	public final boolean isReady()
	{
		// Lets other code check whether the constructor has finished before acting on the dialog.
		return this.initialized;
	}

	@Override
	public final void onAction(int btnCode)
	{
		// Only code 0 triggers export; any other code is ignored.
		switch (btnCode)
		{
			case 0:
				this.export();
				break;
		}
	}

} // end of class ExportDialog
