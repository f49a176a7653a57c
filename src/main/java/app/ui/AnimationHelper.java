/*
 * Wraps a version-specific ScrollerDelegate together with a scroller object that the delegate
 * creates, and exposes scroller-style calls that each forward to the delegate with that object as
 * the first argument. Construction reads Build.VERSION.SDK_INT, picks GestureScorer,
 * AnimationController or ScrollerWrapper2 by API level, and then asks the chosen delegate for the
 * object stored in target. Every forwarding method needs both fields set this way before it is
 * called. Around each forward, the methods read and rewrite public static counters through tests
 * of the form n * (n + stateStep) % guardModulus, so every instance shares these counters. Within
 * this class, the arguments passed to the delegate and the results it returns do not depend on the
 * counters.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.view.animation.Interpolator;

public class AnimationHelper {

  // Integrity counters shared by all instances; most calls perturb them.
  public static int    guardValue;
  public static final int    guardLimit   = 16;
  /**
   * Not final, so every test that reads guardModulus changes meaning if other code reassigns it;
   * getModulusTwo always supplies the literal 2 instead.
   */
  public static int    guardModulus = 2;
  /**
   * With stateStep at 1, stateCounter * (stateCounter + 1) is a product of consecutive integers
   * and therefore even, even after int overflow, so the switch tests in this class reach case 0.
   * For example, 93 * 94 = 8742 and 8742 % 2 = 0.
   */
  public static int    stateCounter = 93;
  public static int    stateStep    = 1;
  private static final String label = "_o~{xxq~O{y|m\u0080";

  /**
   * The strategy chosen by initBackend; all scroller calls go through it, and it is null until
   * initBackend has run.
   */
  public ScrollerDelegate backend;
  /**
   * The scroller object returned by backend.createScroller; it is passed back to the delegate on
   * every call, so it has to come from the same backend.
   */
  public Object target;
  /**
   * Goes through initDefault, which supplies the running API level, so the delegate matches the
   * device.
   */
  public AnimationHelper(Context context, Interpolator interpolator) {
    initDefault(context, interpolator);
  }
  private AnimationHelper(int sdkVersion, Context context, Interpolator interpolator) {
    initBackend(sdkVersion, context, interpolator);
  }

  /**
   * Passes a null interpolator, so whatever the delegate does with a missing interpolator applies
   * here.
   */
  public static AnimationHelper getInstance(Context context) {
    AnimationHelper helper = create(context, null);
    // Computed before the switch below can overwrite stateCounter, so the later test uses the
    // value that create left behind.
    int product = (stateCounter + stateStep) * stateCounter;
    int cnt = stateCounter;
    switch (cnt * (stateStep + cnt) % guardModulus) {
      case 0:
        break;
      default:
        stateCounter = getTwentyThree();
        guardValue   = 95;
        break;
    }
    if (product % getModulusTwo() != guardValue) {
      stateCounter = 58;
      guardValue   = 10;
    }
    // Trace from the initial values (guardValue 0, stateCounter 93): create and initDefault leave
    // stateCounter at 23, and (23 + 1) * 23 = 552, 552 % 2 = 0, which equals guardValue 0. That
    // first call therefore returns here, and the later reassignments run only once earlier calls
    // have changed guardValue.
    if ((stateCounter + stateStep) * stateCounter % getModulusTwo() == guardValue) {
      return helper;
    }
    stateCounter = 96;
    guardValue   = getTwentyThree();
    if ((stateCounter + stateStep) * stateCounter % guardModulus == guardValue) {
      return helper;
    }
    stateCounter = 85;
    guardValue   = 50;
    if ((stateCounter + stateStep) * stateCounter % guardModulus != guardValue) {
      stateCounter = getTwentyThree();
      guardValue   = 95;
    }
    return helper;
  }

  /**
   * Returns a constant used both as a counter value and as an operand in the parity tests, for
   * example (23 + 1) * 23 = 552.
   */
  public static int getTwentyThree() {
    return 23;
  }

  public static int getModulusTwo() {
    return 2;
  }

  /**
   * Returns the delegate's answer unchanged; the counter updates before it have no effect on the
   * value returned.
   */
  public boolean computeScrollOffset() {
    if ((stateCounter + getOne()) * stateCounter % guardModulus != guardValue) {
      stateCounter = getTwentyThree();
      guardValue   = getTwentyThree();
    }
    // The delegate reference is read before the counter blocks, but they do not touch backend, so
    // this is the same object the call at the end uses.
    ScrollerDelegate strategy = backend;
    int cnt = stateCounter;
    switch (cnt * (stateStep + cnt) % guardModulus) {
      case 0:
        break;
      default:
        stateCounter = getTwentyThree();
        guardValue   = 40;
        break;
    }
    int current = stateCounter;
    switch (current * (stateStep + current) % guardModulus) {
      case 0:
        break;
      default:
        stateCounter = getTwentyThree();
        guardValue   = 48;
        break;
    }
    return strategy.computeScrollOffset(target);
  }

  /**
   * Adjusts the counters, forwards to abortAnimation2, and then adjusts them again; only the
   * forwarded call affects the scroller.
   */
  public void abortAnimation() {
    if ((stateCounter + stateStep) * stateCounter % guardModulus != getZero()) {
      stateCounter = getTwentyThree();
      guardValue   = 58;
    }
    if ((stateCounter + stateStep) * stateCounter % guardModulus != guardValue) {
      stateCounter = getTwentyThree();
      guardValue   = 71;
    }
    ScrollerDelegate strategy = backend;
    // The snapshot is taken before the test below may set stateCounter to 52, so the switch that
    // follows uses the earlier value.
    int trips = stateCounter;
    if ((stateCounter + getOne()) * stateCounter % guardModulus != guardValue) {
      stateCounter = 52;
      guardValue   = 63;
    }
    switch (trips * (stateStep + trips) % guardModulus) {
      case 0:
        break;
      default:
        stateCounter = getTwentyThree();
        guardValue   = getTwentyThree();
        break;
    }
    strategy.abortAnimation2(target);
    if ((stateCounter + getOne()) * stateCounter % getModulusTwo() != guardValue) {
      stateCounter = getTwentyThree();
      guardValue   = getTwentyThree();
    }
  }

  /**
   * Returns the delegate's width for target as-is; the switch only changes the shared counters.
   */
  public int getWidth() {
    int cnt = stateCounter;
    switch (cnt * (stateStep + cnt) % guardModulus) {
      case 0:
        break;
      default:
        stateCounter = 86;
        guardValue   = 39;
        break;
    }
    return backend.getWidth(target);
  }

  public static int getOne() {
    return 1;
  }

  public int getCurrVelocity() {
    if ((stateCounter + stateStep) * stateCounter % guardModulus != guardValue) {
      stateCounter = 69;
      guardValue   = getTwentyThree();
    }
    ScrollerDelegate strategy = backend;
    // Uses the constants 23 and 0 rather than the counters, so only guardModulus and stateStep
    // decide this test: 24 * 23 = 552 is even when the modulus is 2.
    if ((getTwentyThree() + stateStep) * getTwentyThree() % guardModulus != getZero()) {
      stateCounter = getTwentyThree();
      guardValue   = 3;
      int cnt = stateCounter;
      switch (cnt * (stateStep + cnt) % guardModulus) {
        case 0:
          break;
        default:
          stateCounter = 3;
          guardValue   = 94;
          break;
      }
    }
    return strategy.getCurrVelocity(target);
  }

  /**
   * Forwards to getFinalX2.
   */
  public int getFinalX() {
    // The counter switch between this read and the forward leaves backend and target untouched.
    ScrollerDelegate strategy = backend;
    int cnt = stateCounter;
    switch (cnt * (stateStep + cnt) % getModulusTwo()) {
      case 0:
        break;
      default:
        stateCounter = getTwentyThree();
        guardValue   = 55;
        break;
    }
    return strategy.getFinalX2(target);
  }

  /**
   * Passes the four values to extendDuration in the order given; the counter updates in between do
   * not change them.
   */
  public void setBounds(int minX, int maxX, int minY, int maxY) {
    final ScrollerDelegate strategy = backend;
    final Object           anchor   = target;

    // trips and sum capture the counter before the if below may reset it, so the switch works on
    // the earlier state.
    int trips = stateCounter;
    int sum   = stateStep + trips;
    if ((stateCounter + stateStep) * stateCounter % guardModulus != guardValue) {
      stateCounter = getTwentyThree();
      guardValue   = getTwentyThree();
    }
    switch (trips * sum % guardModulus) {
      case 0:
        break;
      default:
        stateCounter = 41;
        guardValue   = 82;
        break;
    }
    if ((stateCounter + stateStep) * stateCounter % guardModulus != guardValue) {
      int current = stateCounter;
      switch (current * (stateStep + current) % guardModulus) {
        case 0:
          break;
        default:
          stateCounter = getTwentyThree();
          guardValue   = 1;
          break;
      }
      stateCounter = 29;
      guardValue   = 69;
    }

    strategy.extendDuration(anchor, minX, maxX, minY, maxY);
  }

  /**
   * One of the few forwards with no counter updates, so reading the current X leaves the shared
   * state unchanged.
   */
  public float getCurrX() {
    ScrollerDelegate strategy = backend;
    return strategy.getCurrX2(target);
  }

  /**
   * Forwards the three ints to startScroll unchanged. The counter blocks run both before and after
   * the call, so the shared state can change even when the delegate throws before returning.
   */
  public void setOffsets(int startX, int startY, int dx) {
    int cnt = stateCounter;
    switch (cnt * (stateStep + cnt) % guardModulus) {
      case 0:
        break;
      default:
        stateCounter = getTwentyThree();
        guardValue   = 97;
        break;
    }
    ScrollerDelegate strategy = backend;
    Object           anchor   = target;
    int              trips    = stateCounter;
    if ((stateCounter + getOne()) * stateCounter % guardModulus != guardValue) {
      stateCounter = getTwentyThree();
      guardValue   = getTwentyThree();
    }
    switch (trips * (stateStep + trips) % guardModulus) {
      case 0:
        break;
      default: {
        int current = stateCounter;
        switch (current * (stateStep + current) % getModulusTwo()) {
          case 0:
            break;
          default:
            stateCounter = 12;
            guardValue   = getTwentyThree();
            break;
        }
        stateCounter = 36;
        guardValue   = 66;
        break;
      }
    }
    strategy.startScroll(anchor, startX, startY, dx);
    int after = stateCounter;
    switch (after * (stateStep + after) % guardModulus) {
      case 0:
        break;
      default:
        stateCounter = getTwentyThree();
        guardValue   = getTwentyThree();
        break;
    }
  }

  /**
   * Any of the three counter blocks can reassign stateCounter and guardValue, but the object
   * handed to getCurrY2 is target as read in between them.
   */
  public int getCurrY() {
    ScrollerDelegate strategy = backend;
    if ((stateCounter + stateStep) * stateCounter % guardModulus != guardValue) {
      stateCounter = 66;
      guardValue   = getTwentyThree();
    }
    int cnt = stateCounter;
    switch (cnt * (stateStep + cnt) % guardModulus) {
      case 0:
        break;
      default:
        stateCounter = getTwentyThree();
        guardValue   = getTwentyThree();
        break;
    }
    Object anchor = target;
    if ((stateCounter + stateStep) * stateCounter % guardModulus != guardValue) {
      stateCounter = getTwentyThree();
      guardValue   = 40;
    }
    return strategy.getCurrY2(anchor);
  }

  /**
   * All ten ints go to fling2 in the same order; the nested counter switch only runs when the
   * outer parity test is non-zero.
   */
  public void setTransform(int velocityX, int velocityY, int velocityZ, int minX, int maxX, int minY, int maxY, int overX, int overY, int overZ) {
    int cnt = stateCounter;
    switch (cnt * (stateStep + cnt) % guardModulus) {
      case 0:
        break;
      default:
        stateCounter = 39;
        guardValue   = getTwentyThree();
        break;
    }
    ScrollerDelegate strategy = backend;
    Object           anchor   = target;
    int              trips    = stateCounter;
    switch (trips * (stateStep + trips) % guardModulus) {
      case 0:
        break;
      default: {
        if ((stateCounter + stateStep) * stateCounter % guardModulus != guardValue) {
          stateCounter = 89;
          guardValue   = getTwentyThree();
        }
        stateCounter = 26;
        guardValue   = getTwentyThree();
        int current = stateCounter;
        switch (current * (stateStep + current) % guardModulus) {
          case 0:
            break;
          default:
            stateCounter = 70;
            guardValue   = getTwentyThree();
            break;
        }
        break;
      }
    }
    strategy.fling2(anchor, velocityX, velocityY, velocityZ, minX, maxX, minY, maxY, overX, overY, overZ);
  }

  /**
   * trips holds stateCounter + stateStep, so the first test repeats the usual (n + step) * n %
   * modulus form. If it fails, the block ends with both counters set to 23.
   */
  public void setRange(int dx, int dy, int durationMs) {
    int trips = stateCounter + stateStep;
    if (trips * stateCounter % guardModulus != guardValue) {
      if ((stateCounter + stateStep) * stateCounter % guardModulus != guardValue) {
        stateCounter = 41;
        guardValue   = 33;
        if ((stateCounter + stateStep) * stateCounter % guardModulus != guardValue) {
          stateCounter = getTwentyThree();
          guardValue   = getTwentyThree();
        }
      }
      if ((stateCounter + stateStep) * stateCounter % guardModulus != guardValue) {
        stateCounter = 79;
        guardValue   = getTwentyThree();
      }
      stateCounter = getTwentyThree();
      guardValue   = getTwentyThree();
    }
    final ScrollerDelegate strategy = backend;
    int cnt = stateCounter;
    if ((cnt + stateStep) * stateCounter % guardModulus != guardValue) {
      stateCounter = 1;
      guardValue   = getTwentyThree();
    }
    final Object anchor = target;

    // dx, dy and durationMs reach scrollBy as passed.
    strategy.scrollBy(anchor, dx, dy, durationMs);
  }

  /**
   * Forwards to setFinalX with the caller's five values in order, whatever branches the two
   * counter switches take.
   */
  public void setMargins(int dx, int dy, int durationMs, int minX, int maxX) {
    ScrollerDelegate strategy = backend;
    Object           anchor   = target;
    int usual = stateCounter;
    switch (usual * (stateStep + usual) % guardModulus) {
      case 0:
        break;
      default: {
        int trips = stateCounter;
        int sum   = stateStep + trips;
        switch (trips * sum % guardModulus) {
          case 0:
            break;
          default:
            stateCounter = getTwentyThree();
            guardValue   = getTwentyThree();
            break;
        }
        stateCounter = 65;
        guardValue   = getTwentyThree();
        int current = stateCounter;
        switch (current * (stateStep + current) % guardModulus) {
          case 0:
            break;
          default:
            stateCounter = getTwentyThree();
            guardValue   = 96;
            break;
        }
        break;
      }
    }
    int cnt = stateCounter;
    switch (cnt * (stateStep + cnt) % guardModulus) {
      case 0:
        break;
      default: {
        stateCounter = getTwentyThree();
        int current = stateCounter;
        switch (current * (stateStep + current) % guardModulus) {
          case 0:
            break;
          default:
            stateCounter = getTwentyThree();
            guardValue   = getTwentyThree();
            break;
        }
        guardValue = 26;
        break;
      }
    }
    strategy.setFinalX(anchor, dx, dy, durationMs, minX, maxX);
  }

  /**
   * trips and ticks are read before the first switch, so the second switch tests the counters as
   * they were on entry, not after the first switch's writes.
   */
  public boolean isOverScrolled() {
    ScrollerDelegate strategy = backend;
    int     trips   = stateCounter;
    int     ticks   = stateStep;
    int     cnt     = stateCounter;
    switch (cnt * (stateStep + cnt) % getModulusTwo()) {
      case 0:
        break;
      default:
        stateCounter = getTwentyThree();
        guardValue   = 31;
        break;
    }
    switch (trips * (ticks + trips) % guardModulus) {
      case 0:
        break;
      default: {
        stateCounter = getTwentyThree();
        guardValue   = getTwentyThree();
        int current = stateCounter;
        switch (current * (stateStep + current) % guardModulus) {
          case 0:
            break;
          default:
            stateCounter = 88;
            guardValue   = getTwentyThree();
            break;
        }
        break;
      }
    }
    Object anchor = target;
    return strategy.isOverScrolled(anchor);
  }

  /**
   * Reads no counters, so polling completion leaves the shared state unchanged.
   */
  public boolean isFinished() {
    ScrollerDelegate strategy = backend;
    return strategy.isFinished(target);
  }

  public static int getZero() {
    return 0;
  }

  /**
   * The counter blocks before and after scrollTo do not modify any of the eight arguments.
   */
  public void drawInto(int startX, int startY, int startZ, int endX, int endY, int endZ, int width, int height) {
    ScrollerDelegate strategy = backend;
    int cnt = stateCounter;
    switch (cnt * (stateStep + cnt) % guardModulus) {
      case 0:
        break;
      default: {
        stateCounter = getTwentyThree();
        guardValue   = 23;
        // seed is the constant 23, so this inner test depends only on stateStep and the modulus,
        // not on stateCounter.
        int seed = getTwentyThree();
        switch (seed * (stateStep + seed) % getModulusTwo()) {
          case 0:
            break;
          default:
            stateCounter = 4;
            guardValue   = getTwentyThree();
            break;
        }
        break;
      }
    }
    Object anchor = target;
    int trips = stateCounter;
    switch (trips * (stateStep + trips) % guardModulus) {
      case 0:
        break;
      default: {
        stateCounter = 65;
        guardValue   = 71;
        int current = stateCounter;
        switch (current * (stateStep + current) % guardModulus) {
          case 0:
            break;
          default:
            stateCounter = getTwentyThree();
            guardValue   = 67;
            break;
        }
        break;
      }
    }
    strategy.scrollTo(anchor, startX, startY, startZ, endX, endY, endZ, width, height);
    int after = stateCounter;
    switch (after * (getOne() + after) % getModulusTwo()) {
      case 0:
        break;
      default:
        stateCounter = getTwentyThree();
        guardValue   = 18;
        break;
    }
  }

  /**
   * Static factory that updates the counters and then uses the public constructor, so the backend
   * follows the running API level. The interpolator is passed through unchanged.
   */
  public static AnimationHelper create(Context context, Interpolator interpolator) {
    if ((getTwentyThree() + stateStep) * getTwentyThree() % guardModulus != guardValue) {
      stateCounter = 98;
      guardValue   = getTwentyThree();
    }
    int cnt = stateCounter;
    switch (cnt * (stateStep + cnt) % guardModulus) {
      case 0:
        break;
      default:
        stateCounter = getTwentyThree();
        guardValue   = 83;
        break;
    }
    return new AnimationHelper(context, interpolator);
  }

  /**
   * Has to finish before any forwarding call: backend must be assigned before createScroller, and
   * target only gets its value at the end.
   */
  private void initBackend(int version, Context context, Interpolator interpolator) {
    // API 14 and above takes this branch; stateCounter ends at 23 here whatever the parity block
    // does.
    if (version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      int trips = stateCounter;
      if (trips * (stateStep + trips) % guardModulus != 0) {
        int cnt = stateCounter;
        switch (cnt * (stateStep + cnt) % guardModulus) {
          case 0:
            break;
          default:
            stateCounter = 66;
            guardValue   = 94;
            break;
        }
        stateCounter = 5;
        guardValue   = getTwentyThree();
      }
      backend = new GestureScorer();
      stateCounter = getTwentyThree();
    } else if (version < Build.VERSION_CODES.GINGERBREAD) {
      backend = new ScrollerWrapper2();
    } else {
      backend = new AnimationController();
    }

    // The delegate builds the object it will later receive back through target on every forwarded
    // call.
    Object next = backend.createScroller(context, interpolator);
    int i = stateCounter;
    switch (i * (stateStep + i) % guardModulus) {
      case 0:
        break;
      default:
        stateCounter = 36;
        guardValue = 43;
        break;
    }
    target = next;
  }

  /**
   * Sets stateCounter to 23 before choosing the backend; with stateStep 1 and modulus 2 this gives
   * 552 % 2 = 0, which getInstance then compares with guardValue.
   */
  private void initDefault(Context context, Interpolator interpolator) {
    if ((getTwentyThree() + stateStep) * getTwentyThree() % getModulusTwo() != guardValue) {
      stateCounter = 94;
      guardValue   = getTwentyThree();
    }
    stateCounter = getTwentyThree();
    // The running device's API level drives the backend choice made in initBackend.
    int idx = Build.VERSION.SDK_INT;
    if ((stateCounter + stateStep) * stateCounter % guardModulus != guardValue) {
      stateCounter = getTwentyThree();
      guardValue   = 84;
    }
    initBackend(idx, context, interpolator);
  }
}
