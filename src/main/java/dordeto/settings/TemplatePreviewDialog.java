/*
 * Modal, read-only viewer that shows a template's HTML text and two CSS texts in three tabs. The
 * constructor translates the texts, disables the refresh button for a standard template, and calls
 * loadContents. loadContents takes the texts from the database's Ausgabe model for a non-standard
 * template, or from the database's R0 getters for a standard one. Refresh asks the model to load
 * the template again and then re-runs loadContents, so the areas show the reloaded texts.
 */
package dordeto.settings;

import dordeto.Controller;
import dordeto.dto.RechnungsvorlageDto;
import dordeto.fromTemplate.Callback;
import dordeto.fromTemplate.Refreshable;
import dordeto.util.Helpers;

public final class TemplatePreviewDialog extends javax.swing.JDialog implements Refreshable {

    /**
     * Gives access to the owner frame, translated texts and the database read by loadContents.
     */
    Controller app;
    /**
     * The template whose texts are shown; the constructor calls isStandard on it before
     * loadContents' null check runs.
     */
    RechnungsvorlageDto template;

    /**
     * Creates new form TemplatePreviewDialog
     */
    public TemplatePreviewDialog(Controller app, RechnungsvorlageDto t, boolean editable, Callback callback) {
        // Modal, with the main frame as owner; the constructor's parameters editable and callback
        // are not stored.
        super(app.getMainFrame(), true);
        this.app = app;
        this.template = t;
        initComponents();
        Helpers.bindEscapeToClose(this);
        Helpers.centerDialog(this);
        setTitle(this.app.translateId(290));
        // Indices 0 to 2 follow the order in which initComponents adds the HTML, CSS 1 and CSS 2
        // tabs.
        tabs.setTitleAt(0, this.app.translateId(645)); //"HTML-Vorlage"
        tabs.setTitleAt(1, this.app.translateId(646)); //"CSS 1"
        tabs.setTitleAt(2, this.app.translateId(647)); //"CSS 2"
        refreshButton.setText(this.app.translateId(648)); //"Vorlagen aktualisieren"
        closeButton.setText(this.app.translateId(26)); //"Schließen"
        htmlArea.setBackground(getBackground());
        css1Area.setBackground(getBackground());
        css2Area.setBackground(getBackground());

        // A standard template is served by the database's R0 getters rather than the model, so
        // reloading through the model is not offered for it.
        if (this.template.isStandard()) {
            this.refreshButton.setEnabled(false);
        }

        loadContents();

        initialized = true;
    }

    /**
     * Fills the three areas from the current template; with a null template it returns and the
     * areas keep their previous text.
     */
    final void loadContents() {
        if (this.template == null) {
            return;
        }

        // Non-standard templates read each text from the Ausgabe model for this template; standard
        // ones read three fixed texts from the database, with the "CSS 2" tab taking getR0HtmlCss.
        if (!this.template.isStandard()) {
            htmlArea.setText(app.getDatabase().getAusgabeModel().getHtml(this.template));
            css1Area.setText(app.getDatabase().getAusgabeModel().getCss1(this.template));
            css2Area.setText(app.getDatabase().getAusgabeModel().getCss2(this.template));
        } else {
            htmlArea.setText(app.getDatabase().getR0Template());
            css1Area.setText(app.getDatabase().getR0Css());
            css2Area.setText(app.getDatabase().getR0HtmlCss());
        }

        // After setText the caret can sit at the end of the text; putting it back at 0 makes each
        // scroll pane open at the top.
        htmlArea.setCaretPosition(0);
        css1Area.setCaretPosition(0);
        css2Area.setCaretPosition(0);
    }

    /**
     * The false initializer runs before the constructor body, so the true set at the constructor's
     * end stands.
     */
    private boolean initialized = false;

    @Override
    public final boolean isReady() {
        return initialized;
    }

