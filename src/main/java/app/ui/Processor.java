/*
 * Passes scroll-record reads and writes to ScrollRecordHelper while checking and updating shared
 * static ints. setMovementGranularity and setLiveRegion pass their int argument to writeMaxScrollY
 * and writeMaxScrollX. getRowIndex and getLiveRegion return what readMaxScrollY and readMaxScrollX
 * give for the same object. Each check computes (value + increment) * value % modulus31 and
 * compares the result with expected. With increment 1 and modulus31 2, that is a product of two
 * consecutive ints, which is even, so the result is 0 and equals the default expected of 0, and
 * the reassignments are skipped. The statics are shared by every instance and every call.
 */
package app.ui;

public class Processor extends Dispatcher {
  public static int value = 54;

  public static int increment = 1;

  /**
   * Left at the int default of 0, the value every parity check is compared against.
   */
  public static int expected;

  /**
   * Divisor of the parity checks; at 2, a product of consecutive ints leaves remainder 0, and int
   * overflow keeps that parity.
   */
  public static int modulus31 = 2;

  public Processor() {
    super();
    // (54 + 1) * 54 = 2970, and 2970 % 2 = 0, which equals expected, so value and expected keep
    // their initial values.
    if ((value + increment) * value % modulus31 != expected) {
      value = sixty();
      expected = sixty();
    }
    // Each loop throws a NullPointerException on its first pass.
    try {
      while (true) {
        ((String) null).length();
      }
    } catch (Exception first) {
      // Catching Exception also covers the NullPointerException, so control drops into the next
      // nested try and finally reaches the third catch.
      try {
        while (true) {
          ((String) null).length();
        }
      } catch (Exception second) {
        try {
          while (true) {
            ((String) null).length();
          }
        } catch (Exception third) {
          // Same trace as the first check: 2970 % 2 = 0 matches expected, so 76 and 53 are not
          // assigned.
          if ((value + increment) * value % modulus31 != expected) {
            value = 76;
            expected = 53;
          }
        }
      }
    }
  }

  @Override
  public void setMovementGranularity(Object param, int granularity) {
    // two() returns 2, the same divisor as modulus31, so this gives the same result as the other
    // checks.
    if ((value + increment) * value % two() != expected) {
      value = sixty();
      expected = 84;
    }
    // The call with an outside effect: granularity goes to writeMaxScrollY, and getRowIndex
    // returns readMaxScrollY for the same object.
    ScrollRecordHelper.writeMaxScrollY(param, granularity);
    int optionParameter = value + one();
    if ((value + one()) * value % modulus31 != expected) {
      value = 94;
      expected = 75;
      switch (value * (increment + value) % modulus31) {
        case 0:
          break;
        default:
          value = sixty();
          expected = 48;
      }
    }
    // 55 * 54 % 2 = 0, and previousExpected holds the 0 in expected, so the assignment and return
    // at the end are not reached.
    int ruinParameter = optionParameter * value % modulus31;
    int previousExpected = expected;
    // Uses the constant 60: 61 * 60 = 3660, remainder 0, so value and expected are left alone.
    if ((sixty() + increment) * sixty() % modulus31 != expected) {
      value = 85;
      expected = sixty();
    }
    if (ruinParameter != previousExpected)
      while (true) {
        switch (1) {
          case 0:
            continue;
          case 1:
            value = 62;
            expected = 6;
            return;
        }
        break;
      }
  }

