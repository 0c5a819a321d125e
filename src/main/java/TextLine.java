import java.util.Vector;

/**
 * A line of text split into one segment per character shown. A character
 * after '_' is a subscript, after '^' a superscript.
 */
public class TextLine {
  private Vector segments = new Vector();
  private int y; // y offset of this line

  public TextLine(String text, int y) {
    this.y = y;
    // A marker applies only to the next character. With "_^a", the last marker wins. A trailing
    // marker is dropped, and '_' and '^' are never shown themselves.
    int type = 0;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '_')
        type = -1;
      else if (c == '^')
        type = -2;
      else {
        segments.addElement(new TextSegment(c, type));
        type = 0;
      }
    }
  }

  public TextSegment[] getSegments() {
    TextSegment[] result = new TextSegment[segments.size()];
    segments.copyInto(result);
    return result;
  }

  /**
   * Returns the y offset of the next line.
   */
  public int getNextOffset() {
    // Lines are 25 pixels apart.
    return y + 25;
  }
}