    /**
     * Intentionally empty: no action code changes anything in this viewer.
     */
    @Override
    public final void onAction(int result) {

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        closeButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        tabs = new javax.swing.JTabbedPane();
        htmlPanel = new javax.swing.JPanel();
        htmlScroll = new javax.swing.JScrollPane();
        htmlArea = new javax.swing.JTextArea();
        css1Panel = new javax.swing.JPanel();
        css1Scroll = new javax.swing.JScrollPane();
        css1Area = new javax.swing.JTextArea();
        css2Panel = new javax.swing.JPanel();
        css2Scroll = new javax.swing.JScrollPane();
        css2Area = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Bezeichnung");

        // Close hides the dialog; closing through the window frame disposes it.
        closeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_chb24.png"))); // NOI18N
        closeButton.setText("Schließen");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        refreshButton.setText("Vorlagen aktualisieren");
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });

        // Read-only areas; 20 columns and 5 rows only seed the area's own size, while the panel
        // layout below asks for about 1012 by 557 pixels.
        htmlArea.setEditable(false);
        htmlArea.setColumns(20);
        htmlArea.setFont(new java.awt.Font("Arial Unicode MS", 0, 13)); // NOI18N
        htmlArea.setRows(5);
        htmlScroll.setViewportView(htmlArea);

        javax.swing.GroupLayout htmlPanelLayout = new javax.swing.GroupLayout(htmlPanel);
        htmlPanel.setLayout(htmlPanelLayout);
        // The scroll pane prefers 1012 pixels wide and may grow without limit; the css1 and css2
        // panels repeat the same sizes.
        htmlPanelLayout.setHorizontalGroup(
            htmlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(htmlPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(htmlScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 1012, Short.MAX_VALUE)
                .addContainerGap())
        );
        htmlPanelLayout.setVerticalGroup(
            htmlPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(htmlPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(htmlScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 557, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Added first, so it has index 0 for setTitleAt; the CSS tabs follow as 1 and 2.
        tabs.addTab("HTML-Vorlage", htmlPanel);

        css1Area.setEditable(false);
        css1Area.setColumns(20);
        css1Area.setFont(new java.awt.Font("Arial Unicode MS", 0, 13)); // NOI18N
        css1Area.setRows(5);
        css1Scroll.setViewportView(css1Area);

        javax.swing.GroupLayout css1PanelLayout = new javax.swing.GroupLayout(css1Panel);
        css1Panel.setLayout(css1PanelLayout);
        css1PanelLayout.setHorizontalGroup(
            css1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(css1PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(css1Scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 1012, Short.MAX_VALUE)
                .addContainerGap())
        );
        css1PanelLayout.setVerticalGroup(
            css1PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(css1PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(css1Scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 557, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabs.addTab("CSS 1", css1Panel);

        css2Area.setEditable(false);
        css2Area.setColumns(20);
        css2Area.setFont(new java.awt.Font("Arial Unicode MS", 0, 13)); // NOI18N
        css2Area.setRows(5);
        css2Scroll.setViewportView(css2Area);

        javax.swing.GroupLayout css2PanelLayout = new javax.swing.GroupLayout(css2Panel);
        css2Panel.setLayout(css2PanelLayout);
        css2PanelLayout.setHorizontalGroup(
            css2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(css2PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(css2Scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 1012, Short.MAX_VALUE)
                .addContainerGap())
        );
        css2PanelLayout.setVerticalGroup(
            css2PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(css2PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(css2Scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 557, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabs.addTab("CSS 2", css2Panel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Tabs take the full width; refresh sits left and close is pushed right by a stretching
        // gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tabs)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(refreshButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(closeButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabs)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(refreshButton)
                    .addComponent(closeButton))
                .addContainerGap())
        );

        // Packing here gives centerDialog in the constructor the final size.
        pack();
    }// </editor-fold>

    /**
     * Reloads the template through the model before re-reading it, so the areas show the freshly
     * loaded texts rather than the previous ones.
     */
    private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {
        app.getDatabase().getAusgabeModel().loadTemplate(this.template);
        loadContents();
    }

    /**
     * Hides without disposing; the caller blocked on the modal dialog continues.
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
    }

    // Variables declaration - do not modify
    private javax.swing.JButton closeButton;
    private javax.swing.JPanel css1Panel;
    private javax.swing.JTextArea css1Area;
    private javax.swing.JScrollPane css1Scroll;
    private javax.swing.JPanel css2Panel;
    private javax.swing.JTextArea css2Area;
    private javax.swing.JScrollPane css2Scroll;
    private javax.swing.JPanel htmlPanel;
    private javax.swing.JTextArea htmlArea;
    private javax.swing.JScrollPane htmlScroll;
    private javax.swing.JButton refreshButton;
    private javax.swing.JTabbedPane tabs;
    // End of variables declaration
}
