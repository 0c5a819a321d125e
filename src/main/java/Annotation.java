import java.awt.Color;
import java.awt.geom.Rectangle2D;

public class Annotation {
  private Rectangle2D bounds;
  private boolean visible;
  private boolean filled;
  private boolean outlined;
  private Color color;
  private String label;
  private double anchorX;
  private double anchorY;
  private double marginLeft;
  private double marginTop;
  private double marginRight;
  private double marginBottom;
  private int layer;

  /**
   * Returns the bounding box
   * @return bounding box
   */
  public Rectangle2D getBounds(){
    return this.bounds;
  }

  /**
   * Check the visibility of this annotation
   * @return boolean
   */
  public boolean isVisible(){
    return visible;
  }

  /**
   * Returns the color of this annotation
   * @return color
   */
  public Color getColor(){
    return this.color;
  }

  /**
   * Returns the label of this annotation
   * @return annotation label
   */
  public String getLabel(){
    return this.label;
  }

  /**
   * Checks if annotation has a label
   * @return boolean value
   */
  public boolean hasLabel(){
    return label != null && !label.equals("");
  }

  /**
   * Returns this annotation's anchor point
   * @return anchor point
   */
  public DoublePoint getAnchor(){
    return new DoublePoint(anchorX, anchorY);
  }

  /**
   * Returns the margins of this annotation
   * @return double[] Left, top, right, bottom
   */
  public double[] getMargins(){
    double[] result = new double[4];
    result[0] = marginLeft;
    result[1] = marginTop;
    result[2] = marginRight;
    result[3] = marginBottom;
    return result;
  }

  /**
   * Returns the filled state of this annotation
   * @return boolean
   */
  public boolean isFilled(){
    return this.filled;
  }

  /**
   * Returns the outlined state of this annotation
   * @return boolean
   */
  public boolean isOutlined(){
    return this.outlined;
  }

  public int getLayer(){
    return layer;
  }
}
