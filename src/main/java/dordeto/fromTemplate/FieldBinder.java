/*
 * Wires Swing listeners so that user input on form components reaches a Refreshable as an int
 * code, or a Callback as text. Every route to a Refreshable ends in fire, which checks isReady at
 * the moment of the event. Change bindings pick a listener by component type, and Enter bindings
 * go through onEnter's key listener. Listeners are only ever added, never removed, so binding one
 * component twice with the same code calls onAction twice per event.
 */
package dordeto.fromTemplate;

import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Binds form components to a Refreshable or a Callback. A change binding reports every change of
 * the component's value, an Enter binding reports the Enter key; both hand the code given here to
 * Refreshable.onAction, and only while Refreshable.isReady returns true. A component can carry
 * several bindings with different codes.
 */
public final class FieldBinder {

    /**
     * Only static methods; no instance is made.
     */
    private FieldBinder() {
    }

    /*--------------------------------------------------------------------------------------------*
     * Change bindings: every edit, selection or state change of the component
     *-------------------------------------------------------------------------------------------*/

    public static void bind(Refreshable target, JComponent component, int code) {
        // A component matching none of these types, such as a JList, gets no listener and the call
        // has no effect. Buttons get an item listener without the SELECTED filter, so a check box
        // reports both checking and unchecking.
        if (component instanceof JTextComponent) {
            ((JTextComponent) component).getDocument().addDocumentListener(new ChangeForwarder(target, code));
        } else if (component instanceof JComboBox) {
            // A selection change raises DESELECTED for the old item and SELECTED for the new one;
            // filtering on SELECTED turns a switch from item 2 to item 5 into one call, not two.
            JComboBox combo = (JComboBox) component;
            combo.addItemListener(event -> {
                if (event.getStateChange() == ItemEvent.SELECTED) {
                    fire(target, code);
                }
            });
            // Typing into an editable combo box counts as a change as well.
            if (combo.isEditable() && combo.getEditor().getEditorComponent() instanceof JTextComponent) {
                ((JTextComponent) combo.getEditor().getEditorComponent()).getDocument()
                        .addDocumentListener(new ChangeForwarder(target, code));
            }
        } else if (component instanceof AbstractButton) {
            ((AbstractButton) component).addItemListener(event -> fire(target, code));
        } else if (component instanceof JSpinner) {
            ((JSpinner) component).addChangeListener(event -> fire(target, code));
        }
    }

    /**
     * The methods from here to bindWithMode all delegate unchanged to the change binding.
     */
    public static void bindChange(Refreshable target, JComponent component, int code) {
        bind(target, component, code);
    }

    public static void addKeyBinding(Refreshable target, JComponent component, int code) {
        bind(target, component, code);
    }

    public static void attach(Refreshable target, JComponent component, int code) {
        bind(target, component, code);
    }

    public static void bindCheckBox(Refreshable target, JComponent component, int code) {
        bind(target, component, code);
    }

    public static void bindRadioButton(Refreshable target, JComponent component, int code) {
        bind(target, component, code);
    }

    public static void bindRefresh(Refreshable target, JComponent component, int code) {
        bind(target, component, code);
    }

    public static void bindTextChange(Refreshable target, JComponent component, int code) {
        bind(target, component, code);
    }

    public static void bindWithMode(Refreshable target, JComponent component, int code) {
        bind(target, component, code);
    }

    /*--------------------------------------------------------------------------------------------*
     * Enter bindings: the Enter key pressed in the component
     *-------------------------------------------------------------------------------------------*/

    public static void bindEnter(Refreshable target, JComponent component, int code) {
        // The lambda calls fire, so isReady is checked when Enter is pressed, not when the binding
        // is made.
        onEnter(component, () -> fire(target, code));
    }

    /**
     * The methods from here to restrict all delegate unchanged to bindEnter; addInputLimit and
     * restrict add only an Enter binding and set no length limit.
     */
    public static void bindAction(Refreshable target, JComponent component, int code) {
        bindEnter(target, component, code);
    }

