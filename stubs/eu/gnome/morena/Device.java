// Stand-in for the Morena scanner library (not served by a registry): an image source.
package eu.gnome.morena;

public interface Device {
    void startTransfer(TransferListener listener);
}
