/**
 * Public interface ArrayProcessor taking integer arrays
 */
public interface ArrayProcessor {
  void process( int[] values);
}
