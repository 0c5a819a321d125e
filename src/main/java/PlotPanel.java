/*
 * Draws a coordinate plane into BasePanel's off-screen image. The integer grid extent decides
 * where grid lines, axes and ticks go, and a separate double window maps values to pixels. Each
 * data series is drawn as dots with its label, in colours that alternate red and blue. Setters
 * only store values; updatePlot redraws the image, and paint then shows it.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;

/**
 * Shows the coordinate plane with a grid, the axes, tick labels and the
 * points of each data series.
 */
public class PlotPanel extends BasePanel {
  private static final Color[] SERIES_COLORS = { Color.red, Color.blue };
  private int minX, minY, maxX, maxY; // extent of the grid
  private double x0, y0, x1, y1; // window shown
  private double xStep = 1, yStep = 1; // spacing of the labelled ticks
  private boolean gridVisible = false;
  private Color background = Color.white;
  private Color foreground = Color.black;
  private String[] labels;
  private DataSeries[] series;

  public PlotPanel(int minX, int minY, int maxX, int maxY, String[] labels, DoublePoint[][] points, Applet owner) {
    // Starts with a zero preferred size; setSize below gives the real one.
    super(0, 0);
    this.minX = minX;
    this.minY = minY;
    this.maxX = maxX;
    this.maxY = maxY;
    x0 = minX;
    y0 = minY;
    x1 = maxX;
    y1 = maxY;
    this.labels = labels;
    series = new DataSeries[points.length];
    for (int i = 0; i < points.length; i++)
      setSeries(i, points[i]);
  }

  public void setSize(int width, int height) {
    // Setting the preferred size too keeps layouts that size by preference, such as RowLayout,
    // from shrinking the panel back.
    setPreferredSize(new Dimension(width, height));
    super.setSize(width, height);
  }

  /**
   * Nothing is redrawn here; call updatePlot afterwards.
   */
  public void setRange(double x0, double y0, double x1, double y1, double xStep, double yStep) {
    this.x0 = x0;
    this.y0 = y0;
    this.x1 = x1;
    this.y1 = y1;
    this.xStep = xStep;
    this.yStep = yStep;
  }

  public void setGridVisible(boolean visible) {
    gridVisible = visible;
  }

  public void setColors(Color background, Color foreground) {
    this.background = background;
    this.foreground = foreground;
  }

  /**
   * Replaces series i with a copy of the points.
   */
  public void setSeries(int i, DoublePoint[] points) {
    // Copies the coordinates, so later changes to the DoublePoint objects don't reach the plot.
    double[] x = new double[points.length];
    double[] y = new double[points.length];
    for (int j = 0; j < points.length; j++) {
      x[j] = points[j].x;
      y[j] = points[j].y;
    }
    // Colour by index modulo 2: series 0 red, series 1 blue, series 2 red again.
    series[i] = new DataSeries(points.length, x, y, SERIES_COLORS[i % SERIES_COLORS.length], 1);
  }

  /**
   * Draws the image again.
   */
  public void updatePlot() {
    // graphics stays null until BasePanel makes the image at a positive size; drawing before that
    // would fail.
    if (graphics != null)
      draw();
  }

  private int toX(double x) {
    // Maps x0 to pixel 0 and x1 to the last column. With window 0..10 and width 101, toX(5) =
    // round(0.5*100) = 50.
    return (int) Math.round((x - x0) / (x1 - x0) * (getWidth() - 1));
  }

  private int toY(double y) {
    // Flipped so larger y is higher. With window 0..10 and height 101, toY(0) = 100 and toY(10) =
    // 0.
    return (int) Math.round((y1 - y) / (y1 - y0) * (getHeight() - 1));
  }

  protected void draw() {
    graphics.setColor(background);
    graphics.fillRect(0, 0, getWidth(), getHeight());
    if (gridVisible) {
      graphics.setColor(Color.lightGray);
      for (int x = minX; x <= maxX; x++)
        graphics.drawLine(toX(x), toY(minY), toX(x), toY(maxY));
      for (int y = minY; y <= maxY; y++)
        graphics.drawLine(toX(minX), toY(y), toX(maxX), toY(y));
    }
    graphics.setColor(foreground);
    // Axes sit at 0 clamped into the grid: for x from 5 to 20 the vertical axis is drawn at x = 5.
    int axisX = toX(Math.max(minX, Math.min(maxX, 0)));
    int axisY = toY(Math.max(minY, Math.min(maxY, 0)));
    graphics.drawLine(toX(minX), axisY, toX(maxX), axisY);
    graphics.drawLine(axisX, toY(minY), axisX, toY(maxY));
    // Starts at the first multiple of the step not below minX: with minX -3 and step 2,
    // ceil(-1.5)*2 gives -2.
    for (double x = Math.ceil(minX / xStep) * xStep; x <= maxX; x += xStep) {
      graphics.drawLine(toX(x), axisY - 3, toX(x), axisY + 3);
      graphics.drawString(String.valueOf(Math.round(x)), toX(x) - 5, axisY + 15);
    }
    for (double y = Math.ceil(minY / yStep) * yStep; y <= maxY; y += yStep) {
      graphics.drawLine(axisX - 3, toY(y), axisX + 3, toY(y));
      // The 0 label is skipped on the y axis because the x axis already labels the origin.
      if (y != 0)
        graphics.drawString(String.valueOf(Math.round(y)), axisX + 5, toY(y) + 5);
    }
    for (int i = 0; i < series.length; i++) {
      double[] x = series[i].getXValues();
      double[] y = series[i].getYValues();
      graphics.setColor(series[i].getColor());
      for (int j = 0; j < series[i].getCount(); j++) {
        // Points outside the window are skipped; points outside the grid but inside the window are
        // still drawn.
        if (x[j] >= x0 && x[j] <= x1 && y[j] >= y0 && y[j] <= y1) {
          // A 9-pixel dot offset by 4 centers it on the point. labels needs one entry per series.
          graphics.fillOval(toX(x[j]) - 4, toY(y[j]) - 4, 9, 9);
          graphics.drawString(labels[i], toX(x[j]) + 6, toY(y[j]) - 6);
        }
      }
    }
  }
}
