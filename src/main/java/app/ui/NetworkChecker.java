/*
 * Answers NetworkAvailabilityCheck by passing the given ConnectivityManager to
 * NetworkChecker2.isNetworkConnected and returning its boolean unchanged. The constructor and the
 * check both run integer arithmetic over the shared static fields and rewrite seed, guard, modulus
 * and primeOne in some branches. None of these branches affects the returned value.
 */
package app.ui;

import android.net.ConnectivityManager;

public class NetworkChecker implements NetworkAvailabilityCheck {
  // State for the filler arithmetic below; it never changes what the methods return.
  public static int seed = 59, guard;
  public static int modulus = 2, primeOne = 1;

  public NetworkChecker() {
    // Starting from seed 59, 60*59 is 3540, which is even, so modulus stays 2. 59*60 and 56*57 are
    // also even, so with the starting values the constructor changes no field.
    int value = (seed + oneValue()) * seed;
    if (value % modulus != zeroValue()) {
      seed = fiftySixValue();
      modulus = 5;
    }
    if (seed * (primeOne + seed) % modulus != 0) {
      seed = 66;
      primeOne = fiftySixValue();
    }
    if (seed * (primeOne + seed) % twoValue() != 0) {
      seed = fiftySixValue();
      primeOne = fiftySixValue();
    }
    int newSeed = fiftySixValue();
    if (newSeed * (oneValue() + newSeed) % modulus != 0) {
      modulus = 69;
    }
  }

  public static int twoValue() {
    return 2;
  }

  public static int oneValue() {
    return 1;
  }

  public static int zeroValue() {
    return 0;
  }

  public static int fiftySixValue() {
    return 56;
  }

	@Override
	public boolean isNetworkAvailable(ConnectivityManager cm) {
	  int newSeed = fiftySixValue();
	  int sum = primeOne + newSeed;
	  if ((seed + primeOne) * seed % twoValue() != guard) {
      switch ((seed * (primeOne + seed)) % modulus) {
        case 0:
          break;
        default:
          seed = 61;
          guard = 67;
          break;
      }
      seed = fiftySixValue();
      guard = 58;
    }
    // With primeOne 1, product is 56*57 = 3192, so against modulus 2 the switch below takes case
    // 0.
    int product = newSeed * sum;
    int currentModulus = modulus;
    switch ((seed * (primeOne + seed)) % modulus) {
      case 0:
        break;
      default:
        seed = fiftySixValue();
        guard = fiftySixValue();
        break;
    }
    switch (product % currentModulus) {
      case 0:
        break;
      default:
        seed = fiftySixValue();
        primeOne = fiftySixValue();
        break;
    }
    return NetworkChecker2.isNetworkConnected(cm);
	}

}
