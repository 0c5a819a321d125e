import java.awt.GridLayout;

/**
 * Lays its components out in a grid of rows and columns.
 */
public class TableLayout extends GridLayout {
  public TableLayout(int rows, int cols) {
    // GridLayout throws IllegalArgumentException when both rows and cols are 0.
    super(rows, cols);
  }
}
