/*
 * Builds a modal dialog that shows program facts: name, first-start date, first installed version,
 * current version, install key, data path and website. Everything happens in the constructor, in a
 * fixed order. It creates the components with German placeholder texts, lays them out with
 * GroupLayout and packs. It then binds Escape and Ctrl+F9, overwrites the texts with translations
 * and installation data from the Controller, loads an about image and centres the dialog. Nothing
 * is reloaded afterwards, so showing changed data needs a new dialog.
 */
package dordeto.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;

import dordeto.Controller;
import dordeto.DordeTo;

public final class AboutDialog extends JDialog
{
  /**
   * Supplies translations, the Chinese check and the database; it is assigned after pack, and the
   * constructor is the only code that reads it.
   */
  private Controller app;
  private JButton closeButton;
  private JLabel titleLabel;
  private JLabel versionLabel;
  private JLabel programNameLabel;
  private JLabel websiteLabel;
  private JLabel firstStartedLabel;
  private JLabel createdDateLabel;
  private JLabel firstInstalledVersionLabel;
  private JLabel installKeyLabel;
  private JLabel dataPathLabel;
  /**
   * Right-column value labels, going by what is set into them: installedVersionLabel holds the
   * first installed version, paired with firstInstalledVersionLabel, and versionValueLabel holds
   * the current version.
   */
  private JLabel installedVersionLabel;
  private JLabel versionValueLabel;
  private JLabel programNameValueLabel;
  private JPanel infoPanel;
  private JPanel imagePanel;
  private JTextField installKeyField;
  private JTextField dataPathField;
  private JTextField websiteField;

