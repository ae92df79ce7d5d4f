/*
 * Settings panel that lists the logos from the article service in a table and previews the
 * selected logo's image below it. The table's second column holds each LogoDto itself, and the
 * helpers working on existing logos read the selection back from that column; the first column
 * only marks the default logo. Static helpers take the panel as argument, add, edit, delete or set
 * the default logo, save through the article service and reload the table with refreshTable. A
 * reload clears the selection unless it yields exactly one logo, so callers reselect by name
 * afterwards. Selection changes and mouse events run through updateButtons, which refreshes the
 * preview and the button states.
 */
package dordeto.settings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import dordeto.Controller;
import dordeto.dto.LogoDto;
import dordeto.ui.ImagePanel;
import dordeto.util.ObjektStore;

/**
 * Verwaltung von Logos
 */
public final class LogoPanel extends JPanel implements SelectionSource {
    /**
     * Static, so shared by every LogoPanel; each constructor overwrites it with its translated
     * text and getTitle returns whatever was set last.
     */
    private static String title = "Logos";
    /**
     * Package-visible so the static helpers can reach it; must be set before refreshTable, which
     * queries the database through it.
     */
    Controller context;
    /**
     * Set through setDialog; when present, a double click calls it instead of opening the edit
     * dialog, and Enter calls it too, while without it Enter does nothing here.
     */
    ActivationListener activationListener;

    /**
     * Verwaltung von Logos
     *
     * @param context      Verweis auf die Hauptklasse
     * @param selectedName Name des vorauszuwählenden Logos
     */
    public LogoPanel(Controller context, String selectedName) {
        initComponents();

        this.context = context;
        ObjektStore.styleTable(context, logoTable);
        // Replaces the placeholder rows created in initComponents with the stored logos.
        refreshTable();
        selectByName(selectedName);
        // The selection listener is added only at the end of the constructor, so the selections
        // made by refreshTable and selectByName fire nothing; preview and buttons are therefore
        // synchronised explicitly here, and the null event rules out double-click handling.
        updatePreview();
        updateButtons((MouseEvent) null);

        title = context.translateId(287);
        addButton.setText(context.translateId(6));
        editButton.setText(context.translateId(34));
        deleteButton.setText(context.translateId(7));
        defaultButton.setText(context.translateId(346));

        // Header texts are set on the existing columns, which requires at least two columns in the
        // model.
        logoTable.getColumnModel().getColumn(0).setHeaderValue(context.translateId(3));
        logoTable.getColumnModel().getColumn(1).setHeaderValue(context.translateId(320));
        ((TitledBorder) previewBorderPanel.getBorder()).setTitle(context.translateId(286));

        // From here on every selection change updates preview and buttons.
        logoTable.getSelectionModel().addListSelectionListener(new LogoSelectionListener(this));
    }

    /**
     * Builds the button strip and a two-row content area with table and preview, and attaches the
     * listeners; the texts set here are placeholders that the constructor translates.
     */
    private void initComponents() {
        buttonPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        defaultButton = new JButton();
        editButton = new JButton();
        contentPanel = new JPanel();
        tablePanel = new JPanel();
        tableScrollPane = new JScrollPane();
        logoTable = new JTable();
        previewWrapperPanel = new JPanel();
        previewBorderPanel = new JPanel();
        previewPanel = new JPanel();

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzuf\u00fcgen");
        addButton.addActionListener(new LogoPanelActionForwarder1(this));

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setText("L\u00f6schen");
        // Delete, default and edit start disabled until updateButtons sees a selection.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(new LogoPanelActionForwarder2(this));

        defaultButton.setText("Standard festlegen");
        defaultButton.setEnabled(false);
        defaultButton.addActionListener(new LogoPanelActionForwarder3(this));

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        editButton.setText("\u00c4ndern");
        editButton.setEnabled(false);
        editButton.addActionListener(new LogoPanelActionForwarder4(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(buttonPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(defaultButton)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(buttonPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(defaultButton, GroupLayout.PREFERRED_SIZE, 33,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Table on top and preview below, each getting half of the height.
        contentPanel.setLayout(new GridLayout(2, 1));

        // Four placeholder rows that refreshTable removes before loading the real logos.
        logoTable.setModel(new LogoPanelTableModel(this,
                new Object[][]{{"Standard", null}, {"", null}, {"", null}, {"", null}},
                new String[]{"Status", "Name"}));
        logoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        logoTable.setRowHeight(20);
        // Only one row can be selected at a time.
        logoTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        logoTable.getTableHeader().setReorderingAllowed(false);
        logoTable.addMouseListener(new LogoPanelMouseHandler(this));
        logoTable.addKeyListener(new LogoKeyAdapter(this));
        tableScrollPane.setViewportView(logoTable);
        // Status column 150 and name column 350 pixels wide; with auto-resize off these widths
        // stay fixed.
        if (logoTable.getColumnModel().getColumnCount() > 0) {
            logoTable.getColumnModel().getColumn(0).setPreferredWidth(150);
            logoTable.getColumnModel().getColumn(1).setPreferredWidth(350);
        }

        GroupLayout tablePanelLayout = new GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        tablePanelLayout.setHorizontalGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tablePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 1048, Short.MAX_VALUE)
                        .addContainerGap()));
        tablePanelLayout.setVerticalGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tablePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 285, Short.MAX_VALUE)
                        .addContainerGap()));

