import java.io.Serializable;

public class Evaluator implements Serializable {
  private static final long serialVersionUID=-7539970643469645124L;
  private VariableTable m_variables=new VariableTable();
  private ExpressionParser m_parser=new ExpressionParser();
  public Evaluator() {
    setExpression("");
  }

  /**
   * Sets expression
   * @param s expression
   */
  public void setExpression(String s) {
    m_parser.setExpression(s);
  }

  /**
   * Evaluates at point x
   * @param x point
   * @return Evaluation result
   */
  public double evaluate(double x) throws EvaluationException {
    return m_parser.evaluate(x);
  }

  /**
   * Evaluates at point x
   * @param x point
   * @return Result
   */
  public double evaluateChecked(double x) throws EvaluationException {
    return evaluate(x);
  }

  /**
   * Evaluate at point x
   * @param x point
   * @return result or double.NaN if this is not possible
   */
  public double evaluateOrNaN(double x) {
    try {
      return evaluateChecked(x);
    } catch (EvaluationException e) {
      return Double.NaN;
    }
  }

  /**
   * Returns evaluation table
   * @param begin range start
   * @param end range end
   * @param step step
   * @return table values, empty if the evaluation fails
   */
  public double[] tabulate(double begin, double end, double step) {
    double r[]=new double[0];
    try {
      r=m_parser.tabulate(begin, end, step, false);
    } catch (EvaluationException e) {
      // keep the empty result
    }
    return r;
  }

  public String toString() {
    return m_parser.describe();
  }
}
