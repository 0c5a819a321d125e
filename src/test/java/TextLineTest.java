/*
 * Checks that ^ and _ markers are dropped from a text line's segments and set their types, and
 * that a panel draws a subscript with less ink height than plain text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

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
    // The 2 after the caret gets type -2 and the 1 after the underscore gets type -1; other text
    // is type 0.
    assertEquals("0,-2,0,0,-1,", types);
    assertEquals(35, line.getNextOffset());
  }

  /** Height in pixels of the ink that a text panel draws for the text. */
  static int inkHeight(String text) {
    TextPanel panel = new TextPanel(text, 60, 40);
    panel.setBounds(0, 0, 60, 40);
    BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
    panel.paint(image.getGraphics());
    // Rows with any non-white pixel bound the ink, and the height counts both end rows.
    int top = -1, bottom = -1;
    for (int y = 0; y < 40; y++)
      for (int x = 0; x < 60; x++)
        if (image.getRGB(x, y) != 0xffffffff) {
          if (top < 0)
            top = y;
          bottom = y;
        }
    return bottom - top + 1;
  }

  @Test
  public void drawsSubscriptsInASmallerFont() {
    assertTrue(inkHeight("_1") < inkHeight("1"));
  }
}
