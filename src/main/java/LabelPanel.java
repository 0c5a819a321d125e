/*
 * Draws one or more text lines into the panel's graphics, either as horizontal rows placed left,
 * right, centered or at an absolute position, or as a single string stacked one character per row.
 * setText and setLine store text into lines and can redraw at once, and draw delegates to
 * drawLines. drawLines clears the background, may outline the panel, gets metrics from fitFont and
 * then positions each row. fitFont shrinks the font until every line fits, unless a fixed font was
 * set.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

public class LabelPanel extends BasePanel {
  /**
   * The constructor makes this a one-element array, so only index 0 is valid for setLine unless
   * the array is replaced.
   */
  String[] lines; // lines of text
  Font currentFont;
  Font fixedFont = null; // fixed font, null = auto fit
  protected int align = 0; // 0 left, 2 centered, 1 right, else x position
  protected int valign = 0; // 0 top, 2 middle, 1 bottom, else y position
  protected Color textColor; // text color
  protected Color background = Color.white; // background color
  int padding = 0; // padding
  protected int mode = 20; // 20: horizontal lines, else one character per row
  private boolean bordered = false; //draw border?

  public LabelPanel(String text, int width, int height, int align) {
    super(width, height);
    lines = new String[1];
    lines[0] = text;
    this.align = align;
    valign=0;
    this.textColor = Color.black;
    background = Color.white;
    this.mode = 20;
  }


  public void setText(String text) {
    setLine(0, text, true);
  }

  /**
   * Specify a fixed font to use. The default is to automatically
   * shrinken the font if the text doesn't fit in the current
   * panel size.
   * @param f Font
   */
  public void setTextFont(Font f) {
    this.fixedFont = f;
  }

  /**
   * An index outside lines throws ArrayIndexOutOfBoundsException; with updateDisplay false the
   * change shows only on the next draw.
   */
  public void setLine(int line, String text, boolean updateDisplay) {
    lines[line] = text;
    if (updateDisplay)
      drawLines();
  }

  public void drawLines() {
    boolean flag=BasePanel.flowFlag;
    // Without a graphics context nothing can be drawn yet, so the call returns silently.
    if (graphics == null)
      return;
    if (background == null)
      background = Color.white;
    graphics.setColor(background);
    graphics.fillRect(0, 0, getSize().width, getSize().height);

    if(bordered){
      graphics.setColor(Color.red);
      graphics.drawRect(1, 1, getSize().width-4,getSize().height-4);
    }
    FontMetrics fm = fitFont();
    graphics.setColor(textColor);
    if (mode == 20) {
      int x;
      int y;
      // y is the text baseline; for middle alignment a 50-pixel panel with a 14-pixel line height
      // gives (50 + 14) / 2 = 32.
      if (valign == 2) y = (getSize().height +
          fm.getHeight()) / 2;
      else if (valign == 1)y = getSize().height -2;
      else if (valign == 0) y = fm.getHeight() + 2;
      else y = valign;
      if(flag) y = valign;
      // In horizontal mode the loop returns once every line is drawn, so the per-character code
      // below is reached only in other modes.
      for (int i = 0; ; i++) {
        if (i >= lines.length) {
          repaint();
          return;
        }
        // Centered example: width 100 and string width 40 give x = 30; right alignment goes
        // negative when the text is wider than the panel.
        if (align == 0) x = 1;
        else if (align == 2)x = (getSize().
             width - fm.stringWidth(lines[i])) /
                2;
        else if (align == 1)
          x = getSize().width - fm.stringWidth(lines[i]);
        else x = align;
        if(flag) x = align;
        graphics.drawString(lines[i], x, y);
        y += fm.getHeight();
        if(flag)break;
      }
    }

    String text = lines[0];

    // Rows are spaced by panel height divided by character count, for example 100 / 4 = 25 pixels
    // for four characters, each centered horizontally.
    int ydiff = (int) Math.floor( (double) getSize().height / text.length()
        );

    for (int i = 0; i < text.length(); i++) {
      String t = "" + text.charAt(i);
      graphics.drawString(t, (getSize().width - fm.stringWidth(t)) / 2,
                          (ydiff + fm.getHeight()) / 2 + i * ydiff);
      if(flag)break;
    }
    repaint();
  }


  protected FontMetrics fitFont() {
    boolean flag=BasePanel.flowFlag;
    currentFont = getFont();
    if (fixedFont != null)
      currentFont = fixedFont;
    graphics.setFont(currentFont);
    FontMetrics fm = graphics.getFontMetrics();

    // The smaller size carries over from line to line, so the final font fits the widest line and
    // every earlier line still fits.
    if (fixedFont == null && mode == 20) {
      for (int i = 0; i < lines.length; i++) {
        while (fm.stringWidth("" + lines[i]) >
               getSize().width - 2) {
          Font f = graphics.getFont();
          // Stopping at size 0 ends the loop even when a line can never fit.
          if (f.getSize() == 0 && !flag)break;
          Font newFont = new Font(f.getName(), f.getStyle(),
                                  f.getSize() - 1);
          graphics.setFont(newFont);
          fm = graphics.getFontMetrics();
          currentFont = newFont;
          if(flag)break;
        }
        if(flag)break;
      }
    }
    return fm;
  }

  protected void draw() {
    drawLines();
  }
}
