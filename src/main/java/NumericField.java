import java.awt.TextField;

/**
 * Text field for a whole number.
 */
public class NumericField extends TextField {
  public static final String emptyMessage = "empty";

  public NumericField(String text, int columns) {
    super(text, columns);
  }

  /**
   * Returns the whole number typed.
   * @return value
   * @throws NumberFormatException with emptyMessage when the field is empty
   */
  public int getIntValue() {
    // Surrounding spaces are allowed, e.g. " 7 ".
    String text = getText().trim();
    if (text.length() == 0)
      throw new NumberFormatException(emptyMessage);
    // Values like "3.5", "a" or numbers outside the int range throw NumberFormatException. Only an
    // empty field carries emptyMessage.
    return Integer.parseInt(text);
  }
}
