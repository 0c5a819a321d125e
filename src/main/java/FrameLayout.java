/**
 * Stacks its components top to bottom, each at its preferred size.
 */
public class FrameLayout extends RowLayout {
  /**
   * RowLayout ignores the name.
   */
  public FrameLayout(String name) {
    super(name);
  }
}
