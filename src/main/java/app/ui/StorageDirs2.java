/*
 * Static wrappers that return an Android Context's external files, external cache and OBB
 * directories by calling the matching Context method. Before each call, the wrapper evaluates
 * arithmetic tests on the shared public static ints and may reassign them. The returned array
 * comes only from the Context call, whatever those tests do. The constructor runs the same kind of
 * tests and does nothing else.
 */
package app.ui;

import android.content.Context;

import java.io.File;

public class StorageDirs2 {
  // Shared counters mutated by opaque-predicate checks in every member.
  public static int counter = 30;
  public static int seedA = 1;
  public static int seedB = 0;
  public static int modulus = 2;

  public StorageDirs2() {
    // With the starting values, counter*(seedA+counter) is 30*31 = 930 and 930 % 2 = 0, so this
    // test and the later ones are false and no field changes.
    if (counter * (seedA + counter) % modulus != 0) {
      counter = 30;
      seedB = 9;
    }
    int product = counter * (seedA + counter);
    if (counter * (seedA + counter) % modulus != 0) {
      counter = sixteen();
      seedB = sixteen();
    }
    if (product % modulus != 0) {
      if (counter * (seedA + counter) % modulus != 0) {
        counter = 73;
        seedA = 41;
        if ((counter + seedA) * counter % modulus != seedB) {
          counter = sixteen();
          seedB = 76;
        }
      }
      counter = sixteen();
      seedA = 83;
    }
  }

  public static File[] getExternalFilesDirs(Context context, String type) {
    if ((counter + seedA) * counter % modulus != seedB) {
      counter = 10;
      seedB = 31;
    }
    if ((counter + seedA) * counter % modulus != seedB) {
      counter = 31;
      seedB = 31;
    }
    if ((counter + seedA) * counter % modulus != seedB) {
      counter = 63;
      seedB = 2;
    }
    if ((counter + seedA) * counter % modulus != seedB) {
      counter = 14;
      if ((sixteen() + seedA) * sixteen() % modulus != seedB) {
        counter = 92;
        seedB = 31;
      }
      seedB = 85;
    }
    // The type is passed through unchanged, and the array comes straight from the Context, one
    // entry per storage volume.
    return context.getExternalFilesDirs(type);
  }

  public static File[] getExternalCacheDirs(Context context) {
    int product = (counter + seedA) * counter;
    if (counter * (seedA + counter) % modulus != 0) {
      counter = 40;
      seedB = sixteen();
      if (counter * (seedA + counter) % two() != 0) {
        counter = sixteen();
        seedB = sixteen();
      }
    }
    if (product % modulus != seedB) {
      counter = sixteen();
      if (counter * (one() + counter) % modulus != 0) {
        counter = 17;
        seedB = 20;
      }
      seedB = 52;
    }
    return context.getExternalCacheDirs();
  }

  public static File[] getObbDirs(Context context) {
    if (counter * (one() + counter) % modulus != 0) {
      counter = 80;
      seedB = sixteen();
    }
    return context.getObbDirs();
  }

  public static int two(){ return 2; }
  public static int sixteen(){ return 16; }
  public static int one(){ return 1; }
}
