package dordeto;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program's own parts as DordeTo.main joins them, on a fresh data folder, and answers
 * the modal option panes the code shows, so that tests can read what the code said. Each test
 * class runs in a JVM of its own (surefire reuseForks=false): the database connection is static.
 */
public final class TestApp {

    /** Texts of the option panes shown so far, in order. */
    public static final List<String> messages = new ArrayList<>();
    /** The answer given to the next confirm dialogs (JOptionPane.YES_OPTION by default). */
    public static volatile int answer = JOptionPane.YES_OPTION;

    /**
     * One watcher per JVM; watchDialogs starts it at most once.
     */
    private static Thread watcher;

    private TestApp() {
    }

    /** A Controller on a fresh data folder, past the database check, as DordeTo.main builds it. */
    public static Controller start() throws Exception {
        return start(Files.createTempDirectory("dordeto"));
    }

    public static Controller start(Path dir) throws Exception {
        // Static program state: each call points the whole JVM at this folder and language list.
        DordeTo.dataPath = dir.toString();
        DordeTo.languages = Arrays.asList("en", "de", "ru", "fr", "es", "it", "zh", "dk", "fi", "no", "se");
        watchDialogs();
        Controller controller = new Controller();
        // Runs the same database check the start runs, so a test begins past it.
        InvoiceHtmlBuilder.checkDbVersion(controller);
        return controller;
    }

    /** The main window, built on the event thread as the program builds it (not shown). */
    public static MainFrame frame(Controller controller) throws Exception {
        return edt(() -> new MainFrame(controller));
    }

    /** Runs on the event thread and hands back its result or its exception. */
    public static <T> T edt(Callable<T> call) throws Exception {
        // The references carry the result or the exception from the event thread back to this
        // thread. invokeAndWait returns only after they are set.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                // Checked and runtime exceptions are rethrown unchanged. An Error escapes
                // invokeAndWait as an InvocationTargetException.
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /** A field of the object or its superclasses, whatever its access. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        // The nearest declaration wins when a subclass hides a superclass field of the same name.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Calls a method of the object (or a static one of its class) by name, whatever its access. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Object owner, String name, Object... args) throws Exception {
        // A Class as owner means a static method of that class, invoked with a null receiver.
        Class<?> start = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        for (Class<?> c = start; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Matched by name and argument count only, so the first declared method that fits
                // is taken among overloads with equal counts.
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return (T) m.invoke(owner instanceof Class ? null : owner, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** The last option pane text, or "" when none was shown. */
    public static String lastMessage() {
        // Locked on the list, like the event thread does when it adds to it.
        synchronized (messages) {
            return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
        }
    }

    /** Answers every modal option pane the code shows: records its message and closes it. */
    private static synchronized void watchDialogs() {
        // Later start calls reuse the running watcher.
        if (watcher != null) {
            return;
        }
        watcher = new Thread(() -> {
            while (true) {
                try {
                    // Every 100 ms the scan runs on the event thread. A modal dialog keeps
                    // dispatching events, so the scan also reaches panes shown during a blocked
                    // click. Exceptions are swallowed so one failed scan does not stop the
                    // watcher.
                    Thread.sleep(100);
                    SwingUtilities.invokeAndWait(TestApp::answerDialogs);
                } catch (Exception e) {
                    // keep watching
                }
            }
        }, "dialog-watcher");
        // A daemon, so it never keeps the JVM alive after the tests.
        watcher.setDaemon(true);
        watcher.start();
    }

    private static void answerDialogs() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                JOptionPane pane = find(((JDialog) w).getContentPane());
                // UNINITIALIZED_VALUE marks a pane not yet answered, so each pane is recorded and
                // answered once.
                if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                    synchronized (messages) {
                        messages.add(String.valueOf(pane.getMessage()));
                    }
                    // Setting the value closes the pane's dialog. Custom options get the first
                    // one; standard panes get the current answer, e.g. YES_OPTION.
                    pane.setValue(pane.getOptions() != null ? pane.getOptions()[0] : Integer.valueOf(answer));
                }
            }
        }
    }

    /**
     * Depth first: the first option pane found, or null.
     */
    private static JOptionPane find(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JOptionPane) {
                return (JOptionPane) child;
            }
            if (child instanceof Container) {
                JOptionPane p = find((Container) child);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
