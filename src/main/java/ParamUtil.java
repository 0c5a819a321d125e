/**
 * Names and switches of the settings.
 */
public class ParamUtil {
  /**
   * The settings that init reads by index: two whole numbers sent with each
   * answer, the tracker's host and port, the user's name and the switch that
   * turns the tracker on.
   */
  public static final String[] paramNames = { "id0", "id1", "trackerHost", "trackerPort", "user", "useTracker" };

  /** Whether a round left unanswered with Next is reported to the tracker. */
  public static final boolean reportSkipped = true;

  /**
   * Checks if the setting is one that a page embedding the applet gives.
   * @param name setting name
   * @return true for the names in paramNames
   */
  public static boolean isAppletParameter(String name) {
    for (int i = 0; i < paramNames.length; i++) {
      // Names match exactly, case included.
      if (paramNames[i].equals(name))
        return true;
    }
    return false;
  }
}
