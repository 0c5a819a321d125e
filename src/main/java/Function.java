/**
 * Abstract class Function
 */
public abstract class Function {
  /**
   * Function name
   */
  public String name=strings;
  /**
   * order or precedence
   */
  public int order=0;
  private static final String strings="";

  /**
   * Computes the value of this function
   * @param x double
   * @return double
   */
  public abstract double compute(double[] x);
}