        contentPanel.add(tablePanel);

        previewBorderPanel.setBorder(BorderFactory.createTitledBorder("Logo"));

        GroupLayout previewPanelLayout = new GroupLayout(previewPanel);
        previewPanel.setLayout(previewPanelLayout);
        previewPanelLayout.setHorizontalGroup(previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 1012, Short.MAX_VALUE));
        previewPanelLayout.setVerticalGroup(previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 234, Short.MAX_VALUE));

        GroupLayout previewBorderPanelLayout = new GroupLayout(previewBorderPanel);
        previewBorderPanel.setLayout(previewBorderPanelLayout);
        previewBorderPanelLayout.setHorizontalGroup(previewBorderPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(previewBorderPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(previewPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                        .addContainerGap()));
        previewBorderPanelLayout.setVerticalGroup(previewBorderPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(previewBorderPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(previewPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                        .addContainerGap()));

        GroupLayout previewWrapperPanelLayout = new GroupLayout(previewWrapperPanel);
        previewWrapperPanel.setLayout(previewWrapperPanelLayout);
        previewWrapperPanelLayout.setHorizontalGroup(previewWrapperPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(previewWrapperPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(previewBorderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                        .addContainerGap()));
        previewWrapperPanelLayout.setVerticalGroup(previewWrapperPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(previewWrapperPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(previewBorderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                        .addContainerGap()));

        contentPanel.add(previewWrapperPanel);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, 623, Short.MAX_VALUE)));
    }

    /**
     * Aktualisierung der Tabelle
     */
    public final void refreshTable() {
        // Assumes the table model is a DefaultTableModel, as set in initComponents.
        DefaultTableModel tableModel = (DefaultTableModel) logoTable.getModel();
        int rowCt = tableModel.getRowCount();
        // Rows are removed from the last index down, so indices still to be removed never shift.
        for (int i = rowCt - 1; i >= 0; i--) {
            // Loeschen existierender Zeilen
            tableModel.removeRow(i);
        }

        List<LogoDto> pams = context.getDatabase().getArtikelService().getLogos();

        for (LogoDto dto : pams) {
            Object[] newRow = new Object[2];
            // Only the default logo gets a text in the status column; all others show an empty
            // string.
            if (dto.istStandard()) {
                newRow[0] = context.translateId(116);
            } else {
                newRow[0] = "";
            }
            // The DTO itself is stored, so the table shows its toString and the helpers cast
            // column 1 back to LogoDto.
            newRow[1] = dto;
            tableModel.addRow(newRow);
        }

        // With exactly one logo it is selected and scrolled to automatically; with more, the
        // selection stays empty because removing the rows cleared it.
        if (logoTable.getRowCount() == 1) {
            logoTable.getSelectionModel().setSelectionInterval(0, 0);
            logoTable.scrollRectToVisible(logoTable.getCellRect(0, 0, true));
        }
    }

    /**
     * Prüfung auf aktivierte Funktionen der Tabelle
     *
     * @param evt Mausevent
     */
    private void updateButtons(MouseEvent evt) {
        // evt is null for selection changes and during construction, which excludes the
        // double-click branch.
        int[] selRows = logoTable.getSelectedRows();

        // The preview is refreshed on every call, whatever the selection.
        updatePreview();

        if (selRows.length == 0) {
            // nichts ausgewählt; dann löschen, ändern, standard deaktiviert
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            defaultButton.setEnabled(false);
        } else if (selRows.length == 1) {
            // eine Zeile ausgewählt; dann löschen, ändern, standard aktiviert
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
            defaultButton.setEnabled(true);
            // A double click on a single selected row calls the activation listener when one is
            // set, otherwise opens the edit dialog.
            if (evt != null && evt.getClickCount() == 2) {
                if (activationListener != null) {
                    activationListener.activate();
                } else {
                    openEditDialog();
                }
            }
        } else {
            // mehrere Zeilen ausgewählt
            editButton.setEnabled(false);
            deleteButton.setEnabled(true);
            defaultButton.setEnabled(false);
        }
    }

    /**
     * Dialog zum Ändern eines Logos
     */
    final void openEditDialog() {
        int[] selection = logoTable.getSelectedRows();
        // Nothing happens unless exactly one row is selected.
        if (selection.length != 1) {
            return;
        }
        LogoDto currentLogo = (LogoDto) logoTable.getValueAt(selection[0], 1);
        // LogoSavedListener reloads the table and reselects the saved logo by name.
        new LogoDialog(context, currentLogo, new LogoSavedListener(this)).setVisible(true);
    }

    @Override
    public final Object getSelectedUnit() {
        // Returns null when no row or more than one row is selected.
        int[] selection = logoTable.getSelectedRows();
        if (selection.length != 1) {
            return null;
        }
        return (LogoDto) logoTable.getValueAt(selection[0], 1);
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final int getStatus() {
        // Constant 0 regardless of the panel's state.
        return 0;
    }

    @Override
    public final void setDialog(ActivationListener listener) {
        this.activationListener = listener;
    }

    /**
     * Null or empty names are ignored, and if nothing matches the current selection is kept. Names
     * are compared trimmed, so " A " matches a row shown as "A". The loop does not stop at the
     * first match, so with single selection the last matching row ends up selected.
     */
    public final void selectByName(String name) {
        if (name == null || name.isEmpty()) {
            return;
        }

        for (int i = 0; i < logoTable.getRowCount(); i++) {
            // The row text is the DTO's toString, the same text the table displays.
            String tblName = logoTable.getValueAt(i, 1).toString();
            if (tblName.trim().equals(name.trim())) {
                ListSelectionModel selectionModel = logoTable.getSelectionModel();
                selectionModel.setSelectionInterval(i, i);
                logoTable.scrollRectToVisible(logoTable.getCellRect(i, 0, true));
            }
        }
    }

    /**
     * Preview-Bereich aktualisieren
     */
    private void updatePreview() {
        try {
            // The layout is reset on every call; the image is added to the centre area, where
            // BorderLayout stretches it over the whole panel.
            previewPanel.setLayout(new BorderLayout());
            // The old image is removed first, so an early return or a failure leaves an empty
            // preview.
            previewPanel.removeAll();

            int[] selRows = logoTable.getSelectedRows();

            // A preview appears only when exactly one row is selected.
            if (selRows.length != 1) {
                previewPanel.repaint();
                previewPanel.updateUI();
                previewPanel.paintAll(previewPanel.getGraphics());
                return;
            }

            LogoDto selectedLogo = (LogoDto) logoTable.getValueAt(selRows[0], 1);
            String logoBoxPath = selectedLogo.getPfadDatabox();

            // A logo without a stored file name shows an empty preview.
            if (logoBoxPath == null || logoBoxPath.isEmpty()) {
                previewPanel.repaint();
                previewPanel.updateUI();
                previewPanel.paintAll(previewPanel.getGraphics());
                return;
            }

            // The file is looked up as the images directory, the platform separator and the stored
            // file name, e.g. images directory plus "logo.png" gives "<images>/logo.png" on Linux.
            String imagePath = Controller.getImagesPath() + File.separator + logoBoxPath;
            File imageFile = new File(imagePath);
            BufferedImage bi = ImageIO.read(imageFile);

            ImagePanel imagePanel = new ImagePanel(bi);
            imagePanel.setPreferredSize(new Dimension(30, 100));
            previewPanel.add(imagePanel);
            previewPanel.repaint();
            previewPanel.updateUI();
            previewPanel.paintAll(previewPanel.getGraphics());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Auswahl- oder Mausereignis der Tabelle
     */
    static void handleTableEvent(LogoPanel panel, MouseEvent event) {
        // Entry point for selection and mouse events; a null event means no double-click handling.
        panel.updateButtons(event);
    }

    /**
     * Dialog zum Anlegen eines neuen Logos
     */
    static void addLogo(LogoPanel panel, ActionEvent event) {
        // Passes null instead of an existing logo.
        new LogoDialog(panel.context, null, new LogoSelectionCallback(panel)).setVisible(true);
    }

    /**
     * Löschen der ausgewählten Logos nach Rückfrage; das Standard-Logo kann nicht gelöscht werden
     */
    static void deleteSelected(LogoPanel panel, ActionEvent event) {
        int[] selRows = panel.logoTable.getSelectedRows();
        List<LogoDto> toDelete = new ArrayList<>();
        String names = "";
        for (int i = 0; i < selRows.length; i++) {
            LogoDto logo = (LogoDto) panel.logoTable.getValueAt(selRows[i], 1);
            // A single default logo in the selection aborts the whole deletion before anything is
            // removed.
            if (logo.istStandard()) {
                panel.context.showMessage(panel.context.translateId(466));
                return;
            }
            toDelete.add(logo);
            // Builds the confirmation text with one logo per line, each shown by its toString.
            names = names + "\n" + logo;
        }
        // The confirmation dialog has no parent component; only the Yes answer deletes anything.
        int answer = JOptionPane.showConfirmDialog(null, panel.context.translateId(364) + "\n" + names,
                panel.context.translateId(60), JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            // All removals happen first, then the logos are sorted and saved once, then the table
            // is reloaded, which clears the selection.
            for (LogoDto dto : toDelete) {
                panel.context.getDatabase().getArtikelService().removeLogo(dto);
            }
            panel.context.getDatabase().getArtikelService().sortAndSaveLogos();
            panel.refreshTable();
        }
    }

    /**
     * Ausgewähltes Logo als Standard festlegen
     */
    static void setSelectedAsDefault(LogoPanel panel, ActionEvent event) {
        int[] selRows = panel.logoTable.getSelectedRows();
        // Only acts when exactly one row is selected.
        if (selRows.length == 1) {
            LogoDto selectedLogo = (LogoDto) panel.logoTable.getValueAt(selRows[0], 1);
            // Every logo returned by the service is reset to "N" before the selected one is set to
            // "J".
            for (LogoDto dto : panel.context.getDatabase().getArtikelService().getLogos()) {
                dto.setIsDefault("N");
            }
            selectedLogo.setIsDefault("J");
            panel.context.getDatabase().getArtikelService().sortAndSaveLogos();
            // The reload clears the selection, so the new default logo is reselected by its name.
            panel.refreshTable();
            panel.selectByName(selectedLogo.getName());
        }
    }

    static void editSelected(LogoPanel panel, ActionEvent event) {
        panel.openEditDialog();
    }

    /**
     * Enter in der Tabelle löst den Aktivierungs-Listener aus
     */
    static void handleTableKey(LogoPanel panel, KeyEvent event) {
        // Only Enter reacts, and only when an activation listener has been set.
        if (event.getKeyCode() == KeyEvent.VK_ENTER && panel.activationListener != null) {
            panel.activationListener.activate();
        }
    }

    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton defaultButton;
    private JPanel previewBorderPanel;
    private JPanel previewPanel;
    private JPanel buttonPanel;
    private JPanel contentPanel;
    private JPanel tablePanel;
    private JPanel previewWrapperPanel;
    private JScrollPane tableScrollPane;
    /**
     * Package-visible so the static helpers can read the selection and rows.
     */
    JTable logoTable;
}
