/**
 * One character of a text line with its type: 0 normal, -1 subscript, -2 superscript.
 */
public class TextSegment {
  public char text;
  /**
   * 0 is normal, -1 subscript and -2 superscript, as set by TextLine.
   */
  public int type;

  public TextSegment(char text, int type) {
    this.text = text;
    this.type = type;
  }
}
