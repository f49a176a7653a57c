/*
 * Checks the type of the device's active network through ConnectivityManager, while the
 * constructor and isNetworkConnected also rewrite the shared static fields valueA and valueC
 * through modulo-2 switch checks. Those checks and writes never feed into the returned boolean, so
 * isNetworkConnected can be called without constructing an instance.
 */
package app.ui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker2 {
  public static int valueA = 93;
  public static int valueB = 2;
  public static int valueC = 1;

  public NetworkChecker2() {
    // With the starting values 93 and 1, (93 + 1) * 93 = 8742 is even, so a fresh class skips this
    // block.
    if ((valueA + valueC) * valueA % valueB != getZero()) {
      int first = valueA;
      switch (first * (valueC + first) % valueB) {
        case 0:
          break;
        default:
          valueA = getMagicValue();
          valueC = getMagicValue();
          break;
      }
      valueA = 17;
      valueC = getMagicValue();
      int second = valueA;
      // Here valueA is 17 and valueC is 49, so 17 * 66 = 1122 is even and case 0 is taken.
      switch (second * (valueC + second) % valueB) {
        case 0:
          break;
        default:
          valueA = getMagicValue();
          valueC = 30;
          break;
      }
    }
    // Leaves the constructor through two deliberately caught exceptions.
    try {
      while (true) {
        // A negative size throws NegativeArraySizeException on the first pass, so the loop never
        // repeats.
        int[] array = new int[-1];
      }
    } catch (Exception e) {
      try {
        while (true) {
          ((String) null).length();
        }
      } catch (Exception e1) {
        return;
      }
    }
  }

  public static int getZero() { return 0; }

  /**
   * Returns false when the active network is Wi-Fi, Bluetooth or Ethernet,
   * true otherwise, also when there is no active network.
   */
  public static boolean isNetworkConnected(ConnectivityManager connectivityManager) {
    boolean result = true;
    // May be null when no network is active, which the null check below handles.
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    try {
      while (true) {
        int[] array = new int[-1];
      }
    } catch (Exception e) {
    }
    // With valueC at its starting 1, 49 * 50 = 2450 is even, so case 0 is taken.
    valueA = getMagicValue();
    int first = valueA;
    switch (first * (valueC + first) % valueB) {
      case 0:
        break;
      default:
        valueA = 9;
        valueC = 87;
        int second = valueA;
        int third = valueC;
        switch (second * (third + second) % valueB) {
          case 0:
            break;
          default:
            valueA = getMagicValue();
            valueC = getMagicValue();
            break;
        }
        break;
    }
    if (activeNetworkInfo != null) {
      int type = activeNetworkInfo.getType();
      int fourth = valueA;
      switch (fourth * (valueC + fourth) % valueB) {
        case 0:
          break;
        default:
          valueA = 98;
          valueC = 82;
          break;
      }
      switch (type) {
        case ConnectivityManager.TYPE_WIFI:
        case ConnectivityManager.TYPE_BLUETOOTH:
        case ConnectivityManager.TYPE_ETHERNET:
          result = false;
          break;
        default:
          break;
      }
    }
    return result;
  }

  public static int getMagicValue() {
    return 49;
  }
}
