/*
 * Tests an expression evaluator, mostly through a helper that builds a fresh evaluator, sets the
 * expression and evaluates it at one x. The cases cover precedence, power grouping, left-to-right
 * subtraction and division, a leading minus, functions and factorial. Empty or malformed input
 * must throw, while evaluateOrNaN and tabulate turn the failure into NaN or an empty array.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class EvaluatorTest {

  static double value(String expression, double x) throws EvaluationException {
    Evaluator e = new Evaluator();
    e.setExpression(expression);
    return e.evaluate(x);
  }

  @Test
  public void evaluatesOperatorsPrecedenceFunctionsAndFactorial() throws Exception {
    assertEquals(14, value("2+3*x^2", 2), 0);
    assertEquals(24, value("(x+1)!", 3), 0);
    assertEquals(Double.POSITIVE_INFINITY, value("1000000!", 0), 0);
    assertTrue(Double.isNaN(MathUtils.factorial(-3)));
    // Power binds tighter than the leading minus, so this is -(2^2).
    assertEquals(-4, value("-2^2", 0), 0);
    assertEquals(4, value("sqrt(x)", 16), 0);
    // Gives 512, not 64: powers group from the right, so 3^2 is taken first, then 2^9.
    assertEquals(512, value("2^3^2", 0), 0);
    assertEquals(1, value("10-6-3", 0), 0);
    assertEquals(2, value("12/3/2", 0), 0);
    assertEquals(0.5, value("abs(-x)/4 + ln(exp(0)) * cos(0) - sin(0) - tan(0)", 2), 1e-12);
  }

  @Test
  public void failsOnEmptyOrBadExpressionsAndNegativeFactorial() {
    String[] bad = { "", "2+", "(x-5)!", "foo(x)", "(2+3", "2 3", "sqrt x", "*2" };
    for (String expression : bad) {
      try {
        value(expression, 2);
        fail(expression);
      } catch (EvaluationException e) {
        // expected
      }
    }
    Evaluator e = new Evaluator();
    e.setExpression("2+");
    assertTrue(Double.isNaN(e.evaluateOrNaN(1)));
    assertEquals("2+", e.toString());
  }

  @Test
  public void tabulatesAndGivesAnEmptyTableOnFailure() {
    Evaluator e = new Evaluator();
    e.setExpression("x*x");
    // Going from 0 to 1 in steps of 0.5 gives three samples, with both ends included.
    assertArrayEquals(new double[] { 0, 0.25, 1 }, e.tabulate(0, 1, 0.5), 0);
    assertEquals(0, e.tabulate(0, 1, 0).length);
    e.setExpression("(x-1)!");
    // At x=0 the first sample is (-1)!, which fails, so the whole table is empty rather than
    // partial.
    assertEquals(0, e.tabulate(0, 2, 1).length);
  }
}
