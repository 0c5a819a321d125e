import java.awt.FlowLayout;

/**
 * Lays its components out in one row, each at its preferred size.
 */
public class LabelLayout extends FlowLayout {
  public LabelLayout(String name) {
    // The name is ignored. FlowLayout() centers each row with 5-pixel gaps.
    super();
  }
}
