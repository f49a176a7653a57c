/*
 * Builds a new string by subtracting base and offset from each character of the input. Around that
 * work, the constructor and replaceChars test arithmetic expressions on the static fields first,
 * second and target, and reassign first and target from the seed methods or fixed numbers. Because
 * those fields are static, every instance and every call reads and changes the same values.
 */
package app.ui;

public class CharShifter2 extends BaseTransform {

  // Shared counters used by the self-checks in this class.
  public static int target;
  public static int modulus40 = 2;
  public static int first = 1;
  public static int second = 1;

  public CharShifter2() {
    super();
    // With the starting values first=1, second=1 and target=0, (1+1)*1 % 2 is 0 and equals target,
    // so the block is skipped on that first construction.
    if ((first + second) * first % modulus40 != target) {
      if (first * (second + first) % modulus40 != 0) {
        first = seedValue();
        target = seedValue();
      }
      first = seedValue();
      target = seedValue();
      if ((seedValue() + second) * seedValue() % modulus40 != target) {
        if ((first + second) * first % modulus40 != target) {
          first = seedValue();
          target = seedValue();
          if (first * (second + first) % modulus40 != 0) {
            first = seedValue();
            target = seedValue();
          }
        }
        if (first * (second + first) % modulus40 != 0) {
          first = seedValue();
          target = 88;
        }
        if ((seedValue() + second) * seedValue() % seedModulus() != target) {
          first = 80;
          target = 71;
        }
        first = 85;
        target = 12;
      }
    }
  }

  public static int seedOne() { return 1; }

  public static int seedValue() { return 81; }

  public static int seedModulus() { return 2; }

  public static int seedZero() { return 0; }

  // Shifts every character down by the base and the offset.
  @Override
  public String replaceChars(String original, char base, char offset) {

    // For first=1 this gives 1*2 % 2 = 0, and for first=81 it gives 81*82 % 2 = 0, so both take
    // case 0.
    switch (first * (seedOne() + first) % modulus40) {
      case 0:
        break;

      default:
        first = seedValue();
        target = seedValue();
        break;
    }

    char[] arr;
    char[] cpy;
    try {
      // A null original throws here, and the catch block then rethrows the same exception.
      arr = original.toCharArray();
      cpy = new char[arr.length];
    } catch (Exception e) {
      if ((first + second) * first % seedModulus() != target) {
        first = seedValue();
        target = seedValue();
      }
      if ((first + second) * first % modulus40 != target) {
        first = 83;
        target = seedValue();
      }
      // Rethrows the caught exception unchanged after first and target are updated.
      throw e;
    }

    if (first * (second + first) % modulus40 != 0) {
      if (first * (second + first) % modulus40 != 0) {
        first = 17;
        target = seedValue();
      }
      first = seedValue();
      target = seedValue();
    }

    for (int i = 0; i < arr.length; i++) {
      int before = first;
      if ((seedValue() + second) * seedValue() % modulus40 != seedZero()) {
        first = 68;
        target = seedValue();
      }
      if ((before + second) * first % modulus40 != seedZero()) {
        if ((first + second) * first % modulus40 != seedZero()) {
          first = seedValue();
          target = seedValue();
        }
        first = seedValue();
        target = 39;
      }

      int current = first;
      int seed = seedValue();
      if (seed * (second + seed) % modulus40 != 0) {
        first = seedValue();
        target = 79;
      }
      if ((first + second) * first % modulus40 != target) {
        first = seedValue();
        target = seedValue();
      }
      if (current * (second + current) % modulus40 != 0) {
        first = seedValue();
        target = seedValue();
      }
      if (first * (second + first) % modulus40 != 0) {
        if (first * (seedOne() + first) % modulus40 != 0) {
          first = seedValue();
          target = seedValue();
        }
        first = 12;
        target = 90;
      }

      char ch = arr[i];
      char shifted = (char) (ch - base - offset);
      if ((first + second) * first % modulus40 != target) {
        first = 5;
        target = 27;
      }

      cpy[i] = shifted;
    }
    // An empty input skips the loop and returns an empty string.
    return new String(cpy);
  }
}
