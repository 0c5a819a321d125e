/*
 * Evaluates an expression text in one pass by precedence climbing, computing values while parsing
 * rather than building a tree. The orders are + and - 1, * and / 2, unary minus 3, ^ 4, postfix !
 * 5. parse handles binary operators, parseUnary handles minus and factorials, and parsePrimary
 * handles numbers, x, functions and parentheses. The read position and x live in fields shared by
 * these methods, which is why evaluate is synchronized and resets them on each call.
 */
import java.io.Serializable;

/**
 * Parses and evaluates an expression in x: decimal numbers, + - * / and ^
 * (^ to the right), unary minus, parentheses, postfix ! and the functions
 * sin, cos, tan, sqrt, abs, exp and ln.
 */
public class ExpressionParser implements Serializable {
  private static final long serialVersionUID = 1L;
  private static final Function[] OPERATORS = {
    new Function() { { name = "+"; order = 1; } public double compute(double[] a) { return a[0] + a[1]; } },
    new Function() { { name = "-"; order = 1; } public double compute(double[] a) { return a[0] - a[1]; } },
    new Function() { { name = "*"; order = 2; } public double compute(double[] a) { return a[0] * a[1]; } },
    new Function() { { name = "/"; order = 2; } public double compute(double[] a) { return a[0] / a[1]; } },
    new Function() { { name = "^"; order = 4; } public double compute(double[] a) { return Math.pow(a[0], a[1]); } } };
  private static final Function NEGATE =
    new Function() { { name = "-"; order = 3; } public double compute(double[] a) { return -a[0]; } };
  private static final Function FACTORIAL =
    new Function() { { name = "!"; order = 5; } public double compute(double[] a) { return MathUtils.factorial(a[0]); } };
  private static final Function[] FUNCTIONS = {
    new Function() { { name = "sin"; } public double compute(double[] a) { return Math.sin(a[0]); } },
    new Function() { { name = "cos"; } public double compute(double[] a) { return Math.cos(a[0]); } },
    new Function() { { name = "tan"; } public double compute(double[] a) { return Math.tan(a[0]); } },
    new Function() { { name = "sqrt"; } public double compute(double[] a) { return Math.sqrt(a[0]); } },
    new Function() { { name = "abs"; } public double compute(double[] a) { return Math.abs(a[0]); } },
    new Function() { { name = "exp"; } public double compute(double[] a) { return Math.exp(a[0]); } },
    new Function() { { name = "ln"; } public double compute(double[] a) { return Math.log(a[0]); } } };

  private String expression = "";
  /**
   * Transient, so neither field is serialized; evaluate resets both before each parse.
   */
  private transient int pos; // parse position in expression
  private transient double x; // value of the variable x

  public void setExpression(String s) {
    expression = s;
  }

  public String describe() {
    return expression;
  }

  /**
   * Evaluates the expression at x.
   * @param x value of the variable
   * @return the value
   * @throws EvaluationException when the expression is empty, has a syntax error
   * or takes the factorial of a negative number
   */
  public synchronized double evaluate(double x) throws EvaluationException {
    this.x = x;
    pos = 0;
    // Everything must be consumed: for "2x" the parse stops after 2 and the check below throws
    // "Unexpected 'x' at 1".
    double value = parse(0);
    skipSpaces();
    if (pos < expression.length())
      throw new EvaluationException("Unexpected '" + expression.charAt(pos) + "' at " + pos);
    return value;
  }

  /**
   * Evaluates the expression at begin, begin+step, ... up to end.
   * @param nanOnFailure true to give NaN for a point that fails, false to throw
   */
  public double[] tabulate(double begin, double end, double step, boolean nanOnFailure) throws EvaluationException {
    // The negated test also rejects NaN; a step of 0 would otherwise make n infinite.
    if (!(step > 0))
      throw new EvaluationException("Step must be positive: " + step);
    // The 1e-9 absorbs rounding: 0.3/0.1 is 2.9999999999999996, which would floor to 2. With it, n
    // = 4 and gives 0, 0.1, 0.2, 0.3. An end below begin gives a negative count, clamped to an
    // empty table.
    int n = Math.max(0, (int) Math.floor((end - begin) / step + 1e-9) + 1);
    double[] table = new double[n];
    for (int i = 0; i < n; i++) {
      try {
        // Each point is begin + i*step rather than a running sum, so the error doesn't build up
        // over the table.
        table[i] = evaluate(begin + i * step);
      } catch (EvaluationException e) {
        if (!nanOnFailure)
          throw e;
        table[i] = Double.NaN;
      }
    }
    return table;
  }

