// Stand-in for the Morena scanner library (not served by a registry): receives the events of a
// scan, as dordeto.file.ScanProgressDialog implements it.
package eu.gnome.morena;

import java.io.File;

public interface TransferListener {
    void transferProgress(int progress);
    void transferDone(File file);
    void transferFailed(int code, String text);
}
