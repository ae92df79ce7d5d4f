/*
 * Main application window: the constructor builds a menu bar and a tabbed pane of feature panels,
 * replaces every default menu text with a Controller translation, and adds some tabs only for
 * German or for active modules. Menu handlers either select a panel and call into it, or open
 * dialogs and browser pages. findUpdates queries a web service, keeps latestVersion and updateKey,
 * and for some module statuses decrypts a module list through decryptAes and activates it.
 * runUpdate passes updateKey to an external updater, and the settings marker it saves is cleared
 * by the next constructor run. Quitting goes through closeWindow.
 */
package dordeto;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import dordeto.customer.ImportPanel;
import dordeto.dataimport.AusgabenPanel;
import dordeto.dto.InstallationDto;
import dordeto.dto.KundeDto;
import dordeto.dto.AusgempDao;
import dordeto.dto.MailkontoDto;
import dordeto.dto.RechnungDto;
import dordeto.dto.InvoiceRepository;
import dordeto.dto.XmlPersistence;
import dordeto.dto.TmBetrag;
import dordeto.fromTemplate.wizard.StartDialog;
import dordeto.anhang.MailSettingsDialog;
import dordeto.anhang.MailDialog;
import dordeto.settings.ImportPositionsDialog;
import dordeto.settings.SettingsPanel;
import dordeto.abschreibung.TaxTabsPanel;
import dordeto.datev.DatevExportDialog;
import dordeto.dokument.ui.DokumentTabsPanel;
import dordeto.employee.ui.EmployeeTabsPanel;
import dordeto.gui.erfassung.MainPanel;
import dordeto.shipping.ui.VersandPanel;
import dordeto.statistik.MainTabPanel;
import dordeto.ui.AboutDialog;
import dordeto.ui.BackupDialog;
import dordeto.ui.InvoiceHelper;
import dordeto.ui.ImportDialog2;
import dordeto.ui.RegistrationInfoDialog;
import dordeto.ui.RegistrationDialog;
import dordeto.ui.RestoreDialog;
import dordeto.ui.OnlineSettingsDialog;
import dordeto.ui.UpdateDialog;
import dordeto.ui2.InvoicePreviewPanel;
import dordeto.ui2.InvoiceTabsPanel;
import dordeto.ui2.TaxCalculatorDialog;
import dordeto.ui3.TabPanel;
import dordeto.util.TextViewerDialog;
import dordeto.util.Helpers;

/**
 * Frame state is the shared Controller, one field per feature panel, the update data left behind
 * by findUpdates, and the Swing components declared at the end of the class; the panel fields are
 * assigned once in the constructor and are reached afterwards through the show methods, the
 * getters and the menu handlers.
 */
@SuppressWarnings("serial")
public final class MainFrame extends JFrame {
    /**
     * Shared Controller handed to every panel and dialog; it supplies translations, database
     * services, settings and preferences, and the constructor registers this frame with it before
     * any panel is built.
     */
    Controller appContext;
    /**
     * Each tab field is assigned once in the constructor with the same Controller; the show
     * methods and menu handlers select them with tabbedPane.setSelectedComponent, which throws
     * IllegalArgumentException for a component that was never added as a tab.
     */
    InvoiceTabsPanel invoiceTab;
    AusgabenPanel expenseTab;
    DokumentTabsPanel secondTab;
    ImportPanel settingsTab;
    TabPanel documentTab;
    /**
     * germanTab and localeTab are always constructed but are added to tabbedPane only when the
     * Controller language is "de", so for any other language getLocaleTab returns a panel that is
     * not on screen.
     */
    private EmployeeTabsPanel germanTab;
    private TaxTabsPanel localeTab;
    MainTabPanel thirdTab;
    SettingsPanel contractTab;
    /**
     * timeTab and mailTab stay null unless the md_zeite or md_mail module is active when the
     * constructor runs; getTimeTab and getMailTab then return null, so callers must check before
     * use.
     */
    MainPanel timeTab;
    VersandPanel mailTab;
    /**
     * Static and public; the constructor replaces this default with a translated text wrapped in a
     * leading space and parentheses, and appends it to the window title when the registration id
     * is 0.
     */
    static public String registrationSuffix = " (nicht registriert)";
    /**
     * Written by findUpdates from the third '#'-separated field of the service reply and passed as
     * the second command argument in runUpdate; it stays empty until a reply with at least three
     * fields has been parsed.
     */
    String updateKey = "";
    /**
     * Written by findUpdates from the second reply field; any value that differs, ignoring case,
     * from the hard-coded version string enables updateItem on Windows.
     */
    String latestVersion = "";
    /**
     * AES in CBC mode without padding, so decryptAes only accepts ciphertext whose decoded length
     * is a whole multiple of the 16-byte block size; any other length makes doFinal throw
     * IllegalBlockSizeException.
     */
    private static String cipherTransformation = "AES/CBC/NoPadding";
    /**
     * Repeated once per key character to form the IV in decryptAes; with a 16-character key the IV
     * is sixteen copies of this character.
     */
    private static String ivPadChar = "1";

