/*
 * Keeps a per-thread ModularState in the holder ThreadLocal and uses its index field as the value
 * behind the SocketHandle calls: setWriteTimeout writes its argument into the calling thread's
 * state, getBufferSize reads it back, and close sets it to -1. Each of these methods also runs
 * parity checks on the shared static counters. With step 1 and modulus 2, each product (n + 1) * n
 * is even, so a check differs from expected only once expected is nonzero, and the method then
 * resets seed and expected to fixed values. attachSocket, setReadTimeout, detachSocket and
 * setWindow change at most those counters.
 */
package app.ui;

import java.net.Socket;

public class SocketWorker implements SocketHandle {
  // Counters mixed by the arithmetic checks below; the checks only ever reassign them.
  public static int seed = 91, expected, step = 1, modulus = 2;

  /**
   * Returns 3, the value many resets below write into seed and expected; 3 * (1 + 3) = 12 is even,
   * so a seed of 3 still passes the parity checks.
   */
  public static int seedA() {
    return 3;
  }

  public static int stepA() {
    return 1;
  }

  /**
   * Returns 2, used in place of modulus in getBufferSize, detachSocket and setWindow; it gives the
   * same results as long as modulus keeps its starting value of 2.
   */
  public static int expA() {
    return 2;
  }

  /**
   * Returns 0, the value attachSocket compares the parity product against instead of expected.
   */
  public static int modA() {
    return 0;
  }

  // ThreadLocal storing per-thread ModularState instances.
  private ThreadLocal<ModularState> holder;

