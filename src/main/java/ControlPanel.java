/*
 * One button, labelled with the first of TallyFrame.PUBLIC_LABELS, shows the tally window passed
 * in.
 */
import java.awt.Button;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Panel with a button that opens the tally window.
 */
public class ControlPanel extends Panel implements ActionListener {
  private TallyFrame tally;

  public ControlPanel(TallyFrame tally) {
    this.tally = tally;
    Button button = new Button(TallyFrame.PUBLIC_LABELS[0]);
    button.addActionListener(this);
    add(button);
  }

  public void actionPerformed(ActionEvent evt) {
    // Only makes it visible; the tally keeps its counts between showings.
    tally.setVisible(true);
  }
}
