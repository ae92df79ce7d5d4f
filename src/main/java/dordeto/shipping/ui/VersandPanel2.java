/*
 * Shows and edits one mailing, an MvVersandDto, in a Swing panel with three bordered sections: the
 * mailing's basic data, a checklist of preparation steps with status icons plus a test-send form
 * and sending and result figures, and the read-only sender account settings. refresh() copies the
 * DTO and the first mail account from the Controller's database into the widgets and sets each
 * checklist icon from a DTO flag, while saveInput() copies the editable texts back into that same
 * DTO. Text changes in the five watched components are reported to FieldChangeListener instances
 * that hold this panel, and the populating flag marks the span in which refresh() itself rewrites
 * those texts. A test send builds a one-off recipient from the DTO's stored test fields, hands it
 * to the EditTracker, marks the test step done, refreshes the view and saves the mailing list. The
 * constructor builds the widgets with placeholder texts and does not call refresh(), so the real
 * values only appear once a caller runs it.
 */
package dordeto.shipping.ui;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import dordeto.Controller;
import dordeto.dto.MailkontoDto;
import dordeto.dto.mv.MvEmpfaengerDto;
import dordeto.dto.mv.MvVersandDto;
import dordeto.settings.ImagePanel;
import dordeto.util.Helpers;

/**
 * The panel stays bound to the one MvVersandDto passed in for its whole life; that DTO is both the
 * source for refresh() and the target of saveInput() and of the flag updates, so every change made
 * here lands on the caller's instance.
 */
public final class VersandPanel2 extends JPanel {

    /**
     * Gives access to the database, for the mail account table and the mailing list that is saved
     * after a test send, and to the dialog titles through translateId.
     */
    Controller appContext;
    /**
     * The mailing on display: read by refresh() and by the test send, written by saveInput(), by
     * refresh() when it sets the sender flag, and by a successful test send when it sets the test
     * flag.
     */
    MvVersandDto versand;
    /**
     * Consulted through isSaveEnabled() before a test send may start, and used through
     * sendMailTo() to deliver the test mail itself.
     */
    EditTracker sender;
    
    // false while refresh() fills the fields, true otherwise
    boolean populating = false;
    
    /**
     * Creates the panel for the given mailing.
     */
    public VersandPanel2(Controller appContext, MvVersandDto versand, EditTracker sender) {
        this.appContext = appContext;
        this.versand = versand;
        this.sender = sender;
        
        // Must run first: it creates every widget that the following calls reference, so moving
        // any watch call above it would dereference a null field and fail with a
        // NullPointerException.
        initComponents();
        // Only the user-editable texts are watched: title, comment, test recipient, test name and
        // the salutation editor. The sender settings fields are read-only and get no listener from
        // this panel.
        watchTextChanges(titleField);
        watchTextChanges(commentArea);
        
        watchTextChanges(testMailField);
        watchTextChanges(testNameField);
        // The editable combo keeps its typed text in its editor component, so that document is the
        // one watched. The cast holds because initComponents makes the combo editable and the
        // standard Swing combo editor is a JTextField.
        watchTextChanges((JTextField) anredeCombo.getEditor().getEditorComponent());
        
        // Set only after all listeners are attached; the placeholder texts written by
        // initComponents were set before any listener existed, so they produced no change events.
        populating = true;
    }
    