    public static void bindKey(Refreshable target, JComponent component, int code) {
        bindEnter(target, component, code);
    }

    public static void bindEnterKey(Refreshable target, JComponent component, int code) {
        bindEnter(target, component, code);
    }

    public static void bindField(Refreshable target, JComponent component, int code) {
        bindEnter(target, component, code);
    }

    public static void bindTextField(Refreshable target, JComponent component, int code) {
        bindEnter(target, component, code);
    }

    public static void addInputLimit(Refreshable target, JComponent component, int code) {
        bindEnter(target, component, code);
    }

    public static void restrict(Refreshable target, JComponent component, int code) {
        bindEnter(target, component, code);
    }

    /**
     * Enter in the field hands the field's text to the callback.
     */
    public static void bind(Callback callback, JTextComponent field) {
        // getText is read when Enter is pressed, so the callback gets the text as it stands then;
        // isReady plays no part here.
        onEnter(field, () -> callback.accept(field.getText()));
    }

    public static void bindSubmit(Callback callback, JTextComponent field) {
        bind(callback, field);
    }

    /*--------------------------------------------------------------------------------------------*
     * Text handling of a single component
     *-------------------------------------------------------------------------------------------*/

    /**
     * In a text area Tab and Shift+Tab move the focus on instead of inserting a tab; a text field
     * selects its whole text when it gains the focus, so typing replaces it.
     */
    public static void bind(JTextComponent component) {
        // Every text component that is not a JTextArea, a JTextPane as well, gets the
        // select-on-focus behavior.
        if (component instanceof JTextArea) {
            // Null drops the area's own traversal key set, so it inherits the defaults, which
            // contain Tab and Shift+Tab.
            component.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
            component.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        } else {
            component.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent event) {
                    // Deferred so the selection is made after the focus event is handled; a mouse
                    // press that gave the focus would otherwise place the caret and clear the
                    // selection.
                    SwingUtilities.invokeLater(component::selectAll);
                }
            });
        }
    }

    public static void bindTextArea(JTextComponent component) {
        bind(component);
    }

    public static void configure(JTextComponent component) {
        bind(component);
    }

    public static void configureTextArea(JTextComponent component) {
        bind(component);
    }

    public static void installTextHandling(JTextComponent component) {
        bind(component);
    }

    public static void prepareArea(JTextComponent component) {
        bind(component);
    }

    public static void prepareTextField(JTextComponent component) {
        bind(component);
    }

    /*--------------------------------------------------------------------------------------------*
     * Helpers
     *-------------------------------------------------------------------------------------------*/

    static void fire(Refreshable target, int code) {
        // While isReady is false an event is dropped, not queued; it is not delivered later when
        // isReady turns true.
        if (target.isReady()) {
            target.onAction(code);
        }
    }

    private static void onEnter(JComponent component, Runnable action) {
        // One listener instance serves both the component and, for a combo box, its editor.
        KeyAdapter enterListener = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                // Reacts to the press, not the release, and ignores modifiers, so Shift+Enter or
                // Ctrl+Enter also run the action.
                if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                    action.run();
                }
            }
        };
        component.addKeyListener(enterListener);
        // An editable combo box gets its keys in the editor component.
        if (component instanceof JComboBox) {
            ((JComboBox) component).getEditor().getEditorComponent().addKeyListener(enterListener);
        }
    }

    /**
     * A named class is needed because DocumentListener has three methods; all three forward the
     * same code.
     */
    private static final class ChangeForwarder implements DocumentListener {
        private final Refreshable target;
        private final int code;

        ChangeForwarder(Refreshable target, int code) {
            this.target = target;
            this.code = code;
        }

        /**
         * setText on a field that already holds text removes and then inserts, so it reaches
         * onAction twice, once here and once through removeUpdate.
         */
        @Override
        public void insertUpdate(DocumentEvent event) {
            fire(target, code);
        }

        @Override
        public void removeUpdate(DocumentEvent event) {
            fire(target, code);
        }

        @Override
        public void changedUpdate(DocumentEvent event) {
            fire(target, code);
        }
    }
}