    /**
     * Order matters: components are created and laid out, pack sizes the frame, and the frame is
     * registered with the Controller before the sizing code and the panels run, because both read
     * appContext.getMainFrame(). Texts are translated after the layout, tabs are added in a fixed
     * order, and menus are filtered by language and platform last.
     */
    public MainFrame(Controller appContext) {
        InvoiceHtmlBuilder.logMessage("MainFrame Constructor");
        jMenuItem28 = new javax.swing.JMenuItem();
        jMenuItem32 = new javax.swing.JMenuItem();
        jMenuItem33 = new javax.swing.JMenuItem();
        scrollPane = new javax.swing.JScrollPane();
        tabbedPane = new javax.swing.JTabbedPane();
        bannerPanel = new javax.swing.JPanel();
        bannerLabel = new javax.swing.JLabel();
        closeButton = new javax.swing.JButton();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        newMenu = new javax.swing.JMenu();
        newInvoiceItem = new javax.swing.JMenuItem();
        newExpenseItem = new javax.swing.JMenuItem();
        newDocumentItem = new javax.swing.JMenuItem();
        newCustomerItem = new javax.swing.JMenuItem();
        newContractItem = new javax.swing.JMenuItem();
        newEmailItem = new javax.swing.JMenuItem();
        backupMenu = new javax.swing.JMenu();
        backupDataItem = new javax.swing.JMenuItem();
        restoreDataItem = new javax.swing.JMenuItem();
        showLogItem = new javax.swing.JMenuItem();
        exitItem = new javax.swing.JMenuItem();
        hotkeysMenu = new javax.swing.JMenu();
        newInvoiceCustomerHotkey = new javax.swing.JMenuItem();
        newInvoiceItemHotkey = new javax.swing.JMenuItem();
        switchInvoiceViewItem = new javax.swing.JMenuItem();
        saveInvoiceItem = new javax.swing.JMenuItem();
        closeInvoiceItem = new javax.swing.JMenuItem();
        extrasMenu = new javax.swing.JMenu();
        addonsMenu = new javax.swing.JMenu();
        installAddonItem = new javax.swing.JMenuItem();
        addonStatusItem = new javax.swing.JMenuItem();
        addonsSeparator = new javax.swing.JPopupMenu.Separator();
        importInvoicesItem = new javax.swing.JMenuItem();
        importExpensesItem = new javax.swing.JMenuItem();
        importProductsItem = new javax.swing.JMenuItem();
        importCustomersItem = new javax.swing.JMenuItem();
        importTemplateItem = new javax.swing.JMenuItem();
        templateSeparator = new javax.swing.JPopupMenu.Separator();
        importXmlItem = new javax.swing.JMenuItem();
        importSeparator = new javax.swing.JPopupMenu.Separator();
        exportDatevItem = new javax.swing.JMenuItem();
        exportXRechnungItem = new javax.swing.JMenuItem();
        exportSeparator = new javax.swing.JPopupMenu.Separator();
        screenshotItem = new javax.swing.JMenuItem();
        vatConverterItem = new javax.swing.JMenuItem();
        updateTemplatesItem = new javax.swing.JMenuItem();
        legacyImportItem = new javax.swing.JMenuItem();
        supportMenu = new javax.swing.JMenu();
        premiumItem = new javax.swing.JMenuItem();
        myTicketsItem = new javax.swing.JMenuItem();
        newTicketItem = new javax.swing.JMenuItem();
        languagesMenu = new javax.swing.JMenu();
        settingsMenu = new javax.swing.JMenu();
        saveOnlineItem = new javax.swing.JMenuItem();
        wizardItem = new javax.swing.JMenuItem();
        programMenu = new javax.swing.JMenu();
        registrationItem = new javax.swing.JMenuItem();
        updateItem = new javax.swing.JMenuItem();
        rateItem = new javax.swing.JMenuItem();
        recommendItem = new javax.swing.JMenuItem();
        reportTypoItem = new javax.swing.JMenuItem();
        programSeparator = new javax.swing.JPopupMenu.Separator();
        versionItem = new javax.swing.JMenuItem();

        jMenuItem28.setText("jMenuItem28");

        jMenuItem32.setText("jMenuItem32");

        jMenuItem33.setText("jMenuItem33");

        // The native close request is ignored here and routed instead through the windowClosing
        // listener to closeWindow, which can cancel the exit when a panel refuses to close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Rechnungsverwalter ");
        // Only a first state; on non-Mac systems the constructor later sizes the frame to the full
        // screen and switches to MAXIMIZED_BOTH, while on Mac this vertical maximization remains.
        setExtendedState(MAXIMIZED_VERT);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeAppForm(evt);
            }
        });

        // Every change of the selected tab calls tabbedPaneStateChanged, which refreshes thirdTab
        // when it becomes the selected one.
        tabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tabbedPaneStateChanged(evt);
            }
        });
        tabbedPane.addInputMethodListener(new java.awt.event.InputMethodListener() {
            public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
                tabbedPaneInputMethodTextChanged(evt);
            }
            public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
            }
        });
        tabbedPane.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                tabbedPanePropertyChange(evt);
            }
        });
        // The tabbed pane sits inside scrollPane, so when the frame is smaller than the pane's
        // preferred size the tabs can be scrolled instead of being clipped.
        scrollPane.setViewportView(tabbedPane);

        closeButton.setText("Schließen");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // Banner row: closeButton has a fixed width of 256 and a preferred height of 88, and
        // bannerLabel takes all remaining width; the panel stays hidden until showBanner makes it
        // visible.
        javax.swing.GroupLayout bannerPanelLayout = new javax.swing.GroupLayout(bannerPanel);
        bannerPanel.setLayout(bannerPanelLayout);
        bannerPanelLayout.setHorizontalGroup(
            bannerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bannerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(closeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 256, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(bannerLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        bannerPanelLayout.setVerticalGroup(
            bannerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bannerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(closeButton, javax.swing.GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(bannerLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        fileMenu.setText("Datei");
        fileMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileMenuActionPerformed(evt);
            }
        });

        // Every icon is loaded with getResource; a path missing from the classpath yields null,
        // and the ImageIcon(URL) constructor then throws, so the frame cannot be built without all
        // of these resources.
        newMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/plus16(2).png"))); // NOI18N
        newMenu.setText("Neu");

        // The F1 to F5 and F9 accelerators on the New submenu run the same handlers as clicking
        // the items, while this frame has focus.
        newInvoiceItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0));
        newInvoiceItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/document16(2).png"))); // NOI18N
        newInvoiceItem.setText("Rechnung");
        newInvoiceItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newInvoiceItemActionPerformed(evt);
            }
        });
        newMenu.add(newInvoiceItem);

        newExpenseItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F2, 0));
        newExpenseItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/ausgabe16.png"))); // NOI18N
        newExpenseItem.setText("Ausgabe");
        newExpenseItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newExpenseItemActionPerformed(evt);
            }
        });
        newMenu.add(newExpenseItem);

        newDocumentItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F3, 0));
        newDocumentItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/document16(3).png"))); // NOI18N
        newDocumentItem.setText("Dokument");
        newDocumentItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newDocumentItemActionPerformed(evt);
            }
        });
        newMenu.add(newDocumentItem);

        newCustomerItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4, 0));
        newCustomerItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/kunden_16_16.png"))); // NOI18N
        newCustomerItem.setText("Kunde");
        newCustomerItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newCustomerItemActionPerformed(evt);
            }
        });
        newMenu.add(newCustomerItem);

        newContractItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F5, 0));
        newContractItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/abo16.png"))); // NOI18N
        newContractItem.setText("Vertrag / Abo");
        newContractItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newNewContractItemActionPerformed(evt);
            }
        });
        newMenu.add(newContractItem);

        newEmailItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F9, 0));
        newEmailItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/E-mail_16.png"))); // NOI18N
        newEmailItem.setText("E-Mail");
        newEmailItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newEmailItemActionPerformed(evt);
            }
        });
        newMenu.add(newEmailItem);

        fileMenu.add(newMenu);

        backupMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/Refresh-16.png"))); // NOI18N
        backupMenu.setText("Sicherung");

        // Ctrl+Shift+S and Ctrl+Shift+R are distinct from the plain Ctrl+S and Ctrl+R bound
        // further down to saveInvoiceItem and newInvoiceItemHotkey; changing either set needs the
        // other checked for clashes.
        backupDataItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.SHIFT_MASK | java.awt.event.InputEvent.CTRL_MASK));
        backupDataItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/arrow_down_red-16.png"))); // NOI18N
        backupDataItem.setText("Daten sichern");
        backupDataItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveDataItemActionPerformed(evt);
            }
        });
        backupMenu.add(backupDataItem);

        restoreDataItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, java.awt.event.InputEvent.SHIFT_MASK | java.awt.event.InputEvent.CTRL_MASK));
        restoreDataItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/arrow_down-16.png"))); // NOI18N
        restoreDataItem.setText("Daten wiederherstellen");
        restoreDataItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                restoreDataItemActionPerformed(evt);
            }
        });
        backupMenu.add(restoreDataItem);

        fileMenu.add(backupMenu);

        showLogItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Q, java.awt.event.InputEvent.CTRL_MASK));
        showLogItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/Document_16_16.png"))); // NOI18N
        showLogItem.setText("Log-Datei anzeigen");
        showLogItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showLogItemActionPerformed(evt);
            }
        });
        fileMenu.add(showLogItem);

        // Alt+F4 is bound to exitItem, which calls the same closeWindow as the window close; on
        // Mac the item is hidden at the end of the constructor.
        exitItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4, java.awt.event.InputEvent.ALT_MASK));
        exitItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/stock_exit-16.png"))); // NOI18N
        exitItem.setText("Beenden");
        exitItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitItem);

        menuBar.add(fileMenu);

        hotkeysMenu.setText("Hotkeys");

        // The Hotkeys items work on the current tab: the first two select invoiceTab themselves,
        // and the last three act only when invoiceTab or secondTab is already selected.
        newInvoiceCustomerHotkey.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_K, java.awt.event.InputEvent.CTRL_MASK));
        newInvoiceCustomerHotkey.setText("Neue Rechnung + Kunden auswählen");
        newInvoiceCustomerHotkey.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newInvoiceCustomerHotkeyactionPerformed(evt);
            }
        });
        hotkeysMenu.add(newInvoiceCustomerHotkey);

        newInvoiceItemHotkey.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, java.awt.event.InputEvent.CTRL_MASK));
        newInvoiceItemHotkey.setText("Neue Rechnung + Rechnungsposition hinzufügen");
        newInvoiceItemHotkey.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newInvoiceItemHotkeyactionPerformed(evt);
            }
        });
        hotkeysMenu.add(newInvoiceItemHotkey);

        switchInvoiceViewItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_D, java.awt.event.InputEvent.CTRL_MASK));
        switchInvoiceViewItem.setText("Rechnungsansicht wechseln");
        switchInvoiceViewItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                switchInvoiceViewItemActionPerformed(evt);
            }
        });
        hotkeysMenu.add(switchInvoiceViewItem);

        saveInvoiceItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK));
        saveInvoiceItem.setText("Rechnung speichern");
        saveInvoiceItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveInvoiceItemActionPerformed(evt);
            }
        });
        hotkeysMenu.add(saveInvoiceItem);

        closeInvoiceItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_W, java.awt.event.InputEvent.CTRL_MASK));
        closeInvoiceItem.setText("Rechnung schließen");
        closeInvoiceItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeInvoiceItemActionPerformed(evt);
            }
        });
        hotkeysMenu.add(closeInvoiceItem);

        menuBar.add(hotkeysMenu);

        extrasMenu.setText("Extras");

        // Both add-on items lead to ModuleDialog: installAddonItem through the static
        // openModuleList, addonStatusItem through a new dialog owned by this frame.
        addonsMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/Zusatzmodule_18.png"))); // NOI18N
        addonsMenu.setText("Zusatzmodule ");

        installAddonItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/Zusatzmodule_inst_18.png"))); // NOI18N
        installAddonItem.setText("Zusatzmodule installieren");
        installAddonItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                installAddonItemActionPerformed(evt);
            }
        });
        addonsMenu.add(installAddonItem);

        addonStatusItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/Zusatzmodule_Status_18.png"))); // NOI18N
        addonStatusItem.setText("Zusatzmodule Status");
        addonStatusItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addonStatusItemActionPerformed(evt);
            }
        });
        addonsMenu.add(addonStatusItem);

        extrasMenu.add(addonsMenu);
        extrasMenu.add(addonsSeparator);

        // The import items use Ctrl with I, U, P, O and L; importTemplateItem has no accelerator.
        importInvoicesItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_I, java.awt.event.InputEvent.CTRL_MASK));
        importInvoicesItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/import-16.png"))); // NOI18N
        importInvoicesItem.setText("Rechnungen importieren");
        importInvoicesItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importInvoicesItemActionPerformed(evt);
            }
        });
        extrasMenu.add(importInvoicesItem);

        importExpensesItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_U, java.awt.event.InputEvent.CTRL_MASK));
        importExpensesItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/import-16.png"))); // NOI18N
        importExpensesItem.setText("Ausgaben importieren");
        importExpensesItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importExpensesItemActionPerformed(evt);
            }
        });
        extrasMenu.add(importExpensesItem);

        importProductsItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_P, java.awt.event.InputEvent.CTRL_MASK));
        importProductsItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/import-16.png"))); // NOI18N
        importProductsItem.setText("Produkte / Leistungen importieren");
        importProductsItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importProductsItemActionPerformed(evt);
            }
        });
        extrasMenu.add(importProductsItem);

        importCustomersItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_O, java.awt.event.InputEvent.CTRL_MASK));
        importCustomersItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/kunden_16_16.png"))); // NOI18N
        importCustomersItem.setText("Kunden importieren");
        importCustomersItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importCustomersItemActionPerformed(evt);
            }
        });
        extrasMenu.add(importCustomersItem);

        importTemplateItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/rechnungsvorlagen2_16.png"))); // NOI18N
        importTemplateItem.setText("Rechnungsvorlage importieren");
        importTemplateItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importTemplateItemActionPerformed(evt);
            }
        });
        extrasMenu.add(importTemplateItem);
        extrasMenu.add(templateSeparator);

        importXmlItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_L, java.awt.event.InputEvent.CTRL_MASK));
        importXmlItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/import-16.png"))); // NOI18N
        importXmlItem.setText("Import aus XML");
        importXmlItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importXmlItemActionPerformed(evt);
            }
        });
        extrasMenu.add(importXmlItem);
        extrasMenu.add(importSeparator);

        // exportDatevItem, exportSeparator and vatConverterItem are hidden near the end of the
        // constructor for every language other than "de"; exportXRechnungItem stays visible but
        // disabled.
        exportDatevItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/datev16(3).png"))); // NOI18N
        exportDatevItem.setText("Export nach DATEV");
        exportDatevItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportDatevItemActionPerformed(evt);
            }
        });
        extrasMenu.add(exportDatevItem);

        // Built with Ctrl+E and a handler, but the last constructor line disables it, so the
        // handler only runs once something calls setEnabled(true) on the item.
        exportXRechnungItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_E, java.awt.event.InputEvent.CTRL_MASK));
        exportXRechnungItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/sort16.png"))); // NOI18N
        exportXRechnungItem.setText("Export als XRechnung");
        exportXRechnungItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportXRechnungItemActionPerformed(evt);
            }
        });
        extrasMenu.add(exportXRechnungItem);
        extrasMenu.add(exportSeparator);

        // F8 captures this frame into a JPEG file; see screenshotItemActionPerformed.
        screenshotItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F8, 0));
        screenshotItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/Screenshot16.png"))); // NOI18N
        screenshotItem.setText("Screenshot erstellen");
        screenshotItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                screenshotItemActionPerformed(evt);
            }
        });
        extrasMenu.add(screenshotItem);

        vatConverterItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_J, java.awt.event.InputEvent.CTRL_MASK));
        vatConverterItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/update_16-16.png"))); // NOI18N
        vatConverterItem.setText("USt. Konverter");
        vatConverterItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vatConverterItemActionPerformed(evt);
            }
        });
        extrasMenu.add(vatConverterItem);

        // F12 item; its handler acts only while invoiceTab is selected.
        updateTemplatesItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F12, 0));
        updateTemplatesItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/Folder_16.png"))); // NOI18N
        updateTemplatesItem.setText("Vorlagen aktualisieren");
        updateTemplatesItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateTemplatesItemActionPerformed(evt);
            }
        });
        extrasMenu.add(updateTemplatesItem);

        legacyImportItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/Interface16.png"))); // NOI18N
        legacyImportItem.setText("Legacy-Import");
        legacyImportItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                legacyImportItemActionPerformed(evt);
            }
        });
        extrasMenu.add(legacyImportItem);

        menuBar.add(extrasMenu);

        supportMenu.setText("Support");

        premiumItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/premium16.png"))); // NOI18N
        premiumItem.setText("Premium-Nutzer werden");
        premiumItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                premiumItemActionPerformed(evt);
            }
        });
        supportMenu.add(premiumItem);

        myTicketsItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/Ticket16(2).png"))); // NOI18N
        myTicketsItem.setText("Meine Tickets");
        myTicketsItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                myTicketsItemActionPerformed(evt);
            }
        });
        supportMenu.add(myTicketsItem);

        newTicketItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/neues_ticket16.png"))); // NOI18N
        newTicketItem.setText("Neues Ticket eröffnen");
        newTicketItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newTicketItemActionPerformed(evt);
            }
        });
        supportMenu.add(newTicketItem);

        menuBar.add(supportMenu);

        // Left empty here and filled by InvoiceHelper.buildLanguageMenu near the end of the
        // constructor.
        languagesMenu.setText("Sprachen");
        menuBar.add(languagesMenu);

        settingsMenu.setText("Einstellungen");
        settingsMenu.setToolTipText("");

        // settingsMenu itself is later passed to the SettingsPanel constructor, so that panel
        // holds a reference to this menu.
        saveOnlineItem.setText("Online speichern");
        saveOnlineItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveOnlineItemActionPerformed(evt);
            }
        });
        settingsMenu.add(saveOnlineItem);

        wizardItem.setText("Wizard starten");
        wizardItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                wizardItemActionPerformed(evt);
            }
        });
        settingsMenu.add(wizardItem);

        menuBar.add(settingsMenu);

        programMenu.setText("Programm");

        registrationItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/registrieren_16_16.png"))); // NOI18N
        registrationItem.setText("Registrierung");
        registrationItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registrationItemActionPerformed(evt);
            }
        });
        programMenu.add(registrationItem);

        updateItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/update_16-16.png"))); // NOI18N
        updateItem.setText("Programm aktualisieren");
        // Disabled from the start; findUpdates enables it only after a reply naming a different
        // latest version while running on Windows.
        updateItem.setEnabled(false);
        updateItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateItemActionPerformed(evt);
            }
        });
        programMenu.add(updateItem);

        rateItem.setText("Programm bewerten");
        rateItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rateItemActionPerformed(evt);
            }
        });
        programMenu.add(rateItem);

        recommendItem.setText("Programm empfehlen");
        recommendItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                recommendItemActionPerformed(evt);
            }
        });
        programMenu.add(recommendItem);

        reportTypoItem.setText("Rechtschreibfehler melden");
        reportTypoItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reportTypoItemActionPerformed(evt);
            }
        });
        programMenu.add(reportTypoItem);
        programMenu.add(programSeparator);

        versionItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/16_16/version_16_16.png"))); // NOI18N
        versionItem.setText("Version");
        versionItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                versionItemActionPerformed(evt);
            }
        });
        programMenu.add(versionItem);

        menuBar.add(programMenu);

        setJMenuBar(menuBar);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane fills the frame above the banner panel, which keeps its preferred height
        // at the bottom; GroupLayout skips invisible components, so hiding bannerPanel gives its
        // space back to the tabs.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 1380, Short.MAX_VALUE)
            .addComponent(bannerPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 658, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bannerPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the frame from the preferred sizes, including the 1380 by 658 preference of
        // the scroll pane, before the platform-specific sizing below may replace it.
        pack();
        this.appContext = appContext;
        // Registering this frame first lets later calls in this constructor, such as
        // enableFullScreen and setMinimumSize, obtain it through appContext.getMainFrame().
        appContext.setMainFrame(this);
        // On Mac the frame keeps its packed size and only gains native full-screen support;
        // elsewhere it is set to the full screen size and then maximized in both directions.
        if (Controller.isMac()) {
            enableFullScreen(appContext.getMainFrame());
        } else {
            setSize((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth(), (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight());
            this.setExtendedState(MAXIMIZED_BOTH);
        }
        // The static suffix is rebuilt from a translation on each construction, replacing its
        // German default.
        registrationSuffix = " (" + this.appContext.translateId(462) + ")";
        // Every text set during component setup is overwritten with a Controller translation
        // looked up by number, so the hard-coded strings above only matter until this point.
        fileMenu.setText(appContext.translateId(235));
        newMenu.setText(appContext.translateId(236));
        backupMenu.setText(appContext.translateId(237));
        showLogItem.setText(this.appContext.translateId(240));
        exitItem.setText(this.appContext.translateId(241));
        newInvoiceItem.setText(this.appContext.translateId(56));
        newExpenseItem.setText(this.appContext.translateId(156));
        newDocumentItem.setText(this.appContext.translateId(58));
        newCustomerItem.setText(this.appContext.translateId(54));
        newContractItem.setText(this.appContext.translateId(305));
        newEmailItem.setText(this.appContext.translateId(15));
        backupDataItem.setText(this.appContext.translateId(238));
        restoreDataItem.setText(this.appContext.translateId(239));
        hotkeysMenu.setText(this.appContext.translateId(242));
        // Two hotkey labels are composed from two translations joined by " + ".
        newInvoiceCustomerHotkey.setText(this.appContext.translateId(243) + " + " + this.appContext.translateId(244));
        newInvoiceItemHotkey.setText(this.appContext.translateId(243) + " + " + this.appContext.translateId(245));
        switchInvoiceViewItem.setText(this.appContext.translateId(246));
        saveInvoiceItem.setText(this.appContext.translateId(247));
        closeInvoiceItem.setText(this.appContext.translateId(1088));
        extrasMenu.setText(this.appContext.translateId(248));
        addonsMenu.setText(this.appContext.translateId(252));
        installAddonItem.setText(this.appContext.translateId(253));
        addonStatusItem.setText(this.appContext.translateId(254));
        importInvoicesItem.setText(this.appContext.translateId(249));
        importExpensesItem.setText(this.appContext.translateId(1309));
        importProductsItem.setText(this.appContext.translateId(250));
        importCustomersItem.setText(this.appContext.translateId(251));
        importTemplateItem.setText(this.appContext.translateId(1293));
        importXmlItem.setText(this.appContext.translateId(1305));
        exportDatevItem.setText(this.appContext.translateId(1330));
        screenshotItem.setText(this.appContext.translateId(1286));
        updateTemplatesItem.setText(this.appContext.translateId(648));
        supportMenu.setText(appContext.translateId(255));
        premiumItem.setText(this.appContext.translateId(1368));
        myTicketsItem.setText(appContext.translateId(256));
        newTicketItem.setText(this.appContext.translateId(257));
        settingsMenu.setText(this.appContext.translateId(258));
        saveOnlineItem.setText(this.appContext.translateId(259));
        wizardItem.setText(this.appContext.translateId(260));
        programMenu.setText(this.appContext.translateId(27));
        registrationItem.setText(this.appContext.translateId(261));
        updateItem.setText(this.appContext.translateId(262));
        rateItem.setText(this.appContext.translateId(263));
        recommendItem.setText(this.appContext.translateId(264));
        reportTypoItem.setText(this.appContext.translateId(265));
        versionItem.setText(this.appContext.translateId(28));
        InvoicePreviewPanel dummyPanel = new InvoicePreviewPanel(null, null);
        // The MediaTracker blocks until the icon image has fully loaded, so setIconImage receives
        // a complete image; an interruption is ignored and the image is set anyway.
        Image img = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/Icon.png"));
        MediaTracker mediaTracker = new MediaTracker(this);
        mediaTracker.addImage(img, 0);
        try {
            mediaTracker.waitForAll();
        } catch (InterruptedException ex) {
        }
        this.setIconImage(img);
        // The title is a translated name plus the hard-coded version; a custom data path from
        // DordeTo.customPath is appended in brackets, and the registration suffix follows when the
        // registration id is 0.
        String title = appContext.translateId(9) + " V2.10.58";
        if (DordeTo.customPath == null) this.setTitle(title);
        else this.setTitle(title + " [" + DordeTo.customPath + "]");
        int regCode = appContext.getDatabase().getHilfeService().getRegistrierung().getRegid();
        if (regCode == 0) {
            this.setTitle(this.getTitle() + registrationSuffix);
        }
        // The minimum size of 900 by 600 is set on the frame obtained through the Controller,
        // which is this frame after setMainFrame.
        appContext.getMainFrame().setMinimumSize(new Dimension(900, 600));
        InvoiceHtmlBuilder.logMessage("MainFrame Add forms");
        // Tab order: invoiceTab, expenseTab, secondTab, settingsTab, documentTab, the two
        // German-only tabs, thirdTab, the two module tabs, and contractTab last. Only
        // setSelectedIndex(0) below depends on position, relying on invoiceTab being added first.
        invoiceTab = new InvoiceTabsPanel(appContext);
        tabbedPane.addTab(InvoiceTabsPanel.title, invoiceTab);
        expenseTab = new AusgabenPanel(appContext);
        tabbedPane.addTab(AusgabenPanel.title, expenseTab);
        secondTab = new DokumentTabsPanel(appContext);
        tabbedPane.addTab(DokumentTabsPanel.title, secondTab);
        settingsTab = new ImportPanel(appContext);
        tabbedPane.addTab(ImportPanel.title, settingsTab);
        documentTab = new TabPanel(appContext);
        tabbedPane.addTab(TabPanel.title, documentTab);
        // Uses add rather than addTab; with a String title and a component, JTabbedPane.add also
        // creates a tab with that title.
        germanTab = new EmployeeTabsPanel(appContext);
        if (appContext.getLanguage().equals("de")) {
            tabbedPane.add(EmployeeTabsPanel.title, germanTab);
        }
        localeTab = new TaxTabsPanel(appContext);
        if (appContext.getLanguage().equals("de")) {
            tabbedPane.addTab(TaxTabsPanel.panelTitle, localeTab);
        }
        thirdTab = new MainTabPanel(appContext);
        tabbedPane.addTab(MainTabPanel.title, thirdTab);
        // Module checks happen only here; modules that findUpdates activates later do not add
        // these tabs, since nothing else in this class adds them.
        if (appContext.getDatabase().getZahlungsPlan().isActive("md_zeite")) {
            timeTab = new MainPanel(appContext);
            tabbedPane.addTab(MainPanel.title, timeTab);
        }
        if (appContext.getDatabase().getZahlungsPlan().isActive("md_mail")) {
            mailTab = new VersandPanel(appContext);
            tabbedPane.addTab(VersandPanel.title, mailTab);
        }
        // contractTab receives settingsMenu and is always the last tab, whichever optional tabs
        // were added before it.
        contractTab = new SettingsPanel(appContext, settingsMenu);
        tabbedPane.addTab(SettingsPanel.settingsTitle, contractTab);
        // Selects invoiceTab, which was added first.
        tabbedPane.setSelectedIndex(0);

        // Unless DordeTo.updateDisabled is set, a TabLoadingWorker built with this frame is
        // started with execute.
        if (!DordeTo.updateDisabled) {
            TabLoadingWorker tlWorker = new TabLoadingWorker(this);
            tlWorker.execute();
        }
        // A non-empty value is the marker runUpdate stores before launching the updater; clearing
        // and saving it here makes that marker survive exactly one restart.
        String version = appContext.getSettings().getDieseVersionWirdAktualisiert();
        if (!version.isEmpty()) {
            appContext.getSettings().setDieseVersionWirdAktualisiert("");
            appContext.saveSettings();
        }
        InvoiceHtmlBuilder.logMessage("MainFrame Init Menüs");
        // The language submenu is filled from DordeTo.languages only now, after all other menus
        // exist.
        InvoiceHelper.buildLanguageMenu(appContext, DordeTo.languages, languagesMenu);
        // The same "de" test that left out the two German-only tabs also hides these Extras items
        // for every other language.
        if (!appContext.getLanguage().equals("de")) {
            exportDatevItem.setVisible(false);
            exportSeparator.setVisible(false);
            vatConverterItem.setVisible(false);
        }
        // Mac Check ob Ticketsystem sichtbar
        if (Controller.isMac()) {
            // Mac only: the support items are hidden when now is not after a fixed cutoff and the
            // installation timestamp is not before a second fixed moment, both parsed with the
            // same pattern. A stored timestamp that does not match the pattern throws
            // ParseException, which is swallowed, leaving both items visible.
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd hh:mm:ss");
                Date today = new Date();
                Date macVerfuegbar = dateFormat.parse("2021.01.30 11:11:11");
                if (!today.after(dateFormat.parse("2021.01.20 11:11:11"))) {
                    InstallationDto dto = appContext.getDatabase().getKategorieService().getInstallation();
                    Date installDate = dateFormat.parse(dto.getErstellt_tm());
                    // Both conditions must hold, so once the current time passes the first cutoff
                    // this block never hides anything.
                    if (!installDate.before(macVerfuegbar)) {
                        // Hide Support System
                        premiumItem.setVisible(false);
                        newTicketItem.setVisible(false);
                    }
                }
            } catch (ParseException ex) {
            }
            
        }
        // Mac hat kein Beenden Menü
        if (Controller.isMac()) {
            // exitItem is hidden on Mac; closing the window still reaches closeWindow through the
            // window listener.
            exitItem.setVisible(false);
        }
        // The banner starts hidden and appears only through showBanner; exportXRechnungItem starts
        // disabled.
        bannerPanel.setVisible(false);
        exportXRechnungItem.setEnabled(false);
    }

    /**
     * Turns a hex string into bytes two characters at a time; null or fewer than two characters
     * gives null, and an odd trailing character is dropped because the array has length / 2
     * entries. Example: "0aFF" gives {0x0A, (byte) 0xFF}, the second being -1 as a signed byte. A
     * non-hex pair makes Integer.parseInt throw NumberFormatException.
     */
    private static byte[] hexToBytes(String s) {
        if (s == null) {
            return null;
        } else if (s.length() < 2) {
            return null;
        } else {
            byte[] b = new byte[s.length() / 2];

            for (int i = 0; i < b.length; ++i) {
                // i << 1 equals 2*i, so entry i reads characters 2i and 2i+1; base-16 parsing
                // yields 0 to 255 and the byte cast keeps the low eight bits.
                b[i] = (byte) Integer.parseInt(s.substring(i << 1, (i << 1) + 2), 16);
            }

            return b;
        }
    }

    /**
     * Decrypts hex ciphertext with the key text's default-charset bytes as AES key and an IV of
     * ivPadChar repeated once per key character. AES only takes 16-, 24- or 32-byte keys and CBC
     * needs a 16-byte IV, so init succeeds only for a 16-byte key. findUpdates calls this with a
     * key built from the install key and today's date.
     */
    static String decryptAes(String digest, String _theKey) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // An empty digest short-circuits to an empty string without creating a cipher; a null
        // digest throws NullPointerException at this test.
        if (digest.isEmpty()) {
            return "";
        }
        String iv = "";
        for (int i = 0; i < _theKey.length(); i++) {
            iv = iv + ivPadChar;
        }
        Cipher cipher = Cipher.getInstance(cipherTransformation);
        SecretKeySpec key = new SecretKeySpec(_theKey.getBytes(), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
        // A one-character digest makes hexToBytes return null, which doFinal rejects with an
        // exception; otherwise the byte count must be a multiple of 16 because no padding is
        // stripped.
        byte[] decrypted = cipher.doFinal(MainFrame.hexToBytes(digest));
        String returnValue = new String(decrypted, "US-ASCII");
        // With NoPadding any filler stays in the last block; trim removes characters up to U+0020
        // at both ends, so surrounding spaces or NUL bytes are dropped.
        return returnValue.trim();
    }

    public final void showInvoiceTab() {
        tabbedPane.setSelectedComponent(invoiceTab);
    }

    public final void showSecondTab() {
        tabbedPane.setSelectedComponent(secondTab);
    }

    /**
     * Refreshes thirdTab after selecting it; when the selection actually changed,
     * tabbedPaneStateChanged has already refreshed it once, so in that case refresh runs twice.
     */
    public final void showThirdTab() {
        tabbedPane.setSelectedComponent(thirdTab);
        thirdTab.refresh();
    }

    /**
     * Selects documentTab and then asks it for its billing sub-tab; showDocumentTabRefresh
     * performs the same two steps.
     */
    public final void showDocumentTab() {
        tabbedPane.setSelectedComponent(documentTab);
        documentTab.showBillingTab();
    }

    public final void showContractTab() {
        tabbedPane.setSelectedComponent(contractTab);
    }

    @SuppressWarnings("unused")
    private void closeAppForm(java.awt.event.WindowEvent evt) {
        closeWindow();
    }

    /**
     * Both tab containers must agree through confirmCloseAll, invoiceTab first and secondTab only
     * after it; if either returns false the method returns and the application keeps running.
     */
    final void closeWindow() {
        if (!invoiceTab.confirmCloseAll()) {
            return;
        }
        if (!secondTab.confirmCloseAll()) {
            return;
        }
        // dispose releases the frame's native resources, and System.exit(0) then ends the whole
        // process regardless of other windows or threads.
        this.dispose();
        System.exit(0);
    }

    /**
     * Sets the cursor on the frame; child components with a cursor of their own keep showing it.
     */
    public final void showWaitCursor() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    public final void showDefaultCursor() {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public final InvoiceTabsPanel getInvoiceTab() {
        return invoiceTab;
    }

    public final AusgabenPanel getExpenseTab() {
        return expenseTab;
    }

    public final DokumentTabsPanel getSecondTab() {
        return secondTab;
    }

    /**
     * Closing the banner increments a counter kept in the preference "banner.close". Example:
     * stored "3" becomes 4 and is saved; stored "10" becomes 11, which exceeds 10, so "0" is
     * stored and the shop question is asked. A missing preference starts from 0, as does text that
     * Helpers.parseIntOrDefault cannot parse. The banner is hidden in every case.
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String closeCountText = appContext.getPreference("banner.close");
        int closeCount = 0;
        if (closeCountText != null) {
            closeCount = Helpers.parseIntOrDefault(closeCountText, 0);
        }
        // every eleventh close of the banner offers the add-on shop
        boolean offerShop;
        if (++closeCount > 10) {
            appContext.setPreference("banner.close", "0");
            offerShop = true;
        } else {
            appContext.setPreference("banner.close", "" + closeCount);
            offerShop = false;
        }
        // The confirm dialog has no parent window; only a Yes answer opens the module list.
        if (offerShop && JOptionPane.showConfirmDialog(null, appContext.translateId(1340), appContext.translateId(60), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            ModuleDialog.openModuleList(appContext);
        }
        hideBanner();
    }

    /**
     * Asks for confirmation, stores the hard-coded version as the update marker and saves
     * settings, then launches update_rv.exe with updateKey, a fixed number and a language code and
     * exits at once. The marker is saved before the launch, so the next constructor run clears it
     * whether or not the updater worked.
     */
    public final void runUpdate() {
        int answer = JOptionPane.showConfirmDialog(null, appContext.translateId(463) + "\n" + appContext.translateId(464), appContext.translateId(60), JOptionPane.YES_NO_OPTION);
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }

        appContext.getSettings().setDieseVersionWirdAktualisiert("V2.10.58");
        appContext.saveSettings();

        try {
            // The language argument is "de" only for German and "en" for every other language.
            String language = "en";
            if (appContext.getLanguage().equals("de")) {
                language = "de";
            }
            String[] command = {"update_rv.exe", updateKey, "7864320", language};
            System.out.println("update_rv.exe " + updateKey + " 7864320" + " " + language);
            // The array form of exec passes each element as its own argument without a shell; the
            // executable is named without a path, so the operating system must be able to find it
            // from that name.
            Runtime.getRuntime().exec(command);
            // The process exits right after starting the updater, without going through
            // closeWindow, so the confirmCloseAll checks are not run.
            System.exit(0);
        } catch (IOException ex) {
            // If the launch fails the application stays open and shows an error; the marker saved
            // above remains until the next start clears it.
            JOptionPane.showMessageDialog(this, appContext.translateId(465), appContext.translateId(29), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Selects expenseTab, the AusgabenPanel.
     */
    public final void showSettingsTab() {
        tabbedPane.setSelectedComponent(expenseTab);
    }

    public final void showDocumentTabRefresh() {
        tabbedPane.setSelectedComponent(documentTab);
        documentTab.showBillingTab();
    }

    /**
     * Refreshes thirdTab each time it becomes the selected tab, by mouse, keyboard or
     * showThirdTab; no other tab is refreshed on selection.
     */
    @SuppressWarnings("unused")
    private void tabbedPaneStateChanged(javax.swing.event.ChangeEvent evt) {
        if (tabbedPane.getSelectedComponent() == thirdTab) {
            thirdTab.refresh();
        }
    }

    @SuppressWarnings("unused")
    private void tabbedPaneInputMethodTextChanged(java.awt.event.InputMethodEvent evt) {

    }

    @SuppressWarnings("unused")
    private void tabbedPanePropertyChange(java.beans.PropertyChangeEvent evt) {

    }

    @SuppressWarnings("unused")
    private void wizardItemActionPerformed(java.awt.event.ActionEvent evt) {
        new StartDialog(appContext, false).setVisible(true);
    }

    public final MainPanel getTimeTab() {
        return timeTab;
    }

    public final VersandPanel getMailTab() {
        return mailTab;
    }

    /**
     * Three lines of encoding diagnostics: the file.encoding property, the JVM default charset,
     * and the encoding reported by an OutputStreamWriter built without a charset, which is the
     * default charset under its historical name. The last line has no trailing newline.
     * findUpdates prints and logs this after each parsed reply.
     */
    static String getSystemInfo() {
        String infos = "";
        infos += "file.encoding=" + System.getProperty("file.encoding") + "\n";
        infos += "Default Charset=" + Charset.defaultCharset() + "\n";
        OutputStreamWriter writer = new OutputStreamWriter(new ByteArrayOutputStream());
        infos += "Default Charset in Use=" + writer.getEncoding();
        return infos;
    }

    /**
     * Reflection keeps this class loadable on systems without com.apple.eawt; any failure,
     * including ClassNotFoundException, is caught as Throwable and only printed, so the frame
     * still opens without full-screen support.
     */
    private static void enableFullScreen(Window window) {
        String className = "com.apple.eawt.FullScreenUtilities";
        String methodName = "setWindowCanFullScreen";

        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(methodName, new Class<?>[]{Window.class, boolean.class});
            method.invoke(null, window, true);
        } catch (Throwable t) {
            System.err.println("Full screen mode is not supported");
            t.printStackTrace();
        }
    }

    public final ImportPanel getSettingsTab() {
        return settingsTab;
    }

    public final TabPanel getDocumentTab() {
        return documentTab;
    }

    public final TaxTabsPanel getLocaleTab() {
        return localeTab;
    }

    public final MainTabPanel getThirdTab() {
        return thirdTab;
    }

    /**
     * Shows the image at imagePath, picks a tooltip link from markers in the path, counts down
     * fifteen seconds on closeButton and hides the banner again. The loop sleeps on the calling
     * thread, so the method returns only after the countdown. Each call adds another
     * BannerClickListener to the same label.
     */
    final void showBanner(String imagePath) {
        bannerLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        bannerLabel.addMouseListener(new BannerClickListener(bannerLabel, appContext));
        // The image is resolved through the Controller's class, so a path starting with "/" is
        // looked up from the classpath root; a missing resource makes getResource return null and
        // the ImageIcon constructor throw.
        ImageIcon image = new ImageIcon(appContext.getClass().getResource(imagePath));
        bannerLabel.setIcon(image);
        bannerPanel.setVisible(true);
        String link = "";
        // Four links are chosen by two substrings: "_de_" picks the German pages over the English
        // ones, and "1000" anywhere in the path picks the first page variant over the index page.
        if (imagePath.contains("_de_")) {
            if (imagePath.contains("1000")) {
                link = "https://vendor.example/de/ise.php?p=rv";
            } else {
                link = "https://vendor.example/de/index.php?p=rv";
            }
        } else {
            if (imagePath.contains("1000")) {
                link = "https://vendor.example/en/ise.php?p=rv";
            } else {
                link = "https://vendor.example/en/index.php?p=rv";
            }
        }
        bannerLabel.setToolTipText(link);

        // Countdown example: the button starts as the translation plus " (15)" and loses one per
        // second down to " (0)", after which the banner is hidden.
        int timer = 15;
        closeButton.setText(appContext.translateId(26) + " (" + timer + ")");
        while (timer > 0) {
            try {
                // An interrupted sleep skips the decrement, so an interruption adds one more step
                // to the countdown instead of ending it.
                Thread.sleep(1000);
                timer--;
                closeButton.setText(appContext.translateId(26) + " (" + timer + ")");
            } catch (InterruptedException ex) {
            }
        }
        hideBanner();
    }

    /**
     * Only hides the panel; the label keeps its icon, tooltip and listeners, so a later showBanner
     * replaces the icon and adds one more listener.
     */
    final void hideBanner() {
        bannerPanel.setVisible(false);
    }

    // Queries the update service, stores the module status it reports and enables the update item
    void findUpdates() {
        try {
            // The installation record supplies the install key, creation timestamp, installed
            // version, start count and mail count sent below; contract, profit and wsg counts are
            // always sent as "0".
            InstallationDto installation = appContext.getDatabase().getKategorieService().getInstallation();
            String regid = "" + appContext.getDatabase().getHilfeService().getRegistrierung().getRegid();
            String installkey = installation.getInstallkey();
            String installDate = installation.getErstellt_tm();
            String installedVersion = installation.getInstalledVersion();
            String starts = "" + installation.getStarts();
            String invoiceCount = "" + appContext.getDatabase().getRechnungService().getRechnungen().size();
            String expenseCount = "" + appContext.getDatabase().getDataService().getAusgaben().size();
            String vatReturnCount = "" + appContext.getDatabase().getKontrollService().getStvaList().size();
            String contractCount = "0";
            String profitCount = "0";
            String wsgCount = "0";
            String os = System.getProperties().getProperty("os.name");
            // getLocalHost can throw UnknownHostException, which ends the check in the outer catch
            // before any request is made.
            String hostName = InetAddress.getLocalHost().getHostName();
            String version = "V2.10.58";
            String mailCount = "" + appContext.getDatabase().getKategorieService().getInstallation().getAnzMails();
            String documentCount = "" + appContext.getDatabase().getDokumentService().getDokumente().size();
            // The base address comes from translation 886; every name and value passes through
            // URLEncoder with UTF-8, so spaces become '+' and reserved characters are
            // percent-encoded.
            String url = appContext.translateId(886) + "/web-services/find_updates.php?" + URLEncoder.encode("regid", "UTF-8") + "="
                    + URLEncoder.encode(regid, "UTF-8") + "&" + URLEncoder.encode("installkey", "UTF-8") + "="
                    + URLEncoder.encode(installkey, "UTF-8") + "&" + URLEncoder.encode("installkey_dt", "UTF-8") + "="
                    + URLEncoder.encode(installDate, "UTF-8") + "&" + URLEncoder.encode("installedVersion", "UTF-8")
                    + "=" + URLEncoder.encode(installedVersion, "UTF-8") + "&"
                    + URLEncoder.encode("anz_starts", "UTF-8") + "=" + URLEncoder.encode(starts, "UTF-8") + "&"
                    + URLEncoder.encode("anz_rechnungen", "UTF-8") + "=" + URLEncoder.encode(invoiceCount, "UTF-8") + "&"
                    + URLEncoder.encode("anz_ausgaben", "UTF-8") + "=" + URLEncoder.encode(expenseCount, "UTF-8") + "&"
                    + URLEncoder.encode("anz_usta", "UTF-8") + "=" + URLEncoder.encode(vatReturnCount, "UTF-8") + "&"
                    + URLEncoder.encode("anz_vertr", "UTF-8") + "=" + URLEncoder.encode(contractCount, "UTF-8") + "&"
                    + URLEncoder.encode("anz_guer", "UTF-8") + "=" + URLEncoder.encode(profitCount, "UTF-8") + "&"
                    + URLEncoder.encode("anz_wsg", "UTF-8") + "=" + URLEncoder.encode(wsgCount, "UTF-8") + "&"
                    + URLEncoder.encode("anz_m", "UTF-8") + "=" + URLEncoder.encode(mailCount, "UTF-8") + "&"
                    + URLEncoder.encode("anz_docs", "UTF-8") + "=" + URLEncoder.encode(documentCount, "UTF-8") + "&"
                    + URLEncoder.encode("bsys", "UTF-8") + "=" + URLEncoder.encode(os, "UTF-8") + "&"
                    + URLEncoder.encode("schl2c", "UTF-8") + "=" + URLEncoder.encode(hostName, "UTF-8") + "&"
                    + URLEncoder.encode("k_version", "UTF-8") + "=" + URLEncoder.encode(version, "UTF-8");
            // getInputStream sends the request, and the body is read as UTF-8.
            URLConnection connection = new URL(url).openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            // Only the first reply line is read; a reply with no line skips all parsing and only
            // closes the reader.
            String inputLine = reader.readLine();
            if (inputLine != null) {
                System.out.println("inputLine:" + inputLine);
                // Fields count from 1: parts[0] is ignored, [1] latest version, [2] update key,
                // [3] message, [4] module status, optional [5] encrypted module list. Fewer fields
                // throw ArrayIndexOutOfBoundsException into the outer catch; a reply like "x#V#K"
                // sets latestVersion and updateKey and then fails at parts[3].
                String[] parts = inputLine.split("#");
                for (int i = 0; i < parts.length; i++) {
                    System.out.println("inputLine[" + i + "]: " + parts[i]);
                }
                latestVersion = parts[1];
                updateKey = parts[2];
                String message = parts[3];
                String moduleStatus = parts[4];
                // The raw status is stored through setNote before it is examined, so "error_1" and
                // unknown values are recorded too.
                appContext.getDatabase().getZahlungsPlan().setNote(moduleStatus);
                String encryptedModules = "";
                if (parts.length > 5) {
                    encryptedModules = parts[5];
                }
                System.out.println(getSystemInfo());
                InvoiceHtmlBuilder.logMessage(getSystemInfo());
                // Status dispatch: "error_1" only logs; "I" and "S" change nothing; "Z" and "L"
                // call setLzFlag with true; "A" and "M" call it with false and then activate the
                // decrypted module list; "B" and every other value change nothing here.
                if (moduleStatus.equals("error_1")) {
                    InvoiceHtmlBuilder.logMessage("Fehler bei der Modulen-Code. [error_1]");
                } else if (!moduleStatus.equals("I") && !moduleStatus.equals("S")) {
                    if (moduleStatus.equals("Z")) {
                        InvoiceHtmlBuilder.setLzFlag(appContext, true);
                    } else if (moduleStatus.equals("L")) {
                        InvoiceHtmlBuilder.setLzFlag(appContext, true);
                    } else if (!moduleStatus.equals("B") && (moduleStatus.equals("A") || moduleStatus.equals("M"))) {
                        InvoiceHtmlBuilder.setLzFlag(appContext, false);
                        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
                        // The key is the install key from index 28 on plus today's date as
                        // yyyyMMdd, so it changes daily. Example: a 36-character install key
                        // leaves 8 characters, and the 8-digit date brings the key to the 16
                        // characters decryptAes needs.
                        String modules = decryptAes(encryptedModules, appContext.getDatabase().getKategorieService().getInstallation().getInstallkey().substring(28) + today);
                        System.out.println("inputLine[5][ent]: " + modules);
                        // The decrypted text is split on ';' and each non-empty entry is
                        // activated, so a trailing or doubled ';' has no effect; the plan is saved
                        // once after the loop.
                        String[] moduleList = modules.split(";");
                        for (int i = 0; i < moduleList.length; i++) {
                            String module = moduleList[i];
                            if (module != null && !module.isEmpty()) {
                                appContext.getDatabase().getZahlungsPlan().activate(module);
                            }
                        }
                        appContext.getDatabase().getZahlungsPlan().save();
                    }
                }
                // Turns "<br>" into line breaks and replaces seven specific two-character
                // sequences, the form UTF-8 umlaut bytes take when read as single-byte characters,
                // with ü, ä, ö, ß, Ä, Ö and Ü.
                String text = message.replace("<br>", "\n")
                        .replace("\u00c3\u00bc", "\u00fc").replace("\u00c3\u00a4", "\u00e4")
                        .replace("\u00c3\u00b6", "\u00f6").replace("\u00c3\u0178", "\u00df")
                        .replace("\u00c3\u201e", "\u00c4").replace("\u00c3\u2013", "\u00d6")
                        .replace("\u00c3\u0153", "\u00dc");
                // The cleaned message is passed to the Controller through setAdvertisement for
                // every parsed reply, even when it is empty.
                appContext.setAdvertisement(text);
                // Any latest version that differs from the built-in one, ignoring case, counts; no
                // ordering comparison is made. updateItem is enabled only on Windows.
                if (!latestVersion.equalsIgnoreCase("V2.10.58") && Controller.isWindows()) {
                    updateItem.setEnabled(true);
                    // The UpdateDialog is constructed only when the start count is a multiple of
                    // 25, for example on start 50 but not 51; a count of 0 also qualifies. No
                    // setVisible call follows here.
                    if (appContext.getDatabase().getKategorieService().getInstallation().getStarts() % 25 == 0) {
                        new UpdateDialog(appContext, this, latestVersion);
                    }
                }
            }
            reader.close();
        } catch (Exception ex) {
            System.out.println("find_upt error: " + ex.toString());
        }
    }

    private void fileMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileMenuActionPerformed
    }//GEN-LAST:event_fileMenuActionPerformed

    /**
     * Between Controller.startWaiting and stopWaiting, selects invoiceTab and calls its
     * saveSelected; the two hotkey handlers for a new invoice repeat these steps and then open one
     * dialog each.
     */
    private void newInvoiceItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newInvoiceItemActionPerformed
        appContext.startWaiting();
        tabbedPane.setSelectedComponent(invoiceTab);
        invoiceTab.saveSelected();
        appContext.stopWaiting();
    }//GEN-LAST:event_newInvoiceItemActionPerformed

    /**
     * Selects expenseTab and calls addNew on it between the Controller's wait calls.
     */
    private void newExpenseItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newExpenseItemActionPerformed
        appContext.startWaiting();
        tabbedPane.setSelectedComponent(expenseTab);
        expenseTab.addNew();
        appContext.stopWaiting();
    }//GEN-LAST:event_newExpenseItemActionPerformed

    /**
     * Selects secondTab and calls refreshAll on it between the Controller's wait calls.
     */
    private void newDocumentItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newDocumentItemActionPerformed
        appContext.startWaiting();
        tabbedPane.setSelectedComponent(secondTab);
        secondTab.refreshAll();
        appContext.stopWaiting();
    }//GEN-LAST:event_newDocumentItemActionPerformed

    /**
     * Selects settingsTab and calls refreshContent; importCustomersItem selects the same panel but
     * calls resetContent instead.
     */
    private void newCustomerItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newCustomerItemActionPerformed
        tabbedPane.setSelectedComponent(settingsTab);
        settingsTab.refreshContent();
    }//GEN-LAST:event_newCustomerItemActionPerformed

    /**
     * Selects documentTab and calls addNewContract on it.
     */
    private void newNewContractItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newNewContractItemActionPerformed
        tabbedPane.setSelectedComponent(documentTab);
        documentTab.addNewContract();
    }//GEN-LAST:event_newNewContractItemActionPerformed

    /**
     * Looks only at the first entry of the Versand service list, cast to MailkontoDto: an empty
     * status opens MailSettingsDialog for that account, any other status opens MailDialog. With an
     * empty list neither dialog opens.
     */
    private void newEmailItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newEmailItemActionPerformed
        appContext.startWaiting();
        List<?> mailAccounts = appContext.getDatabase().getVersandService().getEntries();
        if (!mailAccounts.isEmpty()) {
            MailkontoDto dto = (MailkontoDto) mailAccounts.get(0);
            if (dto.getStatus().isEmpty()) {
                new MailSettingsDialog(appContext, dto, null, null).setVisible(true);
            } else {
                new MailDialog(appContext.getMainFrame(), null, appContext, null).setVisible(true);
            }
            appContext.stopWaiting();
        }
    }//GEN-LAST:event_newEmailItemActionPerformed

    /**
     * Both backup dialogs are owned by this frame and receive the Controller.
     */
    private void saveDataItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveDataItemActionPerformed
        new BackupDialog(this, appContext).setVisible(true);
    }//GEN-LAST:event_saveDataItemActionPerformed

    private void restoreDataItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_restoreDataItemActionPerformed
        new RestoreDialog(this, appContext).setVisible(true);
    }//GEN-LAST:event_restoreDataItemActionPerformed

    private void showLogItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showLogItemActionPerformed
        // The log is read from the file DATA024 in the data directory and shown in a text viewer
        // whose title reuses translation 240, the same text as showLogItem.
        String path = XmlPersistence.getDataDirectory() + File.separator + "DATA024";
        String content = Helpers.readTextFile(path);
        new TextViewerDialog(appContext.getMainFrame(), appContext, content, appContext.translateId(240)).setVisible(true);
    }//GEN-LAST:event_showLogItemActionPerformed

    private void exitItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitItemActionPerformed
        closeWindow();
    }//GEN-LAST:event_exitItemActionPerformed

    /**
     * After the same preparation as newInvoiceItem, asks the Controller's handler to open the
     * customer dialog.
     */
    private void newInvoiceCustomerHotkeyactionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newInvoiceCustomerHotkeyactionPerformed
        appContext.startWaiting();
        tabbedPane.setSelectedComponent(invoiceTab);
        invoiceTab.saveSelected();
        appContext.getHandler().openKundeDialog();
        appContext.stopWaiting();
    }//GEN-LAST:event_newInvoiceCustomerHotkeyactionPerformed

    /**
     * After the same preparation as newInvoiceItem, asks the Controller's handler to open the
     * position dialog.
     */
    private void newInvoiceItemHotkeyactionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newInvoiceItemHotkeyactionPerformed
        appContext.startWaiting();
        tabbedPane.setSelectedComponent(invoiceTab);
        invoiceTab.saveSelected();
        appContext.getHandler().openPositionDialog();
        appContext.stopWaiting();
    }//GEN-LAST:event_newInvoiceItemHotkeyactionPerformed

    /**
     * invoiceTab gets exportSelected and secondTab gets refreshSelectedTab; on any other tab
     * nothing happens, and the two tests can never both match.
     */
    private void switchInvoiceViewItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_switchInvoiceViewItemActionPerformed
        if (tabbedPane.getSelectedComponent() == invoiceTab) {
            invoiceTab.exportSelected();
        }
        if (tabbedPane.getSelectedComponent() == secondTab) {
            secondTab.refreshSelectedTab();
        }
    }//GEN-LAST:event_switchInvoiceViewItemActionPerformed

    /**
     * Ctrl+S: invoiceTab gets printSelected, secondTab gets saveSelectedTab, other tabs nothing.
     */
    private void saveInvoiceItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveInvoiceItemActionPerformed
        if (tabbedPane.getSelectedComponent() == invoiceTab) {
            invoiceTab.printSelected();
        }
        if (tabbedPane.getSelectedComponent() == secondTab) {
            secondTab.saveSelectedTab();
        }
    }//GEN-LAST:event_saveInvoiceItemActionPerformed

    /**
     * Ctrl+W: invoiceTab gets closeSelected, secondTab gets closeSelectedTab, other tabs nothing.
     */
    private void closeInvoiceItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeInvoiceItemActionPerformed
        if (tabbedPane.getSelectedComponent() == invoiceTab) {
            invoiceTab.closeSelected();
        }
        if (tabbedPane.getSelectedComponent() == secondTab) {
            secondTab.closeSelectedTab();
        }
    }//GEN-LAST:event_closeInvoiceItemActionPerformed

    private void installAddonItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_installAddonItemActionPerformed
        ModuleDialog.openModuleList(appContext);
    }//GEN-LAST:event_installAddonItemActionPerformed

    private void addonStatusItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addonStatusItemActionPerformed
        new ModuleDialog(this, appContext).setVisible(true);
    }//GEN-LAST:event_addonStatusItemActionPerformed

    /**
     * The invoice tab is selected first so it is the visible tab behind ImportDialog2.
     */
    private void importInvoicesItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_importInvoicesItemActionPerformed
        tabbedPane.setSelectedComponent(invoiceTab);
        new ImportDialog2(appContext).setVisible(true);
    }//GEN-LAST:event_importInvoicesItemActionPerformed

    /**
     * Selects expenseTab and delegates to its importExpenses.
     */
    private void importExpensesItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_importExpensesItemActionPerformed
        tabbedPane.setSelectedComponent(expenseTab);
        expenseTab.importExpenses();
    }//GEN-LAST:event_importExpensesItemActionPerformed

    /**
     * Selects contractTab, shows its page 330, then opens ImportPositionsDialog with a
     * StartupCallback wrapping this frame.
     */
    private void importProductsItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_importProductsItemActionPerformed
        tabbedPane.setSelectedComponent(contractTab);
        contractTab.showPage(330);
        new ImportPositionsDialog(appContext.getMainFrame(), appContext, new StartupCallback(this)).setVisible(true);
    }//GEN-LAST:event_importProductsItemActionPerformed

    private void importCustomersItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_importCustomersItemActionPerformed
        tabbedPane.setSelectedComponent(settingsTab);
        settingsTab.resetContent();
    }//GEN-LAST:event_importCustomersItemActionPerformed

    /**
     * Two different ImportDialog classes are used, from dordeto.settings for templates and
     * dordeto.ui for XML, hence the qualified names; the settings one gets null as its second
     * argument.
     */
    private void importTemplateItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_importTemplateItemActionPerformed
        new dordeto.settings.ImportDialog(appContext, null).setVisible(true);
    }//GEN-LAST:event_importTemplateItemActionPerformed

    private void importXmlItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_importXmlItemActionPerformed
        new dordeto.ui.ImportDialog(appContext).setVisible(true);
    }//GEN-LAST:event_importXmlItemActionPerformed

    /**
     * Opens the export dialog with only the Controller; no tab is selected.
     */
    private void exportDatevItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exportDatevItemActionPerformed
        new DatevExportDialog(appContext).setVisible(true);
    }//GEN-LAST:event_exportDatevItemActionPerformed

    /**
     * Acts only while invoiceTab is selected, calling its emailSelected; the item itself is
     * disabled by the constructor.
     */
    private void exportXRechnungItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exportXRechnungItemActionPerformed
        if (tabbedPane.getSelectedComponent() == invoiceTab) {
            invoiceTab.emailSelected();
        }
    }//GEN-LAST:event_exportXRechnungItemActionPerformed

    /**
     * Paints the frame into an RGB image of its current size, writes it as a JPEG with a file-safe
     * timestamp name into a temp folder, and opens it with the desktop's default viewer. Any
     * failure is printed and logged, then the containing folder is opened instead, and a failure
     * there is ignored.
     */
    private void screenshotItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_screenshotItemActionPerformed
        BufferedImage screenshot = new BufferedImage(getSize().width, getSize().height, BufferedImage.TYPE_INT_RGB);
        // paint renders the frame's components into the image's Graphics, so parts covered by
        // other windows still appear in the file.
        paint(screenshot.createGraphics());
        String folder = XmlPersistence.createTempPath("_screenshot");
        String path = folder + File.separator + "screenshot_" + InvoiceHtmlBuilder.getTimestampFileSafe() + ".jpeg";
        File dstFile = new File(path);
        try {
            dstFile.createNewFile();
            // TYPE_INT_RGB carries no alpha channel, which keeps the image acceptable to the
            // standard JPEG writer.
            ImageIO.write(screenshot, "jpeg", dstFile);
            if (Controller.isWindows()) {
                Desktop.getDesktop().open(dstFile);
                return;
            }
            Desktop.getDesktop().open(dstFile);
        } catch (Exception ex) {
            System.out.println("Error:" + ex);
            InvoiceHtmlBuilder.logMessage("Error:" + ex);
            InvoiceHtmlBuilder.logMessage("" + ex);
            try {
                if (Controller.isWindows()) {
                    Desktop.getDesktop().open(dstFile.getParentFile());
                    return;
                }
                Desktop.getDesktop().open(dstFile.getParentFile());
            } catch (Exception ex2) {
            }
        }
    }//GEN-LAST:event_screenshotItemActionPerformed

    /**
     * Opens the tax calculator on a new TmBetrag with a callback that ignores its result, so
     * nothing is written back from the dialog.
     */
    private void vatConverterItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vatConverterItemActionPerformed
        new TaxCalculatorDialog(this, result -> { }, new TmBetrag(), appContext).setVisible(true);
    }//GEN-LAST:event_vatConverterItemActionPerformed

    /**
     * Prints "F12" to standard output and, only while invoiceTab is selected, calls its
     * previewSelected.
     */
    private void updateTemplatesItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_updateTemplatesItemActionPerformed
        System.out.println("F12");
        if (tabbedPane.getSelectedComponent() == invoiceTab) {
            invoiceTab.previewSelected();
        }
    }//GEN-LAST:event_updateTemplatesItemActionPerformed

    /**
     * Reads DATA003 as invoices and DATA007 as customers, inserts each entry through
     * InvoiceRepository and AusgempDao, then reports both counts. A missing file is logged and
     * treated as an empty list, so its count shows 0 and the other import still runs. The casts
     * are unchecked, so a file with another element type fails only when the loop reaches an
     * entry.
     */
    @SuppressWarnings("unchecked")
    private void legacyImportItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_legacyImportItemActionPerformed
        InvoiceHtmlBuilder.logMessage("Migration started: H2_Rechnungen");
        List<RechnungDto> rechnungen = new ArrayList<>();
        try {
            rechnungen = (List<RechnungDto>) XmlPersistence.loadXml("DATA003");
        } catch (FileNotFoundException ex) {
            InvoiceHtmlBuilder.logMessage("Error-Migration: jMenuItem42ActionPerformed-H2_Rechnungen-1");
        }
        for (RechnungDto dto : rechnungen) {
            InvoiceRepository.insertInvoiceRow(dto);
        }
        InvoiceHtmlBuilder.logMessage("Migration is done: H2_Rechnungen");
        InvoiceHtmlBuilder.logMessage("Migration started: H2_Kunden");
        List<KundeDto> kunden = new ArrayList<>();
        try {
            kunden = (List<KundeDto>) XmlPersistence.loadXml("DATA007");
        } catch (FileNotFoundException ex) {
            InvoiceHtmlBuilder.logMessage("Error-Migration: H2_Kunden-1");
        }
        for (KundeDto dto : kunden) {
            AusgempDao.insertKunde(dto);
        }
        InvoiceHtmlBuilder.logMessage("Migration is done: H2_Kunden");
        // The counts shown are the sizes of the loaded lists, not of rows confirmed as inserted.
        appContext.showMessage(appContext.translateKey("1307") + ": " + rechnungen.size() + "\n" + appContext.translateKey("1308") + ": " + kunden.size());
    }//GEN-LAST:event_legacyImportItemActionPerformed

    /**
     * Without the md_supp module the module list opens; with it only an information message is
     * shown.
     */
    private void premiumItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_premiumItemActionPerformed
        if (!appContext.getDatabase().getZahlungsPlan().isActive("md_supp")) {
            ModuleDialog.openModuleList(appContext);
            return;
        }
        appContext.showMessage(appContext.translateId(1338));
    }//GEN-LAST:event_premiumItemActionPerformed

    /**
     * Opens the ticket page in the browser, with the host from translation 10 and the install key
     * appended.
     */
    private void myTicketsItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_myTicketsItemActionPerformed
        final String url = "http://" + appContext.translateId(10) + "/meinetickets.php?par_installkey="
                + appContext.getDatabase().getKategorieService().getInstallation().getInstallkey();
        Controller.openUrlInBrowser(appContext, url);
    }//GEN-LAST:event_myTicketsItemActionPerformed

    /**
     * Without md_supp the user is asked first and the module list opens on Yes; with it a ticket
     * page opens carrying the install key, registration id, built-in version and the os.name
     * property.
     */
    private void newTicketItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newTicketItemActionPerformed
        if (!appContext.getDatabase().getZahlungsPlan().isActive("md_supp")) {
            if (JOptionPane.showConfirmDialog(null, appContext.translateId(1339), appContext.translateId(60), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                ModuleDialog.openModuleList(appContext);
            }
        } else {
            String os = System.getProperties().getProperty("os.name");
            final String url = "http://" + appContext.translateId(10) + "/neuesticket_best.php?par_ik="
                    + appContext.getDatabase().getKategorieService().getInstallation().getInstallkey()
                    + "&par_regid=" + appContext.getDatabase().getHilfeService().getRegistrierung().getRegid()
                    + "&par_v=V2.10.58" + "&par_b=" + os;
            Controller.openUrlInBrowser(appContext, url);
        }
    }//GEN-LAST:event_newTicketItemActionPerformed

    private void saveOnlineItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveOnlineItemActionPerformed
        new OnlineSettingsDialog(appContext.getMainFrame(), appContext).setVisible(true);
    }//GEN-LAST:event_saveOnlineItemActionPerformed

    /**
     * Registration id 0 counts as unregistered, as in the constructor's title logic, and opens
     * RegistrationDialog; any other id opens RegistrationInfoDialog for that id.
     */
    private void registrationItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_registrationItemActionPerformed
        int regid = appContext.getDatabase().getHilfeService().getRegistrierung().getRegid();
        if (regid == 0) {
            RegistrationDialog registrationpanel = new RegistrationDialog(this, appContext);
            registrationpanel.setVisible(true);
            return;
        }
        new RegistrationInfoDialog(this, regid, appContext).setVisible(true);
    }//GEN-LAST:event_registrationItemActionPerformed

    /**
     * Reachable only after findUpdates has enabled updateItem.
     */
    private void updateItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_updateItemActionPerformed
        runUpdate();
    }//GEN-LAST:event_updateItemActionPerformed

    /**
     * Builds the rating page address from optional parts: the email and the first plus last name
     * are appended only when non-empty, and the name test looks at the last name alone. regid is
     * built from an int by concatenation, so it is never null or empty and par_regid is always
     * appended.
     */
    private void rateItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rateItemActionPerformed
        String email = appContext.getDatabase().getHilfeService().getRegistrierung().getEmail();
        String emailParam;
        if (email != null && !email.isEmpty()) {
            emailParam = "&par_email=" + email;
        } else {
            emailParam = "";
        }
        String nachname = appContext.getDatabase().getHilfeService().getRegistrierung().getNachname();
        String nameParam;
        if (nachname != null && !nachname.isEmpty()) {
            nameParam = "&par_name=" + appContext.getDatabase().getHilfeService().getRegistrierung().getVorname() + " "
                    + appContext.getDatabase().getHilfeService().getRegistrierung().getNachname();
        } else {
            nameParam = "";
        }
        String regid = "" + appContext.getDatabase().getHilfeService().getRegistrierung().getRegid();
        String regidParam;
        if (regid != null && !regid.isEmpty()) {
            regidParam = "&par_regid=" + regid;
        } else {
            regidParam = "";
        }
        final String url = "http://" + appContext.translateId(10) + "/programm_bewerten.php?par_installkey="
                + appContext.getDatabase().getKategorieService().getInstallation().getInstallkey()
                + emailParam + nameParam + regidParam + "&par_version=V2.10.58";
        Controller.openUrlInBrowser(appContext, url);
    }//GEN-LAST:event_rateItemActionPerformed

    /**
     * The page host comes from translation 10, as for the other support links.
     */
    private void recommendItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_recommendItemActionPerformed
        final String url = "http://" + appContext.translateId(10) + "/like.html";
        Controller.openUrlInBrowser(appContext, url);
    }//GEN-LAST:event_recommendItemActionPerformed

    /**
     * The typo report passes fixed product, language and version parameters regardless of the
     * Controller language.
     */
    private void reportTypoItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reportTypoItemActionPerformed
        final String url = "http://" + appContext.translateId(10) + "/send_err.php?p=Rechnungsverwalter&l=Deutsch&v=V2.10.58";
        Controller.openUrlInBrowser(appContext, url);
    }//GEN-LAST:event_reportTypoItemActionPerformed

    /**
     * AboutDialog receives tabbedPane along with the frame and Controller.
     */
    private void versionItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_versionItemActionPerformed
        new AboutDialog(this, appContext, tabbedPane).setVisible(true);
    }//GEN-LAST:event_versionItemActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem addonStatusItem;
    private javax.swing.JMenu addonsMenu;
    private javax.swing.JPopupMenu.Separator addonsSeparator;
    private javax.swing.JLabel bannerLabel;
    private javax.swing.JPanel bannerPanel;
    private javax.swing.JMenu backupMenu;
    private javax.swing.JMenuItem backupDataItem;
    private javax.swing.JButton closeButton;
    private javax.swing.JMenuItem closeInvoiceItem;
    private javax.swing.JMenuItem exitItem;
    private javax.swing.JPopupMenu.Separator exportSeparator;
    private javax.swing.JMenuItem exportDatevItem;
    private javax.swing.JMenuItem exportXRechnungItem;
    private javax.swing.JMenu extrasMenu;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenu hotkeysMenu;
    private javax.swing.JMenuItem importCustomersItem;
    private javax.swing.JMenuItem importExpensesItem;
    private javax.swing.JPopupMenu.Separator importSeparator;
    private javax.swing.JMenuItem importInvoicesItem;
    private javax.swing.JMenuItem importProductsItem;
    private javax.swing.JMenuItem importTemplateItem;
    private javax.swing.JMenuItem importXmlItem;
    private javax.swing.JMenuItem legacyImportItem;
    private javax.swing.JMenuItem installAddonItem;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenuItem myTicketsItem;
    private javax.swing.JMenuItem newContractItem;
    private javax.swing.JMenuItem newCustomerItem;
    private javax.swing.JMenuItem newDocumentItem;
    private javax.swing.JMenuItem newEmailItem;
    private javax.swing.JMenuItem newExpenseItem;
    private javax.swing.JMenuItem newInvoiceCustomerHotkey;
    private javax.swing.JMenuItem newInvoiceItem;
    private javax.swing.JMenuItem newInvoiceItemHotkey;
    private javax.swing.JMenu newMenu;
    private javax.swing.JMenuItem newTicketItem;
    private javax.swing.JMenuItem premiumItem;
    private javax.swing.JMenuItem registrationItem;
    private javax.swing.JPopupMenu.Separator programSeparator;
    private javax.swing.JMenu programMenu;
    private javax.swing.JMenuItem rateItem;
    private javax.swing.JMenuItem recommendItem;
    private javax.swing.JMenuItem reportTypoItem;
    private javax.swing.JMenuItem restoreDataItem;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JMenuItem saveOnlineItem;
    private javax.swing.JMenuItem saveInvoiceItem;
    private javax.swing.JMenuItem screenshotItem;
    private javax.swing.JMenuItem showLogItem;
    private javax.swing.JMenuItem switchInvoiceViewItem;
    private javax.swing.JMenu settingsMenu;
    private javax.swing.JPopupMenu.Separator templateSeparator;
    /**
     * tabbedPane and updateItem are package-private, unlike most other components, so classes in
     * package dordeto can reach them directly.
     */
    javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JMenuItem updateTemplatesItem;
    private javax.swing.JMenuItem vatConverterItem;
    javax.swing.JMenuItem updateItem;
    private javax.swing.JMenu supportMenu;
    private javax.swing.JMenuItem versionItem;
    private javax.swing.JMenuItem wizardItem;
    private javax.swing.JMenu languagesMenu;
    private javax.swing.JMenuItem jMenuItem28;
    private javax.swing.JMenuItem jMenuItem32;
    private javax.swing.JMenuItem jMenuItem33;
    // End of variables declaration//GEN-END:variables
}
