/*
 * Builds an ownerless help window: a TextPanel with the fixed instructions above a Close button.
 * The Close button and the window's close box both dispose it, so each opening builds a new
 * dialog, as HelpPanel does once the old one is no longer showing.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window with the game's instructions and a button that closes it.
 */
public class InfoDialog extends Dialog implements ActionListener {
  private static final String INSTRUCTIONS =
      "A point is shown on the grid. Its coordinates are (x, y): x counts the steps to the right "
      + "and y the steps up from the origin. In practice mode, type x and y and press the button "
      + "beside them to move the point there. In test mode, type the coordinates of the point "
      + "shown and press the check button; a wrong guess is shown on the grid. Next starts a new "
      + "round, and the tally counts your right answers.";

  public InfoDialog(Applet applet, ActionListener listener) {
    // The cast selects the Dialog(Frame, String) constructor; a null owner leaves the dialog
    // without a parent frame.
    super((Frame) null, "Help");
    TextPanel text = new TextPanel(INSTRUCTIONS, 420, 180);
    Button closeButton = new Button("Close");
    closeButton.addActionListener(this);
    Panel buttonPanel = new Panel();
    buttonPanel.add(closeButton);
    add(text, BorderLayout.CENTER);
    add(buttonPanel, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    });
    // Packing first gives the dialog its size, which setLocationRelativeTo needs in order to
    // center it over the applet.
    pack();
    setLocationRelativeTo(applet);
  }

  public void actionPerformed(ActionEvent evt) {
    // Disposing rather than hiding frees the window; HelpPanel sees it not showing and makes a
    // fresh one.
    dispose();
  }
}
