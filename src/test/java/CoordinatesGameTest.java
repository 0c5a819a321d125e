/*
 * Drives the game through the window main opens: buttons and checkboxes get events dispatched
 * straight to them. Results are read from the game's fields, the tally, and pixel colours of the
 * plot's off-screen image. The tracker test feeds reports to a local server socket.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/**
 * The game's jobs, played through the window that main opens.
 */
public class CoordinatesGameTest {

  @After
  public void closeWindows() {
    // Disposing every window keeps frames from an earlier test out of the next test's search for a
    // showing AppletFrame.
    for (Window w : Window.getWindows())
      w.dispose();
  }

  /** Starts the game as main does and returns it. */
  static CoordinatesGame start() {
    CoordinatesGame.main(new String[0]);
    for (Frame f : Frame.getFrames())
      if (f instanceof AppletFrame && f.isShowing())
        return (CoordinatesGame) f.getComponent(0);
    throw new AssertionError("no game window");
  }

  static void click(Button button) {
    // Dispatching runs the button's action listeners on this thread, so the effects can be checked
    // right away.
    button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
  }

  static void choose(Checkbox box) {
    // setState fires no item event, so the test sends one to trigger the mode change.
    box.setState(true);
    box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED));
  }

  static void enter(CoordinatesGame game, String x, String y, Button button) {
    game.xField.setText(x);
    game.yField.setText(y);
    click(button);
  }

  /** The colour the plot shows at grid point (x, y) of the default grid. */
  static Color colorAt(CoordinatesGame game, int x, int y) {
    PlotPanel plot = game.plot;
    BufferedImage image = new BufferedImage(plot.getWidth(), plot.getHeight(), BufferedImage.TYPE_INT_RGB);
    // BasePanel.paint copies its image, so this captures exactly what the plot drew.
    plot.paint(image.getGraphics());
    // Assumes a window from -1 to 21 (22 units): with width 330, grid x 10 maps to
    // round(11/22*329) = 165.
    int px = (int) Math.round((x + 1) / 22.0 * (plot.getWidth() - 1));
    int py = (int) Math.round((21 - y) / 22.0 * (plot.getHeight() - 1));
    return new Color(image.getRGB(px, py));
  }

  static <T> T find(Container c, Class<T> type) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child))
        return type.cast(child);
      // Depth-first search: the first match in component order wins.
      T found = child instanceof Container ? find((Container) child, type) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  static InfoDialog openDialog() {
    for (Window w : Window.getWindows())
      if (w instanceof InfoDialog && w.isShowing())
        return (InfoDialog) w;
    return null;
  }

  @Test
  public void startsWithPlotAndTargetInsideTheGrid() {
    CoordinatesGame game = start();
    assertTrue(game.plot.isShowing());
    assertEquals(330, game.plot.getWidth());
    assertTrue(game.targetX >= 0 && game.targetX <= 20 && game.targetY >= 0 && game.targetY <= 20);
    assertEquals(Color.red, colorAt(game, game.targetX, game.targetY));
  }

  @Test
  public void practiceSubmitMovesThePoint() {
    CoordinatesGame game = start();
    int oldX = game.targetX, oldY = game.targetY;
    // Picks 7 unless the target is already there, so the move is always visible.
    int x = oldX == 7 ? 8 : 7;
    // The spaces check that the input is trimmed.
    enter(game, " " + x + " ", "12", game.submitButton);
    assertEquals(Color.red, colorAt(game, x, 12));
    assertNotEquals(Color.red, colorAt(game, oldX, oldY));
    assertEquals(x, game.targetX);
  }

  @Test
  public void practiceLeavesThePointOnEmptyNonNumberOrOffGridInput() {
    CoordinatesGame game = start();
    enter(game, "5", "6", game.submitButton);
    // Empty fields, text that isn't a number, and values outside 0..20 must all leave the point at
    // (5, 6).
    String[][] rejected = { { "", "3" }, { "3", "" }, { "a", "3" }, { "21", "3" }, { "-1", "3" }, { "3", "21" }, { "3", "-1" } };
    for (String[] input : rejected) {
      enter(game, input[0], input[1], game.submitButton);
      assertEquals(5, game.targetX);
      assertEquals(6, game.targetY);
      assertEquals(Color.red, colorAt(game, 5, 6));
    }
  }

  @Test
  public void testModeCountsRightWrongAndSkippedRounds() {
    CoordinatesGame game = start();
    choose(game.testBox);
    // The Next button must fit inside its parent once test mode lays it out.
    assertTrue(new Rectangle(game.nextButton.getParent().getSize()).contains(game.nextButton.getBounds()));
    TallyFrame tally = game.feedbackDialog;
    enter(game, "" + game.targetX, "" + game.targetY, game.revealButton);
    // A repeated right answer in the same round counts only once.
    enter(game, "" + game.targetX, "" + game.targetY, game.revealButton);
    assertEquals(1, tally.overallPrimary);
    assertEquals(1, tally.overallTotal);
    // Next after an answered round doesn't add to the total.
    click(game.nextButton);
    assertEquals(1, tally.overallTotal);
    int wrongX = game.targetX == 0 ? 1 : 0;
    enter(game, "" + wrongX, "" + game.targetY, game.revealButton);
    // A wrong guess shows blue at the guess while the target stays red.
    assertEquals(Color.blue, colorAt(game, wrongX, game.targetY));
    assertEquals(Color.red, colorAt(game, game.targetX, game.targetY));
    assertEquals(2, tally.overallTotal);
    // Next on an unanswered round counts as a miss, so the total reaches 3 while the right count
    // stays 1.
    click(game.nextButton);
    assertEquals(1, tally.overallPrimary);
    assertEquals(3, tally.overallTotal);
  }

  @Test
  public void tallyWindowShowsPercentResetsAndCloses() {
    CoordinatesGame game = start();
    choose(game.testBox);
    enter(game, "" + game.targetX, "" + game.targetY, game.revealButton);
    click(game.nextButton);
    // One right round and one skipped round: the expected percent is 50.
    click(game.nextButton);
    TallyFrame tally = game.feedbackDialog;
    click((Button) find(game, ControlPanel.class).getComponent(0));
    assertTrue(tally.isShowing());
    assertEquals("12", tally.rowCountFields[0].lines[0]);
    assertEquals("50", tally.rowPercentFields[0].lines[0]);
    click(tally.resetButton);
    assertEquals("00", tally.rowCountFields[0].lines[0]);
    assertEquals("0", tally.rowPercentFields[0].lines[0]);
    click(tally.closeButton);
    assertFalse(tally.isShowing());
    tally.setVisible(true);
    // The window-closing event must hide the tally as well as the Close button does.
    tally.dispatchEvent(new WindowEvent(tally, WindowEvent.WINDOW_CLOSING));
    assertFalse(tally.isShowing());
  }

  @Test
  public void processGivesTheSameTargetForTheSameSeed() {
    CoordinatesGame game = start();
    int[] seed = { 12, 345, 6789, 42 };
    int x = game.targetX, y = game.targetY;
    // In practice mode a seed doesn't move the point; in test mode the same seed gives the same
    // target and another seed a different one.
    game.process(seed);
    assertEquals(x, game.targetX);
    assertEquals(y, game.targetY);
    choose(game.testBox);
    int seededX = game.targetX, seededY = game.targetY;
    game.process(seed);
    assertEquals(seededX, game.targetX);
    assertEquals(seededY, game.targetY);
    game.process(new int[] { 1, 2, 3, 4 });
    assertNotEquals(seededX * 100 + seededY, game.targetX * 100 + game.targetY);
  }

  @Test
  public void helpOpensAndClosesInBothModes() throws Exception {
    CoordinatesGame game = start();
    click((Button) find(game, HelpPanel.class).getComponent(0));
    InfoDialog dialog = openDialog();
    assertTrue(dialog != null);
    click(find(dialog, Button.class));
    assertFalse(dialog.isShowing());
    choose(game.testBox);
    // Test mode's help button is private, so it is reached by reflection.
    java.lang.reflect.Field helpButton = CoordinatesGame.class.getDeclaredField("helpButton");
    helpButton.setAccessible(true);
    click((Button) helpButton.get(game));
    dialog = openDialog();
    assertTrue(dialog != null);
    dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
    assertFalse(dialog.isShowing());
  }

  @Test
  public void trackerReportsAnswersAndPlaysOnWithoutServer() throws Exception {
    List<String> lines = new ArrayList<String>();
    CoordinatesGame game = new CoordinatesGame();
    // An ephemeral loopback port; the 10 s timeout makes accept fail instead of hanging.
    try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
      server.setSoTimeout(10000);
      // Starts from the game's own properties file on the classpath, then turns the tracker on,
      // points it at this server and sets the ids.
      Properties settings = ParamLoader.load(game);
      settings.setProperty(ParamUtil.paramNames[5], "true");
      settings.setProperty(ParamUtil.paramNames[3], "" + server.getLocalPort());
      settings.setProperty(ParamUtil.paramNames[0], "11");
      settings.setProperty(ParamUtil.paramNames[1], "22");
      new AppletFrame(settings, game, EventFilter.forApplet(game));
      choose(game.testBox);
      enter(game, "" + game.targetX, "" + game.targetY, game.revealButton);
      click(game.nextButton);
      click(game.nextButton);
      // Each flush opens its own connection, so the loop keeps accepting until all three lines
      // have arrived.
      while (lines.size() < 3) {
        try (Socket s = server.accept();
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"))) {
          for (String line = in.readLine(); line != null; line = in.readLine())
            lines.add(line);
        }
      }
    }
    assertEquals(3, lines.size());
    // Each line carries the user, then id1 (22) before id0 (11), then the record. The begin record
    // here has an empty mode.
    assertEquals("guest\t22\t11\tbegin\tCoordinatesGame\t", lines.get(0));
    assertEquals("guest\t22\t11\tanswer\t157\ttrue\t5", lines.get(1));
    // The skipped round is reported as a wrong answer.
    assertEquals("guest\t22\t11\tanswer\t157\tfalse\t5", lines.get(2));
    // With the server closed, play must go on and still count the round.
    click(game.nextButton);
    assertEquals(3, game.feedbackDialog.overallTotal);
  }
}
