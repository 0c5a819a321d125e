import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides the tally when its window is closed.
 */
public class TallyWindowListener extends WindowAdapter {
  private TallyFrame tally;

  public TallyWindowListener(TallyFrame tally) {
    this.tally = tally;
  }

  public void windowClosing(WindowEvent e) {
    // The tally is hidden, not disposed, so the same window and its counts can be shown again.
    tally.setVisible(false);
  }
}
