/*
 * Shows one image centred in a panel and rescales it whenever the panel is invalidated. invalidate
 * rebuilds the cached scaledImage: fit-inside mode, the one the public constructor selects, scales
 * by the smaller width or height ratio so the whole image fits, and the other mode scales by the
 * larger ratio so the image covers the panel and overflows. Both paths convert the image to a
 * BufferedImage and use the shared scaleImage, which shrinks in halving passes or grows in
 * doubling passes through scaleImageTo. paintComponent draws the cached copy if there is one, else
 * the original, centred.
 */
package dordeto.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public final class ImagePanel extends JPanel {

    /**
     * Original image; its natural width and height give the preferred size and are the reference
     * for every scale ratio.
     */
    private Image image;
    private boolean fitInside;
    /**
     * Copy sized for the current panel size, rebuilt on every invalidate; paintComponent prefers
     * it over the original.
     */
    private Image scaledImage;

    /**
     * The public constructor always selects fit-inside mode.
     */
    public ImagePanel(final Image image) {
        this(image, true);
    }

    private ImagePanel(final Image image, final boolean fitInside) {
        this.image = image;
        // fitInside starts out false, so passing true changes the flag and triggers invalidate,
        // which builds the first scaled copy while the panel still has zero size.
        this.setFitInside(fitInside);
    }

    private void setFitInside(final boolean fitInside) {
        // Only a real change of mode invalidates, so the scaled copy is not rebuilt when the mode
        // stays the same.
        if (fitInside != this.fitInside) {
            this.fitInside = fitInside;
            invalidate();
        }
    }

    @Override
    public final Dimension getPreferredSize() {
        // Without an image the panel falls back to Swing's normal preferred size; otherwise it
        // asks for the image's natural size.
        if (image == null) {
            return super.getPreferredSize();
        } else {
            return new Dimension(image.getWidth(this), image.getHeight(this));
        }
    }

    @Override
    protected final void paintComponent(final Graphics g) {
        super.paintComponent(g);

        Image toDraw = null;
        if (scaledImage != null) {
            toDraw = scaledImage;
        } else if (image != null) {
            toDraw = image;
        }
        // Centres the chosen image: a 200x100 image in a 400x300 panel is drawn at (100, 100), and
        // a larger cropping copy gets negative offsets so its middle shows.
        if (toDraw != null) {
            g.drawImage(toDraw, (getWidth() - toDraw.getWidth(this)) / 2, (getHeight() - toDraw.getHeight(this)) / 2, this);
        }
    }

    @Override
    public final void invalidate() {
        // Swing invalidates a component when its size changes, so the cached copy is recomputed
        // here for the new panel size.
        scaledImage = null;
        if (this.fitInside) {
            // Fit mode: a panel of 400x300 and an image of 800x400 give ratios 0.5 and 0.75; the
            // smaller one, 0.5, yields a 400x200 copy that fits.
            scaledImage = scaleImage(toBufferedImage(image), getSize(), new Dimension(image.getWidth(this), image.getHeight(this)), true);
        } else {
            // Crop mode takes the larger ratio instead: the same case gives 0.75 and a 600x300
            // copy whose left and right edges overflow the panel.
            scaledImage = scaleImageCropping(image, getSize(), new Dimension(image.getWidth(this), image.getHeight(this)), true);
        }
        super.invalidate();
    }

    /**
     * Copies any Image into a translucent BufferedImage compatible with the panel's screen, or
     * with the default screen while the panel has no graphics configuration yet.
     */
    private BufferedImage toBufferedImage(final Image image) {
        final Dimension size = new Dimension(image.getWidth(this), image.getHeight(this));
        final BufferedImage bimage;
        GraphicsConfiguration gc = getGraphicsConfiguration();
        if (gc == null) {
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice gd = ge.getDefaultScreenDevice();
            gc = gd.getDefaultConfiguration();
        }
        bimage = gc.createCompatibleImage(size.width, size.height, Transparency.TRANSLUCENT);
        // Converts the pixel data to premultiplied alpha.
        bimage.coerceData(true);

        final Graphics2D g2d = bimage.createGraphics();
        g2d.drawImage(image, 0, 0, this);
        g2d.dispose();
        return bimage;
    }

    private BufferedImage scaleImage(final BufferedImage source, final Dimension component, final Dimension source2, final boolean enlargeOnly) {
        double scale;
        // With no sizes to compare, the image keeps its own size (scale 1).
        if (source2 == null || component == null) {
            scale = 1;
        } else {
            final double x = (double) component.width / (double) source2.width;
            final double y = (double) component.height / (double) source2.height;
            // The smaller of the two ratios keeps both sides within the panel.
            scale = Math.min(y, x);
        }
        return scaleImage(source, scale, RenderingHints.VALUE_INTERPOLATION_BILINEAR, enlargeOnly);
    }

    private BufferedImage scaleImageCropping(final Image source, final Dimension component, final Dimension source2, final boolean enlargeOnly) {
        final BufferedImage source3 = toBufferedImage(source);
        final double x = (double) component.width / (double) source2.width;
        final double y = (double) component.height / (double) source2.height;
        // The larger ratio fills both dimensions, so one side usually overflows and is cut off
        // when drawn centred.
        final double scale = Math.max(y, x);
        return scaleImage(source3, scale, RenderingHints.VALUE_INTERPOLATION_BILINEAR, enlargeOnly);
    }

    private BufferedImage scaleImage(final BufferedImage image, final double scale, final Object hint, final boolean enlargeOnly) {
        BufferedImage result;
        // The target size is the source size times scale, rounded: 800x400 at 0.5 gives 400x200.
        int width = (int) Math.round(image.getWidth() * scale);
        int height = (int) Math.round(image.getHeight() * scale);

        if (scale <= 1.0d) {
            // Scale down in several halving passes until the target size is reached
            final int type = (image.getTransparency() == Transparency.OPAQUE) ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
            BufferedImage ret = image;
            // When both targets are zero, for example at the panel's zero size during
            // construction, a blank 1x1 image is returned.
            if (height <= 0 && width <= 0) {
                ret = new BufferedImage(1, 1, type);
            } else {
                int w = image.getWidth();
                int h = image.getHeight();
                // Each pass halves a side that is still above its target but clamps it at the
                // target, so a width of 800 aiming at 300 goes 800, 400, 300; the loop ends once
                // both sides match.
                do {
                    if (w > width) {
                        w /= 2;
                        if (w < width) {
                            w = width;
                        }
                    }

                    if (h > height) {
                        h /= 2;
                        if (h < height) {
                            h = height;
                        }
                    }

                    // A side whose target is 0 is still drawn one pixel wide, because
                    // BufferedImage needs positive dimensions.
                    BufferedImage tmp = new BufferedImage(Math.max(w, 1), Math.max(h, 1), type);
                    Graphics2D g2 = tmp.createGraphics();
                    g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, hint);
                    g2.drawImage(ret, 0, 0, w, h, null);
                    g2.dispose();

                    ret = tmp;
                } while (w != width || h != height);
            }
            result = ret;
        } else {
            // Enlarging goes through scaleImageTo in doubling passes.
            result = scaleImageTo(image, width, height, hint, true);
        }
        return result;
    }

    /**
     * Grows img to the target size; in high-quality mode each pass at most doubles a side and
     * clamps at the target, so 100 to 300 goes 200, then 300, and otherwise one pass draws
     * directly at the target size.
     */
    private static BufferedImage scaleImageTo(final BufferedImage img, final int targetWidth, final int targetHeight, final Object hint, final boolean highQuality) {
        BufferedImage ret = img;
        int w, h;
        if (highQuality) {
            // Use multi-step technique: start with original size, then
            // scale up in multiple passes with drawImage()
            // until the target size is reached
            w = img.getWidth();
            h = img.getHeight();
        } else {
            // Use one-step technique: scale directly from original
            // size to target size with a single drawImage() call
            w = targetWidth;
            h = targetHeight;
        }

        do {
            if (highQuality && w < targetWidth) {
                w *= 2;
                if (w > targetWidth) {
                    w = targetWidth;
                }
            }

            if (highQuality && h < targetHeight) {
                h *= 2;
                if (h > targetHeight) {
                    h = targetHeight;
                }
            }

            // Each pass draws the previous result into a new ARGB image, so transparency is kept
            // whatever the source image type.
            BufferedImage tmp = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = tmp.createGraphics();
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, hint);
            g2.drawImage(ret, 0, 0, w, h, null);
            g2.dispose();

            ret = tmp;
        } while (w != targetWidth || h != targetHeight);
        return ret;
    }
}
