// Stand-in for the Morena scanner library (not served by a registry): a plain stand-in for a
// scanner device. There is no hardware here: a transfer hands the listener a blank page image
// (A4 at 100 dpi, written to a temporary PNG file) as a scan would, after the caller's modal
// progress dialog is up.
package eu.gnome.morena;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

public class Scanner implements Device {

    private final String name;

    Scanner(String name) {
        this.name = name;
    }

    public boolean setupDevice(Component parent) {
        return true;
    }

    @Override
    public void startTransfer(TransferListener listener) {
        SwingUtilities.invokeLater(() -> {
            try {
                BufferedImage page = new BufferedImage(827, 1169, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = page.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, page.getWidth(), page.getHeight());
                g.dispose();
                File file = File.createTempFile("scan", ".png");
                ImageIO.write(page, "png", file);
                listener.transferProgress(100);
                listener.transferDone(file);
            } catch (IOException e) {
                listener.transferFailed(-1, e.getMessage());
            }
        });
    }

    @Override
    public String toString() {
        return name;
    }
}