  private void skipSpaces() {
    // Only the space character is skipped; a tab is left in place and fails as an operand or as
    // unexpected text.
    while (pos < expression.length() && expression.charAt(pos) == ' ')
      pos++;
  }

  // Parses operands joined by operators of at least the given order.
  private double parse(int minOrder) throws EvaluationException {
    double value = parseUnary();
    while (true) {
      skipSpaces();
      Function op = null;
      for (int i = 0; i < OPERATORS.length; i++) {
        // The operator names are distinct, so at most one matches. An operator below minOrder ends
        // this level and is left for a caller.
        if (expression.startsWith(OPERATORS[i].name, pos) && OPERATORS[i].order >= minOrder)
          op = OPERATORS[i];
      }
      if (op == null)
        return value;
      // Every operator name is one character.
      pos++;
      // Using order+1 makes + - * / left-associative ("2-3-4" gives -5). Using the same order
      // makes ^ right-associative ("2^3^2" gives 2^9 = 512).
      double right = parse(op.name.equals("^") ? op.order : op.order + 1);
      value = op.compute(new double[] { value, right });
    }
  }

  private double parseUnary() throws EvaluationException {
    skipSpaces();
    if (expression.startsWith(NEGATE.name, pos)) {
      pos++;
      // Order 3 lets ^ and ! into the operand but stops before * and /: -2^2 gives -4, and -2*3
      // gives (-2)*3.
      return NEGATE.compute(new double[] { parse(NEGATE.order) });
    }
    double value = parsePrimary();
    skipSpaces();
    // Factorial binds tightest: "2^3!" gives 2^6 = 64.
    while (expression.startsWith(FACTORIAL.name, pos)) {
      pos++;
      // Checks the floor, so -0.5 is rejected (its floor is -1) and NaN fails the comparison.
      if (!(Math.floor(value) >= 0))
        throw new EvaluationException("Factorial of " + value);
      value = FACTORIAL.compute(new double[] { value });
      skipSpaces();
    }
    return value;
  }

  private double parsePrimary() throws EvaluationException {
    if (pos >= expression.length())
      throw new EvaluationException("Missing operand at " + pos);
    char c = expression.charAt(pos);
    if (c == '(') {
      pos++;
      double value = parse(0);
      skipSpaces();
      if (!expression.startsWith(")", pos))
        throw new EvaluationException("Missing ')' at " + pos);
      pos++;
      return value;
    }
    int start = pos;
    if (Character.isDigit(c) || c == '.') {
      // Digits and dots are taken together, so "1.2.3" is read as one token and fails below as a
      // bad number.
      while (pos < expression.length() && (Character.isDigit(expression.charAt(pos)) || expression.charAt(pos) == '.'))
        pos++;
      try {
        return Double.parseDouble(expression.substring(start, pos));
      } catch (NumberFormatException e) {
        throw new EvaluationException("Bad number " + expression.substring(start, pos));
      }
    }
    // Letters run on, so "sinx" is one name and is rejected as unknown.
    while (pos < expression.length() && Character.isLetter(expression.charAt(pos)))
      pos++;
    String name = expression.substring(start, pos);
    if (name.equals("x"))
      return x;
    for (int i = 0; i < FUNCTIONS.length; i++) {
      if (FUNCTIONS[i].name.equals(name)) {
        skipSpaces();
        if (!expression.startsWith("(", pos))
          throw new EvaluationException("Missing '(' after " + name);
        // parsePrimary sees the '(' and parses the whole group, so "sin(x)^2" squares the sine.
        return FUNCTIONS[i].compute(new double[] { parsePrimary() });
      }
    }
    // An empty name means the current character starts no operand, as in "*3" or a trailing
    // operator.
    throw new EvaluationException(name.length() == 0 ? "Missing operand at " + start : "Unknown name " + name);
  }
}