    /**
     * Copies the mailing and the first mail account into the widgets, derives each checklist icon
     * from a DTO flag and shows or hides the sending and result sections by status. It can be
     * called repeatedly: icon panels and the salutation list are rebuilt each time instead of
     * appended to. Any unsaved typing in the watched fields is overwritten with the DTO's values,
     * so saveInput() has to run first if those edits are to be kept.
     */
    public final void refresh() {
        // Cleared before the first setText, so every document change caused in the rest of this
        // method happens while the flag is false; it is set back only at the very end.
        populating = false;

        idValueLabel.setText(versand.getId());
        createdValueLabel.setText(versand.getErstelltam());
        titleField.setText(versand.getBezeichnung());
        
        // An empty status means not sent; any non-empty value, whatever it contains, counts as
        // sent. Example: status "" shows "nicht versendet", status "x" shows "versendet".
        // getStatus must not return null, because isEmpty is called on it directly.
        if (versand.getStatus().isEmpty()) {
            statusValueLabel.setText("nicht versendet");
        } else {
            statusValueLabel.setText("versendet");
            // Once a mailing counts as sent the test button is disabled and the bar is set to 100,
            // which is its maximum because initComponents keeps the JProgressBar default range of
            // 0 to 100.
            sendTestButton.setEnabled(false);
            progressBar.setValue(100);
        }
        
        commentArea.setText(versand.getKomment());
        
        // Only the first entry of the mail account table serves as sender; the table must hold at
        // least one entry, otherwise this get(0) fails before any sender field has been filled.
        MailkontoDto account = appContext.getDatabase().getMailkontoTable().getEntries().get(0);

        // These five fields are read-only and saveInput() never reads them, so account data only
        // flows from the database into the view here.
        senderNameField.setText(account.getName());
        senderMailField.setText(account.getMail_name());
        senderPasswordField.setText(account.getMail_passw());
        senderHostField.setText(account.getHost());
        portField.setText(account.getPort());

        
        // Every checklist step follows one pattern: the ok icon when its DTO flag is set, the
        // orange arrow otherwise. setStatusIcon swaps the panel's content, so repeated refreshes
        // leave one icon per panel.
        if (versand.isFlagEmpfaenger()) {
            setStatusIcon("ok_16-16.png", 16, recipientIconPanel);
        } else {
            setStatusIcon("arrow_orange_16.png", 16, recipientIconPanel);
        }
        
        if (versand.isFlagBetreff()) {
            setStatusIcon("ok_16-16.png", 16, subjectIconPanel);
        } else {
            setStatusIcon("arrow_orange_16.png", 16, subjectIconPanel);
        }
        
        if (versand.isFlagInhalt()) {
            setStatusIcon("ok_16-16.png", 16, contentIconPanel);
        } else {
            setStatusIcon("arrow_orange_16.png", 16, contentIconPanel);
        }

        // The sender step is derived from the account: the concatenation is non-empty as soon as
        // either name or mail address is non-empty, e.g. name "" and mail "m" gives "m" and sets
        // the flag. The flag is only ever set to true here, never cleared, and this change sits on
        // the DTO until the mailing list is saved, as the test send does after its refresh.
        if (!(account.getName() + account.getMail_name()).isEmpty()) {
            versand.setFlagAbsender(true);
        }
        
        // Read after the update above, so an account with a name or mail address already shows the
        // ok icon in this same refresh.
        if (versand.isFlagAbsender()) {
            setStatusIcon("ok_16-16.png", 16, senderIconPanel);
        } else {
            setStatusIcon("arrow_orange_16.png", 16, senderIconPanel);
        }
        
        // A successful test send sets this flag and then calls refresh(), which is how the test
        // step turns to the ok icon.
        if (versand.isFlagTestversand()) {
            setStatusIcon("ok_16-16.png", 16, testIconPanel);
        } else {
            setStatusIcon("arrow_orange_16.png", 16, testIconPanel);
        }
        
        // The sending and result icons are only set for a sent mailing; for an unsent one those
        // panels keep what they held before, which for a fresh panel is the empty 16 by 16 area
        // laid out in initComponents.
        if (!versand.getStatus().isEmpty()) {
            if (versand.isFlagVersand()) {
               setStatusIcon("ok_16-16.png", 16, versandIconPanel);
            } else {
               setStatusIcon("arrow_orange_16.png", 16, versandIconPanel);
            }
        
            if (versand.isFlagErgebnis()) {
               setStatusIcon("ok_16-16.png", 16, resultIconPanel);
            } else {
               setStatusIcon("arrow_orange_16.png", 16, resultIconPanel);
            }
        }
        
        // Test recipient values come from the DTO, not from the current field contents, so text
        // typed but not yet saved is replaced here.
        testMailField.setText(versand.getTestMail());
        
        // The placeholder items from initComponents are replaced by three fixed entries, an empty
        // one first. Clearing first keeps repeated refreshes from duplicating them; with an
        // editable combo these model changes can also rewrite the watched editor text, which is
        // why they happen while populating is false.
        anredeCombo.removeAllItems();
        anredeCombo.addItem("");
        anredeCombo.addItem("Frau");
        anredeCombo.addItem("Herr");
        
        // Runs after the list has been rebuilt, so the stored salutation is applied to the three
        // fresh entries rather than to the placeholder items; Helpers.selectOrAddItem receives the
        // combo itself and may work on its list.
        Helpers.selectOrAddItem(versand.getTestAnrede(), anredeCombo);
        
        testNameField.setText(versand.getTestName());
        
        // The result figures are copied as stored strings without any formatting; they are filled
        // even for an unsent mailing, whose result section is then hidden below.
        startedValueLabel.setText(versand.getGestartet());
        endedValueLabel.setText(versand.getBeendet());
        durationValueLabel.setText(versand.getDauer());
        speedValueLabel.setText(versand.getGeschwindigkeit());
        mailsSentValueLabel.setText(versand.getMailsOk());
        errorsValueLabel.setText(versand.getMailsFehler());
 
        // Same status test as at the top: both sections are hidden while the status is empty and
        // shown once it is not. The checklist rows and the test form stay visible either way.
        if (versand.getStatus().isEmpty()) {
            setSendingVisible(false);
            setResultVisible(false);
        } else {
            setSendingVisible(true);
            setResultVisible(true);
        }
        
        // Set back last, after every widget write, so from here on the flag is true for text
        // changes made by the user.
        populating = true;
    }
    
