import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextLineTest {

  @Test
  public void marksSuperscriptsAndSubscriptsAndDropsTheirMarkers() {
    TextLine line = new TextLine("x^2 a_1", 10);
    TextSegment[] segments = line.getSegments();
    String text = "";
    String types = "";
    for (TextSegment s : segments) {
      text += s.text;
      types += s.type + ",";
    }
    assertEquals("x2 a1", text);
    assertEquals("0,-2,0,0,-1,", types);
    assertEquals(35, line.getNextOffset());
  }
}
