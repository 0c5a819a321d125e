/**
 * Character utilities for text layout.
 */
public class CharUtils {
  private static final String NO_ASCENDER = "acegmnopqrsuvwxyz";

  /**
   * Checks if the character is a lower-case letter with no ascender,
   * whose superscript is set lower.
   * @param c Character
   * @return True if it needs the offset
   */
  public static boolean needsOffset(char c) {
    // Only the listed lower-case letters match; capitals, digits and other characters return
    // false.
    return NO_ASCENDER.indexOf(c) >= 0;
  }
}