    /**
     * Toggles the mass-send caption and the sending block: header, progress bar, estimated
     * duration and count to send. versandIconPanel is not in this set, so its visibility is
     * unaffected.
     */
    private void setSendingVisible(boolean visible) {
        massSendLabel.setVisible(visible);
        versandHeaderLabel.setVisible(visible);
        progressBar.setVisible(visible);
        estimatedDurationLabel.setVisible(visible);
        estimatedDurationValueLabel.setVisible(visible);
        toSendLabel.setVisible(visible);
        toSendValueLabel.setVisible(visible);
    }

    /**
     * Toggles the result caption and six caption and value pairs: started, ended, duration, speed,
     * mails sent and errors. resultIconPanel is not in this set.
     */
    private void setResultVisible(boolean visible) {
        resultStepLabel.setVisible(visible);
        startedLabel.setVisible(visible);
        endedLabel.setVisible(visible);
        durationLabel.setVisible(visible);
        speedLabel.setVisible(visible);
        mailsSentLabel.setVisible(visible);
        errorsLabel.setVisible(visible);
        startedValueLabel.setVisible(visible);
        endedValueLabel.setVisible(visible);
        durationValueLabel.setVisible(visible);
        speedValueLabel.setVisible(visible);
        mailsSentValueLabel.setVisible(visible);
        errorsValueLabel.setVisible(visible);
    }

    /**
     * Copies the five editable values from the widgets into the same DTO refresh() reads from. It
     * only calls setters: nothing is persisted here, and flags and sender data are left as they
     * are. Since refresh() overwrites these widgets, edits survive a refresh only if this method
     * runs before it.
     */
    public final void saveInput() {
        versand.setBezeichnung(titleField.getText());
        versand.setKomment(commentArea.getText());
        
        versand.setTestMail(testMailField.getText());
        // The combo is editable, so its value can be typed text that is not one of the list
        // entries; it is read through Helpers.getComboText instead of from the selected item
        // directly.
        versand.setTestAnrede(Helpers.getComboText(anredeCombo));
        versand.setTestName(testNameField.getText());
    }

    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        new javax.swing.ButtonGroup();
        // Builds the three bordered sections: versandInfoPanel for the mailing's basic data,
        // versandPanel for the step checklist, test form, sending progress and results, and
        // senderSettingsPanel for the mail account. All widgets are created before any layout
        // refers to them, since a GroupLayout group takes the component objects themselves.
        versandInfoPanel = new javax.swing.JPanel();
        versandIdLabel = new javax.swing.JLabel();
        titleLabel = new javax.swing.JLabel();
        statusLabel = new javax.swing.JLabel();
        createdLabel = new javax.swing.JLabel();
        commentLabel = new javax.swing.JLabel();
        commentScroll = new javax.swing.JScrollPane();
        commentArea = new javax.swing.JTextArea();
        statusValueLabel = new javax.swing.JLabel();
        idValueLabel = new javax.swing.JLabel();
        createdValueLabel = new javax.swing.JLabel();
        titleField = new javax.swing.JTextField();
        versandPanel = new javax.swing.JPanel();
        versandHeaderLabel = new javax.swing.JLabel();
        progressBar = new javax.swing.JProgressBar();
        estimatedDurationLabel = new javax.swing.JLabel();
        estimatedDurationValueLabel = new javax.swing.JLabel();
        subjectStepLabel = new javax.swing.JLabel();
        resultStepLabel = new javax.swing.JLabel();
        recipientStepLabel = new javax.swing.JLabel();
        contentStepLabel = new javax.swing.JLabel();
        recipientIconPanel = new javax.swing.JPanel();
        subjectIconPanel = new javax.swing.JPanel();
        contentIconPanel = new javax.swing.JPanel();
        senderIconPanel = new javax.swing.JPanel();
        testIconPanel = new javax.swing.JPanel();
        toSendValueLabel = new javax.swing.JLabel();
        toSendLabel = new javax.swing.JLabel();
        testMailField = new javax.swing.JTextField();
        testNameField = new javax.swing.JTextField();
        anredeLabel = new javax.swing.JLabel();
        sendTestButton = new javax.swing.JButton();
        anredeCombo = new javax.swing.JComboBox<>();
        testNameLabel = new javax.swing.JLabel();
        testMailLabel = new javax.swing.JLabel();
        startedLabel = new javax.swing.JLabel();
        startedValueLabel = new javax.swing.JLabel();
        endedLabel = new javax.swing.JLabel();
        endedValueLabel = new javax.swing.JLabel();
        durationLabel = new javax.swing.JLabel();
        speedLabel = new javax.swing.JLabel();
        durationValueLabel = new javax.swing.JLabel();
        speedValueLabel = new javax.swing.JLabel();
        senderStepLabel = new javax.swing.JLabel();
        testStepLabel = new javax.swing.JLabel();
        versandIconPanel = new javax.swing.JPanel();
        spacerLabel = new javax.swing.JLabel();
        massSendLabel = new javax.swing.JLabel();
        resultIconPanel = new javax.swing.JPanel();
        mailsSentLabel = new javax.swing.JLabel();
        errorsLabel = new javax.swing.JLabel();
        mailsSentValueLabel = new javax.swing.JLabel();
        errorsValueLabel = new javax.swing.JLabel();
        senderSettingsPanel = new javax.swing.JPanel();
        ownNameLabel = new javax.swing.JLabel();
        senderNameField = new javax.swing.JTextField();
        senderMailLabel = new javax.swing.JLabel();
        senderPasswordLabel = new javax.swing.JLabel();
        senderMailField = new javax.swing.JTextField();
        senderPasswordField = new javax.swing.JTextField();
        senderHostField = new javax.swing.JTextField();
        protocolLabel = new javax.swing.JLabel();
        hostLabel = new javax.swing.JLabel();
        protocolCombo = new javax.swing.JComboBox<>();
        portLabel = new javax.swing.JLabel();
        portField = new javax.swing.JTextField();

