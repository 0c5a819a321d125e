import java.awt.geom.Point2D;

/**
 * A point with double coordinates.
 */
public class DoublePoint extends Point2D.Double {
  /**
   * A fixed id keeps serialized points readable while the fields stay the same.
   */
  private static final long serialVersionUID = 1L;

  public DoublePoint(double x, double y) {
    super(x, y);
  }
}
