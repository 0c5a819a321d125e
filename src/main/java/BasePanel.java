import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.image.BufferedImage;

/**
 * Panel that draws into an off-screen image and shows that image.
 */
public class BasePanel extends Panel {
  public static boolean flowFlag = false;
  protected Graphics graphics; // graphics of the image, null until it exists
  private BufferedImage image;

  public BasePanel(int width, int height) {
    setPreferredSize(new Dimension(width, height));
  }

  /**
   * Makes the image again when the size changes, and draws the content into it.
   */
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    // Zero or negative sizes are skipped because BufferedImage rejects them. A same-size call
    // keeps the image and skips the redraw.
    if (width > 0 && height > 0 && (image == null || image.getWidth() != width || image.getHeight() != height)) {
      image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
      graphics = image.getGraphics();
      // This is the only place draw runs on resize, and graphics is already set here.
      draw();
    }
  }

  /**
   * Draws the content into the image; called when the image is made.
   */
  protected void draw() {
  }

  public void paint(Graphics g) {
    // Nothing is painted until the first positive size arrives.
    if (image != null)
      g.drawImage(image, 0, 0, this);
  }
}
