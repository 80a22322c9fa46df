/*
 * Canvas drawing a vertical line down its middle with a horizontal foot along the bottom row,
 * pointing left or right as chosen at construction.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

class PointerCanvas extends Canvas {
  public static final byte LEFT = 0;
  public static final byte RIGHT = 1;

  public PointerCanvas(byte indicator) {
    this.indicator = indicator;
  }

  public void paint(Graphics g) {
    Dimension size = getSize();

    // Integer halving puts the line at x=2 on a width of 5.
    g.drawLine(size.width/2, 0, size.width/2, size.height);

    // Any indicator other than LEFT or RIGHT draws only the vertical line.
    switch(indicator) {
      case LEFT:
        // The foot sits on the last visible row.
        g.drawLine(0, size.height - 1, size.width/2, size.height - 1);
        break;
      case RIGHT:
        g.drawLine(size.width/2, size.height - 1, size.width, size.height - 1);
    }
  }

  private byte indicator = LEFT;
}
