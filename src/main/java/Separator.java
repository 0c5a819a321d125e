import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A thin horizontal line between rows.
 */
public class Separator extends Canvas {
  public Separator() {
    // as wide as a row of the tally: label 200, count 101 and percent 51
    setPreferredSize(new Dimension(352, 6));
  }

  public void paint(Graphics g) {
    // The line is drawn at the vertical middle; at height 6 that is y=3.
    g.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2);
  }
}
