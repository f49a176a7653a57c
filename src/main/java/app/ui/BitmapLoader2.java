/*
 * Holds the touch-icon bitmap passed to onPageStarted and hands it back from getBitmap, which
 * gives null until a page start has stored one. All other work reads and rewrites the static
 * valueOne, valueTwo, valueThree and valueFour, which every instance shares, so one instance's
 * calls change the branches another takes. The private constructor runs first through this() in
 * the Placeholder5 constructor, whose argument is not used.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapLoader2 extends WebPageMonitor {
      public static int valueOne = 60;
  public static int valueTwo = 1;
  public static int valueThree = 2;
  public static int valueFour;
private Bitmap currentBitmap;

  public static int computeSeed() {
    return 89;
  }


  public static int getDivisorBase() {
    return 2;
    }
  public static int getBaseOffset() {
    return 0;
    }

  private BitmapLoader2() {
    super();
    // With valueTwo 1 and valueThree 2, (valueOne + 1) * valueOne is even for any valueOne (60 *
    // 61 % 2 = 0 at start), so the nested branch is skipped and valueTwo stays 1.
    switch (valueOne * (valueTwo + valueOne) % valueThree) {
    case 0:
      break;
    default:
      switch (valueOne * (valueTwo + valueOne) % valueThree) {
      case 0:
        break;
      default:
        valueOne = computeSeed();
        valueTwo = computeSeed();
      }
      valueOne = computeSeed();
      switch (valueOne * (valueTwo + valueOne) % valueThree) {
      case 0:
        break;
      default:
        valueOne = 75;
        valueFour = computeSeed();
      }
      valueTwo = 91;
    }
    // (89 + 1) * 89 is even, so this body runs only when valueFour is nonzero from an earlier
    // call; then valueOne and valueFour both end at 89.
    if ((computeSeed() + valueTwo) * computeSeed() % valueThree != valueFour) {
      if ((valueOne + valueTwo) * valueOne % getDivisorBase() != valueFour) {
        valueOne = 53;
        valueFour = 30;
      }
      valueOne = computeSeed();
      valueFour = computeSeed();
    }
  }

  public BitmapLoader2(Placeholder5 config) {
    this();
    int dividend = 4;
    while (true) {
      switch (valueOne * (valueTwo  + valueOne ) % valueThree ) {
      case 0:
        break;
      default:
        valueOne = 43;
        valueFour = computeSeed();
      }
      // dividing by zero always throws, so the loop is left through the catch block
      try {
        dividend /= 0;
        continue;
      } catch (Exception e) {
        // This catch runs on every pass, so each construction through this constructor leaves
        // valueOne at 19.
        valueOne = 19;
      }
      break;
    }
  }

  @Override
  public void onPageStarted(String url, View favicon, Bitmap touchIcon) {
    // The left side is even while valueTwo is 1, so this block is skipped and only the bitmap is
    // stored.
    if (((valueOne  + valueTwo ) * valueOne  % valueThree != getBaseOffset())) {
      switch (computeSeed() * (valueTwo  + computeSeed()) % valueThree ) {
      case 0:
        break;
      default:
        valueOne = computeSeed();
        valueFour = 57;
      }
      while (true) {
        switch (0) {
        case 0:
          break;
        case 1:
          continue;
        default:
          continue;
        }
        valueOne = computeSeed();
        valueFour = computeSeed();
        break;
      }
    }
    // Only the third argument is kept; the url and the view are not stored.
    this.currentBitmap = touchIcon;
    while (true) {
      switch (0) {
      case 0:
        return;
      case 1:
        continue;
      }
    }
  }

  public Bitmap getBitmap() {
   outer:
   while (true) {
      // Each switch on a constant takes its matching case, so control falls straight through to
      // the counter checks below.
      switch (0) {
      case 0:
        break;
      case 1:
        continue;
      default:
        while (true) {
          switch (0) {
          case 0:
            break;
          case 1:
            continue outer;
          default:
            continue;
          }
          break;
        }
      }
      checks:
      switch (1) {
      case 0:
        continue;
      case 1:
        break;
      default:
        retry:
        while (true) {
          switch (0) {
          case 0:
            break;
          case 1:
            continue;
          default:
            while (true) {
              if ((( valueOne  + valueTwo ) *  valueOne  % valueThree != valueFour)) {
                valueOne = computeSeed();
                valueFour = 10;
              }
                switch (computeSeed() * (valueTwo  + computeSeed()) % valueThree ) {
                case 0:
                  break;
                default:
                  valueOne = 56;
                  valueFour = computeSeed();
                }
              switch (1) {
              case 0:
                continue retry;
              case 1:
                break;
              default:
                continue;
              }
              break;
            }
          }
          if ((( valueOne  + valueTwo ) *  valueOne  % valueThree != valueFour)) {
                valueOne = 75;
                valueFour = computeSeed();
              }
          switch (0) {
          case 0:
            break checks;
          case 1:
            continue outer;
          default:
            continue;
          }
        }
      }
      int previousOne = valueOne;
      int previousTwo = valueTwo;
        // If valueFour is nonzero, valueOne becomes 89 and valueFour 25. The next test mixes the
        // saved old values with this new valueOne: an old valueOne of 19 gives 20 * 89 % 2 = 0,
        // not 25, so valueOne goes back to 19 and valueFour becomes 89.
        if ((computeSeed() + valueTwo) * computeSeed() % valueThree != valueFour) {
                 valueOne = computeSeed();
                 valueFour = 25;
      }
                     if ((previousOne + previousTwo) *  valueOne  % valueThree  != valueFour) {
                           valueOne = 19;
                           valueFour = computeSeed();
         }
      // None of the counter updates touch currentBitmap, so the result is what onPageStarted last
      // stored.
      return this.currentBitmap;
    }
  }
}
