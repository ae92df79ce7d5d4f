/*
 * Small close button drawn as a cross in an editor tab's header. Clicking it removes the tab that
 * the header belongs to. When the editor reports unsaved changes, it first offers to save.
 */
package dordeto.employee.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.plaf.basic.BasicButtonUI;

final class TabCloseButton2 extends JButton implements ActionListener
{
  private RecordTabHeader owner;

  public TabCloseButton2(RecordTabHeader owner)
  {
      super();
      this.owner = owner;
      setPreferredSize(new Dimension(17, 17));
      setToolTipText(owner.context.translateId(26));
      // BasicButtonUI gives a plain button without look-and-feel decoration; the content area is
      // not filled and the border is not painted.
      setUI(new BasicButtonUI());
      setContentAreaFilled(false);
      setFocusable(false);
      setBorder(BorderFactory.createEtchedBorder());
      setBorderPainted(false);
      addMouseListener(RecordTabHeader.hoverListener);
      setRolloverEnabled(true);
      addActionListener(this);
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    int tabIndex;
    // -1 means this header is no longer attached to any tab, so there is nothing to remove.
    if((tabIndex = this.owner.tabbedPane.indexOfTabComponent(this.owner)) != -1) {
        int answer;
        if(this.owner.content.isSaveEnabled()) {
            // unsaved changes: ask first and keep the tab open if saving fails
            if((answer = JOptionPane.showConfirmDialog(null, "Wollen Sie Ihre Änderungen speichern?", this.owner.context.translateId(60), 0)) == 0 && !this.owner.content.save()) {
               return;
            }
        }

        // Reached after a successful save, a No answer, a closed dialog or when nothing was
        // unsaved; in the No and closed cases the changes are dropped with the tab.
        this.owner.tabbedPane.remove(tabIndex);
    }
  }

  /**
   * Left empty so look-and-feel updates do not replace the BasicButtonUI installed in the
   * constructor.
   */
  @Override
  public final void updateUI() {}

  @Override
  protected final void paintComponent(Graphics graphics)
  {
      super.paintComponent(graphics);
      // Drawing on a copy keeps the translate and stroke from leaking into the caller's Graphics;
      // the copy is disposed at the end.
      Graphics2D g2 = (Graphics2D)graphics.create();
      if(this.getModel().isPressed()) {
         // Shifting one pixel while pressed gives the cross a pushed-in look.
         g2.translate(1, 1);
      }

      g2.setStroke(new BasicStroke(2.0F));
      g2.setColor(Color.BLACK);
      if(this.getModel().isRollover()) {
         g2.setColor(Color.GRAY);
      }

      // The cross is inset 6 pixels on each side; at the preferred 17 by 17 size its strokes run
      // from (6,6) to (10,10) and from (10,6) to (6,10).
      g2.drawLine(6, 6, this.getWidth() - 6 - 1, this.getHeight() - 6 - 1);
      g2.drawLine(this.getWidth() - 6 - 1, 6, 6, this.getHeight() - 6 - 1);
      g2.dispose();
  }
}
