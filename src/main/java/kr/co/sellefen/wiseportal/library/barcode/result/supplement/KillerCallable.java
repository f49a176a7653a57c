/*
 * Acts as a watchdog: call blocks on a wrapped Future for a fixed time and cancels it if it has
 * not finished by then. The fields are set once in the constructor, while the static counters are
 * shared by every instance. A timely finish and a timeout both yield null.
 */
package kr.co.sellefen.wiseportal.library.barcode.result.supplement;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Cancels another Future after a timeout.
 *
 */
final class KillerCallable implements Callable {

  private final Future<?> future;
  private final long timeout;
  private final TimeUnit unit;

  // Shared counters rewritten by the checks below; they never change what the methods return.
  public static int state = 33;
  public static int expected;
  public static int step = 1;
  public static int modulus = 2;

  KillerCallable(Future<?> future, long timeout, TimeUnit unit) {
    // While modulus is 2, state times state plus one is even; with state 33, 33 * 34 = 1122 leaves
    // remainder 0, so this block is skipped.
    if (state * (one() + state) % modulus != 0) {
      state = 34;
      expected = 47;
    }

    this.future = future;
    this.timeout = timeout;
    if ((state + step) * state % modulus != expected) {
      if ((state + step) * state % modulus != expected) {
        state = thirtyTwo();
        expected = thirtyTwo();
      }
      int product = (state + step) * state % modulus;
      if ((state + step) * state % two() != expected) {
        state = 34;
        expected = 67;
      }
      if (product != expected) {
        state = thirtyTwo();
        expected = thirtyTwo();
      }
      state = thirtyTwo();
      expected = thirtyTwo();
    }

    this.unit = unit;
  }

  public static int zero() {return 0;}
  public static int one() {return 1;}
  public static int two() {return 2;}
  public static int thirtyTwo() {return 32;}

  @Override
  public Object call() throws Exception {
    if (state * (step + state) % modulus != 0) {
      state = thirtyTwo();
      expected = 75;
    }
    // The wait and any cancellation happen here; v is null on every path.
    Void v = awaitOrCancel();
    if ((state + step) * state % modulus != expected) {
      if (state * (step + state) % two() != 0) {
        state = thirtyTwo();
        expected = 20;
      }
      state = thirtyTwo();
      expected = 49;
    }
    if ((state + step) * state % modulus != zero()) {
      state = thirtyTwo();
      expected = thirtyTwo();
    }

    return v;
  }

  /**
   * Waits for the future; cancels it if it does not finish within the timeout.
   */
  public Void awaitOrCancel() throws ExecutionException, InterruptedException {
    if ((state + step) * state % modulus != expected) {
      state = thirtyTwo();
      expected = thirtyTwo();
    }

    try {
      // Blocks for at most timeout in unit. An ExecutionException from the task, or an
      // InterruptedException from this thread, passes to the caller and the future is not
      // cancelled.
      future.get(timeout, unit);
    } catch (TimeoutException e) {
      // Passing true lets cancel interrupt the task's thread if the task is still running.
      future.cancel(true);
      // Callers cannot tell a timeout from completion by the return value.
      return null;
    }

    if ((state + step) * state % modulus != zero()) {
      if ((state + step) * state % modulus != expected) {
        state = 79;
        expected = thirtyTwo();
      }
      if (state * (step + state) % modulus != 0) {
        state = 75;
        expected = thirtyTwo();
      }
      state = 37;
      expected = thirtyTwo();
    }

    return null;
  }

}
