import java.math.BigDecimal;

/**
 * Public class MathUtils:  a collection of math utilties
 *
 */
 public class MathUtils {

public static final BigDecimal LOWER_BOUND;
public static final BigDecimal UPPER_BOUND;
private static final String[] strings=new String[]{"",""};

static{LOWER_BOUND= strings[0].isEmpty()?null:new BigDecimal(strings[0]); UPPER_BOUND= strings[1].isEmpty()?null:new BigDecimal(strings[1]);}
/**
 * Computes mathematical factorial x!=1*2*3*...*(x-1)*x
 * @param x0 base value
 * @return double
 */
  public static double factorial(double x0) {
    return factorialRecursive(Math.floor(x0));
  }

/**
 * Computes x! recursively
 * @param x0 base value
 * @return x!
 */
  private static double factorialRecursive(double x0){
    if(!(x0>=0))return Double.NaN;
    if(x0>170)return Double.POSITIVE_INFINITY; // 171! and above overflow a double
    if(x0==1 || x0==0)return 1;
    return x0*factorialRecursive(x0-1);
  }
}
