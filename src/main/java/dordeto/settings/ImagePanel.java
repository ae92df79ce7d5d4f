package dordeto.settings;

import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import dordeto.DordeTo;

/**
 * Panel that draws a classpath image at its top-left corner without scaling it.
 */
public final class ImagePanel extends JPanel{
    private Image image;

    /**
     * Erzeugt ein neues ImagePanel
     * @param image Der anzuzeigende Pfad zum Bild
     */
    public ImagePanel(String image){
        super();
        // The leading slash resolves the path from the classpath root rather than relative to the
        // DordeTo package.
        URL resource = DordeTo.class.getResource("/" + image);
        this.image = (new ImageIcon(resource)).getImage();
        if(this.image != null){
             this.repaint();
        }

    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    @Override
    protected final void paintComponent(Graphics g){
        // Guards painting so nothing is drawn when no image is held.
        if(this.image != null){
            g.drawImage(this.image, 0, 0, this);
        }

    }
}
