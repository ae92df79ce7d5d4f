/*
 * Shows the settings as a navigation tree on the left, a content area in the middle and a help
 * panel on the right. The constructor builds the visible tree through MenuBuilder from numeric ids
 * and translated labels and registers this panel as the tree's selection listener, so picking an
 * entry reaches valueChanged, which hands the entry's id to showPage. showPage creates each page
 * on first use, keeps it in a field, reloads its data and swaps it into the content panel, while
 * currentPageId records what is shown so that a repeated request returns early. resetPages drops
 * most cached pages and clears currentPageId so the next request builds them again. selectNode
 * reaches the same path from code by changing the tree selection.
 */
package dordeto.settings;

import java.util.Enumeration;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import dordeto.Controller;
import dordeto.customer.CustomerPanel2;

/**
 * Einstellungsseite mit Navigationsbaum links und der jeweils gewählten Seite rechts.
 */
public final class SettingsPanel extends JPanel
  implements javax.swing.event.TreeSelectionListener
{
	/**
	 * Titel der Einstellungen, wird im Konstruktor gesetzt
	 */
	public static String settingsTitle;

	/**
	 * The value -1 means no page is shown. showPage compares against it to skip rebuilding the
	 * current page, and resetPages restores it so that the next showPage call rebuilds even for
	 * the same id.
	 */
	private int currentPageId = -1;
	/**
	 * Root of the tree the user actually sees, created with id 0; its groups and entries are
	 * attached through treeBuilder.
	 */
	private NamedTreeNode rootNode;
	/**
	 * Receives this panel and the menu; its addItemWithSeparator returns the group node under
	 * which the following addMenuItem calls place their entries.
	 */
	private MenuBuilder treeBuilder;
	private Controller context;
	private JMenu menu;

	/**
	 * Each page field caches one instance; null means it was not created yet or was dropped by
	 * resetPages, and showPage creates it on demand.
	 */
	private AddressPanel addressPage;
	private BankAccountPanel bankAccountsPage;
	private FooterPanel footerPage;
	private EmailPage emailPage;
	private MailTemplatePanel emailTemplatePage;
	private LogoPanel logoPage;
	private InvoiceSettingsPanel moneyPage;
	private RechnungsartenPanel categoriesPage;
	private TemplatePanelImpl invoiceTemplatesPage;
	private InvoiceCategoriesPage invoiceCategoriesPage;
	private AccountListPanel ownCountryPage;
	private LandPanel countryListPage;
	private ZahlungsmethodePanel paymentMethodsPage;
	private DocumentTemplatePanel statusPage;
	private TextvorlagePanel documentsPage;
	private InvoicePositionsPanel invoicePositionsPage;
	private RechnungsgruppenPanel tablePage;
	private RabattPanel discountsPage;
	private PageMarginPanel generalDataPage;
	private UstSatzPanel percentPage;
	private CustomerPanel2 templatePage;
	private GeldkontoPanel moneyAccountsPage;
	private DocumentTypePanel documentTypesPage;
	private DokumentStatusPanel documentStatusPage;
	private MerkmalPanel extraPage;
	private UnitListPanel tagsPage;
	private NumberSettingsPanel numberingPage;
	private SortingSettingsPanel sortingPage;
	private FormatSettingsPanel generalPage;
	private ExpenseAmountPanel productsPage;
	private CountryListPanel countriesPage;
	private InterfacePage interfacePage;
	private VertragsartPanel contractTypesPage;
	private VertragskuendigungPanel cancellationPage;
	/**
	 * Created once in the constructor and never dropped by resetPages; showPage clears its text on
	 * every page change.
	 */
	private PlaceholderHelpPanel helpPanel;

	private JScrollPane scrollPane;
	private JTree tree;
	private JPanel contentPanel;
	private JPanel sidePanel;

	/**
	 * Konstruktor, baut den Einstellungsbaum auf und übergibt den Kontext
	 * sowie das zu befüllende Menü
	 *
	 * @param context Kontext
	 * @param menu  zu befüllendes Menü
	 */
	public SettingsPanel(Controller context, JMenu menu)
	{
		// First tree of plain nodes with fixed labels; the model built on rootNode further down
		// replaces it before the constructor returns.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Einstellungen");
		DefaultMutableTreeNode currentNode;

		currentNode = new DefaultMutableTreeNode("Allgemein");
		currentNode.add(new DefaultMutableTreeNode("Geldkonten"));
		currentNode.add(new DefaultMutableTreeNode("Nummerierung"));
		root.add(currentNode);

		currentNode = new DefaultMutableTreeNode("Meine Daten");
		currentNode.add(new DefaultMutableTreeNode("Adressen"));
		currentNode.add(new DefaultMutableTreeNode("Bankverbindungen"));
		currentNode.add(new DefaultMutableTreeNode("E-Mail Konto"));
		currentNode.add(new DefaultMutableTreeNode("E-Mail Vorlagen"));
		currentNode.add(new DefaultMutableTreeNode("Fußzeilen"));
		currentNode.add(new DefaultMutableTreeNode("Logos"));
		currentNode.add(new DefaultMutableTreeNode("Rechnerische Angaben"));
		root.add(currentNode);

		currentNode = new DefaultMutableTreeNode("Rechnungen");
		currentNode.add(new DefaultMutableTreeNode("Bezeichnungen"));
		currentNode.add(new DefaultMutableTreeNode("Kunden"));
		currentNode.add(new DefaultMutableTreeNode("Rechnungspositionen"));
		currentNode.add(new DefaultMutableTreeNode("Spaltennamen"));
		currentNode.add(new DefaultMutableTreeNode("Textvorlagen"));
		currentNode.add(new DefaultMutableTreeNode("USt-Satz"));
		currentNode.add(new DefaultMutableTreeNode("Zahlungsmethoden"));
		root.add(currentNode);

		currentNode = new DefaultMutableTreeNode("Ausgaben");
		currentNode.add(new DefaultMutableTreeNode("Kategorien"));
		currentNode.add(new DefaultMutableTreeNode("Länder"));
		root.add(currentNode);

		currentNode = new DefaultMutableTreeNode("Dokumente");
		currentNode.add(new DefaultMutableTreeNode("Arten"));
		currentNode.add(new DefaultMutableTreeNode("Dokumentenvorlagen"));
		currentNode.add(new DefaultMutableTreeNode("Status"));
		root.add(currentNode);
		tree = new JTree();
		DefaultTreeModel model = new DefaultTreeModel(root);
		tree.setModel(model);
		tree.setRowHeight(20);

		scrollPane = new JScrollPane();
		scrollPane.setViewportView(tree);
		contentPanel = new JPanel();
		// The content panel is limited to a width of 1100, but the outer group layout below places
		// it at its preferred width instead.
		contentPanel.setMaximumSize(new java.awt.Dimension(1100, 32767));
		contentPanel.setMinimumSize(new java.awt.Dimension(1100, 0));
		contentPanel.setPreferredSize(new java.awt.Dimension(1100, 633));

		javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
		contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 633, Short.MAX_VALUE));

		sidePanel = new JPanel();
		sidePanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());

		javax.swing.GroupLayout sidePanelLayout = new javax.swing.GroupLayout(sidePanel);
		sidePanel.setLayout(sidePanelLayout);
		sidePanelLayout.setHorizontalGroup(sidePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 23, Short.MAX_VALUE));
		sidePanelLayout.setVerticalGroup(sidePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 629, Short.MAX_VALUE));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// Horizontally the tree's scroll pane is fixed at 254 pixels and the content panel at 965
		// (PREFERRED_SIZE as both minimum and maximum), while the side panel takes whatever width
		// is left and may grow without limit, so a wider window only widens the help area.
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(scrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 254, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(contentPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 965, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(sidePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Vertically all three parts fill the full height; the scroll pane prefers 633 pixels.
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 633, Short.MAX_VALUE).addComponent(sidePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// The renderer draws each entry with the icon path held by its item; set on the tree here,
		// it also applies to the model installed later.
		tree.setCellRenderer(new TreeNodeRenderer(this));

		this.context = context;
		this.menu = menu;

		treeBuilder = new MenuBuilder(this, menu);
		// Root entry with id 0; showPage(0) has no matching branch and so leaves the content area
		// empty.
		rootNode = new NamedTreeNode(0, context.translateId(258), "16_16/einst16.png");

		// Shared icon for all five group nodes.
		final String folderIcon = "16_16/Folder_16.png";
		NamedTreeNode groupNode;

		// Group ids are multiples of 100 and most entries take ids from their group's range, but
		// 311 sits under group 100. Entries appear in call order, not id order, so 155 and 156
		// follow 311.
		groupNode = treeBuilder.addItemWithSeparator(rootNode, 100, context.translateId(274), folderIcon);
		treeBuilder.addMenuItem(groupNode, 105, context.translateId(275), "16_16/settings16.png");
		treeBuilder.addMenuItem(groupNode, 110, context.translateId(227), "16_16/geldkonten16.png");
		treeBuilder.addMenuItem(groupNode, 120, context.translateId(276), "16_16/nr_16.png");
		treeBuilder.addMenuItem(groupNode, 130, context.translateId(277), "16_16/sort16.png");
		treeBuilder.addMenuItem(groupNode, 140, context.translateId(279), "16_16/tag16.png");
		treeBuilder.addMenuItem(groupNode, 150, context.translateId(302), "16_16/laender_16.png");
		treeBuilder.addMenuItem(groupNode, 311, context.translateId(478), "16_16/Interface16.png");
		treeBuilder.addMenuItem(groupNode, 155, context.translateId(717), "16_16/vertragsarten_16.png");
		treeBuilder.addMenuItem(groupNode, 156, context.translateId(718), "16_16/kuendigungsgrund_16.png");

		groupNode = treeBuilder.addItemWithSeparator(rootNode, 200, context.translateId(280), folderIcon);
		treeBuilder.addMenuItem(groupNode, 210, context.translateId(282), "16_16/address_16_16.png");
		treeBuilder.addMenuItem(groupNode, 220, context.translateId(283), "16_16/bankverbindungen_16_16.png");
		treeBuilder.addMenuItem(groupNode, 230, context.translateId(284), "16_16/E-mail_16.png");
		treeBuilder.addMenuItem(groupNode, 240, context.translateId(285), "16_16/E-mail-papier_16.png");
		treeBuilder.addMenuItem(groupNode, 250, context.translateId(225), "16_16/fusszeilen_16_16.png");
		treeBuilder.addMenuItem(groupNode, 260, context.translateId(287), "16_16/Logo_16.png");
		treeBuilder.addMenuItem(groupNode, 270, context.translateId(288), "16_16/money_16.png");

		// In this group 350 is added before 330. Its label text id 292 is also used for entry 520,
		// so two entries share a label but open different pages.
		groupNode = treeBuilder.addItemWithSeparator(rootNode, 300, context.translateId(57), folderIcon);
		treeBuilder.addMenuItem(groupNode, 310, context.translateId(179), "16_16/Kategorien_16.png");
		treeBuilder.addMenuItem(groupNode, 315, context.translateId(290), "16_16/rechnungsvorlagen16.png");
		treeBuilder.addMenuItem(groupNode, 350, context.translateId(292), "16_16/docu_16_16.png");
		treeBuilder.addMenuItem(groupNode, 330, context.translateId(294), "16_16/rechnungspositionen_16_16.png");
		treeBuilder.addMenuItem(groupNode, 331, context.translateId(295), "16_16/table16.png");
		treeBuilder.addMenuItem(groupNode, 332, context.translateId(298), "16_16/rabatte16.png");
		treeBuilder.addMenuItem(groupNode, 340, context.translateId(299), "16_16/allg_16_16.png");
		treeBuilder.addMenuItem(groupNode, 360, context.translateId(300), "16_16/percent_16.png");
		treeBuilder.addMenuItem(groupNode, 370, context.translateId(221), "16_16/zahlungsmethode_16_16.png");

		groupNode = treeBuilder.addItemWithSeparator(rootNode, 400, context.translateId(157), folderIcon);
		treeBuilder.addMenuItem(groupNode, 410, context.translateId(301), "16_16/Kategorien_16.png");
		// Entry 415 exists only when the language is "de"; for any other language selectNode(415)
		// finds no node and changes nothing.
		if (context.getLanguage().equals("de"))
		{
			treeBuilder.addMenuItem(groupNode, 415, "ÜER Konten", "16_16/Kategorien_16.png");
		}
		// Shares label id 302 with entry 150, yet 420 opens LandPanel and 150 opens
		// CountryListPanel.
		treeBuilder.addMenuItem(groupNode, 420, context.translateId(302), "16_16/laender_16.png");
		treeBuilder.addMenuItem(groupNode, 430, context.translateId(233), "16_16/products16.png");

		groupNode = treeBuilder.addItemWithSeparator(rootNode, 500, context.translateId(59), folderIcon);
		treeBuilder.addMenuItem(groupNode, 510, context.translateId(303), "16_16/dokumentart_16.png");
		treeBuilder.addMenuItem(groupNode, 520, context.translateId(292), "16_16/docu_16_16.png");
		treeBuilder.addMenuItem(groupNode, 530, context.translateId(3), "16_16/Status_16.png");

		// This model replaces the first one, so the visible tree consists only of rootNode and the
		// entries added through treeBuilder.
		model = new DefaultTreeModel(rootNode);

		tree.setModel(model);
		// Connects every change of the tree selection to showPage through valueChanged.
		tree.addTreeSelectionListener(this);
		// The side panel's group layout is replaced by a BorderLayout so that the help panel fills
		// it.
		sidePanel.setLayout(new java.awt.BorderLayout());
		sidePanel.removeAll();
		helpPanel = new PlaceholderHelpPanel(context);
		sidePanel.add(helpPanel);
		// repaint, updateUI and paintAll together force the side panel to be drawn at once instead
		// of on the next paint cycle.
		sidePanel.repaint();
		sidePanel.updateUI();
		sidePanel.paintAll(sidePanel.getGraphics());

		// The bound is read again on each pass, so rows revealed by an expansion are reached too:
		// once the root is open, 6 rows show (root plus five groups), and expanding group 100 at
		// row 1 adds its nine entries, raising the count so the later groups are still expanded.
		for (int i = 0; i <= tree.getRowCount(); i++)
		{
			tree.expandRow(i);
		}

		// Static field written by each constructed instance, so the last constructed panel decides
		// the value all readers see.
		settingsTitle = this.context.translateId(258);
	}

	/**
	 *  Wählt den entsprechenden Baumeintrag aus.
	 *
	 * @param id Id des zu markierenden Baumeintrags
	 */
	public final void selectNode(int id)
	{
		// Every node met in the enumeration is cast to NamedTreeNode, so this relies on the model
		// holding only such nodes.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
		// Depth-first enumeration visits children before their parents and the root last; the
		// first node with a matching id wins.
		Enumeration<?> e = root.depthFirstEnumeration();

		TreePath path = null;

		while (e.hasMoreElements())
		{
			NamedTreeNode n = (NamedTreeNode)e.nextElement();

			if (n.getId() == id)
			{
				path = new TreePath(n.getPath());
				break;
			}
		}

		// An unknown id leaves selection and page untouched. Changing the selection notifies
		// valueChanged and thus showPage, but selecting the entry that is already selected raises
		// no event and shows nothing new.
		if (path != null)
		{
			tree.setSelectionPath(path);
			tree.scrollPathToVisible(path);
			tree.repaint();
		}
	}

	/**
	 * Zeigt die Seite für die übergebene Id an
	 * 
	 * @param id Id der anzuzeigenden Seite
	 */
	public final void showPage(int id)
	{
		// The settings tab is brought to the front even when the requested page is already shown.
		context.getMainFrame().showContractTab();

		// Requesting the page already shown leaves it as it is, without reloading its data.
		if (currentPageId != -1 && currentPageId == id)
		{
			return;
		}

		// The id is stored before dispatch, so an id with no branch below, such as a group id like
		// 100 or the root id 0, still counts as shown and leaves the content area empty.
		currentPageId = id;
		// The BorderLayout lets the single added page fill the content panel; removeAll only
		// detaches the previous page, whose instance stays cached in its field.
		contentPanel.setLayout(new java.awt.BorderLayout());
		contentPanel.removeAll();
		// Help is cleared first; only pages 350, 240 and 510 put help text back below.
		helpPanel.showText("");

		// Each branch follows the same order: create the page if its field is null, reload its
		// data, then add it, so a cached page is refreshed every time it is shown.
		if (currentPageId == 210)
		{
			if (addressPage == null)
			{
				addressPage = new AddressPanel(context, null);
			}

			addressPage.refreshTable();
			contentPanel.add(addressPage);
		}
		else if (currentPageId == 220)
		{
			if (bankAccountsPage == null)
			{
				bankAccountsPage = new BankAccountPanel(context, null);
			}

			bankAccountsPage.reloadTable();
			contentPanel.add(bankAccountsPage);
		}
		else if (currentPageId == 250)
		{
			if (footerPage == null)
			{
				footerPage = new FooterPanel(context, null);
			}

			footerPage.reloadTable();
			contentPanel.add(footerPage);
		}
		else if (currentPageId == 260)
		{
			if (logoPage == null)
			{
				logoPage = new LogoPanel(context, null);
			}

			logoPage.refreshTable();
			contentPanel.add(logoPage);
		}
		else if (currentPageId == 340)
		{
			if (generalDataPage == null)
			{
				generalDataPage = new PageMarginPanel(context);
			}

			generalDataPage.loadValues();
			contentPanel.add(generalDataPage);
		}
		else if (currentPageId == 320)
		{
			if (templatePage == null)
			{
				templatePage = new CustomerPanel2(context, null);
			}

			templatePage.reloadTable();
			contentPanel.add(templatePage);
		}
		else if (currentPageId == 330)
		{
			if (invoicePositionsPage == null)
			{
				invoicePositionsPage = new InvoicePositionsPanel(context);
			}

			invoicePositionsPage.reloadPositions();
			contentPanel.add(invoicePositionsPage);
		}
		else if (currentPageId == 350)
		{
			if (documentsPage == null)
			{
				documentsPage = new TextvorlagePanel(context, null);
			}

			documentsPage.refreshTable();
			contentPanel.add(documentsPage);
			// Page 350 shows the compact help, unlike the full help of page 240.
			helpPanel.showCompactHelp();
		}
		else if (currentPageId == 360)
		{
			if (percentPage == null)
			{
				percentPage = new UstSatzPanel(context);
			}

			// No reload here: the cached page is shown in whatever state it was left, as is the
			// e-mail page of id 230.
			contentPanel.add(percentPage);
		}
		else if (currentPageId == 370)
		{
			if (paymentMethodsPage == null)
			{
				paymentMethodsPage = new ZahlungsmethodePanel(context, null);
			}

			paymentMethodsPage.reload();
			contentPanel.add(paymentMethodsPage);
		}
		else if (currentPageId == 410)
		{
			if (invoiceCategoriesPage == null)
			{
				invoiceCategoriesPage = new InvoiceCategoriesPage(context, null);
			}

			invoiceCategoriesPage.reloadTable();
			contentPanel.add(invoiceCategoriesPage);
		}
		else if (currentPageId == 415)
		{
			if (ownCountryPage == null)
			{
				ownCountryPage = new AccountListPanel(context);
			}

			ownCountryPage.reloadTable();
			contentPanel.add(ownCountryPage);
		}
		else if (currentPageId == 420)
		{
			if (countryListPage == null)
			{
				countryListPage = new LandPanel(context, null);
			}

			countryListPage.reloadTable();
			contentPanel.add(countryListPage);
		}
		else if (currentPageId == 230)
		{
			if (emailPage == null)
			{
				emailPage = new EmailPage(context);
			}

			contentPanel.add(emailPage);
		}
		else if (currentPageId == 240)
		{
			if (emailTemplatePage == null)
			{
				emailTemplatePage = new MailTemplatePanel(context, null);
			}

			emailTemplatePage.refreshTable();
			contentPanel.add(emailTemplatePage);
			// Page 240 shows the full help text.
			helpPanel.showFullHelp();
		}
		else if (currentPageId == 510)
		{
			if (documentTypesPage == null)
			{
				documentTypesPage = new DocumentTypePanel(context, null);
			}

			documentTypesPage.refreshTable();
			contentPanel.add(documentTypesPage);
			// Page 510 shows a hint in the help panel.
			helpPanel.showHint();
		}
		else if (currentPageId == 120)
		{
			if (numberingPage == null)
			{
				numberingPage = new NumberSettingsPanel(context);
			}

			numberingPage.loadFields();
			contentPanel.add(numberingPage);
		}
		else if (currentPageId == 130)
		{
			if (sortingPage == null)
			{
				sortingPage = new SortingSettingsPanel(context);
			}

			sortingPage.loadSettings();
			contentPanel.add(sortingPage);
		}
		else if (currentPageId == 530)
		{
			if (documentStatusPage == null)
			{
				documentStatusPage = new DokumentStatusPanel(context, null);
			}

			documentStatusPage.reloadTable();
			contentPanel.add(documentStatusPage);
		}
		else if (currentPageId == 540)
		{
			if (extraPage == null)
			{
				extraPage = new MerkmalPanel(context, null);
			}

			extraPage.reloadTable();
			contentPanel.add(extraPage);
		}
		else if (currentPageId == 520)
		{
			if (statusPage == null)
			{
				statusPage = new DocumentTemplatePanel(context, null);
			}

			statusPage.reloadTable();
			contentPanel.add(statusPage);
		}
		else if (currentPageId == 270)
		{
			if (moneyPage == null)
			{
				moneyPage = new InvoiceSettingsPanel(context);
			}

			moneyPage.refreshTexts();
			contentPanel.add(moneyPage);
		}
		else if (currentPageId == 110)
		{
			if (moneyAccountsPage == null)
			{
				moneyAccountsPage = new GeldkontoPanel(context, null);
			}

			moneyAccountsPage.refresh();
			contentPanel.add(moneyAccountsPage);
		}
		else if (currentPageId == 310)
		{
			if (categoriesPage == null)
			{
				categoriesPage = new RechnungsartenPanel(context, null);
			}

			categoriesPage.fillTable();
			contentPanel.add(categoriesPage);
		}
		else if (currentPageId == 315)
		{
			if (invoiceTemplatesPage == null)
			{
				invoiceTemplatesPage = new TemplatePanelImpl(context, null);
			}

			invoiceTemplatesPage.reloadRows();
			contentPanel.add(invoiceTemplatesPage);
		}
		else if (currentPageId == 140)
		{
			if (tagsPage == null)
			{
				tagsPage = new UnitListPanel(context);
			}

			tagsPage.reload();
			contentPanel.add(tagsPage);
		}
		else if (currentPageId == 331)
		{
			if (tablePage == null)
			{
				tablePage = new RechnungsgruppenPanel(context);
			}

			tablePage.refreshGroups();
			contentPanel.add(tablePage);
		}
		else if (currentPageId == 332)
		{
			if (discountsPage == null)
			{
				discountsPage = new RabattPanel(context);
			}

			discountsPage.reloadRows();
			contentPanel.add(discountsPage);
		}
		else if (currentPageId == 105)
		{
			if (generalPage == null)
			{
				generalPage = new FormatSettingsPanel(context);
			}

			generalPage.updateTexts();
			contentPanel.add(generalPage);
		}
		else if (currentPageId == 430)
		{
			if (productsPage == null)
			{
				productsPage = new ExpenseAmountPanel(context);
			}

			productsPage.updateFromModel();
			contentPanel.add(productsPage);
		}
		else if (currentPageId == 150)
		{
			if (countriesPage == null)
			{
				countriesPage = new CountryListPanel(context, "");
			}

			countriesPage.reloadTable();
			contentPanel.add(countriesPage);
		}
		else if (currentPageId == 311)
		{
			if (interfacePage == null)
			{
				interfacePage = new InterfacePage(context);
			}

			interfacePage.load();
			contentPanel.add(interfacePage);
		}
		else if (currentPageId == 155)
		{
			if (contractTypesPage == null)
			{
				contractTypesPage = new VertragsartPanel(context, "");
			}

			contractTypesPage.updateTexts();
			contentPanel.add(contractTypesPage);
		}
		else if (currentPageId == 156)
		{
			if (cancellationPage == null)
			{
				cancellationPage = new VertragskuendigungPanel(context);
			}

			cancellationPage.refreshTexts();
			contentPanel.add(cancellationPage);
		}

		// Same forced redraw as in the constructor, so the swapped page appears at once.
		contentPanel.repaint();
		contentPanel.updateUI();
		contentPanel.paintAll(contentPanel.getGraphics());
	}

	/** Discards most cached pages so that they are created anew when shown next */
	public final void resetPages()
	{
		// Setting -1 makes the next showPage call build a fresh page even for the id shown before.
		currentPageId = -1;
		// The cached pages statusPage and tagsPage are not cleared in this list, so those two
		// instances, like the help panel, survive a reset.
		this.addressPage = null;
		this.bankAccountsPage = null;
		this.footerPage = null;
		this.logoPage = null;
		this.generalDataPage = null;
		this.invoiceTemplatesPage = null;
		this.templatePage = null;
		this.invoicePositionsPage = null;
		this.documentsPage = null;
		this.percentPage = null;
		this.paymentMethodsPage = null;
		this.invoiceCategoriesPage = null;
		this.ownCountryPage = null;
		this.productsPage = null;
		this.emailPage = null;
		this.emailTemplatePage = null;
		this.documentTypesPage = null;
		this.numberingPage = null;
		this.documentStatusPage = null;
		this.extraPage = null;
		this.moneyPage = null;
		this.moneyAccountsPage = null;
		this.categoriesPage = null;
		this.sortingPage = null;
		this.tablePage = null;
		this.discountsPage = null;
		this.generalPage = null;
		this.countriesPage = null;
		this.interfacePage = null;
		this.contractTypesPage = null;
		this.cancellationPage = null;
		contentPanel.setLayout(new java.awt.BorderLayout());
		// The content area is emptied while the tree selection stays as it was, so clicking the
		// still-selected entry raises no selection event; the page returns after another entry is
		// chosen or showPage is called.
		contentPanel.removeAll();
	}

	/**
	 * Zeigt die Seite des ausgewählten Baumeintrags an
	 */
	@Override
	public final void valueChanged(TreeSelectionEvent e)
	{
		// Null when the selection was cleared, for example by a deselection event.
		NamedTreeNode node = (NamedTreeNode)tree.getLastSelectedPathComponent();

		if (node == null)
		{
			return;
		}

		// The id comes from the node's user object, cast to IdNameItem.
		showPage(((IdNameItem)node.getUserObject()).getId());
	}
}
