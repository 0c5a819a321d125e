import java.applet.Applet;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Reports the learner's answers to the results server: queued lines are sent
 * over TCP as plain text, one record a line, each with the user and the two ids.
 */
public class Tracker {
  private String host;
  private int port;
  private String user;
  /**
   * Every line sends id1 before id0. With id0 11 and id1 22, a line starts "user\t22\t11".
   */
  private int id1, id0;
  private Vector queue = new Vector(); // lines not sent yet

  public Tracker(String host, int port, String user, int id1, int id0) {
    this.host = host;
    this.port = port;
    this.user = user;
    this.id1 = id1;
    this.id0 = id0;
  }

  /**
   * Queues the line that a session began.
   * @param applet the applet played
   * @param mode text of the mode
   */
  public void begin(Applet applet, String mode) {
    // An empty mode leaves a trailing tab.
    queue.addElement("begin\t" + applet.getClass().getName() + "\t" + mode);
  }

  /**
   * Queues the line for an answer.
   * @param item item number
   * @param right whether the answer is right
   * @param n count sent with the answer
   */
  public void record(int item, boolean right, int n) {
    // right is written as "true" or "false".
    queue.addElement("answer\t" + item + "\t" + right + "\t" + n);
  }

  /**
   * Sends the queued lines and drops them once sent; keeps them when the
   * server can't be reached.
   */
  public void flush() {
    // No connection is made when nothing is queued.
    if (queue.isEmpty())
      return;
    // Each flush opens its own connection, and the try block closes it. port must be 0 to 65535;
    // Socket rejects other values with an unchecked exception.
    try (Socket socket = new Socket(host, port)) {
      Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
      for (int i = 0; i < queue.size(); i++)
        out.write(user + "\t" + id1 + "\t" + id0 + "\t" + queue.elementAt(i) + "\n");
      out.flush();
      // The queue is cleared only after every line is written and flushed. On an IOException the
      // whole queue stays, including lines already written, and is sent again on the next flush.
      queue.removeAllElements();
    } catch (IOException e) {
      // Failures are only logged, so the game goes on without the server.
      System.err.println("Tracker: can't report to " + host + ":" + port + ": " + e.getMessage());
    }
  }
}
