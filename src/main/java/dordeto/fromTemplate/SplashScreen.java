package dordeto.fromTemplate;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * Borderless window in the middle of the screen that shows the start image, with a version text
 * and a progress bar drawn over its bottom edge. It is shown at once.
 */
public final class SplashScreen extends JWindow {
    private Image image;
    private String text = "";
    private int progress = 0;

    public SplashScreen(Image image) {
        this.image = image;

        JPanel content = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                paintSplash(g, getWidth(), getHeight());
            }
        };
        // At least 200 by 100, so the text and the bar fit. This also holds for a tiny image or
        // one not yet loaded, for which getWidth(null) returns -1.
        int width = Math.max(image.getWidth(null), 200);
        int height = Math.max(image.getHeight(null), 100);
        content.setPreferredSize(new Dimension(width, height));
        setContentPane(content);
        pack();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
        // Kept above other windows while the program loads.
        setAlwaysOnTop(true);
        // Shown by the constructor itself, so it appears before the loading work starts.
        setVisible(true);
    }

    private void paintSplash(Graphics g, int width, int height) {
        g.drawImage(image, 0, 0, null);
        g.setColor(Color.DARK_GRAY);
        // 14 pixels above the bottom edge, clear of the 4-pixel bar.
        g.drawString(text, 10, height - 14);
        // A thin bar along the bottom edge, filled to the progress in percent.
        g.setColor(new Color(0, 120, 215));
        // Multiplying first keeps the integer division exact enough: width 400 at 25 percent gives
        // 100 pixels.
        g.fillRect(0, height - 4, width * progress / 100, 4);
    }

    /**
     * Text drawn at the bottom left, e.g. the version.
     */
    public void setText(String text) {
        this.text = text;
        repaint();
    }

    /**
     * Progress from 0 to 100.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        repaint();
    }

    public int getProgress() {
        return progress;
    }
}
