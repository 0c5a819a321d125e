/*
 * Stand-in for the results server that the game's tracker reports to; none can
 * be had here. It listens on localhost, appends each line it receives to FILE
 * and prints it.
 *
 * Start: java stubs/TrackerServer.java PORT FILE
 */
import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class TrackerServer {
  public static void main(String[] args) throws Exception {
    try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
      while (true) {
        try (Socket socket = server.accept();
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
             Writer out = new FileWriter(args[1], StandardCharsets.UTF_8, true)) {
          for (String line = in.readLine(); line != null; line = in.readLine()) {
            out.write(line + "\n");
            out.flush();
            System.out.println(line);
          }
        }
      }
    }
  }
}