  /**
   * application must be non-null, because the constructor dereferences it for every translated
   * text. The dialog is built but not shown; the caller makes it visible.
   */
  public AboutDialog( final Frame parent, 
                      final Controller application,
                      @SuppressWarnings( "unused" ) final JTabbedPane tabs )
  {
    // The true argument makes the dialog modal, so the caller's setVisible(true) blocks until the
    // dialog is hidden or disposed.
    super( parent, true );
    this.titleLabel = new JLabel();
    this.closeButton = new JButton();
    this.infoPanel = new JPanel();
    this.programNameLabel = new JLabel();
    this.programNameValueLabel = new JLabel();
    this.firstStartedLabel = new JLabel();
    this.createdDateLabel = new JLabel();
    this.firstInstalledVersionLabel = new JLabel();
    this.installedVersionLabel = new JLabel();
    this.versionLabel = new JLabel();
    this.versionValueLabel = new JLabel();
    this.installKeyLabel = new JLabel();
    this.dataPathLabel = new JLabel();
    this.websiteLabel = new JLabel();
    this.installKeyField = new JTextField();
    this.dataPathField = new JTextField();
    this.websiteField = new JTextField();
    this.imagePanel = new JPanel();
    // Closing the window frame disposes the dialog, while closeButtonActionPerformed only hides
    // it.
    this.setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
    this.setTitle( "Über das Programm" );
    // Style 1 is Font.BOLD.
    titleLabel.setFont( new java.awt.Font( "Tahoma", 1, 24 ) );
    titleLabel.setText( "Informationen zum Programm" );
    
    closeButton.setText( "Schließen" );
    closeButton.addActionListener( new ActionForwarder( this ) );
    programNameLabel.setText( "Programmname:" );
    // The jLabel and jTextField texts are placeholders that are replaced further down; they only
    // affect the sizes computed by pack.
    programNameValueLabel.setText( "jLabel9" );
    firstStartedLabel.setText( "Zuerst gestartet:" );
    createdDateLabel.setText( "jLabel3" );
    firstInstalledVersionLabel.setText( "Erste installierte Version:" );
    installedVersionLabel.setText( "jLabel7" );
    versionLabel.setText( "Version:" );
    versionValueLabel.setText( "jLabel8" );
    installKeyLabel.setText( "Installationsschlüssel:" );
    dataPathLabel.setText( "Pfad zu Daten:" );
    websiteLabel.setText( "Internetseite:" );
    installKeyField.setEditable( false );
    installKeyField.setText( "jTextField1" );
    dataPathField.setEditable( false );
    dataPathField.setText( "jTextField2" );
    websiteField.setEditable( false );
    websiteField.setText( "http://product-site.example" );
    // Two columns: the captions are right-aligned so their colons line up, and the values are
    // left-aligned. The flexible zero gap lets the value-label column stay at its own width while
    // the three text fields stretch across the column.
    GroupLayout gl_infoPanel = new GroupLayout(infoPanel);
		infoPanel.setLayout(gl_infoPanel);
		gl_infoPanel.setHorizontalGroup(
			gl_infoPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_infoPanel.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_infoPanel.createParallelGroup(Alignment.TRAILING)
						.addComponent(websiteLabel)
						.addComponent(dataPathLabel)
						.addComponent(installKeyLabel)
						.addComponent(firstInstalledVersionLabel)
						.addComponent(firstStartedLabel)
						.addComponent(versionLabel)
						.addComponent(programNameLabel))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_infoPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(installKeyField)
						.addComponent(dataPathField)
						.addGroup(gl_infoPanel.createSequentialGroup()
							.addGroup(gl_infoPanel.createParallelGroup(Alignment.LEADING)
								.addComponent(versionValueLabel)
								.addComponent(installedVersionLabel)
								.addComponent(createdDateLabel)
								.addComponent(programNameValueLabel))
							.addGap(0, 0, Short.MAX_VALUE))
						.addComponent(websiteField))
					.addContainerGap())
		);
		// The three middle rows are two separate vertical sequences, captions and values, aligned
		// only by their order. Reordering one sequence without the other mismatches caption and
		// value. The text fields are held at preferred height so they never grow vertically.
		gl_infoPanel.setVerticalGroup(
			gl_infoPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_infoPanel.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_infoPanel.createParallelGroup(Alignment.BASELINE)
						.addComponent(programNameValueLabel)
						.addComponent(programNameLabel))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_infoPanel.createParallelGroup(Alignment.TRAILING)
						.addGroup(gl_infoPanel.createSequentialGroup()
							.addComponent(firstStartedLabel)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(firstInstalledVersionLabel)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(versionLabel))
						.addGroup(gl_infoPanel.createSequentialGroup()
							.addComponent(createdDateLabel)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(installedVersionLabel)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(versionValueLabel)))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_infoPanel.createParallelGroup(Alignment.BASELINE)
						.addComponent(installKeyLabel)
						.addComponent(installKeyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_infoPanel.createParallelGroup(Alignment.BASELINE)
						.addComponent(dataPathLabel)
						.addComponent(dataPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_infoPanel.createParallelGroup(Alignment.BASELINE)
						.addComponent(websiteLabel)
						.addComponent(websiteField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(15, Short.MAX_VALUE))
		);
    // Equal minimum, maximum and preferred sizes plus the 300 by 196 gaps pin the panel at 300 by
    // 196, however the dialog is resized.
    imagePanel.setMaximumSize(new java.awt.Dimension(300, 196));
    imagePanel.setMinimumSize(new java.awt.Dimension(300, 196));
    imagePanel.setPreferredSize(new java.awt.Dimension(300, 196));
    GroupLayout gl_imagePanel = new GroupLayout(imagePanel);
		imagePanel.setLayout(gl_imagePanel);
		gl_imagePanel.setHorizontalGroup(
			gl_imagePanel.createParallelGroup(Alignment.LEADING)
				.addGap(0, 300, Short.MAX_VALUE)
		);
		gl_imagePanel.setVerticalGroup(
			gl_imagePanel.createParallelGroup(Alignment.LEADING)
				.addGap(0, 196, Short.MAX_VALUE)
		);
    // The image panel sits left, and the info panel fills the remaining width to its right. The
    // close button sits under the info panel, pushed right by a gap whose preferred width of 458
    // also sets the column's minimum preferred width.
    GroupLayout gl_mainPanel = new GroupLayout(getContentPane());
		getContentPane().setLayout(gl_mainPanel);
		gl_mainPanel.setHorizontalGroup(
			gl_mainPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, gl_mainPanel.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_mainPanel.createParallelGroup(Alignment.TRAILING)
						.addGroup(Alignment.LEADING, gl_mainPanel.createSequentialGroup()
							.addComponent(titleLabel)
							.addGap(0, 0, Short.MAX_VALUE))
						.addGroup(gl_mainPanel.createSequentialGroup()
							.addComponent(imagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(gl_mainPanel.createParallelGroup(Alignment.LEADING)
								.addGroup(gl_mainPanel.createSequentialGroup()
									.addGap(0, 458, Short.MAX_VALUE)
									.addComponent(closeButton))
								.addComponent(infoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
					)
					.addContainerGap()
				)
		);
		gl_mainPanel.setVerticalGroup(
			gl_mainPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_mainPanel.createSequentialGroup()
					.addContainerGap()
					.addComponent(titleLabel)
					.addGap(18)
					.addGroup(gl_mainPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(infoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(imagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addComponent(closeButton)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				)
		);
    // pack runs before the real texts are set, so the dialog size, and the centring below, come
    // from the placeholder texts.
    pack();
    
    // register key functionality to hide dialogs
    final HideListener hideL = new HideListener( this );
    // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has focus.
    final KeyStroke hide = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
    this.getRootPane().registerKeyboardAction( hideL, hide, JComponent.WHEN_IN_FOCUSED_WINDOW );
    
    this.app = application;
    final NoOpListener helpL= new NoOpListener( this );
    final KeyStroke help = KeyStroke.getKeyStroke( KeyEvent.VK_F9, InputEvent.CTRL_MASK );
    this.getRootPane().registerKeyboardAction( helpL, help, JComponent.WHEN_IN_FOCUSED_WINDOW );
    
    // translations
    this.setTitle(  this.app.translateId( 267 ) ); // über das Programm
    this.titleLabel.setText(  this.app.translateId( 267 ) ); // über das Programm
    this.programNameValueLabel.setText(  this.app.translateId( 9 ) );
    this.programNameLabel.setText(  this.app.translateId( 268 ) + ":" ); // Programmname
    this.firstStartedLabel.setText(  this.app.translateId( 269 ) + ":" ); // Zuerst gestartet
    this.firstInstalledVersionLabel.setText(  this.app.translateId( 270 ) + ":" ); // Erste installierte Version
    this.versionLabel.setText(  this.app.translateId( 28 ) + ":" ); // Version
    this.installKeyLabel.setText(  this.app.translateId( 271 ) + ":" ); // Installationsschlüssel 
    this.dataPathLabel.setText(  this.app.translateId( 272 ) + ":" ); // Pfad zu Daten
    this.websiteLabel.setText(  this.app.translateId( 273 ) + ":" ); // Internetseite
    this.dataPathField.setText( "http://" + app.translateId( 10 ) );
    this.closeButton.setText(  this.app.translateId( 26 ) ); // Schließen
    
    // For Chinese, the bold 24-point Tahoma on the title is replaced by the controller's default
    // font.
    if ( this.app.isChinese() )
    	this.titleLabel.setFont( Controller.getDefaultFont() );
    
    // The concatenation with an empty string turns any value, including null, into text, so a
    // missing value shows as "null" rather than failing.
    this.createdDateLabel.setText( "" + this.app.getDatabase().getKategorieService().getInstallation().getErstellt_tm() );
    this.installedVersionLabel.setText( "" + this.app.getDatabase().getKategorieService().getInstallation().getInstalledVersion() );
    this.versionValueLabel.setText( "V2.10.58" );
    this.installKeyField.setText( "" + this.app.getDatabase().getKategorieService().getInstallation().getInstallkey() );
    this.dataPathField.setText( DordeTo.dataPath + "" );
    this.websiteField.setText( this.app.translateId( 886 ) );
    
    
    // image
    try
    {
      // BorderLayout replaces the panel's gap-only GroupLayout, and removeAll clears the panel so
      // only the image view is left in it.
      this.imagePanel.setLayout( new BorderLayout() );
      this.imagePanel.removeAll();
      
      // A missing resource makes getResource return null, and the toURI call then throws. A
      // resource inside a jar gives a non-file URI that the File constructor rejects. Both end in
      // the catch below.
      final URI fileURI = this.getClass().getResource( "/rv_about_300_196.png" ).toURI();
      final File file = new File( fileURI );
      
      if ( file.exists() && file.isFile() )
      {
        // create the image
        final BufferedImage image = ImageIO.read( file );
        final ImagePanel imageView = new ImagePanel( image );
        // resize the image
        final Dimension imageDim = new Dimension( 30, 100 );
        imageView.setPreferredSize( imageDim );
        this.imagePanel.add( imageView );        
      }
      
      this.imagePanel.repaint();
      this.imagePanel.updateUI();
      this.imagePanel.paintAll( this.imagePanel.getGraphics() );
    }
    catch ( final Exception ex )
    {
      // Any failure is only printed; the dialog still opens, with an empty image area.
      ex.printStackTrace();
    }
    
    // center the dialog
    final Toolkit toolkit = Toolkit.getDefaultToolkit();
    final Dimension screenSize = toolkit.getScreenSize();
    // Example: a 1920 by 1080 screen and an 800 by 400 dialog give x = 560 and y = 340.
    final int x = (screenSize.width - this.getWidth()) / 2;
    final int y = (screenSize.height - this.getHeight()) / 2;
    // On Linux, only x is recomputed, from the width of the first screen device, while y still
    // comes from the toolkit's screen size. With no devices, setLocation is not called at all.
    if ( Controller.isLinux() )
    {
      final GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
      final GraphicsDevice[] devices = env.getScreenDevices();
      if ( devices.length > 0 )
      {
        final GraphicsDevice device = devices[0];
        final GraphicsConfiguration conf = device.getDefaultConfiguration();
        final Rectangle bounds = conf.getBounds();
        final int primaryWidth = bounds.width;
        this.setLocation( (primaryWidth - this.getWidth()) / 2, y );
      }
    }
    else
      this.setLocation( x, y );
  }

  // hides the dialog when the close button is pressed
  void closeButtonActionPerformed( final ActionEvent e )
  {
    this.setVisible( false );
  }
}
