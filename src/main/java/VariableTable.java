import java.util.Hashtable;

/**
 * Variable values by name.
 */
public class VariableTable extends Hashtable {
  /**
   * Hashtable rejects null keys and values with NullPointerException.
   */
  private static final long serialVersionUID = 1L;
}
