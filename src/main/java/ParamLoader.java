import java.applet.Applet;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads an applet's settings from the properties file named after its class,
 * found on the classpath.
 */
public class ParamLoader {
  /**
   * Loads the settings.
   * @param applet the applet
   * @return the settings, or null when they can't be read
   */
  public static Properties load(Applet applet) {
    // The relative name is resolved in the class's package. A null stream is allowed here, and any
    // stream opened is closed on every path.
    try (InputStream in = applet.getClass().getResourceAsStream(applet.getClass().getName() + ".properties")) {
      if (in == null)
        return null;
      Properties properties = new Properties();
      properties.load(in);
      return properties;
    } catch (IOException e) {
      // A read error gives null, the same as a missing file.
      return null;
    }
  }
}
