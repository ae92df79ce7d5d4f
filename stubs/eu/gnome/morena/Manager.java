// Stand-in for the Morena scanner library (not served by a registry): lists the one stand-in
// scanner device of eu.gnome.morena.Scanner.
package eu.gnome.morena;

import java.awt.Component;
import java.util.Collections;
import java.util.List;

public class Manager {

    private static Manager instance;
    private final List<Device> devices = Collections.singletonList(new Scanner("Scanner"));

    public static synchronized Manager getInstance() {
        if (instance == null) {
            instance = new Manager();
        }
        return instance;
    }

    public List<Device> listDevices() {
        return devices;
    }

    public Device selectDevice(Component parent) {
        return devices.get(0);
    }
}
