import java.applet.Applet;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener of the standalone frame, and the filter of events aimed at
 * hidden components.
 */
public class EventFilter extends WindowAdapter {
  private Applet applet;

  private EventFilter(Applet applet) {
    this.applet = applet;
  }

  /**
   * Returns the listener that stops and destroys the applet and ends the
   * program when its window is closed.
   */
  public static EventFilter forApplet(Applet applet) {
    return new EventFilter(applet);
  }

  public void windowClosing(WindowEvent e) {
    // The applet is stopped before it is destroyed. exit then ends the whole program, other
    // windows included.
    applet.stop();
    applet.destroy();
    System.exit(0);
  }

  /**
   * Checks if the event comes from a component that isn't showing.
   */
  public static boolean isBlocked(ActionEvent evt) {
    // Sources that aren't components are never blocked.
    return evt.getSource() instanceof Component && !((Component) evt.getSource()).isShowing();
  }
}
