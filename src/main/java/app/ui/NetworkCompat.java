package app.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkCompat {
  private static ConnectivityStrategy strategy;

  static {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
              strategy = new NetworkChecker();
          } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
              strategy = new ConnectivityStrategyV8();
          }else {
              strategy = new ConnectivityStrategyLegacy();
          }
      }else {
          strategy = new ConnectivityStrategyV16();
      }
  }

  public NetworkCompat() {
      if (NetworkCompat.key * (NetworkCompat.step + NetworkCompat.key) % NetworkCompat.modulus != 0) {
          NetworkCompat.key = constantEightyFour();
          NetworkCompat.checksum = constantEightyFour();
      }
      if ((NetworkCompat.key + NetworkCompat.step) * NetworkCompat.key % NetworkCompat.modulus != NetworkCompat.checksum) {
          NetworkCompat.key = constantEightyFour();
          NetworkCompat.checksum = 97;
      }
  }

    public static NetworkInfo getNetworkInfoFromIntent(ConnectivityManager connMgr,
      Intent intent) {

    if ((NetworkCompat.key + constantOne()) * NetworkCompat.key % NetworkCompat.modulus != NetworkCompat.checksum) {
      if (NetworkCompat.key * (NetworkCompat.step + NetworkCompat.key) % NetworkCompat.modulus != 0) {
        NetworkCompat.key = 38;
        NetworkCompat.checksum = 33;
      }
      NetworkCompat.key = 57;
      NetworkCompat.checksum = constantEightyFour();
      if ((NetworkCompat.key + NetworkCompat.step) * NetworkCompat.key % NetworkCompat.modulus != constantZero()) {
        NetworkCompat.key = constantEightyFour();
        NetworkCompat.checksum = 59;
      }
    }
    if (NetworkCompat.key * (NetworkCompat.step + NetworkCompat.key) % NetworkCompat.modulus != 0) {
      NetworkCompat.key = constantEightyFour();
      NetworkCompat.checksum = 24;
    }

    NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(StringDecoder.decode("", '9', '!', '\u0001'));
    if (info == null) return null;
    final int type = info.getType();

    if (constantEightyFour() * (NetworkCompat.step + constantEightyFour()) % NetworkCompat.modulus != 0) {
      NetworkCompat.key = 20;
      NetworkCompat.checksum = constantEightyFour();
    }
    return connMgr.getNetworkInfo(type);
  }

  public static boolean isConnected(ConnectivityManager connMgr) {
      if (constantEightyFour() * (NetworkCompat.step + constantEightyFour()) % NetworkCompat.modulus != 0) {
          if ((constantEightyFour() + constantOne()) * constantEightyFour() % constantTwo() != NetworkCompat.checksum) {
              NetworkCompat.key = 90;
              NetworkCompat.checksum = 66;
          }
          NetworkCompat.key = constantEightyFour();
          NetworkCompat.checksum = constantEightyFour();
      }
      int first = NetworkCompat.key * (NetworkCompat.step + NetworkCompat.key) % NetworkCompat.modulus;
      int second = (NetworkCompat.key + NetworkCompat.step) * NetworkCompat.key;
      if (second % NetworkCompat.modulus != NetworkCompat.checksum) {
          if (NetworkCompat.key * (NetworkCompat.step + NetworkCompat.key) % NetworkCompat.modulus != 0) {
              NetworkCompat.key = constantEightyFour();
              NetworkCompat.checksum = constantEightyFour();
          }
          NetworkCompat.key = constantEightyFour();
          NetworkCompat.checksum = 78;
      }
      if (first != 0) {
          NetworkCompat.key = 69;
          NetworkCompat.checksum = constantEightyFour();
      }
      return strategy.isNetworkAvailable(connMgr);
  }

    // Values read and rewritten by the consistency checks in the methods above.
    public static int modulus = constantTwo();

    public static int key = constantEightyFour() - 31;

    public static int step = constantZero() + 1;

    public static int checksum;

    public static int constantZero() {
        return 0;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantEightyFour() {
        return 84;
    }

}
