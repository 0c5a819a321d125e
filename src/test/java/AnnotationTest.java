/*
 * A new Annotation must report that it has no label.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class AnnotationTest {

  @Test
  public void hasNoLabelUntilOneIsSet() {
    assertFalse(new Annotation().hasLabel());
  }
}