        // A titled border with an empty title draws only the frame, giving each section a visible
        // outline without a heading.
        versandInfoPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        versandIdLabel.setText("Versand Id:");

        titleLabel.setText("Bezeichnung:");

        statusLabel.setText("Status:");

        createdLabel.setText("Erstellt am:");

        commentLabel.setText("Kommentar:");

        // Twenty columns and five rows only set the preferred size of the comment area; the layout
        // below may stretch the surrounding scroll pane.
        commentArea.setColumns(20);
        commentArea.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        commentArea.setRows(5);
        commentScroll.setViewportView(commentArea);

        statusValueLabel.setText("nicht versendet");

        // The texts set here on id, creation date, title, test fields and result values are
        // placeholders; refresh() overwrites each of them with DTO data.
        idValueLabel.setText("jLabel15");

        createdValueLabel.setText("jLabel16");

        titleField.setText("jTextField1");

        // Two columns: right-aligned captions and left-aligned values. The comment scroll pane and
        // the title field prefer 409 pixels and may grow without limit, so they take up any extra
        // width.
        javax.swing.GroupLayout versandInfoPanelLayout = new javax.swing.GroupLayout(versandInfoPanel);
        versandInfoPanel.setLayout(versandInfoPanelLayout);
        versandInfoPanelLayout.setHorizontalGroup(
            versandInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(versandInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(versandInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(commentLabel)
                    .addComponent(statusLabel)
                    .addComponent(titleLabel)
                    .addComponent(versandIdLabel)
                    .addComponent(createdLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(versandInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(commentScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
                    .addComponent(createdValueLabel)
                    .addComponent(idValueLabel)
                    .addComponent(statusValueLabel)
                    .addComponent(titleField, javax.swing.GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Id and creation date form two small stacks aligned at their bottom edges; the comment
        // row is the only one that grows vertically, starting from a preferred 175 pixels.
        versandInfoPanelLayout.setVerticalGroup(
            versandInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(versandInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(versandInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(versandInfoPanelLayout.createSequentialGroup()
                        .addComponent(idValueLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(createdValueLabel))
                    .addGroup(versandInfoPanelLayout.createSequentialGroup()
                        .addComponent(versandIdLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(createdLabel)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(versandInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(titleField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(titleLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(versandInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(statusLabel)
                    .addComponent(statusValueLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(versandInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(commentLabel)
                    .addComponent(commentScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE))
                .addContainerGap())
        );

        versandPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        versandHeaderLabel.setText("Versand");

        estimatedDurationLabel.setText("Voraussichtliche Dauer:");

        estimatedDurationValueLabel.setText("---");

        subjectStepLabel.setText("Betreff angeben");

        resultStepLabel.setText("Ergebnis");

        recipientStepLabel.setText("Empfänger hinzufügen");

        contentStepLabel.setText("E-Mail Inhalt angeben");

        // Each status panel starts as an empty 16 by 16 area with a simple gap layout;
        // setStatusIcon later replaces both that layout and the content with an icon. The same
        // pattern repeats for all seven status panels below.
        recipientIconPanel.setName("jBild1"); // NOI18N
        recipientIconPanel.setPreferredSize(new java.awt.Dimension(16, 16));

        javax.swing.GroupLayout recipientIconPanelLayout = new javax.swing.GroupLayout(recipientIconPanel);
        recipientIconPanel.setLayout(recipientIconPanelLayout);
        recipientIconPanelLayout.setHorizontalGroup(
            recipientIconPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );
        recipientIconPanelLayout.setVerticalGroup(
            recipientIconPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );

        subjectIconPanel.setName("jBild1"); // NOI18N
        subjectIconPanel.setPreferredSize(new java.awt.Dimension(16, 16));

        javax.swing.GroupLayout subjectIconPanelLayout = new javax.swing.GroupLayout(subjectIconPanel);
        subjectIconPanel.setLayout(subjectIconPanelLayout);
        subjectIconPanelLayout.setHorizontalGroup(
            subjectIconPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );
        subjectIconPanelLayout.setVerticalGroup(
            subjectIconPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );

        contentIconPanel.setName("jBild1"); // NOI18N
        contentIconPanel.setPreferredSize(new java.awt.Dimension(16, 16));

        javax.swing.GroupLayout contentIconPanelLayout = new javax.swing.GroupLayout(contentIconPanel);
        contentIconPanel.setLayout(contentIconPanelLayout);
        contentIconPanelLayout.setHorizontalGroup(
            contentIconPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );
        contentIconPanelLayout.setVerticalGroup(
            contentIconPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );

        senderIconPanel.setName("jBild1"); // NOI18N
        senderIconPanel.setPreferredSize(new java.awt.Dimension(16, 16));

        javax.swing.GroupLayout senderIconPanelLayout = new javax.swing.GroupLayout(senderIconPanel);
        senderIconPanel.setLayout(senderIconPanelLayout);
        senderIconPanelLayout.setHorizontalGroup(
            senderIconPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );
        senderIconPanelLayout.setVerticalGroup(
            senderIconPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );

        testIconPanel.setName("jBild1"); // NOI18N
        testIconPanel.setPreferredSize(new java.awt.Dimension(16, 16));

        javax.swing.GroupLayout testIconPanelLayout = new javax.swing.GroupLayout(testIconPanel);
        testIconPanel.setLayout(testIconPanelLayout);
        testIconPanelLayout.setHorizontalGroup(
            testIconPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );
        testIconPanelLayout.setVerticalGroup(
            testIconPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );

        // Estimate and count start as "---" and are not changed by refresh().
        toSendValueLabel.setText("---");

        toSendLabel.setText("Zu versenden:");

        testMailField.setText("jTextField2");

        testNameField.setText("jTextField3");

        anredeLabel.setText("Anrede:");

        // The icon is loaded from the classpath root; getResource returns null if the file is
        // absent, and ImageIcon then fails with a NullPointerException, so this resource must be
        // on the classpath for the panel to be built at all.
        sendTestButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/start_mig_button 24-24.png"))); // NOI18N
        sendTestButton.setText("Versand testen");
        // TestSendListener is handed this panel, which gives it access to the package-visible
        // sendTestButtonActionPerformed; this is the button's only action listener added here.
        sendTestButton.addActionListener(new TestSendListener(this));

        // Editable so a salutation outside the list can be typed; the four placeholder items are
        // replaced by refresh().
        anredeCombo.setEditable(true);
        anredeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        testNameLabel.setText("Name:");

        testMailLabel.setText("Empfänger:");

        startedLabel.setText("Gestartet:");

        startedValueLabel.setText("jLabel18");

        endedLabel.setText("Beendet:");

        endedValueLabel.setText("jLabel19");

        durationLabel.setText("Dauer:");

        speedLabel.setText("Geschwindigkeit:");

        durationValueLabel.setText("jLabel20");

        speedValueLabel.setText("jLabel21");

        senderStepLabel.setText("Absender-Einstellungen angeben");

        testStepLabel.setText("Test-Versand durchführen");

        versandIconPanel.setName("jBild1"); // NOI18N
        versandIconPanel.setPreferredSize(new java.awt.Dimension(16, 16));

        javax.swing.GroupLayout versandIconPanelLayout = new javax.swing.GroupLayout(versandIconPanel);
        versandIconPanel.setLayout(versandIconPanelLayout);
        versandIconPanelLayout.setHorizontalGroup(
            versandIconPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );
        versandIconPanelLayout.setVerticalGroup(
            versandIconPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );

        // A label of four spaces; in the layout it follows a gap with a preferred size of 485
        // pixels, which widens the step column.
        spacerLabel.setText("    ");

        massSendLabel.setText("Massenversand starten");

        resultIconPanel.setName("jBild1"); // NOI18N
        resultIconPanel.setPreferredSize(new java.awt.Dimension(16, 16));

        javax.swing.GroupLayout resultIconPanelLayout = new javax.swing.GroupLayout(resultIconPanel);
        resultIconPanel.setLayout(resultIconPanelLayout);
        resultIconPanelLayout.setHorizontalGroup(
            resultIconPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );
        resultIconPanelLayout.setVerticalGroup(
            resultIconPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );

        mailsSentLabel.setText("Mails versendet:");

        errorsLabel.setText("Fehler:");

        mailsSentValueLabel.setText("jLabel41");

        errorsValueLabel.setText("jLabel42");

        // Horizontally the panel is a column of seven 16-pixel status panels beside a wide column
        // of step captions. The test form is indented 10 pixels and the result figures 43 pixels;
        // the progress bar, test name field and test mail field grow with extra width, and the
        // result caption is fixed at 308 pixels.
        javax.swing.GroupLayout versandPanelLayout = new javax.swing.GroupLayout(versandPanel);
        versandPanel.setLayout(versandPanelLayout);
        versandPanelLayout.setHorizontalGroup(
            versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(versandPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(recipientIconPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(subjectIconPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(contentIconPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(senderIconPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(testIconPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(versandIconPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(resultIconPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(testStepLabel)
                    .addComponent(subjectStepLabel)
                    .addComponent(recipientStepLabel)
                    .addComponent(contentStepLabel)
                    .addComponent(senderStepLabel)
                    .addGroup(versandPanelLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(anredeLabel)
                            .addComponent(testNameLabel)
                            .addComponent(testMailLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(anredeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(sendTestButton, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(testNameField, javax.swing.GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)
                            .addComponent(testMailField, javax.swing.GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)))
                    .addComponent(massSendLabel)
                    .addGroup(versandPanelLayout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 485, Short.MAX_VALUE)
                        .addComponent(spacerLabel))
                    .addGroup(versandPanelLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(versandPanelLayout.createSequentialGroup()
                                .addComponent(estimatedDurationLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(estimatedDurationValueLabel))
                            .addGroup(versandPanelLayout.createSequentialGroup()
                                .addComponent(versandHeaderLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(progressBar, javax.swing.GroupLayout.DEFAULT_SIZE, 432, Short.MAX_VALUE))
                            .addGroup(versandPanelLayout.createSequentialGroup()
                                .addComponent(toSendLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(toSendValueLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(versandPanelLayout.createSequentialGroup()
                        .addGap(43, 43, 43)
                        .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(startedLabel)
                            .addComponent(mailsSentLabel)
                            .addComponent(errorsLabel)
                            .addComponent(durationLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(errorsValueLabel)
                            .addGroup(versandPanelLayout.createSequentialGroup()
                                .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(startedValueLabel)
                                    .addComponent(durationValueLabel))
                                .addGap(91, 91, 91)
                                .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, versandPanelLayout.createSequentialGroup()
                                        .addGap(45, 45, 45)
                                        .addComponent(endedLabel))
                                    .addComponent(speedLabel, javax.swing.GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(speedValueLabel)
                                    .addComponent(endedValueLabel)))
                            .addComponent(mailsSentValueLabel)))
                    .addComponent(resultStepLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 308, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Vertically the first three icons stack beside the first three step captions, and the
        // sender and test rows each pair an icon with its caption. The sending and result icons
        // are aligned to the bottom edge of the test form and of the sending block, so they line
        // up with the mass-send and result captions.
        versandPanelLayout.setVerticalGroup(
            versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(versandPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(versandPanelLayout.createSequentialGroup()
                        .addComponent(recipientIconPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(subjectIconPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(contentIconPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(versandPanelLayout.createSequentialGroup()
                        .addComponent(recipientStepLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(subjectStepLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(contentStepLabel)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(senderStepLabel)
                    .addComponent(senderIconPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(testIconPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(testStepLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(versandPanelLayout.createSequentialGroup()
                        .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(testMailField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(testMailLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(anredeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(anredeLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(testNameLabel)
                            .addComponent(testNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sendTestButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(spacerLabel)
                            .addComponent(massSendLabel)))
                    .addComponent(versandIconPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(versandPanelLayout.createSequentialGroup()
                        .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(versandHeaderLabel)
                            .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(estimatedDurationLabel)
                            .addComponent(estimatedDurationValueLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(toSendLabel)
                            .addComponent(toSendValueLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(resultStepLabel))
                    .addComponent(resultIconPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(startedLabel)
                    .addGroup(versandPanelLayout.createSequentialGroup()
                        .addComponent(startedValueLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(durationValueLabel)
                            .addComponent(durationLabel)))
                    .addGroup(versandPanelLayout.createSequentialGroup()
                        .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(endedLabel)
                            .addComponent(endedValueLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(speedLabel)
                            .addComponent(speedValueLabel))))
                .addGap(18, 18, 18)
                .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(mailsSentLabel)
                    .addComponent(mailsSentValueLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(versandPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(errorsLabel)
                    .addComponent(errorsValueLabel))
                .addContainerGap(103, Short.MAX_VALUE))
        );

        // All value widgets in this section are read-only or disabled, since refresh() fills them
        // from the stored mail account and saveInput() does not read them.
        senderSettingsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Absender Einstellungen"));

        ownNameLabel.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        ownNameLabel.setText("Ihr Name:");

        senderNameField.setEditable(false);
        senderNameField.setText("jTextField1");

        senderMailLabel.setText("E-Mail:");

        senderPasswordLabel.setText("E-Mail Password:");

        senderMailField.setEditable(false);

        senderPasswordField.setEditable(false);

        senderHostField.setEditable(false);

        protocolLabel.setText("Verbindungsprotokoll:");

        hostLabel.setText("Host:");

        // A single fixed entry shown disabled; nothing in this panel reads its selection.
        protocolCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "TLS" }));
        protocolCombo.setEnabled(false);

        portLabel.setText("Port:");

        portField.setEditable(false);

        javax.swing.GroupLayout senderSettingsPanelLayout = new javax.swing.GroupLayout(senderSettingsPanel);
        senderSettingsPanel.setLayout(senderSettingsPanelLayout);
        // Captions are right-aligned and values left-aligned. The port field is fixed at 110
        // pixels and the protocol combo at its preferred size, while the other fields prefer 362
        // pixels and can grow.
        senderSettingsPanelLayout.setHorizontalGroup(
            senderSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(senderSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(senderSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(portLabel)
                    .addComponent(hostLabel)
                    .addComponent(senderMailLabel)
                    .addComponent(senderPasswordLabel)
                    .addComponent(ownNameLabel)
                    .addComponent(protocolLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(senderSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(senderNameField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE)
                    .addComponent(senderMailField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE)
                    .addComponent(senderPasswordField, javax.swing.GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE)
                    .addComponent(protocolCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(senderHostField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE)
                    .addComponent(portField, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        senderSettingsPanelLayout.setVerticalGroup(
            senderSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(senderSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(senderSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(senderNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ownNameLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(senderSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(senderMailField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(senderMailLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(senderSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(senderPasswordLabel)
                    .addComponent(senderPasswordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(senderSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(protocolLabel)
                    .addComponent(protocolCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(senderSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(hostLabel)
                    .addComponent(senderHostField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(senderSettingsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(portLabel)
                    .addComponent(portField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(54, Short.MAX_VALUE))
        );

        // The two left sections share one non-resizable parallel group, so both take the width of
        // the wider one. versandPanel sits to their right at its preferred width, followed by a
        // fixed 383-pixel gap.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(senderSettingsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(versandInfoPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(versandPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(383, 383, 383))
        );
        // versandPanel spans the full height, while the info section keeps its preferred height
        // above the sender section, which takes the remaining height; a bottom gap of 171 pixels
        // closes the sequence.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(versandPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(versandInfoPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(senderSettingsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(171, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * Sends one test mail for the mailing. Both checks run against the DTO, not the widgets, so
     * the test only ever uses saved values. After a successful send the test step is marked done,
     * the view refreshed and the mailing list saved; if sendMailTo throws, nothing is marked or
     * saved and a generic error dialog appears. Dialog titles are looked up through
     * appContext.translateId.
     */
    void sendTestButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // While isSaveEnabled() is true the send is refused, because the test would otherwise go
        // to the DTO's older values while the fields show newer ones.
        if (sender.isSaveEnabled()) {
            JOptionPane.showMessageDialog(this, "Bitte speichern Sie zuerst Ihre Angaben.", appContext.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Only the recipient address is required; salutation and name may be empty. getTestMail
        // must not return null, since isEmpty is called on it directly.
        if (versand.getTestMail().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Bitte geben Sie einen Test-Empfänger an.", appContext.translateId(29), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The recipient object exists only for this send and is not added to any list; it carries
        // the three stored test values.
        MvEmpfaengerDto empfaenger = new MvEmpfaengerDto();
        empfaenger.setMail(versand.getTestMail());
        empfaenger.setAnrede(versand.getTestAnrede());
        empfaenger.setName(versand.getTestName());

        try {
            // Every statement from here to the success dialog sits inside one try, so an exception
            // from refresh() or from the save leads to the same failure message as a failed
            // delivery.
            sender.sendMailTo(empfaenger);
            // Set before refresh() so the test icon turns to ok, and refresh() runs before the
            // save so that a sender flag it sets is already on the DTO when the mailing list is
            // written.
            versand.setFlagTestversand(true);
            refresh();
            appContext.getDatabase().getMvListe().save();
            JOptionPane.showMessageDialog(this, "Eine Test-E-Mail ist versendet.", appContext.translateId(60), JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            // The exception is neither shown nor rethrown; the user gets one message that covers
            // both wrong parameters and connection problems.
            JOptionPane.showMessageDialog(this,
                    "Test-Versand ist fehlgeschlagen. Überprüfen Sie Ihre Parameter und Ihre Internet-Verbindung.",
                    appContext.translateId(29), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Replaces a status panel's content with a single ImagePanel for the given file, fixed at 16
     * by 16 pixels in both directions. It is static and touches only the panel it is given, so the
     * same helper serves all seven status panels.
     */
    private static void setStatusIcon(String fileName, int dimension, JPanel panel) {

        ImagePanel icon = new ImagePanel(fileName);

        GroupLayout layout = new GroupLayout(panel);
        // Removing the previous children before installing the new layout means each call leaves
        // exactly one icon, however often refresh() runs.
        panel.removeAll();
        panel.setLayout(layout);

        // GroupLayout adds the icon to the panel itself when it is placed in a group, so no
        // explicit add is needed; minimum, preferred and maximum are all 16, so the icon never
        // stretches.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(icon, 16, 16, 16)
                )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(icon, 16, 16, 16)
                )
        );
    }

    /**
     * Registers a FieldChangeListener on the component's document, so every insert, remove and
     * attribute change of its text is reported, including those caused by setText: replacing "x"
     * with "abc" produces a remove event followed by an insert event. The listener is given this
     * panel, not the component.
     */
    private void watchTextChanges(javax.swing.text.JTextComponent textComponent) {
        textComponent.getDocument().addDocumentListener(new dordeto.shipping.ui.FieldChangeListener(this));
    }
    
    /**
     * The widget fields below are all created in initComponents; refresh() and saveInput() only
     * change their contents and visibility, never replace them.
     */
    private javax.swing.JComboBox<String> anredeCombo;
    private javax.swing.JLabel anredeLabel;
    private javax.swing.JTextArea commentArea;
    private javax.swing.JLabel commentLabel;
    private javax.swing.JScrollPane commentScroll;
    /**
     * The seven icon panels (content, recipient, result, sender, subject, test and sending) are
     * the checklist cells whose content setStatusIcon swaps.
     */
    private javax.swing.JPanel contentIconPanel;
    private javax.swing.JLabel contentStepLabel;
    private javax.swing.JLabel createdLabel;
    private javax.swing.JLabel createdValueLabel;
    private javax.swing.JLabel durationLabel;
    private javax.swing.JLabel durationValueLabel;
    private javax.swing.JLabel endedLabel;
    private javax.swing.JLabel endedValueLabel;
    private javax.swing.JLabel errorsLabel;
    private javax.swing.JLabel errorsValueLabel;
    private javax.swing.JLabel estimatedDurationLabel;
    private javax.swing.JLabel estimatedDurationValueLabel;
    private javax.swing.JLabel hostLabel;
    private javax.swing.JLabel idValueLabel;
    private javax.swing.JLabel mailsSentLabel;
    private javax.swing.JLabel mailsSentValueLabel;
    private javax.swing.JLabel massSendLabel;
    private javax.swing.JLabel ownNameLabel;
    /**
     * The sender fields here are read-only, filled by refresh() from the first mail account.
     */
    private javax.swing.JTextField portField;
    private javax.swing.JLabel portLabel;
    private javax.swing.JProgressBar progressBar;
    private javax.swing.JComboBox<String> protocolCombo;
    private javax.swing.JLabel protocolLabel;
    private javax.swing.JPanel recipientIconPanel;
    private javax.swing.JLabel recipientStepLabel;
    private javax.swing.JPanel resultIconPanel;
    private javax.swing.JLabel resultStepLabel;
    private javax.swing.JTextField senderHostField;
    private javax.swing.JPanel senderIconPanel;
    private javax.swing.JTextField senderMailField;
    private javax.swing.JLabel senderMailLabel;
    private javax.swing.JTextField senderNameField;
    private javax.swing.JTextField senderPasswordField;
    private javax.swing.JLabel senderPasswordLabel;
    private javax.swing.JPanel senderSettingsPanel;
    private javax.swing.JLabel senderStepLabel;
    /**
     * Disabled by refresh() once the mailing has a non-empty status; its clicks reach
     * sendTestButtonActionPerformed through TestSendListener.
     */
    private javax.swing.JButton sendTestButton;
    private javax.swing.JLabel speedLabel;
    private javax.swing.JLabel speedValueLabel;
    private javax.swing.JLabel spacerLabel;
    private javax.swing.JLabel startedLabel;
    private javax.swing.JLabel startedValueLabel;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JLabel statusValueLabel;
    private javax.swing.JPanel subjectIconPanel;
    private javax.swing.JLabel subjectStepLabel;
    private javax.swing.JPanel testIconPanel;
    private javax.swing.JLabel testMailLabel;
    /**
     * Watched for changes; its text reaches the DTO only through saveInput(), and the test send
     * reads the DTO value, not this field.
     */
    private javax.swing.JTextField testMailField;
    private javax.swing.JLabel testNameLabel;
    private javax.swing.JTextField testNameField;
    private javax.swing.JLabel testStepLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JTextField titleField;
    private javax.swing.JLabel toSendLabel;
    private javax.swing.JLabel toSendValueLabel;
    private javax.swing.JLabel versandHeaderLabel;
    private javax.swing.JPanel versandIconPanel;
    private javax.swing.JLabel versandIdLabel;
    private javax.swing.JPanel versandInfoPanel;
    private javax.swing.JPanel versandPanel;

}
