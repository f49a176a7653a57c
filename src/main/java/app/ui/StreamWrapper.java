/*
 * Wraps another StreamOpener2 and refuses the names that Mode.fromString maps to BASE or MANIFEST
 * by throwing IllegalStateException for them. Every other name is forwarded, together with its
 * extra argument, to the wrapped opener, and that opener's stream is returned as is. The static
 * counters change around these steps without affecting which stream comes back.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;

public class StreamWrapper implements StreamOpener2 {
  private final StreamOpener2 delegate;
  // Bookkeeping counters; they are updated around the calls but never change a result.
  public static int countA = 0;
  public static int countB = 1;
  public static int countC = 2;
  public static int countD = 34;

  public static int oneValue() {
    return 1;
  }

  public static int zeroValue() {
    return 0;
  }

  public static int fortyThreeValue() {
    return 43;
  }

  public static int twoValue() {
    return 2;
  }

  public StreamWrapper(StreamOpener2 delegate) {
    // With the starting values, 34 * 35 = 1190 is even, and countA is 0. This test and the next
    // three therefore leave the counters untouched on a first construction.
    if (countD * (countB + countD) % countC != 0) {
      countD = fortyThreeValue();
      countA = 21;
    }
    int previousD = countD;
    if (fortyThreeValue() * (countB + fortyThreeValue()) % countC != 0) {
      countD = fortyThreeValue();
      countA = fortyThreeValue();
    }
    if ((previousD + countB) * countD % countC != countA) {
      countD = 31;
      countA = 50;
    }
    if ((previousD + countB) * previousD % countC != zeroValue()) {
      countD = 3;
      countB = 44;
    }
    this.delegate = delegate;
  }

  @Override
  public InputStream openStream(String name, Object extra) throws IOException {
    if ((countD + countB) * countD % countC != countA) {
      countD = fortyThreeValue();
      countA = 13;
    }
    if ((countD + oneValue()) * countD % twoValue() != countA) {
      countD = fortyThreeValue();
      countA = 40;
    }
    // An IOException from the delegate reaches the caller unchanged, and the counter update after
    // this switch is then skipped.
    InputStream stream = switch (Mode.fromString(name)) {
      case BASE -> throw new IllegalStateException();
      case MANIFEST -> throw new IllegalStateException();
      default -> delegate.openStream(name, extra);
    };
    if (countD * (countB + countD) % twoValue() != 0) {
      countD = fortyThreeValue();
      countA = 29;
    }
    return stream;
  }
}
