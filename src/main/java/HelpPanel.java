import java.awt.Button;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Panel with a button that opens the game's instructions.
 */
public class HelpPanel extends Panel implements ActionListener {
  private CoordinatesGame game;
  private InfoDialog infoDialog; // The info dialog that is open, if any.

  public HelpPanel(CoordinatesGame game) {
    this.game = game;
    Button button = new Button("Help");
    button.addActionListener(this);
    add(button);
  }

  public void actionPerformed(ActionEvent evt) {
    // Builds a new dialog only when none is showing. A disposed dialog isn't showing, so the next
    // click opens a fresh one.
    if (infoDialog == null || !infoDialog.isShowing()) {
      infoDialog = new InfoDialog(game, game);
      infoDialog.setVisible(true);
    }
  }
}
