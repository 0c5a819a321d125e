/*
 * Stacks the visible components top to bottom in add order, each at its preferred size and
 * centered horizontally within the insets. The preferred and minimum sizes are both the widest
 * child by the sum of heights, plus insets. Names and constraints are ignored.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks its components top to bottom, each at its preferred size and
 * centered across the container.
 */
public class RowLayout implements LayoutManager {
  public RowLayout(String name) {
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets insets = parent.getInsets();
    Dimension size = new Dimension(0, 0);
    for (Component c : parent.getComponents()) {
      // Invisible components take no space in either the size or the layout.
      if (c.isVisible()) {
        Dimension d = c.getPreferredSize();
        size.width = Math.max(size.width, d.width);
        size.height += d.height;
      }
    }
    size.width += insets.left + insets.right;
    size.height += insets.top + insets.bottom;
    return size;
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public void layoutContainer(Container parent) {
    Insets insets = parent.getInsets();
    int width = parent.getWidth() - insets.left - insets.right;
    int y = insets.top;
    for (Component c : parent.getComponents()) {
      if (c.isVisible()) {
        Dimension d = c.getPreferredSize();
        // Centering: with inner width 300 and a component 100 wide, it starts 100 past the left
        // inset. A component wider than the container gets a negative offset and is clipped on
        // both sides.
        c.setBounds(insets.left + (width - d.width) / 2, y, d.width, d.height);
        y += d.height;
      }
    }
  }
}
