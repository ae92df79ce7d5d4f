package dordeto.fromTemplate;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

import dordeto.Controller;

/**
 * Input helpers for text components: a length limit, the read-only and disabled look, and the
 * right-click menu with cut, copy and paste. An instance runs the progress of the splash screen
 * while the program loads.
 */
public final class TextFieldLimiter {
    private SplashScreen splash;
    private Timer timer;

    /**
     * Shows the version on the splash and moves its progress bar on until close is called; the bar
     * slows down towards the end and never reaches it by itself.
     */
    public TextFieldLimiter(String version, SplashScreen splash) {
        this.splash = splash;
        splash.setText(version);
        // The Swing timer calls step on the event thread every 100 ms.
        timer = new Timer(100, this::step);
        timer.start();
    }

    private void step(ActionEvent event) {
        int progress = splash.getProgress();
        // From 0 the step is 9, at 50 it is 4, and from 76 on it is 1 per tick. setProgress caps
        // the value at 100.
        splash.setProgress(progress + Math.max(1, (95 - progress) / 10));
    }

    /**
     * Fills the bar and closes the splash screen.
     */
    public void close() {
        // Stopped first so no later tick moves the bar after it was set to 100.
        timer.stop();
        splash.setProgress(100);
        splash.setVisible(false);
        splash.dispose();
    }

    /*--------------------------------------------------------------------------------------------*
     * Length limit
     *-------------------------------------------------------------------------------------------*/

    /**
     * Input that would make the text longer than maxLength characters is cut to fit; text already
     * in the field is left alone.
     */
    public static void limit(JTextComponent component, int maxLength) {
        // Only an AbstractDocument takes a filter; other documents stay unlimited. Any filter
        // already set is replaced.
        if (component.getDocument() instanceof AbstractDocument) {
            ((AbstractDocument) component.getDocument()).setDocumentFilter(new LengthFilter(maxLength));
        }
    }

    public static void limitLength(JTextComponent component, int maxLength) {
        limit(component, maxLength);
    }

    /*--------------------------------------------------------------------------------------------*
     * Read-only and disabled look
     *-------------------------------------------------------------------------------------------*/

    /**
     * A read-only field gets the inactive background, so it can be told from an editable one.
     */
    public static void setEditable(JTextComponent component, boolean editable) {
        component.setEditable(editable);
        component.setBackground(UIManager.getColor(editable ? "TextField.background" : "TextField.inactiveBackground"));
    }

    /**
     * Leaves the field as it is: the ID and date fields it is called for are typed into, and the
     * expense import's format fields keep what the dialog itself sets.
     */
    public static void apply(JTextComponent component, boolean editable) {
    }

    public static void limitLength(JTextComponent component, boolean editable) {
        setEditable(component, editable);
    }

    public static void install(JTextComponent component, boolean editable) {
        setEditable(component, editable);
    }

    public static void setEnabled(JComponent component, boolean enabled) {
        component.setEnabled(enabled);
        Color background = UIManager.getColor(enabled ? "TextField.background" : "TextField.inactiveBackground");
        // If the look and feel has no such key, the current background stays.
        if (background != null) {
            component.setBackground(background);
        }
    }

    /*--------------------------------------------------------------------------------------------*
     * Context menu
     *-------------------------------------------------------------------------------------------*/

    /**
     * Adds the right-click menu with cut, copy and paste, labelled in the program's language
     * (German, otherwise English).
     */
    public static void install(Controller controller, JTextComponent component) {
        // Any language other than "de" gets English labels.
        boolean german = "de".equals(controller.getLanguage());
        JPopupMenu menu = new JPopupMenu();

        JMenuItem cutItem = new JMenuItem(german ? "Ausschneiden" : "Cut");
        cutItem.addActionListener(event -> component.cut());
        JMenuItem copyItem = new JMenuItem(german ? "Kopieren" : "Copy");
        copyItem.addActionListener(new CopyActionListener(component));
        JMenuItem pasteItem = new JMenuItem(german ? "Einfügen" : "Paste");
        pasteItem.addActionListener(event -> component.paste());
        menu.add(cutItem);
        menu.add(copyItem);
        menu.add(pasteItem);

        component.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                // The popup trigger comes on press on some platforms and on release on others, so
                // both are checked.
                showMenu(event);
            }

            @Override
            public void mouseReleased(MouseEvent event) {
                showMenu(event);
            }

            private void showMenu(MouseEvent event) {
                if (event.isPopupTrigger()) {
                    // Start and end differ only when some text is selected.
                    boolean selected = component.getSelectionStart() != component.getSelectionEnd();
                    // Worked out each time the menu opens: Cut needs a selection and an editable
                    // field, Copy needs a selection, Paste needs an editable field.
                    cutItem.setEnabled(selected && component.isEditable());
                    copyItem.setEnabled(selected);
                    pasteItem.setEnabled(component.isEditable());
                    menu.show(component, event.getX(), event.getY());
                }
            }
        });
    }

    public static void limit(Controller controller, JTextComponent component) {
        install(controller, component);
    }

    public static void attach(Controller controller, JTextComponent component) {
        install(controller, component);
    }

    private static final class LengthFilter extends DocumentFilter {
        private final int maxLength;

        LengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
                throws BadLocationException {
            // Routed through replace so typing and pasting get the same limit.
            replace(fb, offset, 0, text, attr);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                throws BadLocationException {
            // Null text only deletes, which can never exceed the limit.
            if (text == null) {
                super.replace(fb, offset, length, text, attrs);
                return;
            }
            // Room left after removing the replaced part. With maxLength 10, 8 characters and 2 of
            // them replaced by "abcdef", room is 4 and "abcd" goes in.
            int room = maxLength - (fb.getDocument().getLength() - length);
            if (room <= 0) {
                // Text longer than the limit already gives no room. The replaced part is still
                // removed, so deleting keeps working.
                super.replace(fb, offset, length, "", attrs);
            } else {
                super.replace(fb, offset, length, text.length() > room ? text.substring(0, room) : text, attrs);
            }
        }
    }
}
