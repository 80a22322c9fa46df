/*
 * Canvas that draws a solid black bar as a link.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

class LinkCanvas extends Canvas {
  
  public LinkCanvas() {
  }

  public void paint(Graphics g) {
    Dimension size = getSize();

    g.setColor(Color.black);
    // The bar spans the full width, starts two pixels down, and is one third of the height tall.
    g.fillRect(0, 2, size.width, size.height/3);
  }
}
