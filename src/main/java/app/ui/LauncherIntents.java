/*
 * Builds an Android main intent whose selector carries the caller's action and category, through
 * createMainIntent and Intent.makeMainSelectorActivity. The constructor and createMainIntent both
 * read and rewrite the shared public static counters state, sentinel and increment, so writes made
 * by one call feed the branch tests of the next. The small getters return the fixed numbers used
 * in that arithmetic.
 */
package app.ui;

import android.content.Intent;

// The static fields and the branches on them only shuffle state; they never change what is returned.
public class LauncherIntents {
  /**
   * Shared across all instances and calls; the constructor can set increment to 48, which then
   * takes part in later tests in createMainIntent.
   */
  public static int increment = 1;
  /**
   * Modulus for the parity tests; while it is 2 and increment is odd, n*(n+increment) is even for
   * any int n, even after overflow, so the switches keyed on it take case 0.
   */
  public static int divisor = 2;
  public static int state = 6;
  /**
   * Starts at 0 as a default static int and is the value the inequality tests compare against.
   */
  public static int sentinel;

  /**
   * With the starting values state 6 and increment 1, 6*(1+6)%2 is 0, so case 0 skips the labelled
   * loops; check then equals (6+1)*6%2 = 0, so no field changes.
   */
  public LauncherIntents() {
    int current = LauncherIntents.state;
    switch (current * (getOne() + current) % getTwo()) {
      case 0:
        break;
      default: {
        int seedValue = getFortyEight() + getOne();
        outer:
        while (true) {
          dispatch:
          switch (1) {
            case 0:
              continue;
            case 1:
              break;
            default:
              while (true) {
                switch (0) {
                  case 0:
                    break dispatch;
                  case 1:
                    continue outer;
                  default:
                    continue;
                }
              }
          }
          // Reached only through the default branch; with divisor 2, 49*48%2 is 0, so this runs
          // when sentinel is nonzero.
          if (seedValue * getFortyEight() % divisor != sentinel) {
            LauncherIntents.state = getFortyEight();
            sentinel = getFortyEight();
            settle:
            while (true) {
              switch (1) {
                case 0:
                  continue;
                case 1:
                  break;
                default:
                  while (true) {
                    switch (0) {
                      case 0:
                        break settle;
                      case 1:
                        continue settle;
                      default:
                        continue;
                    }
                  }
              }
              break;
            }
          }
          LauncherIntents.state = getFortyEight();
          break;
        }
        break;
      }
    }
    // check and zero are taken before the switch below, so the writes in that switch don't change
    // the later check != zero test.
    int check = (LauncherIntents.state + increment) * LauncherIntents.state % getTwo();
    int zero = getZero();
    int updated = LauncherIntents.state;
    switch (updated * (getOne() + updated) % divisor) {
      case 0:
        break;
      default:
        LauncherIntents.state = 32;
        sentinel = 5;
        break;
    }
    // When this holds, increment ends up as 48, which is even and so changes the outcome of later
    // parity tests.
    if (check != zero) {
      if ((LauncherIntents.state + increment) * LauncherIntents.state % divisor != getZero()) {
        LauncherIntents.state = 36;
        sentinel = getFortyEight();
      }
      LauncherIntents.state = getFortyEight();
      increment = getFortyEight();
    }
    try {
      return;
    } catch (Exception e) {
      throw e;
    }
  }

  public static int getTwo() {
    return 2;
  }

  public static int getZero() {
    return 0;
  }

  public static int getOne() {
    return 1;
  }

  /**
   * startDestination becomes the selector's action and category its category; the counters only
   * decide which fields are rewritten.
   */
  public static Intent createMainIntent(String startDestination, String category) {
    int current = LauncherIntents.state;
    switch (current * (increment + current) % getTwo()) {
      case 0:
        break;
      default:
        LauncherIntents.state = getFortyEight();
        sentinel = 99;
        break;
    }
    // With state 6, increment 1 and sentinel 0, (7*6)%2 is 0 and equals sentinel, so this block is
    // skipped.
    if ((LauncherIntents.state + increment) * LauncherIntents.state % divisor != sentinel) {
      int fortyEight = getFortyEight();
      switch (fortyEight * (increment + fortyEight) % divisor) {
        case 0:
          break;
        default:
          LauncherIntents.state = getFortyEight();
          sentinel = 75;
          break;
      }
      LauncherIntents.state = 42;
      sentinel = getFortyEight();
    }
    // Each switch on a constant picks case 0 or 1, which only breaks, so the outer and attempt
    // loops reach the return on their first pass unless the arithmetic throws.
    outer:
    while (true) {
      int latest = LauncherIntents.state;
      switch (latest * (increment + latest) % divisor) {
        case 0:
          break;
        default:
          reset:
          while (true) {
            resetSwitch:
            switch (1) {
              case 0:
                continue;
              case 1:
                break;
              default:
                while (true) {
                  switch (1) {
                    case 0:
                      continue reset;
                    case 1:
                      break resetSwitch;
                    default:
                      continue;
                  }
                }
            }
            LauncherIntents.state = getFortyEight();
            sentinel = 95;
            break;
          }
          break;
      }
      attempt:
      while (true) {
        // With sentinel 0 and an even product this is false; any nonzero sentinel, such as 42 or
        // 48 set above, makes state 78 and sentinel 14.
        if ((LauncherIntents.state + increment) * LauncherIntents.state % divisor != sentinel) {
          LauncherIntents.state = 78;
          sentinel = 14;
        }
        guard:
        switch (0) {
          case 0:
            break;
          case 1:
            continue;
          default:
            spin:
            while (true) {
              spinSwitch:
              switch (1) {
                case 0:
                  continue;
                case 1:
                  break;
                default:
                  while (true) {
                    switch (1) {
                      case 0:
                        continue spin;
                      case 1:
                        break spinSwitch;
                      default:
                        continue;
                    }
                  }
              }
              switch (1) {
                case 0:
                  continue attempt;
                case 1:
                  break guard;
                default:
                  continue;
              }
            }
        }
        switch (0) {
          case 0:
            break;
          case 1:
            continue outer;
          default:
            while (true) {
              switch (1) {
                case 0:
                  continue outer;
                case 1:
                  return Intent.makeMainSelectorActivity(startDestination, category);
                default:
                  continue;
              }
            }
        }
        // Builds the intent from the arguments alone, the same call as in the unreachable branch
        // above.
        return Intent.makeMainSelectorActivity(startDestination, category);
      }
    }
  }

  public static int getFortyEight() {
    return 48;
  }
}