  @Override
  public void setLiveRegion(Object param, int granularity) {
    // Runs once: switch(1) takes case 1, breaks out of the switch, and the trailing break leaves
    // the loop, so the default block never executes.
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
                break;
              case 1:
                continue;
            }
            break;
          }
          break;
      }
      break;
    }
    int ruinParameter = value;
    // With value 54 the remainder is 0, so case 0 is taken and the reassignment block is skipped.
    switch (ruinParameter * (increment + ruinParameter) % two()) {
      case 0:
        break;
      default:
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
                    break;
                  case 1:
                    continue;
                }
                break;
              }
              break;
          }
          value = 6;
          expected = 78;
          if ((value + increment) * value % modulus31 != expected) {
            value = sixty();
            expected = 83;
          }
          break;
        }
        break;
    }
    // Stores granularity through writeMaxScrollX; getLiveRegion returns readMaxScrollX for the
    // same object.
    ScrollRecordHelper.writeMaxScrollX(param, granularity);
    // 61 * 60 % 2 = 0 equals expected, so the nested reassignments are skipped.
    if ((sixty() + increment) * sixty() % modulus31 != expected) {
      int ruinParameterx = value;
      switch (ruinParameterx * (increment + ruinParameterx) % modulus31) {
        case 0:
          break;
        default:
          value = 13;
          expected = sixty();
          int ruinParametery = value;
          switch (ruinParametery * (increment + ruinParametery) % modulus31) {
            case 0:
              break;
            default:
              value = sixty();
              expected = sixty();
              break;
          }
          break;
      }
      value = sixty();
      expected = sixty();
    }
  }

  @Override
  public int getRowIndex(Object param) {
    while (true) {
      switch (0) {
        case 0:
          break;
        case 1:
          continue;
        default:
          while (true) {
            switch (1) {
              case 0:
                continue;
              case 1:
                break;
            }
            break;
          }
          break;
      }
      break;
    }
    // Read before the parity branches, so none of their assignments change the returned value.
    int ruinParameter = ScrollRecordHelper.readMaxScrollY(param);
    int optionParameter = sixty();
    // 61 * 60 % 2 = 0, so case 0 breaks and ruinParameter is returned as read.
    switch (optionParameter * (increment + optionParameter) % modulus31) {
      case 0:
        break;
      default:
        if ((value + increment) * value % modulus31 != expected) {
          int i = (value + increment) * value;
          int k = two();
          if ((value + increment) * value % modulus31 != expected) {
            value = 57;
            expected = 91;
          }
          if (i % k != expected) {
            value = sixty();
            expected = 44;
          }
          value = sixty();
          int j = sixty();
          while (true) {
            switch (1) {
              case 0:
                continue;
              case 1:
                break;
              default:
                while (true) {
                  switch (1) {
                    case 0:
                      continue;
                    case 1:
                      break;
                  }
                  break;
                }
                break;
            }
            break;
          }
          expected = j;
          int ruinParametery = value;
          switch (ruinParametery * (one() + ruinParametery) % modulus31) {
            case 0:
              break;
            default:
              value = sixty();
              expected = 68;
              break;
          }
        }
        while (true) {
          switch (0) {
            case 0:
              break;
            case 1:
              continue;
          }
          break;
        }
        value = 74;
        expected = 99;
        break;
    }
    return ruinParameter;
  }

  @Override
  public int getLiveRegion(Object param) {
    // Captured before the switch below can reassign value, so the later check uses the old sum.
    int optionParameter = value + increment;
    int ruinParameter = value;
    switch (ruinParameter * (increment + ruinParameter) % modulus31) {
      case 0:
        break;
      default:
        value = sixty();
        expected = sixty();
        break;
    }
    // 55 * 54 % 2 = 0 equals expected, so 84 and 41 are not assigned.
    if (optionParameter * value % modulus31 != expected) {
      value = 84;
      expected = 41;
    }
    // The returned result comes only from readMaxScrollX; the static updates around it don't
    // affect it.
    ruinParameter = ScrollRecordHelper.readMaxScrollX(param);
    int valueParameter = value;
    int valueParameter2 = increment;
    int ruinParametery = value;
    switch (ruinParametery * (increment + ruinParametery) % modulus31) {
      case 0:
        break;
      default:
        value = sixty();
        expected = sixty();
        break;
    }
    if ((valueParameter + valueParameter2) * value % modulus31 != expected) {
      value = sixty();
      expected = 43;
    }
    while (true) {
      // switch(1) takes case 1, so the nested default block with its zero() check is not entered.
      switch (1) {
        case 0:
          continue;
        case 1:
          break;
        default:
          while (true) {
            if ((sixty() + increment) * sixty() % modulus31 != zero()) {
              value = sixty();
              expected = sixty();
            }
            while (true) {
              switch (1) {
                case 0:
                  continue;
                case 1:
                  break;
                default:
                  while (true) {
                    switch (1) {
                      case 0:
                        continue;
                      case 1:
                        break;
                    }
                    break;
                  }
                  break;
              }
              break;
            }
            switch (0) {
              case 0:
                break;
              case 1:
                continue;
            }
            break;
          }
          break;
      }
      break;
    }
    return ruinParameter;
  }

  /**
   * Fixed-value helpers that the checks call in place of literals; they hold no state.
   */
  public static int zero() {
    return 0;
  }

  public static int one() {
    return 1;
  }

  public static int sixty() {
    return 60;
  }

  public static int two() {
    return 2;
  }
}
