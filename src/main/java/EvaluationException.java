/**
 * Thrown when an expression can't be evaluated.
 */
public class EvaluationException extends Exception {
  /**
   * A fixed id keeps serialized instances readable while the fields stay the same.
   */
  private static final long serialVersionUID = 1L;

  public EvaluationException(String message) {
    super(message);
  }
}