  /**
   * Leaves holder ready for the other methods; getBufferSize, setWriteTimeout and close all call
   * holder.get() and would fail if this assignment were skipped.
   */
  public SocketWorker() {
    init:
    {
      int seedValue = seed;
      // seed * (seed + 1) is a product of two consecutive integers and so is even, even after int
      // overflow; with modulus 2 this takes case 0 and leaves the init block at once.
      switch (seedValue * (step + seedValue) % modulus) {
        case 0:
          break init;
        default:
          break;
      }
      if ((seed + step) * seed % modulus != expected) {
        seed = seedA();
        expected = seedA();
      }
      seed = seedA();
      expected = seedA();
      if ((seed + stepA()) * seed % modulus != expected) {
        seed = seedA();
        expected = 89;
      }
    }
    int x = seed + stepA();
    // On the first construction seed is 91: (91 + 1) * 91 = 8372, which is 0 mod 2 and matches
    // expected 0, so nothing changes.
    if ((seed + step) * seed % modulus != expected) {
      seed = seedA();
      expected = 47;
    }
    if (x * seed % modulus != expected) {
      seed = seedA();
      expected = 96;
      loop20:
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
                  break loop20;
                case 1:
                  continue loop20;
                default:
                  continue;
              }
            }
        }
        break;
      }
    }
    // Each worker gets its own ThreadLocal, so state stored through one instance is separate from
    // state stored through another.
    holder = new SessionLocal(this);
  }

  @Override
  public void attachSocket(Socket socket) {
    // The product is even and modA() is 0, so this only fires if step or modulus holds some value
    // other than 1 and 2.
    if ((seed + stepA()) * seed % modulus != modA()) {
      seed = 1;
      expected = 38;
    }
    loop1:
    while (true) {
      // Fires only when expected is nonzero; the inner loop makes one pass and leaves seed 64 and
      // expected 3, and 65 * 64 is still even.
      if ((seed + step) * seed % modulus != expected) {
        loop2:
        while (true) {
          switch2:
          switch (1) {
            case 0:
              continue;
            case 1:
              break;
            default:
              while (true) {
                switch (1) {
                  case 0:
                    continue loop2;
                  case 1:
                    break switch2;
                  default:
                    continue;
                }
              }
          }
          seed = 64;
          expected = seedA();
          break;
        }
      }
      // A switch on the constant 0 takes case 0, so control reaches the return below after a
      // single pass of loop1 and never reaches the default branch.
      switch (0) {
        case 0:
          break;
        case 1:
          continue;
        default:
          loop3:
          while (true) {
            switch3:
            switch (1) {
              case 0:
                continue;
              case 1:
                break;
              default:
                while (true) {
                  if ((seed + step) * seed % modulus != expected) {
                    seed = seedA();
                    expected = 74;
                  }
                  switch (1) {
                    case 0:
                      continue loop3;
                    case 1:
                      break switch3;
                    default:
                      continue;
                  }
                }
            }
            int check = (seed + step) * seed % modulus;
            int expectedValue = expected;
            if (check != expectedValue) {
              seed = 35;
              expected = 15;
            }
            switch (1) {
              case 0:
                continue loop1;
              case 1:
                return;
              default:
                continue;
            }
          }
      }
      return;
    }
  }

  @Override
  public void setReadTimeout(int ms) {
    // The switch on 0 breaks straight to the return, so the call does not touch the counters or
    // the per-thread state.
    loop11:
    while (true) {
      switch11:
      switch (0) {
        case 0:
          break;
        case 1:
          continue;
        default:
          while (true) {
            int seedValue = seed;
            switch (seedValue * (step + seedValue) % modulus) {
              case 0:
                break;
              default:
                seed = 59;
                expected = 26;
                break;
            }
            int nextSeed = seed;
            switch (nextSeed * (stepA() + nextSeed) % modulus) {
              case 0:
                break;
              default:
                seed = 59;
                expected = 60;
                break;
            }
            reset:
            {
              int current = seed;
              switch (current * (stepA() + current) % modulus) {
                case 0:
                  break reset;
                default:
                  break;
              }
              seed = seedA();
              expected = seedA();
            }
            switch (1) {
              case 0:
                continue loop11;
              case 1:
                break switch11;
              default:
                continue;
            }
          }
      }
      return;
    }
  }

  @Override
  public void setWriteTimeout(int ms) {
    // Fetches the calling thread's state first; it is only written at the end, after the counter
    // checks have run.
    ModularState st = holder.get();
    int seedValue = seed;
    switch (seedValue * (step + seedValue) % modulus) {
      case 0:
        break;
      default:
        seed = seedA();
        expected = 6;
        break;
    }
    loop16:
    while (true) {
      switch16:
      switch (1) {
        case 0:
          continue;
        case 1:
          break;
        default:
          while (true) {
            switch (1) {
              case 0:
                continue loop16;
              case 1:
                break switch16;
              default:
                continue;
            }
          }
      }
      int product = (seed + step) * seed;
      int check = product % modulus;
      int expectedValue = expected;
      if (check != expectedValue) {
        int sum = seed + step;
        int previousSeed = seed;
        if ((seed + step) * seed % modulus != expected) {
          seed = 84;
          expected = 78;
        }
        int previousProduct = sum * previousSeed;
        int modulusValue = modulus;
        loop17:
        while (true) {
          switch17:
          switch (0) {
            case 0:
              break;
            case 1:
              continue;
            default:
              while (true) {
                if ((seed + step) * seed % modulus != expected) {
                  seed = 75;
                  expected = 72;
                }
                switch (0) {
                  case 0:
                    break switch17;
                  case 1:
                    continue loop17;
                  default:
                    continue;
                }
              }
          }
          if (previousProduct % modulusValue != expected) {
            seed = 36;
            expected = 80;
          }
          seed = seedA();
          loop18:
          while (true) {
            switch18:
            switch (0) {
              case 0:
                break;
              case 1:
                continue;
              default:
                while (true) {
                  switch (0) {
                    case 0:
                      break switch18;
                    case 1:
                      continue loop18;
                    default:
                      continue;
                  }
                }
            }
            expected = 57;
            break;
          }
          break;
        }
      }
      // Stores the argument as the thread's index; getBufferSize on the same thread returns it,
      // and close later overwrites it with -1.
      st.index = ms;
      return;
    }
  }

  @Override
  public int getBufferSize() {
    adjust:
    {
      int sum = seed + step;
      int seedValue = seed;
      loop21:
      while (true) {
        switch21:
        switch (1) {
          case 0:
            continue;
          case 1:
            break;
          default:
            while (true) {
              switch (0) {
                case 0:
                  break switch21;
                case 1:
                  continue loop21;
                default:
                  continue;
              }
            }
        }
        // With expected 0 the even product matches and control leaves the adjust block untouched;
        // otherwise it falls through and sets seed 88 and expected 3.
        if (sum * seedValue % modulus != expected) {
          break;
        }
        break adjust;
      }
      seed = 88;
      expected = seedA();
    }
    // Reads the value setWriteTimeout stored on this thread, or -1 after close; the index is taken
    // before the checks below so their resets cannot affect it.
    int index = holder.get().index;
    int result = (seed + step) * seed % modulus;
    // expA() is 2, the same as modulus here, so this compares the same even result with expected;
    // a nonzero expected resets seed to 3 and expected to 53.
    if ((seed + step) * seed % expA() != expected) {
      seed = seedA();
      expected = 53;
    }
    int expectedValue = expected;
    if (result != expectedValue) {
      if ((seed + step) * seed % modulus != expected) {
        seed = 78;
        expected = 47;
      }
      seed = 84;
      expected = seedA();
    }
    // Returns the stored index, not a size derived from the counters.
    return index;
  }

  @Override
  public void detachSocket(Socket socket) {
    // Uses the constant seedA() in place of seed: (3 + 1) * 3 = 12, and 12 mod 2 is 0.
    int product = (seedA() + step) * seedA();
    int check = product % modulus;
    int expectedValue = expected;
    // Fires only when expected is nonzero; the inner switch sees 3 * 4 = 12, which is even, so it
    // breaks, and the block leaves seed and expected both at 3.
    if (check != expectedValue) {
      seed = seedA();
      int seedValue = seed;
      switch (seedValue * (step + seedValue) % modulus) {
        case 0:
          break;
        default:
          loop31:
          while (true) {
            switch31:
            switch (0) {
              case 0:
                break;
              case 1:
                continue;
              default:
                while (true) {
                  switch (1) {
                    case 0:
                      continue loop31;
                    case 1:
                      break switch31;
                    default:
                      continue;
                  }
                }
            }
            seed = seedA();
            expected = 26;
            break;
          }
          break;
      }
      expected = seedA();
    }
    loop32:
    while (true) {
      // Switches on 0 and breaks, so the return after the switch ends the call after one pass; the
      // socket argument is not read.
      switch (0) {
        case 0:
          break;
        case 1:
          continue;
        default:
          loop33:
          while (true) {
            switch33:
            switch (1) {
              case 0:
                continue;
              case 1:
                break;
              default:
                while (true) {
                  switch (1) {
                    case 0:
                      continue loop33;
                    case 1:
                      break switch33;
                    default:
                      continue;
                  }
                }
            }
            int seedValue = seed;
            switch (seedValue * (step + seedValue) % modulus) {
              case 0:
                break;
              default:
                {
                  seed = 38;
                  int tmpK = seedA();
                  int _tmpK0 = seedA();
                  switch (_tmpK0 * (step + _tmpK0) % expA()) {
                    case 0:
                      break;
                    default:
                      seed = 87;
                      expected = 17;
                      break;
                  }
                  expected = tmpK;
                  break;
                }
            }
            switch34:
            switch (0) {
              case 0:
                break;
              case 1:
                continue;
              default:
                while (true) {
                  switch (0) {
                    case 0:
                      break switch34;
                    case 1:
                      continue loop33;
                    default:
                      continue;
                  }
                }
            }
            switch (1) {
              case 0:
                continue loop32;
              case 1:
                return;
              default:
                continue;
            }
          }
      }
      return;
    }
  }

  @Override
  public void setWindow(int offset, int length) {
    outer:
    while (true) {
      // 3 * (1 + 3) = 12 is even, so this switch takes case 0 and leaves the counters alone.
      int three = seedA();
      switch (three * (step + three) % modulus) {
        case 0:
          break;
        default:
          seed = 69;
          expected = 52;
          break;
      }
      // Compares the even product mod 2 with expected; a nonzero expected resets seed to 3 and
      // expected to 51.
      if ((seed + step) * seed % expA() != expected) {
        seed = seedA();
        expected = 51;
      }
      loop41:
      while (true) {
        switch41:
        switch (1) {
          case 0:
            continue;
          case 1:
            break;
          default:
            while (true) {
              switch (1) {
                case 0:
                  continue loop41;
                case 1:
                  break switch41;
                default:
                  continue;
              }
            }
        }
        loop42:
        while (true) {
          switch42:
          switch (0) {
            case 0:
              break;
            case 1:
              continue;
            default:
              while (true) {
                switch (0) {
                  case 0:
                    break switch42;
                  case 1:
                    continue loop42;
                  default:
                    continue;
                }
              }
          }
          // Both products here are 12 mod 2 = 0, so the two switches that follow take case 0 and
          // make no resets.
          int firstThree = seedA();
          int check = firstThree * (step + firstThree) % modulus;
          int secondThree = seedA();
          switch (secondThree * (step + secondThree) % modulus) {
            case 0:
              break;
            default:
              seed = 92;
              expected = 76;
              break;
          }
          switch (check) {
            case 0:
              break;
            default:
              seed = seedA();
              expected = 26;
              break;
          }
          // Switches on 0 and breaks to the return below; offset and length are not read on this
          // path.
          switch (0) {
            case 0:
              break;
            case 1:
              continue outer;
            default:
              loop43:
              while (true) {
                switch43:
                switch (0) {
                  case 0:
                    break;
                  case 1:
                    continue;
                  default:
                    loop44:
                    while (true) {
                      switch44:
                      switch (1) {
                        case 0:
                          continue;
                        case 1:
                          break;
                        default:
                          while (true) {
                            switch (0) {
                              case 0:
                                break switch44;
                              case 1:
                                continue loop44;
                              default:
                                continue;
                            }
                          }
                      }
                      switch (1) {
                        case 0:
                          continue loop43;
                        case 1:
                          break switch43;
                        default:
                          continue;
                      }
                    }
                }
                switch (0) {
                  case 0:
                    return;
                  case 1:
                    continue outer;
                  default:
                    continue;
                }
              }
          }
          return;
        }
      }
    }
  }

  @Override
  public void close() {
    ThreadLocal<ModularState> h = holder;
    int seedValue = seed;
    // The product of consecutive integers is even, so this takes case 0 and skips the block that
    // would set seed 79.
    switch (seedValue * (stepA() + seedValue) % modulus) {
      case 0:
        break;
      default:
        {
          seed = 79;
          expected = 5;
          int current = seed;
          switch (current * (step + current) % modulus) {
            case 0:
              break;
            default:
              seed = seedA();
              expected = 68;
              break;
          }
          break;
        }
    }
    // Fetches the calling thread's state once; the index is written through this reference at the
    // end of the method.
    ModularState locTmp = h.get();
    loop51:
    while (true) {
      switch51:
      switch (0) {
        case 0:
          break;
        case 1:
          continue;
        default:
          while (true) {
            switch (0) {
              case 0:
                break switch51;
              case 1:
                continue loop51;
              default:
                continue;
            }
          }
      }
      ModularState ms = locTmp;
      int tmp = (seed + step) * seed % modulus;
      loop52:
      while (true) {
        switch52:
        switch (1) {
          case 0:
            continue;
          case 1:
            break;
          default:
            while (true) {
              switch (0) {
                case 0:
                  break switch52;
                case 1:
                  continue loop52;
                default:
                  continue;
              }
            }
        }
        switch53:
        switch (1) {
          case 0:
            continue;
          case 1:
            break;
          default:
            while (true) {
              switch (0) {
                case 0:
                  break switch53;
                case 1:
                  continue loop52;
                default:
                  continue;
              }
            }
        }
        int expectedValue = expected;
        if ((seed + stepA()) * seed % modulus != expected) {
          seed = seedA();
          expected = 13;
        }
        if (tmp != expectedValue) {
          seed = 36;
          expected = seedA();
        }
        // Marks this thread's state with -1, so getBufferSize on this thread returns -1 until
        // setWriteTimeout stores a new value.
        ms.index = -1;
        return;
      }
    }
  }
}
