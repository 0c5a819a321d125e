/**
 * Holds a shared counter; nothing sets it, so it stays 0.
 */
public class RunCounter {
  /**
   * Static, so it is one value for the whole program and starts at 0.
   */
  public static int count;
}
