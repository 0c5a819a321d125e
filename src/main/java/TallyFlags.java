/**
 * Holds a shared switch; nothing sets it, so it stays false.
 */
public class TallyFlags {
  /**
   * Static, so it is one value for the whole program and starts at false.
   */
  public static boolean skip;
}
