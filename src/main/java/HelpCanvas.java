/*
 * Draws a help panel: a heading centred at the top and one at the bottom, a three-pixel blue band
 * across the middle with a black divider above it, and six messages in left and right columns.
 * Each setMessage method stores text by slot, sets optimize and repaints, so the next paint only
 * clears and redraws the message rows; paint then resets optimize so later repaints draw
 * everything again.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

class HelpCanvas extends Canvas {

  public HelpCanvas(String heading1, String heading2) {
    this.heading1 = heading1;
    this.heading2 = heading2;
  }

  public void paint(Graphics g) {
    Dimension size = getSize();
    Font      save = g.getFont();
    
    Font head = new Font("Helvetica", Font.BOLD, 12);
    Font msgs = new Font("Helvetica", Font.PLAIN, 10);

    // figure out the height of each item
    g.setFont(msgs);
    int msgHeight = g.getFontMetrics().getHeight();

    g.setFont(head);
    FontMetrics fm      = g.getFontMetrics();
    int         height  = fm.getHeight();
    // With a 200-pixel-high canvas this puts the band at y 112, slightly below centre.
    int         middle  = size.height/2+12;

    if (!optimize) {

      // -- Top heading ---------------------------------------------

      int       width     = fm.stringWidth(heading1)+4;
      // Centres the text: in a 100-pixel-wide canvas a 56-pixel string gives width 60 and x 22.
      int       x    = (size.width - width)/2+2;
      int       y    = height+2;

      g.drawString(heading1, x, y);

      // -- Bottom heading ------------------------------------------

      width = fm.stringWidth(heading2)+4;
      x     = (size.width - width)/2+2;
      y     = size.height-2;

      g.drawString(heading2, x, y);

      g.setColor(Color.blue);
      for (int i = -1; i <= 1; i++) {
        g.drawLine(0, middle+i, size.width, middle+i);
      }

      g.setColor(Color.black);
      // The divider runs from two message rows above the band to one row below it; with msgHeight
      // 12 and middle 112 that is y 86 to 124.
      g.drawLine(size.width/2, middle-(msgHeight*2+2), size.width/2, middle+msgHeight);
    }

    // -- Message 1 (top) ----------------------------------------------

    g.setFont(msgs);
    FontMetrics fmMsg = g.getFontMetrics();
    int msgYStart = (height+4);
    int msgHeight2 = fmMsg.getHeight();
    
    // Each half is cleared separately, leaving a 4-pixel gap around the centre so the divider
    // survives a message-only repaint.
    g.clearRect(0,msgYStart, size.width/2-2, (msgHeight2+2)*2);
    g.clearRect(size.width/2+2,msgYStart, size.width/2-2, (msgHeight2+2)*2);
    
    // The bottom row starts at middle+2, just under the band drawn from middle-1 to middle+1.
    g.clearRect(0,middle+2, size.width/2-2, msgHeight2+2);
    g.clearRect(size.width/2+2,middle+2, size.width/2-2, msgHeight2+2);

    g.setColor(Color.red);
    int width = fmMsg.stringWidth(messages[MESSAGE1_1])+4;
    int x = 2;
    int y = height + msgHeight2+4;

    g.drawString(messages[MESSAGE1_1], x, y);

    width = fmMsg.stringWidth(messages[MESSAGE1_2]);
    x = size.width - width-2;
    g.drawString(messages[MESSAGE1_2], x, y);

    width = fmMsg.stringWidth(messages[MESSAGE1_1EXT])+4;
    x = 2;
    y = height+2 + msgHeight2*2 + 4;
    g.drawString(messages[MESSAGE1_1EXT], x, y);

    width = fmMsg.stringWidth(messages[MESSAGE1_2EXT]);
    x = size.width - width-2;
    g.drawString(messages[MESSAGE1_2EXT], x, y);

    // -- Message 2 (bottom) ---------------------------------------

    width = fmMsg.stringWidth(messages[MESSAGE2_1])+4;
    x        = 2;
    y        = middle + msgHeight2+2;
    g.drawString(messages[MESSAGE2_1], x, y);

    width = fmMsg.stringWidth(messages[MESSAGE2_2]);
    x     = size.width - width-2;
    g.drawString(messages[MESSAGE2_2], x, y);

    g.setFont(save);
    
    optimize = false;
  }

  /**
   * Painting without the default background clear keeps the headings and lines from earlier paints
   * when optimize skips them.
   */
  public void update(Graphics g) {
    paint(g);
  }

  /**
   * The slot is the base index plus which, so which 0 is the left column and 1 the right.
   */
  public void setMessage1(String msg, int which) {
    messages[MESSAGE1_1+which] = msg;
    optimize = true;
    repaint();
    
  }

  public void setMessage1Ext(String msg, int which) {
    messages[MESSAGE1_1EXT+which] = msg;
    optimize = true;
    repaint();
  }

  public void setMessage2(String msg, int which) {
    messages[MESSAGE2_1+which] = msg;
    optimize = true;
    repaint();
  }

  private String            heading1 = "", heading2 = "";
  private String[]          messages = { "", "", "", "", "", "" };
  private boolean[]         highlights = new boolean[4];
  /**
   * MESSAGE1_1 has no initializer and so is 0.
   */
  private int               MESSAGE1_1, MESSAGE1_2 = 1;
  private int               MESSAGE1_1EXT = 2, MESSAGE1_2EXT = 3;
  private int               MESSAGE2_1 = 4, MESSAGE2_2 = 5;
  private boolean           optimize = false;

}
