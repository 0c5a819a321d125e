/*
 * Renders text into the panel's graphics as rows of single-character segments, each drawn normal,
 * subscript, superscript or enlarged. The constructor converts line feeds with replaceLineFeeds.
 * drawText clears the background and sets the font through applyFont, then either wraps the text
 * word by word itself or hands it to drawMultiLine, which splits on a marker token and lets each
 * row step the font down to fit. Both paths build TextLine objects, read their segments and
 * advance a fixed charWidth per segment on a 25-pixel row pitch. Because charWidth is static,
 * applyFont and setFontSize change it for every instance.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Multi-line text viewer. Text can be normal, subscript or superscript characters.
 *
 */
 public class TextPanel extends BasePanel {
  Font font; // text font
  /**
   * Any value other than -2 or -3 lays text out from the left at x = 1.
   */
  private int alignment=-1; // -1 left, -2 centered or -3 right. Default: left
  private Color textColor; // text color
  private Color backgroundColor=Color.white; // background color
  private int verticalOffset;
  private Vector lines;
  private String text=""; // text to draw
  private int yOffset=0; // Y offset
  private boolean bold=false; // draw text bold
  int fontSize; // font size, default:12pt
  private boolean multiLine=false; // mutli-line mode, default: single-line
  private boolean debug=false; // enable debug output
  private boolean includeWholeText=false; // include whole text in output (no line breaks)
  /**
   * Empty by default, so no character gets the larger font or the extra spacing until this array
   * is filled.
   */
  private char[] specialChars={}; // characters which are displayed in a larger font
  /**
   * Shared by all instances and recomputed as half the font size whenever a font is applied, so 12
   * pt gives 6 pixels.
   */
  public static int charWidth=6; // width of a letter in pixel
  
  private static final String[] strings=new String[]{"","","","","",""};


/**
 * Constructor
 * @param text Text
 * @param width Panel width
 * @param height Panel height
 */
  public TextPanel(String text,int width,int height ) {
    super(width,height);
    lines = new Vector();
    // Line feeds are replaced before storing, so the drawing code only has to recognise the
    // replacement token.
    this.text=replaceLineFeeds(text,0);
    yOffset=0;
    verticalOffset=-3;
    textColor =  Color.black;
    backgroundColor = Color.white;
    alignment=-1;
    fontSize=12;
    multiLine=false;
  }


/**
 * Draw text
 */
  public void drawText() {
    boolean flag=BasePanel.flowFlag;
    if (graphics == null)
      return;
    if (backgroundColor == null)
      backgroundColor = Color.white;
    graphics.setColor(backgroundColor);
    graphics.fillRect(0, 0, getSize().width, getSize().height);

    if(debug){
      graphics.setColor(Color.red);
      graphics.drawRect(1, 1, getSize().width-2, getSize().height-2);
    }

    FontMetrics fm = applyFont();
    graphics.setColor(textColor);

    if(multiLine){
      drawMultiLine(fm);
      return;
    }
    

    Vector l = new Vector();
    String s = "";
    // Words collect into s with trailing spaces; a line is flushed on the break token or when the
    // next word would reach the panel width.
    StringTokenizer st = new StringTokenizer(this.text, " ",false);
    String t = null;
    int yPos= -3;
    TextLine ls;
    while (st.hasMoreTokens()) {
      t = st.nextToken();
      // explicit line break
      if (t.equals(strings[1])) {
        ls = new TextLine(s, yPos);
        l.addElement(ls);
        yPos = ls.getNextOffset();
        s = "";
        if(!flag)continue;
      }
      // Width is estimated from the character count, not from font metrics: with charWidth 6 and
      // width 120, "hello world " plus "example " is 20 characters, and 120 >= 120, so "hello
      // world " becomes a line and "example " starts the next one.
      if ((s+t+" ").length() * charWidth >= getSize().width) {
        ls = new TextLine(s, yPos);
        l.addElement(ls);
        yPos = ls.getNextOffset();
        s = t + " ";
        if(!flag)continue;
      }
      s+=t+" ";
      if(flag)break;
    }
    // The last partial line is never flushed inside the loop, so it is added here.
    if (!s.equals("")) {
      l.addElement(new TextLine(s,yPos));
    }

    TextLine line = null;
    TextSegment[] seg;
    int yLine;
    int xStart;
    for (int i = 0, size = l.size(); i < size; i++) {
      line = (TextLine) l.elementAt(i);
      seg = line.getSegments();
      xStart = 1;
      // Line width is taken as segment count times charWidth, so a 10-segment line in a 100-pixel
      // panel at charWidth 6 is centered at x = 20.
      if (alignment != -1) {
        if (alignment == -2) {
          xStart = (getSize().width -
              seg.length * charWidth) / 2;
        }
        if (alignment == -3) {
          xStart = getSize().width - seg.length * charWidth;
        }
      }
      for (int j = 0; j < seg.length; j++) {
        // Rows sit on a fixed 25-pixel pitch below the first baseline; the yPos offsets given to
        // TextLine do not change where rows are drawn here.
        yLine = fm.getHeight() +
            i * 25;
        TextSegment segment = null;
        Font f = graphics.getFont();
        segment = seg[j];
        // Picks one font per segment: three points smaller and lowered for subscript, three points
        // smaller and raised for superscript, four points larger for special characters, otherwise
        // the same size in bold or the current style.
        fontChoice: {
          // subscript
          if (segment.type == -1) {
            graphics.setFont(new Font(f.getName(),(bold?Font.BOLD:f.getStyle()),f.getSize() - 3));
            yLine += fm.getMaxDescent();
            if(!flag)break fontChoice;
          }
          // superscript
          if (segment.type == -2) {
            graphics.setFont(new Font(f.getName(),(bold?Font.BOLD:f.getStyle()),f.getSize() - 3));
            yLine -= (fm.getAscent() / 2 -
                getCharOffset(segment.text, fm));
            if(!flag)break fontChoice;
          }
          if (isSpecialChar(segment.text)) {
            graphics.setFont(new Font(f.getName(),(bold?Font.BOLD:f.getStyle()),f.getSize() + 4));
            if(!flag)break fontChoice;
          }
          graphics.setFont(new Font(f.getName(),(bold?Font.BOLD:f.getStyle()),f.getSize()));
        }
        graphics.drawString("" + segment.text, xStart, yLine + yOffset);
        xStart += charWidth;
        if (isSpecialChar(segment.text))xStart+=extraCharSpacing();
        // Restoring the saved font keeps size changes from compounding from one segment to the
        // next.
        graphics.setFont(f);
        if(flag)break;
      }
      if(flag)break;
    }
    repaint();
  }


  private int extraCharSpacing() {
    return 3;
  }

/**
 * Checks if given character is a special character in this text
 * @param c Character
 * @return True if special character was found
 */
  private boolean isSpecialChar(char c){
    boolean flag=BasePanel.flowFlag;
    for(int i=0;i<specialChars.length;i++) {
      if (specialChars[i] == c) {
        return true;
      }
      if(flag)break;
    }
    return false;
  }

/**
 * Draw multiline text
 * @param fm Font metrics
 */
  private void drawMultiLine(FontMetrics fm){
    boolean flag=BasePanel.flowFlag;
    if(debug)System.out.println(strings[3] + text);
    Vector l = new Vector();
    int yPos = -3;
    String t;
    TextLine ts;
    lineSplit: {
      // In whole-text mode the entire text becomes a single TextLine and splitting is skipped.
      if(includeWholeText){
        l.addElement(new TextLine(text,yPos));
        if(!flag)break lineSplit;
      }
      StringTokenizer st = new StringTokenizer(text, strings[1]);
      while (st.hasMoreTokens()) {
        t = st.nextToken();
        if (debug) {
          System.out.println(strings[5] + t);
        }
        ts = new TextLine(t, yPos);
        l.addElement(ts);
        yPos = ts.getNextOffset();
        if(flag)break;
      }
    }

    TextLine line;
    TextSegment[] seg;
    int yLine;
    int xStart;
    int startYPos = 1;
    if(debug)System.out.println(strings[4] + l.size());
    for (int i = 0, size = l.size(); i < size; i++) {
      // check if segments fit into panel

      int manualFontSize=fontSize;
      fm = applyFont();
      line = (TextLine) l.elementAt(i);
      seg = line.getSegments();
      // Sizes step from 20 to 16 to 12: at width 100 with 15 segments, 20 pt gives 150 and 16 pt
      // gives 120, both too wide, so 12 pt is used. Other sizes are left unchanged.
      if(seg.length*charWidth>getSize().width){
        if(fontSize==16){
          // Passing false keeps setFontSize from calling drawText again while drawing is in
          // progress.
          setFontSize(12,false);
          fm = applyFont();
        }
        if(fontSize==20){
          setFontSize(16, false);
          if(seg.length*charWidth>getSize().width)setFontSize(12,false);
        }
        fm=applyFont();
      }
      xStart = 1;
      if (alignment != -1) {
        if (alignment == -2) {
          xStart = (getSize().width -
              seg.length * charWidth) / 2;
        }
        if (alignment == -3) {
          xStart = getSize().width - seg.length * charWidth;
        }
      }

      for (int j = 0; j < seg.length; j++) {
        yLine = fm.getHeight() +
            i * 25;
        TextSegment segment = null;
        Font f = graphics.getFont();
        segment = seg[j];
        segmentFont: {
          // subscript
          if (segment.type == -1) {
            // Unlike drawText, these fonts keep the current style instead of applying the bold
            // setting again.
            graphics.setFont(new Font(f.getName(), f.getStyle(), f.getSize() - 3));
            yLine += fm.getMaxDescent();
            if(!flag)break segmentFont;
          }
          // superscript
          if (segment.type == -2) {
            graphics.setFont(new Font(f.getName(), f.getStyle(),
                f.getSize() - 3));
            yLine -= (fm.getAscent() / 2 -
                getCharOffset(segment.text, fm));
            if(!flag)break segmentFont;
          }
          if (isSpecialChar(segment.text)) {
            graphics.setFont(new Font(f.getName(), f.getStyle(), f.getSize() + 4));
          }
        }

        graphics.drawString("" + segment.text, xStart, yLine + yOffset);
        xStart += charWidth;
        if (isSpecialChar(segment.text))xStart+=extraCharSpacing();
        graphics.setFont(f);
        if(flag)break;
      }
      // fall back to original font size
      setFontSize(manualFontSize,false);
      if(flag)break;
    }
    repaint();
  }


/**
 * Returns the character offset for a given character and metrics
 * @param c Character
 * @param fm Metrics
 * @return Offset in pixels
 */
  private int getCharOffset(char c, FontMetrics fm) {
    // A minus sign is raised by a quarter of the ascent; when CharUtils.needsOffset accepts the
    // character, a fixed 2 pixels replaces that value.
    int r = 0;
    if (c == '-')
      r = fm.getAscent() / 4;
    if (CharUtils.needsOffset(c))
      r = 2;
    return r;
  }


  private FontMetrics applyFont() {
    // Keeps the static charWidth in step with the font about to be set, so the width estimates
    // match the current size.
    charWidth = fontSize / 2;
    font = new Font(strings[2], bold ? Font.BOLD : Font.
                    PLAIN, fontSize);
    graphics.setFont(font);
    return graphics.getFontMetrics();
  }


  /**
   * Sets the font size
   * @param fontSize int
   * @param repaint boolean
   */
  public void setFontSize(int fontSize,boolean repaint) {
    this.fontSize=fontSize;
    charWidth = fontSize / 2;
    // With repaint true the whole panel is redrawn at the new size.
    if(repaint)drawText();
  }
  
  
  /**
   * Replaces each line feed of s with strings[0]
   */
  protected static String replaceLineFeeds(String s, int linenum){
    boolean flag=BasePanel.flowFlag;
    String result="";
    // Characters are appended one at a time; each line feed is dropped and the replacement token
    // appended in its place.
    for (int i = 0; i < s.length(); i++) {
      char ch=s.charAt(i);
      if (ch == '\n') {
        result += strings[0];
        linenum++;
        if(!flag)continue;
      }
      result += ch;
      if(flag)break;
    }
    return result;
  }

  protected void draw() {
    drawText();
  }
}
