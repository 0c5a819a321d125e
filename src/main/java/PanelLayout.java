/**
 * Lays its components out in one row, each at its preferred size.
 */
public class PanelLayout extends LabelLayout {
  public PanelLayout(String name) {
    // LabelLayout ignores the name.
    super(name);
  }
}
